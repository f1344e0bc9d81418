package com.daldetor.internet.popup;

import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;

import d.a.a.y.a.k.r;

public class StopAdsDialog
extends BasePopup {
    /**
     * Becomes true only through the buy button, and open clears it. The close button never starts
     * a purchase.
     */
    private boolean purchased;

    public StopAdsDialog(float width, float height, GameScreen gameScreen) {
        super(width, height, gameScreen);
        this.panel.W0(width * 0.7f, height * 0.6f);
        this.addBackground();
        this.setTitle(Localization.get("stop_ads".toLowerCase()));
        this.addCloseButton();
        this.closeButton.P(new d.a.a.y.a.l.c_2(){

            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                StopAdsDialog.this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
                StopAdsDialog.this.close();
            }
        });
        String fontPath = Assets.uiFontPath;
        d.a.a.y.a.k.h_2.a descriptionStyle = new d.a.a.y.a.k.h_2.a(gameScreen.app.assets.i(fontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
        d.a.a.y.a.k.h_2 descriptionLabel = new d.a.a.y.a.k.h_2(Localization.get("stop_ads_desc".toLowerCase()), descriptionStyle);
        descriptionLabel.n1(1);
        descriptionLabel.a1(this.panel.l0() * 0.8f);
        descriptionLabel.u1(true);
        // A description wider than 80% of the panel is scaled by 0.8 × panel.l0() / label.l0().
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
                StopAdsDialog.this.purchased = true;
                StopAdsDialog.this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
                StopAdsDialog.this.close();
            }
        });
        d.a.a.y.a.b_2 banner = new d.a.a.y.a.k.e_2(Textures.noAdsBanner);
        d.a.a.y.a.k.h_2.a bannerStyle = new d.a.a.y.a.k.h_2.a();
        bannerStyle.b = ThemePalette.bannerTint;
        bannerStyle.a = gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
        // The price comes from billing at construction and is not read again, so a price change
        // shows only in a new dialog.
        d.a.a.y.a.k.h_2 bannerLabel = new d.a.a.y.a.k.h_2(gameScreen.app.contentProvider.getSelection(), bannerStyle);
        bannerLabel.n1(1);
        // The same 52% limit as the description logic. With a 400 banner, a k() of 260 scales to
        // 0.8.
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
        // The label starts at 29.8% of the banner, then 40% of its free room: 400 wide gives 119.2
        // + (280.8 - label width) × 0.4.
        bannerLabel.b1(textStart + (textSpace - bannerLabel.l0()) * 0.4f);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
        this.C0();
        if (this.purchased) {
            // Runs after the closing animation and after input is back on, only when the buy
            // button caused the close.
            this.game.storeListener.b(null, null);
        }
    }

    @Override
    public void open() {
        super.open();
        // Reset on every opening so an earlier buy cannot start a second purchase.
        this.purchased = false;
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
    }

}
