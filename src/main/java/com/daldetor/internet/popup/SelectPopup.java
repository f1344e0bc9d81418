package com.daldetor.internet.popup;

import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;

import d.a.a.y.a.b_2;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.k.r;
import d.a.a.y.a.l.c_2;
import d.a.a.y.a.l.i_2;

public class SelectPopup  extends BasePopup {
   private r firstChoice, secondChoice;

   private String selected;
   /**
    * Shared by both choices through createChoiceButton, so it must be filled before the first call
    * to it.
    */
   private r.a buttonStyle = new r.a();

   public interface SelectListener {
      void onSelected(String id);
   }

   private SelectListener listener;

   public SelectPopup(final float width, final float height, GameScreen screen , String tits , String txt, String first, String second) {

      super(width,height, screen);

      // 70% and 60% of the arguments. For example, 1000×800 gives 700×480.
      panel.W0(width*0.70f,height*0.60f);

      h_2.a tstyle = new h_2.a(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
      h_2 label = new h_2(txt, tstyle);
      label.p1(0.81f);
      label.a1(panel.l0() * 0.8f);
      label.u1(true);
      label.n1(1);

      panel.I0(label.b0() + Atlas.buttonUp.l() * 3.5f);
      addBackground();
      setTitle(tits);

      label.b1((panel.l0() - label.l0()) * 0.5f);
      label.c1(panel.b0() * 0.5f);




      buttonStyle.o = screen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
      buttonStyle.b = new i_2(Atlas.buttonDown);
      buttonStyle.a = new i_2(Atlas.buttonUp);
      panel.g1(label);


      float pw = panel.l0() ;
      // Each choice gets 41% of panel.l0(), so the two together take 82%.
      pw*=0.41f;
      // each button is centered in its own half of the panel
      float half = panel.l0() * 0.5f;

      firstChoice = createChoiceButton(first);
      firstChoice.a1(pw);
      firstChoice.c1(b0()*0.03f);

      // The left offset is (half − h0()·pw) / 2. With half 350, pw 287 and h0() of 1, that gives
      // 31.5.
      firstChoice.b1((half - firstChoice.h0()*pw)*0.5f);
      panel.g1(firstChoice);

      secondChoice = createChoiceButton(second);
      secondChoice.a1(pw);
      secondChoice.c1(firstChoice.o0());
      secondChoice.b1(half + (half - pw*secondChoice.h0())*0.5f);

      panel.g1(secondChoice);

      // One listener serves both buttons, so it tells them apart only by the tapped actor.
      firstChoice.P(choiceListener);
      secondChoice.P(choiceListener);
      // reported when the popup is closed without a choice
      selected = second;



   }

   private r createChoiceButton(String text) {
      r button = new r(text, buttonStyle);
      button.z1(true);
      button.S0(0.85f);
      button.f2().p1(1.0f);
      return button;
   }

   private c_2 choiceListener = new c_2() {
      @Override
      public void b(c_2.a event, b_2 actor) {
         // Pairs with the enabled call in onClosed.
         j0().c0().Y0(d.a.a.y.a.i_2.disabled);
         r button = (r)actor;
         // The reported value is read back from the tapped button's f2().l1(), not taken from the
         // first/second arguments.
         selected = button.f2().l1().toString();
         close();
      }
   };


   @Override
   protected void onClosed() {
      super.onClosed();
      j0().c0().Y0(d.a.a.y.a.i_2.enabled);
      // With no listener set, the choice is dropped. Call setListener before close().
      if( listener != null )
         listener.onSelected(selected);

      game.removeDialog(getPopupId());
   }

   public void setListener(SelectListener listener) {
      this.listener = listener;
   }
}
