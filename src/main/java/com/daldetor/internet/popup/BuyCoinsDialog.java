/*
 * Shows a modal offer to buy coins. The constructor lays out four parts on the panel: a wrapped
 * description, a coin banner with a label inside it, a buy button and a close button. Both buttons
 * turn off touch for the whole stage before calling close(). Touch comes back in onOpened() and
 * onClosed(). The purchased flag is cleared in open() and set only by the buy button, so
 * onClosed() calls the store listener only when the buy button closed the dialog.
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

public class BuyCoinsDialog
extends BasePopup {
    /**
     * Set only by the buy button's listener and cleared on each open(). onClosed() reads it to
     * tell a purchase from a plain close.
     */
    private boolean purchased;

    public BuyCoinsDialog(float width, float height, GameScreen gameScreen) {
        super(width, height, gameScreen);
        this.panel.setSize(width * 0.7f, height * 0.6f);
        this.addBackground();
        this.setTitle(Localization.get("buy_coins_stitle"));
        this.addCloseButton();
        // Stage input stays off from this click until onClosed() turns it back on, so nothing can
        // be tapped while the close runs.
        this.closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                BuyCoinsDialog.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                BuyCoinsDialog.this.close();
            }
        });
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle descriptionStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
        com.badlogic.gdx.scenes.scene2d.ui.Label descriptionLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.get("buy_coins_descr"), descriptionStyle);
        descriptionLabel.setAlignment(Align.center);
        descriptionLabel.setWidth(this.panel.getWidth() * 0.8f);
        descriptionLabel.setWrap(true);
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
        // The flag is set before close() so that onClosed(), which runs later, sees it and
        // notifies the store listener.
        buyButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                BuyCoinsDialog.this.purchased = true;
                BuyCoinsDialog.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                BuyCoinsDialog.this.close();
            }
        });
        com.badlogic.gdx.scenes.scene2d.Actor banner = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.coinsBanner);
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle bannerStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        bannerStyle.fontColor = ThemePalette.bannerTint;
        bannerStyle.font = gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        com.badlogic.gdx.scenes.scene2d.ui.Label bannerLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", bannerStyle);
        bannerLabel.setAlignment(Align.center);
        // The label is scaled down only when getPrefWidth() exceeds 52% of the banner. A 400 banner with getPrefWidth()
        // of 260 gives 208 / 260 = 0.8.
        if (bannerLabel.getPrefWidth() > banner.getWidth() * 0.52f) {
            bannerLabel.setFontScale(banner.getWidth() * 0.52f / bannerLabel.getPrefWidth());
        }
        // Adding the label to the panel and then to bannerGroup leaves it a child of bannerGroup
        // only, because scene2d's addActor takes an actor out of its old parent. Its X and Y below
        // are therefore relative to the banner.
        this.panel.addActor(bannerLabel);
        com.badlogic.gdx.scenes.scene2d.Group bannerGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        bannerGroup.setSize(banner.getWidth(), banner.getHeight());
        bannerGroup.setOrigin(Align.center);
        bannerGroup.setY(this.panel.getHeight() * 0.3f);
        bannerGroup.setX((this.panel.getWidth() - bannerGroup.getWidth()) * 0.5f);
        this.panel.addActor(bannerGroup);
        bannerGroup.addActor(banner);
        bannerGroup.addActor(bannerLabel);
        // The text area starts 29.8% into the banner, and the label sits 40% of the way along the
        // free space that is left. With a 400-wide banner and a 100-wide label: textStart 119.2,
        // textSpace 280.8, and X = 119.2 + 180.8 × 0.4 = 191.52.
        float textStart = banner.getWidth() * 0.298f;
        float textSpace = banner.getWidth() - textStart;
        bannerLabel.setY((banner.getHeight() - bannerLabel.getHeight()) * 0.5f);
        bannerLabel.setX(textStart + (textSpace - bannerLabel.getWidth()) * 0.4f);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.remove();
        if (this.purchased) {
            this.game.storeListener.changed(null, null);
        }
    }

    @Override
    public void open() {
        super.open();
        this.purchased = false;
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    }

}
