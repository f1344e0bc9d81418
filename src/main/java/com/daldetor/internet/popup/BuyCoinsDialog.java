package com.daldetor.internet.popup;

import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;

import d.a.a.y.a.k.r;

public class BuyCoinsDialog
extends BasePopup {
    /**
     * Set only by the buy button, and reset by open. A close through the close button leaves it
     * false, so no purchase starts.
     */
    private boolean purchased;

    public BuyCoinsDialog(float width, float height, GameScreen gameScreen) {
        super(width, height, gameScreen);
        this.panel.W0(width * 0.7f, height * 0.6f);
        this.addBackground();
        this.setTitle(Localization.get("buy_coins_stitle".toLowerCase()));
        this.addCloseButton();
        this.closeButton.P(new d.a.a.y.a.l.c_2(){

            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                BuyCoinsDialog.this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
                BuyCoinsDialog.this.close();
            }
        });
        String fontPath = Assets.uiFontPath;
        d.a.a.y.a.k.h_2.a descriptionStyle = new d.a.a.y.a.k.h_2.a(gameScreen.app.assets.i(fontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
        d.a.a.y.a.k.h_2 descriptionLabel = new d.a.a.y.a.k.h_2(Localization.get("buy_coins_descr".toLowerCase()), descriptionStyle);
        descriptionLabel.n1(1);
        descriptionLabel.a1(this.panel.l0() * 0.8f);
        descriptionLabel.u1(true);
        // The label is shrunk only when it exceeds 80% of the panel. A 500 panel with a 500 label
        // gives a scale of 400 / 500 = 0.8.
        if (descriptionLabel.l0() > this.panel.l0() * 0.8f) {
            descriptionLabel.p1(this.panel.l0() * 0.8f / descriptionLabel.l0());
        }
        descriptionLabel.b1((this.panel.l0() - descriptionLabel.l0()) * 0.5f);
        descriptionLabel.c1(this.panel.b0() * 0.6f);
        this.panel.g1(descriptionLabel);
        r.a buttonStyle = new r.a();
        fontPath = Assets.uiShadowFontPath;
        buttonStyle.o = gameScreen.app.assets.i(fontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
        buttonStyle.p = ThemePalette.emptyColor;
        buttonStyle.b = new d.a.a.y.a.l.i_2(Atlas.buttonDown);
        buttonStyle.a = new d.a.a.y.a.l.i_2(Atlas.buttonUp);
        r buyButton = new r(Localization.get("buy".toLowerCase()), buttonStyle);
        buyButton.f2().p1(1.0f);
        buyButton.a1(this.panel.l0() * 0.7f);
        buyButton.c1(this.b0() * 0.03f);
        buyButton.b1((this.panel.l0() - buyButton.l0()) * 0.5f);
        this.panel.g1(buyButton);
        buyButton.P(new d.a.a.y.a.l.c_2(){

            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                BuyCoinsDialog.this.purchased = true;
                BuyCoinsDialog.this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
                BuyCoinsDialog.this.close();
            }
        });
        d.a.a.y.a.b_2 banner = new d.a.a.y.a.k.e_2(Textures.coinsBanner);
        d.a.a.y.a.k.h_2.a bannerStyle = new d.a.a.y.a.k.h_2.a();
        bannerStyle.b = ThemePalette.bannerTint;
        bannerStyle.a = gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
        d.a.a.y.a.k.h_2 bannerLabel = new d.a.a.y.a.k.h_2("", bannerStyle);
        bannerLabel.n1(1);
        // The label is scaled down only when k() exceeds 52% of the banner. A 400 banner with k()
        // of 260 gives 208 / 260 = 0.8.
        if (bannerLabel.k() > banner.l0() * 0.52f) {
            bannerLabel.p1(banner.l0() * 0.52f / bannerLabel.k());
        }
        this.panel.g1(bannerLabel);
        d.a.a.y.a.e_2 bannerGroup = new d.a.a.y.a.e_2();
        bannerGroup.W0(banner.l0(), banner.b0());
        bannerGroup.L0(1);
        bannerGroup.c1(this.panel.b0() * 0.3f);
        bannerGroup.b1((this.panel.l0() - bannerGroup.l0()) * 0.5f);
        this.panel.g1(bannerGroup);
        bannerGroup.g1(banner);
        bannerGroup.g1(bannerLabel);
        float textStart = banner.l0() * 0.298f;
        float textSpace = banner.l0() - textStart;
        bannerLabel.c1((banner.b0() - bannerLabel.b0()) * 0.5f);
        // Text sits 40% into the space right of the banner's first 29.8%. On a 400 banner:
        // textStart 119.2, textSpace 280.8, and a 100 label gives 119.2 + 72.32 = 191.52.
        bannerLabel.b1(textStart + (textSpace - bannerLabel.l0()) * 0.4f);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
        this.C0();
        if (this.purchased) {
            // The purchase starts only after the dialog has finished closing and input is back on.
            this.game.storeListener.b(null, null);
        }
    }

    @Override
    public void open() {
        super.open();
        // Cleared after super.open(), so each opening starts with no pending purchase.
        this.purchased = false;
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
    }

}
