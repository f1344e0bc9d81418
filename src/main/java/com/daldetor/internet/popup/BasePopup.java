package com.daldetor.internet.popup;

import com.badlogic.gdx.graphics.g2d.c_2;
import com.daldetor.internet.effects.BackHandler;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.scene.BackgroundGroup;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;

import d.a.a.v.b_2;
import d.a.a.y.a.e_2;
import d.a.a.y.a.j.a;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.f_2;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.l.i_2;
import d.a.a.y.a.l.l;

/**
 * Popup with a backdrop the popup's own size and a panel centred at open(). open() pushes onto
 * game.screenStack and close() pops it.
 */
public class BasePopup extends e_2 implements BackHandler {
   protected h_2 titleLabel;
   protected d.a.a.y.a.k.e_2 banner;
   protected BackgroundGroup backdrop;
   protected e_2 panel;
   protected GameScreen game;
   protected d.a.a.y.a.k.a closeButton;
   private int popupId = -1;
   /**
    * Passed to panel.S0 in open() before animateOpen runs its action with 1.0f, 1.0f, 0.41f.
    */
   protected float panelScale = 0.6f;
   private h_2.a titleStyle;

   protected e_2 contentGroup = new e_2();
   protected d.a.a.y.a.k.e_2 icon;

   public BasePopup(float width, float height, GameScreen game) {
      W0(width, height);
      this.game = game;
      // Takes l0()/b0() right after W0, so W0 must run first.
      backdrop = new BackgroundGroup(l0(), b0());
      g1(backdrop);
      panel  = new e_2();
      g1(panel);
   }

   /**
    * onClosed fires only after the 0.61 panel action plus ShowAction's 0.1 fade-out of the
    * backdrop, about 0.71 in all.
    */
   protected void animateClose() {
      o end = a.v(new Runnable() {
         @Override
         public void run() {
            backdrop.N(new ShowAction());
         }
      });

      panel.N(new q(a.x(0.0f, 0.0f, 0.61f, Interpolations.backIn), end));
   }

   /**
    * -1 unless this popup is still the one registered under its id, so closing it cannot remove
    * a newer popup registered under the same id.
    */
   public int getPopupId() {
      return game.dialogMap.get(popupId) == this ? popupId : -1;
   }

   public void close() {
      // The stack is popped at once, not when onClosed finally runs.
      game.screenStack.pop();
      panel.R();
      animateClose();
   }

   // fades the backdrop out, then onClosed()
   private class ShowAction extends q {
      private ShowAction() {
         h(a.i(0.1f));
         o hideAction = new o();
         hideAction.i(new Runnable() {
            @Override
            public void run() {
               onClosed();
            }
         });
         h(hideAction);
      }
   }

   /**
    * Subclasses call super.onClosed() first and then add their own steps.
    */
   protected void onClosed() {
      Z0(false);
      if( game instanceof GameScreen2 ) {
         GameScreen2 app = (GameScreen2)game;
         app.clearHintState();
      }        
   }

   public void pushOn(GameScreen app) {
      app.screenStack.push(this);
   }

   public void open() {
      pushOn(game);
      if( game instanceof GameScreen2 ) {
         GameScreen2 app = (GameScreen2)game;
         app.hideHintLayer();
      }        
      Z0(true);
      // Centring happens at open time, so sizes set in subclass constructors are used. For
      // example, popup 1000 and panel 800 give an offset of 100.
      layoutPanel();
      panel.S0(panelScale);
      backdrop.getBackdropImage().n().M = 1.0f;
      // a popup opened again: its backdrop faded out when it last closed
      backdrop.n().M = 1.0f;
      panel.R();
      animateOpen();
   }

   protected void animateOpen() {
      o end = a.v(new Runnable() {
         @Override
         public void run() {
            onOpened();
         }
      });
      panel.N(new q(a.x(1.0f, 1.0f, 0.41f, Interpolations.backOut), end));
   }

   protected void addCloseButton() {
      f_2.a closeStyle = new f_2.a();
      closeStyle.a = new l(Textures.closeUp);
      closeStyle.b = new l(Textures.closeDown);
      closeStyle.h = new l(Textures.closeChecked);
      closeButton = new f_2(closeStyle);
      closeButton.L0(1);
      // Inset by 1.05 of the button's own l0()/b0() from the panel's far edges. For example, panel
      // 800 and button 60 give 737.
      closeButton.b1(panel.l0() - closeButton.l0() * 1.05f);
      closeButton.c1(panel.b0() - closeButton.b0() * 1.05f);
      closeButton.z1(true);
      panel.g1(closeButton);
   }


   protected void addBackground() {
      icon = new d.a.a.y.a.k.e_2(new i_2(Atlas.backgroundRegion));
      icon.W0(panel.l0(), panel.b0());
      setBackgroundRegion(ThemePalette.buttonPressedColor);
      panel.g1(icon);
   }

   /**
    * Needs addBackground first, because icon is null until then.
    */
   public void setBackgroundRegion(b_2 color) {
      icon.p(color);
   }


   protected void layoutPanel() {
      panel.L0(1);
      panel.c1((b0() - panel.b0()) * 0.5f);
      panel.b1((l0() - panel.l0()) * 0.5f);
   }

   public void register(int popup) {
      popupId = popup;
      game.dialogMap.put(popup, this);
   }

   /**
    * Needs setTitle first, because banner is created there.
    */
   public void setIconRegion(b_2 color) {
      banner.p(color);
   }

   /**
    * The first call builds the banner group. Later calls only replace the text.
    */
   protected void setTitle(String title) {
      if( titleLabel != null ) {
         titleLabel.s1(title);
      } else {
         banner = new d.a.a.y.a.k.e_2(Textures.bannerRegion);
         contentGroup = new e_2();
         contentGroup.L0(1);
         contentGroup.W0(banner.l0(), banner.b0());
         contentGroup.b1((panel.l0() - contentGroup.l0()) * 0.5f);
         contentGroup.g1(banner);
         titleStyle = new h_2.a(game.app.assets.get(Assets.uiShadowFontPath, c_2.class), ThemePalette.inactiveColor);

         titleLabel = new h_2(title, titleStyle);
         titleLabel.p1(1.0f);
         titleLabel.a1(contentGroup.l0() * 0.8f);
         titleLabel.u1(true);
         titleLabel.n1(1);
         // shrink the title font so it fits the banner height
         if( titleLabel.r() > contentGroup.b0() * 0.65f )
            titleLabel.p1(contentGroup.b0() * 0.65f / titleLabel.r());
         titleLabel.c1(contentGroup.b0() * 0.37f);
         titleLabel.b1((contentGroup.l0() - titleLabel.l0()) * 0.5f);
         contentGroup.g1(titleLabel);
         // Places the group so 0.83 of its b0() sits below panel.b0(). For example, 500 and 120
         // give 400.4.
         contentGroup.c1(panel.b0() - contentGroup.b0() * 0.83f);
         panel.g1(contentGroup);
      }
      setIconRegion(ThemePalette.buttonColor);
   }

   /**
    * Always consumes the back press and closes the popup.
    */
   @Override
   public boolean onBackPressed() {
      close();
      return true;
   }

   protected void onOpened() {

   }

}
