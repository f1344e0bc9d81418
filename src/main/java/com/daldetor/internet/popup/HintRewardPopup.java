package com.daldetor.internet.popup;

import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.k.r;

/**
 * Popup offering hints for watching an ad. The reward callback runs from onClosed, after the popup
 * has finished closing, and only when the watch button closed it.
 */
public class HintRewardPopup extends BasePopup {

    private Runnable rewardCallback;
    /**
     * Reset on every open and on back press, so only a watch-button click in the current opening
     * triggers the reward.
     */
    private boolean adWatched;
    private float watchScale = 1f;
    private d.a.a.y.a.k.e_2 giftImage;
    private d.a.a.y.a.k.r watchButton;
    private d.a.a.y.a.e_2 hintCountGroup;

    public HintRewardPopup(float worldWidth, float worldHeight, GameScreen gameScreen, Runnable rewardCallback) {
        super(worldWidth, worldHeight, gameScreen);

        panel.a1(worldWidth * 0.7f);

        d.a.a.y.a.k.h_2.a adLabelStyle = new d.a.a.y.a.k.h_2.a(gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
        final d.a.a.y.a.k.h_2 adProposalLabel = new d.a.a.y.a.k.h_2(Localization.get("ad_proposal".toLowerCase()), adLabelStyle);
        adProposalLabel.n1(1);
        adProposalLabel.u1(true);
        adProposalLabel.a1(panel.l0() * 0.8f);

        // If the label's l0 exceeds 0.8 of the panel's, it is scaled by the ratio. For example,
        // 400 against a limit of 320 gives 0.8.
        if (adProposalLabel.l0() > panel.l0() * 0.8f) {
            adProposalLabel.p1(panel.l0() * 0.8f / adProposalLabel.l0());
        }

        // The panel size is derived from the label and three textures, so this must come after the
        // label's wrapping and scaling above.
        panel.I0(adProposalLabel.b0() + Atlas.buttonUp.l() + Textures.gift.b() * 2.2f + Textures.hintBadge.b());

        addBackground();
        this.rewardCallback = rewardCallback;

        setTitle(Localization.get("free_hints_title".toLowerCase()));
        addCloseButton();
        closeButton.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                HintRewardPopup.this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
                HintRewardPopup.this.close();
            }
        });

        giftImage = new d.a.a.y.a.k.e_2(Textures.gift);
        giftImage.L0(1);
        giftImage.c1((panel.b0() - giftImage.b0()) * 0.35f);
        giftImage.b1((panel.l0() - giftImage.l0()) * 0.5f);
        panel.g1(giftImage);

        adProposalLabel.b1((panel.l0() - adProposalLabel.l0()) * 0.5f);
        // Width between the top of the gift image and the title group's o0; the label is centred
        // inside it.
        float adTextWidth = contentGroup.o0() - (giftImage.o0() + giftImage.b0());
        adProposalLabel.c1(giftImage.o0() + giftImage.b0() + (adTextWidth - adProposalLabel.b0()) * 0.5f);
        panel.g1(adProposalLabel);

        r.a watchButtonStyle = new r.a();
        watchButtonStyle.o = gameScreen.app.assets.i(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
        watchButtonStyle.p = ThemePalette.hiddenFade;

        watchButtonStyle.b = new d.a.a.y.a.l.i_2(Atlas.buttonDown);
        watchButtonStyle.a = new d.a.a.y.a.l.i_2(Atlas.buttonUp);
        watchButton = new d.a.a.y.a.k.r(Localization.get("watch".toLowerCase()), watchButtonStyle);

        watchButton.f2().p1(1f);
        watchButton.f2().p1(1.2f);
        watchButton.a1(panel.l0() * 0.8f);
        watchButton.L0(1);

        // With watchScale at 1 the second term is zero, so the offset is 3% of the popup's b0.
        float watchPadding = b0() * 0.03f - watchButton.b0() * (1f - watchScale) * 0.5f;
        watchButton.c1(watchPadding);
        watchButton.b1((panel.l0() - watchButton.l0()) * 0.5f);
        panel.g1(watchButton);

        watchButton.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                // j0().c0() is set to disabled before closing. adWatched is set before close() so
                // that onClosed sees it.
                HintRewardPopup.this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
                HintRewardPopup.this.adWatched = true;
                HintRewardPopup.this.close();
            }
        });

        d.a.a.y.a.b_2 hintImage = new d.a.a.y.a.k.e_2(Textures.hintBadge);
        d.a.a.y.a.k.h_2.a hintCountLabelStyle = new d.a.a.y.a.k.h_2.a(gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), d.a.a.v.b_2.a);
        // The hint count shown is fixed text, "10".
        d.a.a.y.a.k.h_2 hintCountLabel = new d.a.a.y.a.k.h_2("10", hintCountLabelStyle);
        hintCountLabel.p1(1.1f);
        hintCountLabel.n1(1);

        hintCountGroup = new d.a.a.y.a.e_2();
        hintCountGroup.g1(hintImage);
        hintCountGroup.g1(hintCountLabel);

        hintCountGroup.W0(hintImage.l0(), hintImage.b0());
        hintCountGroup.L0(1);
        hintCountGroup.S0(0f);

        // The count is centred in the part of the badge right of its icon.
        float infoHighlightTopHeight = hintImage.l0() * 0.298f;
        float infoHighlightBottomHeight = hintImage.l0() - infoHighlightTopHeight;

        hintCountLabel.c1((hintCountGroup.b0() - hintCountLabel.b0()) * 0.5f);
        hintCountLabel.b1(infoHighlightTopHeight + (infoHighlightBottomHeight - hintCountLabel.l0()) * 0.5f);

        // The hint group is centred in the gap between the top of the watch button and the gift
        // image's o0.
        float watchContentGap = giftImage.o0() - (watchButton.o0() + watchButton.b0());
        hintCountGroup.c1(watchButton.o0() + watchButton.b0() + watchContentGap * 0.5f - hintCountGroup.b0() * 0.5f);
        hintCountGroup.b1((panel.l0() - hintCountGroup.l0() * hintCountLabel.i1()) * 0.5f);
        panel.g1(hintCountGroup);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Switched back to enabled and C0() called before the callback runs.
        j0().c0().Y0(d.a.a.y.a.i_2.enabled);
        C0();

        if (adWatched) {
            // rewardCallback is not null-checked here.
            rewardCallback.run();
        }
    }

    @Override
    public void open() {
        super.open();
        adWatched = false;
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        j0().c0().Y0(d.a.a.y.a.i_2.enabled);
    }

    @Override
    public boolean onBackPressed() {
        // Back press closes without a reward and always reports the press as handled.
        adWatched = false;
        close();
        return true;
    }
}
