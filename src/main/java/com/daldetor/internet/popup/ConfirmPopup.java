/*
 * A popup with a title, a wrapped message and one action button. Tapping the button disables touch
 * on the whole stage root and closes the popup. When the close animation ends, onClosed turns
 * touch back on, runs onFinish if one was given, and asks the game to remove the dialog under
 * getPopupId(). The panel's height follows the message's height.
 */
package com.daldetor.internet.popup;

import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class ConfirmPopup  extends BasePopup {
      private TextButton actionButton;

   protected Runnable onFinish;

   public ConfirmPopup(final float width, final float height, GameScreen screen , final String title , String message, String buttonText, final Runnable onFinish) {

      super(width,height, screen);

      this.onFinish=onFinish;
      boolean isTablet = DeviceInfo.isTallScreen() ;

      // Tall screens get 0.7 of the width and others 0.8; a width of 1000 gives 700 or 800.
      panel.setWidth(isTablet? width*0.7f : width*0.8f);

      Label.LabelStyle messageStyle = new Label.LabelStyle(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
      Label label = new Label(message, messageStyle);
      label.setWidth(panel.getWidth() * 0.8f);
      label.setWrap(true);
      label.setAlignment(Align.center);

      // label.getHeight() feeds this value, so the label calls above must come first. The extra term is
      // 4.5 × Atlas.buttonUp.getTotalHeight().
      panel.setHeight(label.getHeight() + Atlas.buttonUp.getTotalHeight() * 4.5f);
      addBackground();
      setTitle(title);
      // The label's bottom edge sits at the panel's vertical midpoint, so the message fills the
      // upper half above the button.
      label.setY(panel.getHeight() * 0.5f);
      label.setX((panel.getWidth() - label.getWidth()) * 0.5f);

      panel.addActor(label);
      TextButton.TextButtonStyle style  = new TextButton.TextButtonStyle();
      style.font = screen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
      style.down = new NinePatchDrawable(Atlas.buttonDown);
      style.up = new NinePatchDrawable(Atlas.buttonUp);

      actionButton = new TextButton(buttonText, style);
      actionButton.getLabel().setFontScale(1.0f);
      actionButton.setWidth(panel.getWidth() * 0.71f);
      // Uses the popup's getHeight(), not the panel's, so the button sits 3% of the full popup
      // height above the panel's bottom; 1280 gives 38.4.
      actionButton.setY(getHeight() * 0.03f);
      actionButton.setX((panel.getWidth() - actionButton.getWidth()) * 0.5f);

      panel.addActor(actionButton);
      actionButton.addListener(new ChangeListener() {
         @Override
         public void changed(ChangeListener.ChangeEvent event, Actor actor) 
         {           
             // Touch stays off for the whole stage while the popup shrinks and fades, so taps made
             // during the animation are ignored until onClosed.
             getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
             close();
         }
      });
   }

   @Override
   protected void onClosed() {
      super.onClosed();
      getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
      // Runs after the popup is hidden and touch is back on, so onFinish can open another popup.
      if( onFinish != null ) onFinish.run();  
      // Receives -1 when this popup is not the one registered under its id.
      game.removeDialog(getPopupId());
   }


   @Override
    protected void onOpened() {
      super.onOpened();
      // Touch is turned on again once the popup has opened, which restores input even if an
      // earlier popup had left it off.
      getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

   }
}
