/*
 * Offers a rewarded video when steps run out, with a close button and a watch button, and reports
 * through RewardListener which one ended it. Both buttons set rewarded, disable stage touch and
 * close the popup. onClosed turns touch back on, detaches the popup from its parent and passes
 * rewarded to the listener. The watch button closes only when no platform exists or the platform
 * reports a rewarded video ready; otherwise it shows a toast and leaves the popup open.
 */
package com.daldetor.internet.popup;

import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.util.Platform;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

public class RewardPopup  extends BasePopup {
   private TextButton watchButton;
   /**
    * Starts false, and each button sets it before close(). A back press closes without touching
    * it, so the listener then gets the value left by the last button press, or false if none was
    * pressed.
    */
   private boolean rewarded;

   public interface RewardListener {
      void onResult(boolean success);
   }

   private RewardListener listener;

   public RewardPopup(final float width, final float height, GameScreen screen  ) {
      super(width,height, screen);
      panel.setWidth(width*0.8f);

      Label.LabelStyle messageStyle = new Label.LabelStyle(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
      // The message comes from the out_of_steps localization key, formatted with the number 5.
      Label label = new Label(Localization.format("out_of_steps", 5), messageStyle);
      label.setWrap(true);
      label.setAlignment(Align.center);
      label.setWidth(panel.getWidth() * 0.8f);

      // Panel height is the wrapped message height plus 4.0 times the watch button's total height,
      // so the panel grows with the message.
      panel.setHeight(label.getHeight() + Atlas.watchButtonUp.getTotalHeight() * 4.0f);

      addBackground();
      setTitle(Localization.get("bomb_bang"));
      // Reads panel.getWidth()/getHeight(), so it must follow the panel sizing and addBackground.
      addCloseButton();

      closeButton.addListener(new ChangeListener() {
         @Override
         public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            rewarded = false;
            close();
         }
      });


      label.setY(panel.getHeight() * 0.5f);

      label.setX((panel.getWidth() - label.getWidth()) * 0.5f);
      panel.addActor(label);
      TextButton.TextButtonStyle style  = new TextButton.TextButtonStyle();
      style.font = screen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);

      style.down = new NinePatchDrawable(Atlas.watchButtonDown);
      style.up = new NinePatchDrawable(Atlas.watchButtonUp);

      watchButton = new TextButton(Localization.get("see_ad_videos"), style);
      watchButton.getLabel().setFontScale(1.0f);

      watchButton.setX((panel.getWidth() - watchButton.getWidth()) * 0.5f);
      // Unlike ConfirmPopup, the Y offset uses the panel's height: 5% of it, so a 500-high panel
      // gives 25.
      watchButton.setY(panel.getHeight() * 0.05f);

      // Width is 0.71 × 1.1 = 0.781 of panel.getWidth(). For example, 800 gives 624.8.
      watchButton.setWidth(panel.getWidth()*0.71f * 1.1f);

      panel.addActor(watchButton);
      watchButton.addListener(new ChangeListener() {
         @Override
         public void changed(ChangeListener.ChangeEvent event, Actor actor) 
         {


            Platform platform = game.app.platform;
            // With a platform present but isRewardedVideoReady() false, only a toast is shown. The popup
            // stays open and input is left untouched. A null platform goes on to the reward path.
            if( platform != null && !platform.isRewardedVideoReady() ) {
               game.showToast(Localization.get("no_video"));
               return;
            }

            // Touch is off until onClosed, so neither button can fire a second time during the
            // close animation.
            getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            rewarded = true;
            close();
         }
      });

   }

   @Override
   protected void onClosed() {
      super.onClosed();
      getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
      // The popup is detached from the stage after closing, so showing it again means adding it
      // back to a parent before calling open().
      remove();
      setVisible(false);
      if( listener != null ) {
         // Without a listener, the result of the close is dropped.
         listener.onResult(rewarded);
      }
   }


   @Override
    protected void onOpened() {
      super.onOpened();
      getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
   }

   /**
    * Whatever listener is set when onClosed runs receives the result, so it can be set or replaced
    * at any time before the popup closes.
    */
   public void setListener(RewardListener listener) {
      this.listener = listener;
   }
}
