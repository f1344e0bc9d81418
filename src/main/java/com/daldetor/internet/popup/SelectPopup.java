/*
 * A two-choice popup: a message above two buttons set side by side, each centred in its own half
 * of the panel. Tapping either button disables stage touch, stores that button's label text as the
 * selection and closes the popup. onClosed turns touch back on, reports the selection to the
 * SelectListener and removes the dialog registered under getPopupId(). A close that comes from a
 * back press reports the second option, set as the default in the constructor.
 */
package com.daldetor.internet.popup;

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

public class SelectPopup  extends BasePopup {
   private TextButton firstChoice, secondChoice;

   private String selected;
   /**
    * Shared by both choice buttons; createChoiceButton reads it, so its font and drawables must be
    * set before the first button is made.
    */
   private TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();

   public interface SelectListener {
      void onSelected(String id);
   }

   private SelectListener listener;

   public SelectPopup(final float width, final float height, GameScreen screen , String title , String message, String first, String second) {

      super(width,height, screen);

      // Only the width set here lasts; the height is replaced below once the message height is
      // known.
      panel.setSize(width*0.70f,height*0.60f);

      Label.LabelStyle messageStyle = new Label.LabelStyle(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
      Label label = new Label(message, messageStyle);
      // The font scale is set before the width and wrap, so the label's height already reflects
      // the smaller font when the panel height is computed from it.
      label.setFontScale(0.81f);
      label.setWidth(panel.getWidth() * 0.8f);
      label.setWrap(true);
      label.setAlignment(Align.center);

      // Panel height is the message height plus 3.5 times the button's total height; a 200-high
      // message with 80-high buttons gives 480.
      panel.setHeight(label.getHeight() + Atlas.buttonUp.getTotalHeight() * 3.5f);
      addBackground();
      setTitle(title);

      label.setX((panel.getWidth() - label.getWidth()) * 0.5f);
      label.setY(panel.getHeight() * 0.5f);




      buttonStyle.font = screen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
      buttonStyle.down = new NinePatchDrawable(Atlas.buttonDown);
      buttonStyle.up = new NinePatchDrawable(Atlas.buttonUp);
      panel.addActor(label);


      float buttonWidth = panel.getWidth() ;
      // Each choice gets 41% of panel.getWidth(), so the two together take 82%.
      buttonWidth*=0.41f;
      // each button is centered in its own half of the panel
      float half = panel.getWidth() * 0.5f;

      firstChoice = createChoiceButton(first);
      firstChoice.setWidth(buttonWidth);
      // The Y offset uses the popup's height, not the panel's: 3% of 1280 is 38.4.
      firstChoice.setY(getHeight()*0.03f);

      // The left offset is (half − getScaleX()·buttonWidth) / 2. With half 350, buttonWidth 287 and getScaleX() of 1, that gives
      // 31.5.
      firstChoice.setX((half - firstChoice.getScaleX()*buttonWidth)*0.5f);
      panel.addActor(firstChoice);

      secondChoice = createChoiceButton(second);
      secondChoice.setWidth(buttonWidth);
      secondChoice.setY(firstChoice.getY());
      // Mirrors the first button's offset inside the right half. With the numbers above, 350 +
      // 31.5 gives 381.5.
      secondChoice.setX(half + (half - buttonWidth*secondChoice.getScaleX())*0.5f);

      panel.addActor(secondChoice);

      firstChoice.addListener(choiceListener);
      secondChoice.addListener(choiceListener);
      // reported when the popup is closed without a choice
      selected = second;



   }

   private TextButton createChoiceButton(String text) {
      TextButton button = new TextButton(text, buttonStyle);
      // Transform is turned on so the 0.85 scale is drawn. The X formulas in the constructor read
      // that scale through getScaleX().
      button.setTransform(true);
      button.setScale(0.85f);
      button.getLabel().setFontScale(1.0f);
      return button;
   }

   private ChangeListener choiceListener = new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
         getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
         // This listener is attached only to the two choice buttons, so actor is always a
         // TextButton here.
         TextButton button = (TextButton)actor;
         // The reported value is read back from the tapped button's getLabel().getText(), not taken from the
         // first/second arguments.
         selected = button.getLabel().getText().toString();
         close();
      }
   };


   @Override
   protected void onClosed() {
      super.onClosed();
      getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
      // Without a listener, the selection is dropped, but the dialog is still removed below.
      if( listener != null )
         listener.onSelected(selected);

      game.removeDialog(getPopupId());
   }

   /**
    * The listener present when onClosed runs gets the selection, so it can be set any time before
    * the popup closes.
    */
   public void setListener(SelectListener listener) {
      this.listener = listener;
   }
}
