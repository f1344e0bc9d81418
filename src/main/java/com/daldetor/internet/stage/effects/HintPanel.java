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
 * The number badge, text label, lock marker and image are all built lazily. Most methods check for
 * null before using them.
 */
public class HintPanel extends com.badlogic.gdx.scenes.scene2d.ui.ImageButton {
    private int price;
    private com.badlogic.gdx.scenes.scene2d.Group numberGroup;

    private TextureAtlas.AtlasRegion hintRegion;

    private com.badlogic.gdx.scenes.scene2d.actions.DelayAction pauseDelay;
    private RotateToAction wobbleBack;
    private com.badlogic.gdx.scenes.scene2d.actions.RotateByAction wobbleRight, wobbleDown, wobbleLeft;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;

    private Label hintLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image hintImage;
    private float maxLabelSize;
    private com.badlogic.gdx.scenes.scene2d.ui.Image lockMarker;

    private void updateHintScale() {
        GlyphLayout glyph = Pools.obtain(GlyphLayout.class);
        glyph.setText(hintLabel.getStyle().font, hintLabel.getText());

        if (glyph.width >= maxLabelSize) {
            hintLabel.setFontScale(maxLabelSize / glyph.width);
        }
        else hintLabel.setFontScale(0.6f);

        Pools.free(glyph);
    }

    private void setRegions(TextureAtlas.AtlasRegion background, com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        this.hintRegion = background;
        this.font = font;
        // The cap is 30% of hintLabelBackground's getRegionWidth(), whichever region the panel was given.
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

        Label.LabelStyle style = new Label.LabelStyle(font, Colors.hintNumber);

        Label numberLabel = new Label("1", style);
        numberLabel.setAlignment(Align.center);

        numberLabel.setX(numberGroup.getWidth() * .56f);

        numberGroup.addActor(numberLabel);

        numberGroup.setY(-numberGroup.getHeight() * 0.5f);
        numberGroup.setX((getWidth() - numberGroup.getWidth()) * 0.5f);

        addActor(numberGroup);

        // price is applied only here. Calling setPrice after the badge exists does not
        // change its text.
        numberLabel.setText(price);
        GlyphLayout glyph = Pools.obtain(GlyphLayout.class);
        glyph.setText(numberLabel.getStyle().font, numberLabel.getText());

        // If the text measures at least half of hintRegion's getRegionHeight(), it is scaled down to fit.
        // Smaller text keeps its scale.
        if (glyph.height >= numberSize) {
            numberLabel.setFontScale(numberSize / glyph.height);
        }
        // The vertical offset depends on the scale set just above, so this must come after it.
        numberLabel.setY(-glyph.height * (1 - numberLabel.getFontScaleY()) + numberGroup.getHeight() * 0.1f);

        Pools.free(glyph);
    }

    private void buildHintLabel() {
        Label.LabelStyle style = new Label.LabelStyle(font, Colors.hintLabel);
        Sprite sprite = new Sprite(Textures.hintLabelBackground);
        sprite.setColor(Colors.hintLabelBackground);
        style.background = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(sprite);

        hintLabel = new Label("3", style);
        hintLabel.setFontScale(0.6f);

        hintLabel.setAlignment(Align.center, Align.center);
        hintLabel.setY(-getHeight() * 0.05f);
        hintLabel.setX(getWidth() * 0.65f);

        // The label starts with its fourth color component at 0 and setVisible(false). showHint then runs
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
                     com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        super(new TextureRegionDrawable(background), new TextureRegionDrawable(hint));
        setRegions(Textures.hintNumberBackground, font);
    }

    public HintPanel(com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle style, com.badlogic.gdx.graphics.g2d.BitmapFont font, TextureAtlas.AtlasRegion background) {
        super(style);
        setRegions(background, font);
    }

    public HintPanel(final TextureAtlas.AtlasRegion background,
                     final TextureAtlas.AtlasRegion hint,
                     final TextureAtlas.AtlasRegion image,
                     com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        // Only this constructor builds hintImage. startPulse and stopPulse dereference it, so
        // they need a panel made this way.
        this(background, hint, font);
        buildHintImage(image);
    }

    /**
     * Hides the label and the number badge. The marker is created once and stays until
     * playUnlock runs. Its x depends on markerOnLeft.
     */
    public void setLocked(boolean markerOnLeft) {
        if (hintLabel != null)
            hintLabel.setVisible(false);
        if (numberGroup != null)
            numberGroup.setVisible(false);

        if (lockMarker == null) {
            lockMarker = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.hintMarker);

            if (markerOnLeft == true)
                lockMarker.setX(-lockMarker.getWidth() * 0.1f);
            else {
                lockMarker.setX(getWidth() - lockMarker.getWidth());
            }

            lockMarker.setY(-getHeight() * 0.05f);

            addActor(lockMarker);
        }
    }

    public void setPrice(int price) {
        this.price = price;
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

        if (wobbleBack == null) {
            wobbleBack = new RotateToAction();
        } else {
            wobbleBack.reset();
        }

        wobbleBack.setRotation(0);
        wobbleBack.setDuration(0.1f);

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
                        wobbleBack,
                        pauseDelay
                )
        ));
    }

    public void stopPulse() {
        // setRotation(0) is applied after clearing, so the image does not stay at a mid-wobble value.
        hintImage.getActions().clear();
        hintImage.setRotation(0);
    }

    public void playUnlock() {
        if (lockMarker != null) lockMarker.remove();
        // Nulling the field lets the next setLocked create a new marker. It also re-enables
        // showHint.
        lockMarker = null;

        // Only a label that was showing a hint comes back; one faded out by showHint(0) stays
        // hidden, so the next hint fades it in.
        if (hintLabel != null && hintLabel.getColor().a > 0) hintLabel.setVisible(true);
    }

    public void showHint(final int count) {
        // While the lock marker exists, hint changes are ignored.
        if (lockMarker != null) return;

        if (count == 0) {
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
                hintLabel.setText(count);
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
                hintLabel.setText(count);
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
