package com.daldetor.internet.scene;

import com.daldetor.internet.Game;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.badlogic.gdx.utils.Align;

/**
 * Shows a result text over a background that is flipped
 * depending on the result, then fades away
 */
public class ResultBanner extends com.badlogic.gdx.scenes.scene2d.Group {
    // result background
    private com.badlogic.gdx.scenes.scene2d.ui.Image background;
    private com.badlogic.gdx.scenes.scene2d.ui.Label resultLabel;

    // animate fade in and out
    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeInAction, fadeOutAction;

    private com.badlogic.gdx.scenes.scene2d.actions.DelayAction pauseAction;

    private Game host;

    public ResultBanner(Game game) {
        background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.resultBackground);
        background.setColor(ThemePalette.shadowLight);

        addActor(background);
        // The height follows the background, while the width is set later through setWidth.
        setHeight(background.getHeight());
        host = game;
    }

    /**
     * Fades in, waits briefly, then fades away.
     */
    private void buildPulse() {
        // animate fading in and out
        if (fadeInAction == null) {
            fadeInAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        } else {
            fadeInAction.reset();
        }
        fadeInAction.setAlpha(1f);
        fadeInAction.setDuration(0.2f);

        if (pauseAction == null) {
            pauseAction = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
        } else {
            pauseAction.reset();
        }
        pauseAction.setDuration(3f);

        if (fadeOutAction == null) {
            fadeOutAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        } else {
            fadeOutAction.reset();
        }
        fadeOutAction.setAlpha(0f);
        fadeOutAction.setDuration(0.3f);

        // Fade in for 0.2 s, hold for 3 s, fade out for 0.3 s, so the banner is gone 3.5 s after
        // showResult.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(fadeInAction, pauseAction, fadeOutAction));
    }

    /**
     * Shows the result text
     *
     * @param align Align.right keeps the background upright,
     *               any other value flips it.
     */
    public void showResult(int align, String text) {
        // reset last pulse
        clearActions();
        // Start at alpha 0 so the pulse always fades in from nothing.
        getColor().a = 0f;

        // rotate the background 180 degrees unless align is Align.right
        if (align == Align.right) {
            background.setRotation(0f);
        } else {
            background.setRotation(180f);
        }

        // The label is built only on the first call and takes its wrap width from getWidth() at that
        // moment. Later setWidth calls do not resize it.
        if (resultLabel == null) {
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            labelStyle.font = host.assets.get(Assets.uiFontPath,
                    com.badlogic.gdx.graphics.g2d.BitmapFont.class);
            labelStyle.fontColor = ThemePalette.shadowAccent;
            resultLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
            resultLabel.setWrap(true);
            resultLabel.setWidth(getWidth() * 0.7f);
            resultLabel.setFontScale(0.7f);
            resultLabel.setOrigin(Align.bottomLeft);
            addActor(resultLabel);
        }

        resultLabel.setText(text);
        resultLabel.setY((getHeight() - resultLabel.getHeight()) * 0.5f);
        // x is half of resultBackground.getRightWidth() for Align.right and the full value otherwise. For example, getRightWidth()
        // = 200 gives 100 or 200.
        resultLabel.setX(align == Align.right ? Atlas.resultBackground.getRightWidth() * 0.5f :
                Atlas.resultBackground.getRightWidth());
        buildPulse();
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // The background width is kept equal to the banner's width.
        background.setWidth(width);
        background.setOrigin(Align.center);
    }
}
