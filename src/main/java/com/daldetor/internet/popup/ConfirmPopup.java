package com.daldetor.internet.popup;

import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;

import d.a.a.y.a.b_2;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.k.r;
import d.a.a.y.a.l.c_2;
import d.a.a.y.a.l.i_2;

/**
 * Runs onFinish once the popup has closed. Tapping the single button is the only close path set up
 * in this class.
 */
public class ConfirmPopup  extends BasePopup {
      private r actionButton;

   protected Runnable onFinish;

   public ConfirmPopup(final float width, final float height, GameScreen screen , final String text , String text2, String text3, final Runnable onFinish) {

      super(width,height, screen);

      this.onFinish=onFinish;
      boolean isTablet = DeviceInfo.isTallScreen() ;

      // Tablets get 70% of the width argument and phones 80%. For example, width 1000 gives 700 or
      // 800.
      panel.a1(isTablet? width*0.7f : width*0.8f);

      h_2.a tstyle = new h_2.a(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
      h_2 label = new h_2(text2, tstyle);
      label.a1(panel.l0() * 0.8f);
      label.u1(true);
      label.n1(1);

      // label.b0() feeds this value, so the label calls above must come first. The extra term is
      // 4.5 × Atlas.buttonUp.l().
      panel.I0(label.b0() + Atlas.buttonUp.l() * 4.5f);
      addBackground();
      setTitle(text);
      label.c1(panel.b0() * 0.5f);
      label.b1((panel.l0() - label.l0()) * 0.5f);

      panel.g1(label);
      r.a style  = new r.a();
      style.o = screen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
      style.b = new i_2(Atlas.buttonDown);
      style.a = new i_2(Atlas.buttonUp);

      actionButton = new r(text3, style);
      actionButton.f2().p1(1.0f);
      actionButton.a1(panel.l0() * 0.71f);
      actionButton.c1(b0() * 0.03f);
      actionButton.b1((panel.l0() - actionButton.l0()) * 0.5f);

      panel.g1(actionButton);
      actionButton.P(new c_2() {
         @Override
         public void b(c_2.a event, b_2 actor) 
         {           
             // Sets disabled here, and onClosed/onOpened set enabled. Keep the pair matched or
             // input stays off.
             j0().c0().Y0(d.a.a.y.a.i_2.disabled);
             close();
         }
      });
   }

   @Override
   protected void onClosed() {
      super.onClosed();
      j0().c0().Y0(d.a.a.y.a.i_2.enabled);
      // onFinish may be null. It runs before the dialog entry is removed.
      if( onFinish != null ) onFinish.run();  
      game.removeDialog(getPopupId());
   }


   @Override
    protected void onOpened() {
      super.onOpened();
      j0().c0().Y0(d.a.a.y.a.i_2.enabled);

   }
}
