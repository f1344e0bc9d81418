/*
 * Shows a how-to-play panel with three steps, each an icon beside wrapped text. The constructor
 * only sizes the panel to four template-row heights and adds the title and close button. The
 * caller must then call addSteps(), which reads the positions that setTitle() and addCloseButton()
 * left on contentGroup and closeButton, and builds each row with createStep(). Closing turns off
 * stage touch, and onClosed() turns it back on and takes the dialog off the stage.
 */
package com.daldetor.internet.popup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;

public class HowToPlayDialog
extends BasePopup {
    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle stepStyle;
    /**
     * One step row is 1.4 times the template region's height. The panel is four of these tall, and
     * 15% of one is used as the bottom margin of the steps.
     */
    private float rowHeight = Textures.rowTemplate.getRegionHeight() * 1.4f;

    public HowToPlayDialog(float width, float height, GameScreen gameScreen) {
        super(width, height, gameScreen);
        this.panel.setSize(width * 0.8f, this.rowHeight * 4.0f);
        this.addBackground();
        this.stepStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
        this.setTitle(Localization.get("how_play"));
        this.addCloseButton();
        this.closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                HowToPlayDialog.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                HowToPlayDialog.this.close();
            }
        });
    }

    /**
     * Builds one full-width row. The icon sits at a 5% left padding and is centred vertically. The
     * wrapped label starts one padding to the right of the icon. With a 600 panel and an 80-wide
     * icon: padding 30, label width 600 − 80 − 120 = 400, label X 140.
     */
    private com.badlogic.gdx.scenes.scene2d.Group createStep(float stepHeight, TextureAtlas.AtlasRegion region, String text) {
        com.badlogic.gdx.scenes.scene2d.Group step = new com.badlogic.gdx.scenes.scene2d.Group();
        step.setSize(this.panel.getWidth(), stepHeight);
        float padding = this.panel.getWidth() * 0.05f;
        com.badlogic.gdx.scenes.scene2d.Actor icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(region);
        icon.setY((stepHeight - icon.getHeight()) * 0.5f);
        icon.setX(padding);
        step.addActor(icon);
        com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(text, this.stepStyle);
        label.setWrap(true);
        label.setWidth(step.getWidth() - icon.getWidth() - 4.0f * padding);
        label.setAlignment(Align.bottomLeft);
        // The label wraps, so its preferred height, not its current height, is what centres the
        // text block in the row.
        label.setY((step.getHeight() - label.getPrefHeight()) * 0.5f);
        label.setX(icon.getX() + icon.getWidth() + padding);
        step.addActor(label);
        step.setOrigin(Align.center);
        return step;
    }

    @Override
    protected void onClosed() {
        // Gives touch back to the stage that the close button turned off, then detaches and hides
        // the dialog.
        super.onClosed();
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.remove();
        this.setVisible(false);
    }

    /**
     * Needs the constructor to have finished, because it reads contentGroup's Y and closeButton's
     * height. Each call adds three new rows to the panel.
     */
    public void addSteps(String firstText, String secondText, String thirdText, TextureAtlas.AtlasRegion firstRegion, TextureAtlas.AtlasRegion secondRegion, TextureAtlas.AtlasRegion thirdRegion) {
        float contentHeight = this.contentGroup.getY() - this.closeButton.getHeight();
        // The panel.getHeight() terms cancel, so stepHeight is contentHeight / 3. With contentHeight 300,
        // each step is 100.
        float stepHeight = (this.panel.getHeight() - (this.panel.getHeight() - contentHeight)) / 3.0f;
        // Rows stack upward from the bottom, so the first text ends up on top. With stepHeight 100
        // and rowHeight 80, the offset is 12 and the rows sit at Y 12, 112 and 212.
        float offset = this.rowHeight * 0.15f;
        com.badlogic.gdx.scenes.scene2d.Actor thirdStep = this.createStep(stepHeight, thirdRegion, thirdText);
        thirdStep.setY(offset);
        this.panel.addActor(thirdStep);
        com.badlogic.gdx.scenes.scene2d.Actor secondStep = this.createStep(stepHeight, secondRegion, secondText);
        secondStep.setY(stepHeight + offset);
        this.panel.addActor(secondStep);
        com.badlogic.gdx.scenes.scene2d.Actor firstStep = this.createStep(stepHeight, firstRegion, firstText);
        firstStep.setY(stepHeight * 2.0f + offset);
        this.panel.addActor(firstStep);
    }

}
