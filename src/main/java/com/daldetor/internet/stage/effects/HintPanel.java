package com.daldetor.internet.stage.effects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.style.Colors;


/**
 * The number badge, text label, skip marker and image are all built lazily. Most methods check for
 * null before using them.
 */
public class HintPanel extends com.badlogic.gdx.scenes.scene2d.ui.ImageButton {
    private int hintIndex;
    private com.badlogic.gdx.scenes.scene2d.Group numberGroup;

    private TextureAtlas.AtlasRegion hintRegion;

    private com.badlogic.gdx.scenes.scene2d.actions.DelayAction pauseDelay;
    private RotateToAction fadeOut;
    private com.badlogic.gdx.scenes.scene2d.actions.RotateByAction wobbleRight, wobbleDown, wobbleLeft;
    private com.badlogic.gdx.graphics.g2d.BitmapFont atlas;

    private Label hintLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image hintImage;
    private float maxLabelSize;
    private com.badlogic.gdx.scenes.scene2d.ui.Image skipButton;

    private void updateHintScale() {
        GlyphLayout glyph = Pools.obtain(GlyphLayout.class);
        glyph.setText(hintLabel.getStyle().font, hintLabel.getText());

        if (glyph.width >= maxLabelSize) {
            hintLabel.setFontScale(maxLabelSize / glyph.width);
        }
        else hintLabel.setFontScale(0.6f);

        Pools.free(glyph);
    }

    private void setRegions(TextureAtlas.AtlasRegion background, com.badlogic.gdx.graphics.g2d.BitmapFont atlas) {
        this.hintRegion = background;
        this.atlas = atlas;
        // The cap is 30% of hintLabelBackground's c(), whichever region the panel was given.
        this.maxLabelSize = Textures.hintLabelBackground.getRegionWidth() * 0.3f;
    }

    /**
     * Built only once, on the first showHint(0).
     */
    private void buildNumberLabel() {
        numberGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        numberGroup.setVisible(false);

        com.badlogic.gdx.scenes.scene2d.Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(hintRegion);
        numberGroup.addActor(background);
        numberGroup.setSize(background.getWidth(), background.getHeight());

        float numberSize = hintRegion.getRegionHeight() * 0.5f;

        Label.LabelStyle style = new Label.LabelStyle(atlas, Colors.hintNumber);

        Label numberLabel = new Label("1", style);
        numberLabel.setAlignment(Align.center);

        numberLabel.setX(numberGroup.getWidth() * .56f);

        numberGroup.addActor(numberLabel);

        numberGroup.setY(-numberGroup.getHeight() * 0.5f);
        numberGroup.setX((getWidth() - numberGroup.getWidth()) * 0.5f);

        addActor(numberGroup);

        // hintIndex is applied only here. Calling setPrice after the badge exists does not
        // change its text.
        numberLabel.setText(hintIndex);
        GlyphLayout glyph = Pools.obtain(GlyphLayout.class);
        glyph.setText(numberLabel.getStyle().font, numberLabel.getText());

        // If the text measures at least half of hintRegion's b(), it is scaled down to fit.
        // Smaller text keeps its scale.
        if (glyph.height >= numberSize) {
            numberLabel.setFontScale(numberSize / glyph.height);
        }
        // The vertical offset depends on the scale set just above, so this must come after it.
        numberLabel.setY(-glyph.height * (1 - numberLabel.getFontScaleY()) + numberGroup.getHeight() * 0.1f);

        Pools.free(glyph);
    }

    private void buildHintLabel() {
        Label.LabelStyle style = new Label.LabelStyle(atlas, Colors.hintLabel);
        Sprite sprite = new Sprite(Textures.hintLabelBackground);
        sprite.setColor(Colors.hintLabelBackground);
        style.background = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(sprite);

        hintLabel = new Label("3", style);
        hintLabel.setFontScale(0.6f);

        hintLabel.setAlignment(Align.center, Align.center);
        hintLabel.setY(-getHeight() * 0.05f);
        hintLabel.setX(getWidth() * 0.65f);

        // The label starts with its fourth color component at 0 and Z0(false). showHint then runs
        // a 0.2f action on it.
        hintLabel.getColor().a = 0;
        hintLabel.setVisible(false);

        addActor(hintLabel);
    }

    private void buildHintImage(TextureAtlas.AtlasRegion image) {
        hintImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
        hintImage.setOrigin(Align.center);

        hintImage.setY((getHeight() - hintImage.getHeight()) * 0.5f);
        hintImage.setX((getWidth() - hintImage.getWidth()) * 0.5f);
        addActor(hintImage);
    }

    /**
     * setRegions always receives Textures.hintNumberBackground here, not the background argument.
     */
    public HintPanel(com.badlogic.gdx.graphics.g2d.TextureRegion background,
                     com.badlogic.gdx.graphics.g2d.TextureRegion hint,
                     com.badlogic.gdx.graphics.g2d.BitmapFont atlas) {
        super(new TextureRegionDrawable(background), new TextureRegionDrawable(hint));
        setRegions(Textures.hintNumberBackground, atlas);
    }

    public HintPanel(com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle style, com.badlogic.gdx.graphics.g2d.BitmapFont atlas, TextureAtlas.AtlasRegion bkg) {
        super(style);
        setRegions(bkg, atlas);
    }

    public HintPanel(final TextureAtlas.AtlasRegion bkg,
                     final TextureAtlas.AtlasRegion hint,
                     final TextureAtlas.AtlasRegion image,
                     com.badlogic.gdx.graphics.g2d.BitmapFont atlas) {
        // Only this constructor builds hintImage. startPulse and stopPulse dereference it, so
        // they need a panel made this way.
        this(bkg, hint, atlas);
        buildHintImage(image);
    }

    /**
     * Hides the label and the number badge. The marker is created once and stays until
     * playUnlock runs. Its x depends on hideGraphics.
     */
    public void setLocked(boolean hideGraphics) {
        if (hintLabel != null)
            hintLabel.setVisible(false);
        if (numberGroup != null)
            numberGroup.setVisible(false);

        if (skipButton == null) {
            skipButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.hintMarker);

            if (hideGraphics == true)
                skipButton.setX(-skipButton.getWidth() * 0.1f);
            else {
                skipButton.setX(getWidth() - skipButton.getWidth());
            }

            skipButton.setY(-getHeight() * 0.05f);

            addActor(skipButton);
        }
    }

    public void setPrice(int i) {
        hintIndex = i;
    }

    public void startPulse() {
        // Clears pending actions first, because the reused instances below are re-armed with
        // reset() and must not still be attached.
        hintImage.getActions().clear();

        if (wobbleLeft == null) {
            wobbleLeft = new com.badlogic.gdx.scenes.scene2d.actions.RotateByAction();

        }
        else {
            wobbleLeft.reset();
        }

        wobbleLeft.setAmount(-20);
        wobbleLeft.setDuration(0.1f);

        if (wobbleRight == null) {
            wobbleRight = new com.badlogic.gdx.scenes.scene2d.actions.RotateByAction();
        }
        else {
            wobbleRight.reset();
        }
        wobbleRight.setAmount(40);
        wobbleRight.setDuration(0.2f);

        if (wobbleDown == null) {
            wobbleDown = new com.badlogic.gdx.scenes.scene2d.actions.RotateByAction();
        }
        else {
            wobbleDown.reset();
        }
        wobbleDown.setAmount(-40);
        wobbleDown.setDuration(0.2f);

        if (fadeOut == null) {
            fadeOut = new RotateToAction();
        } else {
            fadeOut.reset();
        }

        fadeOut.setRotation(0);
        fadeOut.setDuration(0.1f);

        if (pauseDelay == null) {
            pauseDelay = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
        }
        else {
            pauseDelay.reset();
        }

        pauseDelay.setDuration(5);

        // The steps run in the order listed. The 5 is passed to pauseDelay after the other four.
        hintImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(
                new SequenceAction(
                        wobbleLeft,
                        wobbleRight,
                        wobbleDown,
                        fadeOut,
                        pauseDelay
                )
        ));
    }

    public void stopPulse() {
        // R0(0) is applied after clearing, so the image does not stay at a mid-wobble value.
        hintImage.getActions().clear();
        hintImage.setRotation(0);
    }

    public void playUnlock() {
        if (skipButton != null) skipButton.remove();
        // Nulling the field lets the next setLocked create a new marker. It also re-enables
        // showHint.
        skipButton = null;

        // Only a label that was showing a hint comes back; one faded out by showHint(0) stays
        // hidden, so the next hint fades it in.
        if (hintLabel != null && hintLabel.getColor().a > 0) hintLabel.setVisible(true);
    }

    public void showHint(final int i) {
        // While the skip marker exists, hint changes are ignored.
        if (skipButton != null) return;

        if (i == 0) {
            // hide hint label
            if (hintLabel != null && hintLabel.isVisible()) {
                // After the 0.2f action, the label is hidden and its text is set to 0.
                RunnableAction command = new RunnableAction();
                command.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        hintLabel.setVisible(false);
                        hintLabel.setText(0);
                        updateHintScale();
                    }
                });

                hintLabel.addAction(new SequenceAction(
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.2f),
                                command
                        )
                );
                // set actor to have no visibility
            }

            if (numberGroup == null) buildNumberLabel();

            numberGroup.setVisible(true);
            numberGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2f));

        }
        else {
            if (hintLabel == null) {
                buildHintLabel();
            }
            // show actor
            RunnableAction command = null;

            // If the label is already showing, with no fade running, only its text and scale
            // change and no action is queued.
            if (hintLabel.isVisible() && hintLabel.getActions().isEmpty()) {
                hintLabel.setText(i);
                updateHintScale();
            }
            else {
                // A fade still running is dropped, and with it the hide that showHint(0) queued.
                hintLabel.clearActions();
                // The badge is hidden only after the label's 0.2f action finishes.
                command = new RunnableAction();
                command.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (numberGroup != null)
                            numberGroup.setVisible(false);
                    }
                });

                hintLabel.setVisible(true);
                hintLabel.setText(i);
                updateHintScale();

                hintLabel.addAction(new SequenceAction(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2f),
                        command
                ));
            }

            if (numberGroup != null && numberGroup.isVisible()) {
                numberGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.2f));
            }
        }
    }

}
