/*
 * Shows a modal offer to buy the removal of ads. The layout matches the coin offer: a wrapped
 * description, a banner labelled with the content provider's selection, a buy button and a close
 * button. Either button turns off stage touch and calls close(). onOpened() and onClosed() turn it
 * back on. The purchased flag is reset by open() and set only by the buy button. onClosed() reads
 * it to decide whether to notify the store listener after the dialog leaves the stage.
 */
package com.daldetor.internet.popup;

import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public class StopAdsDialog
extends BasePopup {
    /**
     * Set only when the buy button is clicked and reset on every open(), so it records whether the
     * current showing ended in a purchase.
     */
    private boolean purchased;

    public StopAdsDialog(float width, float height, GameScreen gameScreen) {
        super(width, height, gameScreen);
        this.panel.setSize(width * 0.7f, height * 0.6f);
        this.addBackground();
        this.setTitle(Localization.get("stop_ads"));
        this.addCloseButton();
        // The close button never touches the flag, so closing this way never reaches the store
        // listener.
        this.closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                StopAdsDialog.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                StopAdsDialog.this.close();
            }
        });
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle descriptionStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
        com.badlogic.gdx.scenes.scene2d.ui.Label descriptionLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.get("stop_ads_desc"), descriptionStyle);
        descriptionLabel.setAlignment(Align.center);
        descriptionLabel.setWidth(this.panel.getWidth() * 0.8f);
        descriptionLabel.setWrap(true);
        // A description wider than 80% of the panel is scaled by 0.8 × panel.getWidth() / label.getWidth().
        if (descriptionLabel.getWidth() > this.panel.getWidth() * 0.8f) {
            descriptionLabel.setFontScale(this.panel.getWidth() * 0.8f / descriptionLabel.getWidth());
        }
        descriptionLabel.setX((this.panel.getWidth() - descriptionLabel.getWidth()) * 0.5f);
        descriptionLabel.setY(this.panel.getHeight() * 0.6f);
        this.panel.addActor(descriptionLabel);
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = gameScreen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        buttonStyle.fontColor = ThemePalette.emptyColor;
        buttonStyle.down = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonDown);
        buttonStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonUp);
        TextButton buyButton = new TextButton(Localization.get("buy"), buttonStyle);
        buyButton.getLabel().setFontScale(1.0f);
        buyButton.setWidth(this.panel.getWidth() * 0.7f);
        buyButton.setY(this.getHeight() * 0.03f);
        buyButton.setX((this.panel.getWidth() - buyButton.getWidth()) * 0.5f);
        this.panel.addActor(buyButton);
        // Touch is turned off before close() so that no second tap can land until onClosed() runs.
        // The flag is set first so that onClosed() sees the purchase.
        buyButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                StopAdsDialog.this.purchased = true;
                StopAdsDialog.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                StopAdsDialog.this.close();
            }
        });
        com.badlogic.gdx.scenes.scene2d.Actor banner = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.noAdsBanner);
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle bannerStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        bannerStyle.fontColor = ThemePalette.bannerTint;
        bannerStyle.font = gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        // The label's text comes from the content provider's getSelection(), read once here when
        // the dialog is built.
        com.badlogic.gdx.scenes.scene2d.ui.Label bannerLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(gameScreen.app.contentProvider.getSelection(), bannerStyle);
        bannerLabel.setAlignment(Align.center);
        // The same 52% limit as the description logic. With a 400 banner, a getPrefWidth() of 260 scales to
        // 0.8.
        if (bannerLabel.getPrefWidth() > banner.getWidth() * 0.52f) {
            bannerLabel.setFontScale(banner.getWidth() * 0.52f / bannerLabel.getPrefWidth());
        }
        // This first addActor is replaced when the label is added to bannerGroup below, since
        // scene2d moves an actor to its newest parent. Its position is then measured from the
        // banner's corner.
        this.panel.addActor(bannerLabel);
        com.badlogic.gdx.scenes.scene2d.Group bannerGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        bannerGroup.setSize(banner.getWidth(), banner.getHeight());
        bannerGroup.setOrigin(Align.center);
        bannerGroup.setY(this.panel.getHeight() * 0.3f);
        bannerGroup.setX((this.panel.getWidth() - bannerGroup.getWidth()) * 0.5f);
        this.panel.addActor(bannerGroup);
        bannerGroup.addActor(banner);
        bannerGroup.addActor(bannerLabel);
        // The label is placed in the banner's right-hand part, beginning at 29.8% of its width, at
        // 40% of the leftover space. A 400 banner with a 150-wide label gives X = 119.2 + (280.8 −
        // 150) × 0.4 = 171.52.
        float textStart = banner.getWidth() * 0.298f;
        float textSpace = banner.getWidth() - textStart;
        // Vertical centring uses the label's current height inside the banner group.
        bannerLabel.setY((banner.getHeight() - bannerLabel.getHeight()) * 0.5f);
        bannerLabel.setX(textStart + (textSpace - bannerLabel.getWidth()) * 0.4f);
    }

    @Override
    protected void onClosed() {
        // Runs after the base close. It turns touch back on, which the button listeners turned
        // off, and removes the dialog. Only then does a purchase fire the store listener with null
        // arguments.
        super.onClosed();
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.remove();
        if (this.purchased) {
            this.game.storeListener.changed(null, null);
        }
    }

    @Override
    public void open() {
        // Clears the flag after the base open so each showing starts out unpurchased.
        super.open();
        this.purchased = false;
    }

    @Override
    protected void onOpened() {
        // Turns stage touch back on after the base opening has finished.
        super.onOpened();
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    }

}
