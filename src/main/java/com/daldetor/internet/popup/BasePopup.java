/*
 * Shows a centred panel over a full-size backdrop and animates it in and out. Subclasses build the
 * panel content in their constructors. open() pushes the popup onto the game's screenStack and
 * hides the hint layer when the game is a GameScreen2. It then resets the panel scale and backdrop
 * alpha, grows the panel, and calls onOpened once the panel is full size. close() pops the
 * screenStack and runs the reverse: the panel shrinks to zero, the backdrop fades, and onClosed
 * hides the group. Subclasses must give the panel its final size before calling addBackground,
 * setTitle or addCloseButton, because those read the panel's width and height.
 */
package com.daldetor.internet.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.effects.BackHandler;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.scene.BackgroundGroup;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;


/**
 * As a BackHandler, a back press closes the popup the same way a close button would.
 */
public class BasePopup extends Group implements BackHandler {
   protected Label titleLabel;
   protected com.badlogic.gdx.scenes.scene2d.ui.Image banner;
   protected BackgroundGroup backdrop;
   protected Group panel;
   protected GameScreen game;
   protected com.badlogic.gdx.scenes.scene2d.ui.Button closeButton;
   /**
    * Stays -1 until register(int) stores an id.
    */
   private int popupId = -1;
   /**
    * Passed to panel.setScale in open() before animateOpen runs its action with 1.0f, 1.0f, 0.41f.
    */
   protected float panelScale = 0.6f;
   private Label.LabelStyle titleStyle;

   /**
    * Replaced by a fresh Group on the first setTitle call, which fills it with the banner and
    * title label.
    */
   protected Group contentGroup = new Group();
   protected com.badlogic.gdx.scenes.scene2d.ui.Image panelBackground;

   public BasePopup(float width, float height, GameScreen game) {
      setSize(width, height);
      this.game = game;
      // Takes getWidth()/getHeight() right after setSize, so setSize must run first.
      backdrop = new BackgroundGroup(getWidth(), getHeight());
      addActor(backdrop);
      panel  = new Group();
      addActor(panel);
   }

   /**
    * onClosed fires only after the 0.61 panel action plus FadeOutAction's 0.1 fade-out of the
    * backdrop, about 0.71 in all.
    */
   protected void animateClose() {
      RunnableAction end = Actions.run(new Runnable() {
         @Override
         public void run() {
            backdrop.addAction(new FadeOutAction());
         }
      });

      // The panel shrinks toward the centre origin set in layoutPanel. Only after the shrink
      // finishes does end queue the backdrop fade, so the two run one after the other, not
      // together.
      panel.addAction(new SequenceAction(Actions.scaleTo(0.0f, 0.0f, 0.61f, Interpolations.backIn), end));
   }

   /**
    * -1 unless this popup is still the one registered under its id, so closing it cannot remove
    * a newer popup registered under the same id.
    */
   public int getPopupId() {
      return game.dialogMap.get(popupId) == this ? popupId : -1;
   }

   public void close() {
      // The top of screenStack is popped at once, before any animation. clearActions cancels an
      // open animation that is still running, so only the shrink acts on the panel's scale.
      game.screenStack.pop();
      panel.clearActions();
      animateClose();
   }

   // fades the backdrop out, then onClosed()
   private class FadeOutAction extends SequenceAction {
      private FadeOutAction() {
         // The sequence is added to the backdrop, so this fades the backdrop's alpha, not the
         // popup group's; open() sets that alpha back to 1.
         addAction(Actions.fadeOut(0.1f));
         RunnableAction hideAction = new RunnableAction();
         hideAction.setRunnable(new Runnable() {
            @Override
            public void run() {
               onClosed();
            }
         });
         addAction(hideAction);
      }
   }

   protected void onClosed() {
      // Subclasses call this first and then add their own cleanup and callbacks.
      setVisible(false);
      if( game instanceof GameScreen2 ) {
         GameScreen2 app = (GameScreen2)game;
         app.clearHintState();
      }        
   }

   public void pushOn(GameScreen app) {
      // Pushes onto the stack of the app passed in, which open() gives as this popup's own game.
      app.screenStack.push(this);
   }

   public void open() {
      pushOn(game);
      // Paired with clearHintState in onClosed, so the hint layer stays hidden while a popup is
      // up.
      if( game instanceof GameScreen2 ) {
         GameScreen2 app = (GameScreen2)game;
         app.hideHintLayer();
      }        
      setVisible(true);
      // Layout sets the centre origin before the scale is applied, so the 0.6 starting scale and
      // the later growth both happen about the panel's centre.
      layoutPanel();
      panel.setScale(panelScale);
      backdrop.getBackdropImage().getColor().a = 1.0f;
      // a popup opened again: its backdrop faded out when it last closed
      backdrop.getColor().a = 1.0f;
      // Drops any panel action still pending, such as a close shrink, before the open animation is
      // queued.
      panel.clearActions();
      animateOpen();
   }

   protected void animateOpen() {
      RunnableAction end = Actions.run(new Runnable() {
         @Override
         public void run() {
            onOpened();
         }
      });
      // onOpened runs only once the panel reaches full size, 0.41 after open().
      panel.addAction(new SequenceAction(Actions.scaleTo(1.0f, 1.0f, 0.41f, Interpolations.backOut), end));
   }

   protected void addCloseButton() {
      ImageButton.ImageButtonStyle closeStyle = new ImageButton.ImageButtonStyle();
      closeStyle.up = new TextureRegionDrawable(Textures.closeUp);
      closeStyle.down = new TextureRegionDrawable(Textures.closeDown);
      closeStyle.disabled = new TextureRegionDrawable(Textures.closeChecked);
      closeButton = new ImageButton(closeStyle);
      closeButton.setOrigin(Align.center);
      // Inset by 1.05 of the button's own getWidth()/getHeight() from the panel's far edges. For example, panel
      // 800 and button 60 give 737.
      closeButton.setX(panel.getWidth() - closeButton.getWidth() * 1.05f);
      closeButton.setY(panel.getHeight() - closeButton.getHeight() * 1.05f);
      // Transform is turned on so any scale or rotation applied to the button happens about the
      // centre origin set above.
      closeButton.setTransform(true);
      panel.addActor(closeButton);
   }


   protected void addBackground() {
      // The panel's size is read once here, so resizing the panel afterwards leaves the background
      // at its old size.
      panelBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(new NinePatchDrawable(Atlas.backgroundRegion));
      panelBackground.setSize(panel.getWidth(), panel.getHeight());
      setBackgroundColor(ThemePalette.buttonPressedColor);
      panel.addActor(panelBackground);
   }

   /**
    * Needs addBackground first, because panelBackground is null until then.
    */
   public void setBackgroundColor(Color color) {
      panelBackground.setColor(color);
   }


   protected void layoutPanel() {
      panel.setOrigin(Align.center);
      // Centres the panel inside the popup. For example, popup 720 by 1280 with panel 576 by 500
      // gives x 72 and y 390.
      panel.setY((getHeight() - panel.getHeight()) * 0.5f);
      panel.setX((getWidth() - panel.getWidth()) * 0.5f);
   }

   public void register(int id) {
      // Once this runs, getPopupId returns id for as long as dialogMap maps id to this popup.
      popupId = id;
      game.dialogMap.put(id, this);
   }

   public void setBannerColor(Color color) {
      // banner is null until the first setTitle call creates it.
      banner.setColor(color);
   }

   protected void setTitle(String title) {
      // A later call only changes the text. The banner, the label width and the font scale from
      // the first call all stay as they were, so a longer title is not refitted.
      if( titleLabel != null ) {
         titleLabel.setText(title);
      } else {
         banner = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.bannerRegion);
         contentGroup = new Group();
         contentGroup.setOrigin(Align.center);
         contentGroup.setSize(banner.getWidth(), banner.getHeight());
         contentGroup.setX((panel.getWidth() - contentGroup.getWidth()) * 0.5f);
         contentGroup.addActor(banner);
         titleStyle = new Label.LabelStyle(game.app.assets.get(Assets.uiShadowFontPath, BitmapFont.class), ThemePalette.inactiveColor);

         titleLabel = new Label(title, titleStyle);
         titleLabel.setFontScale(1.0f);
         titleLabel.setWidth(contentGroup.getWidth() * 0.8f);
         titleLabel.setWrap(true);
         titleLabel.setAlignment(Align.center);
         // shrink the title font so it fits the banner height
         if( titleLabel.getPrefHeight() > contentGroup.getHeight() * 0.65f )
            titleLabel.setFontScale(contentGroup.getHeight() * 0.65f / titleLabel.getPrefHeight());
         // The label's bottom edge sits at 0.37 of the banner height; with 120 that is 44.4.
         titleLabel.setY(contentGroup.getHeight() * 0.37f);
         titleLabel.setX((contentGroup.getWidth() - titleLabel.getWidth()) * 0.5f);
         contentGroup.addActor(titleLabel);
         // Places the group so 0.83 of its getHeight() sits below panel.getHeight(). For example, 500 and 120
         // give 400.4.
         contentGroup.setY(panel.getHeight() - contentGroup.getHeight() * 0.83f);
         panel.addActor(contentGroup);
      }
      // Runs on every call, so it overrides any colour set earlier through setBannerColor.
      setBannerColor(ThemePalette.buttonColor);
   }

   @Override
   public boolean onBackPressed() {
      close();
      // Returning true reports the back press as handled.
      return true;
   }

   /**
    * An empty hook that animateOpen calls once the panel reaches full size.
    */
   protected void onOpened() {

   }

}
