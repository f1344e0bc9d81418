/*
 * Builds a panel that offers a reward for watching: a gift image, a wrapped proposal text above
 * it, a watch button at the bottom and a badge showing 10 between the button and the gift. The
 * constructor lays these out bottom-up, placing each actor relative to ones already sized, so its
 * steps depend on their order. The watch button sets adWatched and closes; the close button and
 * the back key close without setting it. onClosed re-enables stage input, removes the popup and
 * runs the reward callback only when adWatched is true, and open() clears the flag for each
 * showing.
 */
package com.daldetor.internet.popup;

import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public class HintRewardPopup extends BasePopup {

    /**
     * Run from onClosed, after the popup is removed, and only when adWatched is true.
     */
    private Runnable rewardCallback;
    /**
     * True only after the watch button is pressed in the current showing; open() and onBackPressed
     * set it back to false.
     */
    private boolean adWatched;
    private float watchScale = 1f;
    private com.badlogic.gdx.scenes.scene2d.ui.Image giftImage;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton watchButton;
    private com.badlogic.gdx.scenes.scene2d.Group hintCountGroup;

    public HintRewardPopup(float worldWidth, float worldHeight, GameScreen gameScreen, Runnable rewardCallback) {
        super(worldWidth, worldHeight, gameScreen);

        // Only the width is fixed here; the height follows once the wrapped label's height is
        // known, and addBackground is called after both.
        panel.setWidth(worldWidth * 0.7f);

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle adLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
        final com.badlogic.gdx.scenes.scene2d.ui.Label adProposalLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.get("ad_proposal"), adLabelStyle);
        adProposalLabel.setAlignment(Align.center);
        adProposalLabel.setWrap(true);
        adProposalLabel.setWidth(panel.getWidth() * 0.8f);

        // If the label's getWidth() exceeds 0.8 of the panel's, it is scaled by the ratio. For example,
        // 400 against a limit of 320 gives 0.8.
        if (adProposalLabel.getWidth() > panel.getWidth() * 0.8f) {
            adProposalLabel.setFontScale(panel.getWidth() * 0.8f / adProposalLabel.getWidth());
        }

        // Height is the label's height plus one button nine-patch, 2.2 gift heights and one badge
        // height; the gift, label and badge positions below are all derived from it.
        panel.setHeight(adProposalLabel.getHeight() + Atlas.buttonUp.getTotalHeight() + Textures.gift.getRegionHeight() * 2.2f + Textures.hintBadge.getRegionHeight());

        addBackground();
        this.rewardCallback = rewardCallback;

        setTitle(Localization.get("free_hints_title"));
        addCloseButton();
        // Does not touch adWatched, so no reward runs unless the watch button set it; the root is
        // disabled so no touch lands while closing, and onClosed enables it again.
        closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                HintRewardPopup.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                HintRewardPopup.this.close();
            }
        });

        giftImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.gift);
        giftImage.setOrigin(Align.center);
        // The gift's bottom sits at 35% of the spare height; e.g. a 500-high panel and a 100-high
        // gift give y = 400 * 0.35 = 140.
        giftImage.setY((panel.getHeight() - giftImage.getHeight()) * 0.35f);
        giftImage.setX((panel.getWidth() - giftImage.getWidth()) * 0.5f);
        panel.addActor(giftImage);

        adProposalLabel.setX((panel.getWidth() - adProposalLabel.getWidth()) * 0.5f);
        // Width between the top of the gift image and the title group's getY(); the label is centred
        // inside it.
        float adTextSpace = contentGroup.getY() - (giftImage.getY() + giftImage.getHeight());
        adProposalLabel.setY(giftImage.getY() + giftImage.getHeight() + (adTextSpace - adProposalLabel.getHeight()) * 0.5f);
        panel.addActor(adProposalLabel);

        TextButton.TextButtonStyle watchButtonStyle = new TextButton.TextButtonStyle();
        watchButtonStyle.font = gameScreen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        watchButtonStyle.fontColor = ThemePalette.hiddenFade;

        watchButtonStyle.down = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonDown);
        watchButtonStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonUp);
        watchButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.get("watch"), watchButtonStyle);

        watchButton.getLabel().setFontScale(1f);
        watchButton.getLabel().setFontScale(1.2f);
        watchButton.setWidth(panel.getWidth() * 0.8f);
        watchButton.setOrigin(Align.center);

        // With watchScale at 1 the second term is zero, so the offset is 3% of the popup's getHeight().
        float watchPadding = getHeight() * 0.03f - watchButton.getHeight() * (1f - watchScale) * 0.5f;
        watchButton.setY(watchPadding);
        watchButton.setX((panel.getWidth() - watchButton.getWidth()) * 0.5f);
        panel.addActor(watchButton);

        watchButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // getStage().getRoot() is set to disabled before closing. adWatched is set before close() so
                // that onClosed sees it.
                HintRewardPopup.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                HintRewardPopup.this.adWatched = true;
                HintRewardPopup.this.close();
            }
        });

        com.badlogic.gdx.scenes.scene2d.Actor hintImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.hintBadge);
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle hintCountLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), com.badlogic.gdx.graphics.Color.WHITE);
        // The badge shows the literal text 10, not a value passed in.
        com.badlogic.gdx.scenes.scene2d.ui.Label hintCountLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("10", hintCountLabelStyle);
        hintCountLabel.setFontScale(1.1f);
        hintCountLabel.setAlignment(Align.center);

        hintCountGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        hintCountGroup.addActor(hintImage);
        hintCountGroup.addActor(hintCountLabel);

        // The group takes the badge image's size, so its centre origin and the label centring
        // below use the image's bounds.
        hintCountGroup.setSize(hintImage.getWidth(), hintImage.getHeight());
        hintCountGroup.setOrigin(Align.center);
        // Starts at scale 0 around its centre; nothing in this class sets another scale on it.
        hintCountGroup.setScale(0f);

        // The count is centred in the part of the badge right of its icon.
        float textStart = hintImage.getWidth() * 0.298f;
        // E.g. a 200-wide badge gives textStart 59.6 and textSpace 140.4, so a 40-wide label gets
        // x = 59.6 + (140.4 - 40) / 2 = 109.8.
        float textSpace = hintImage.getWidth() - textStart;

        hintCountLabel.setY((hintCountGroup.getHeight() - hintCountLabel.getHeight()) * 0.5f);
        hintCountLabel.setX(textStart + (textSpace - hintCountLabel.getWidth()) * 0.5f);

        // The hint group is centred in the gap between the top of the watch button and the gift
        // image's getY().
        float watchContentGap = giftImage.getY() - (watchButton.getY() + watchButton.getHeight());
        hintCountGroup.setY(watchButton.getY() + watchButton.getHeight() + watchContentGap * 0.5f - hintCountGroup.getHeight() * 0.5f);
        hintCountGroup.setX((panel.getWidth() - hintCountGroup.getWidth() * hintCountLabel.getFontScaleX()) * 0.5f);
        panel.addActor(hintCountGroup);
    }

    @Override
    protected void onClosed() {
        // Enabling the root undoes the disable set by the buttons, and remove() detaches the popup
        // before the callback runs, so the callback sees the stage without it.
        super.onClosed();
        // Switched back to enabled and remove() called before the callback runs.
        getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        remove();

        if (adWatched) {
            rewardCallback.run();
        }
    }

    @Override
    public void open() {
        // Cleared after super.open(), so a press from an earlier showing cannot grant a reward
        // now.
        super.open();
        adWatched = false;
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // Input is enabled again once opening completes, whatever state an earlier close left the
        // root in.
        getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    }

    @Override
    public boolean onBackPressed() {
        // Back counts as declining; unlike the two buttons, this path does not disable the stage
        // root before close().
        adWatched = false;
        close();
        return true;
    }
}
