package com.daldetor.internet.popup;

import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.util.Platform;

import d.a.a.y.a.b_2;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.k.r;
import d.a.a.y.a.l.c_2;
import d.a.a.y.a.l.i_2;

public class RewardPopup  extends BasePopup {
   private r watchButton;
   /**
    * Set true only by the watch button and false by the close button. A back press closes without
    * touching it, so the initial false is reported.
    */
   private boolean rewarded;

   public interface RewardListener {
      void onResult(boolean success);
   }

   private RewardListener listener;

   public RewardPopup(final float width, final float height, GameScreen screen  ) {
      super(width,height, screen);
      panel.a1(width*0.8f);

      h_2.a tstyle = new h_2.a(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
      h_2 label = new h_2(Localization.format("out_of_steps".toLowerCase(), 5), tstyle);
      label.u1(true);
      label.n1(1);
      label.a1(panel.l0() * 0.8f);

      panel.I0(label.b0() + Atlas.watchButtonUp.l() * 4.0f);

      addBackground();
      setTitle(Localization.get("bomb_bang"));
      // Reads panel.l0()/b0(), so it must follow the panel sizing and addBackground.
      addCloseButton();

      closeButton.P(new c_2() {
         @Override
         public void b(c_2.a event, b_2 actor) {
            j0().c0().Y0(d.a.a.y.a.i_2.disabled);
            rewarded = false;
            close();
         }
      });


      label.c1(panel.b0() * 0.5f);

      label.b1((panel.l0() - label.l0()) * 0.5f);
      panel.g1(label);
      r.a style  = new r.a();
      style.o = screen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);

      com.badlogic.gdx.graphics.g2d.f_2 up = Atlas.watchButtonUp;
      style.b = new i_2(Atlas.watchButtonDown);
      style.a = new i_2(up);

      watchButton = new r(Localization.get("see_ad_videos"), style);
      watchButton.f2().p1(1.0f);

      watchButton.b1((panel.l0() - watchButton.l0()) * 0.5f);
      watchButton.c1(panel.b0() * 0.05f);

      // Width is 0.71 × 1.1 = 0.781 of panel.l0(). For example, 800 gives 624.8.
      watchButton.a1(panel.l0()*0.71f * 1.1f);

      panel.g1(watchButton);
      watchButton.P(new c_2() {
         @Override
         public void b(c_2.a event, b_2 actor) 
         {


            Platform app = game.app.platform;
            // With a platform present but isSoundEnabled() false, only a toast is shown. The popup
            // stays open and input is left untouched. A null platform goes on to the reward path.
            if( app != null && !app.isSoundEnabled() ) {
               game.showToast(Localization.get("no_video"));
               return;
            }

            j0().c0().Y0(d.a.a.y.a.i_2.disabled);
            rewarded = true;
            close();
         }
      });

   }

   @Override
   protected void onClosed() {
      super.onClosed();
      j0().c0().Y0(d.a.a.y.a.i_2.enabled);
      C0();
      Z0(false);
      // The listener is called last, after the popup's own teardown above.
      if( listener != null ) {
         listener.onResult(rewarded);
      }
   }


   @Override
    protected void onOpened() {
      super.onOpened();
      j0().c0().Y0(d.a.a.y.a.i_2.enabled);
   }

   public void setListener(RewardListener listener) {
      this.listener = listener;
   }
}
