/*
 * Shows one poolable letter on a wheel as three stacked children: a pulse image at the back, a
 * background image shown while selected, and the letter label on top. setCell loads a tile's
 * letter, index and wheel and deselects it. setSelected switches the label between the two shared
 * styles and, when selecting, starts a pulse that grows the pulse image to 1.3 while fading it
 * out. resize scales the group and the font, then re-centres the label. playShuffleAnimation
 * chains orbit, quick spin, spiral and spin actions, reusing the same action objects on later
 * calls.
 */
package com.daldetor.internet.cell;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.shader.LineEffect;
import com.daldetor.internet.levels.OrbitAction;
import com.daldetor.internet.levels.SpiralAction;
import com.daldetor.internet.theme.ThemePalette;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LetterTile extends com.badlogic.gdx.scenes.scene2d.Group implements Pool.Poolable {

    /**
     * Shared by every tile; both must be set before the first tile is built, since the constructor
     * passes normalStyle to the label.
     */
    public static Label.LabelStyle normalStyle;
    public static Label.LabelStyle highlightStyle;

    //Actions that make up the pulse animation.
    private ParallelAction pulseGroup;
    private ScaleToAction pulseScale;
    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction pulseFade;
    /**
     * Shuffle actions are created on the first playShuffleAnimation and reset on later calls, so
     * repeated shuffles allocate nothing new.
     */
    private RotateByAction quickSpinAction;
    private RotateToAction spinAction;
    private OrbitAction orbitAction;
    private SpiralAction spiralAction;
    private RunnableAction callbackAction;
    private SequenceAction sequenceAction;

    //Label showing the letter.
    public Label answerLabel;
    //Background image, visible while the tile is selected.
    private com.badlogic.gdx.scenes.scene2d.ui.Image selectedImage;
    //Image pulsed when the tile is selected.
    private com.badlogic.gdx.scenes.scene2d.ui.Image pulseImage;
    //Line drawn from the tile while it is selected; hidden when the selection is cleared.
    public LineEffect lineEffect;
    private com.badlogic.gdx.scenes.scene2d.utils.Drawable selectedDrawable;


    /**
     * Passed to the orbit and spiral actions when a shuffle starts.
     */
    private LetterWheel wheel;

    /**
     * Holds the default char until setCell runs.
     */
    private char letter;
    /**
     * The only field equals compares.
     */
    public int index;
    /**
     * Cleared by clearSelection and by the pool reset.
     */
    public boolean selected;

    //Angle the shuffle animation brings the tile to, in radians.
    public float targetAngle;
    //Angle of the tile on the wheel, in radians.
    public float rotation;

    /**
     * The order of addActor sets the draw order: pulse image behind, background image next, label
     * on top.
     */
    public LetterTile() {
        if (selectedDrawable == null) selectedDrawable = new TextureRegionDrawable(Textures.blankTexture);
        pulseImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(new TextureRegionDrawable(Textures.blankTexture));
        pulseImage.setOrigin(Align.center);
        addActor(pulseImage);
        selectedImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(selectedDrawable);
        // The group takes the blank texture's size, which centerLabel and resize both read.
        setSize(selectedImage.getWidth(), selectedImage.getHeight());
        setOrigin(Align.center);
        addActor(selectedImage);
        // The letter is still the default char here, so setCell replaces this text.
        answerLabel = createLetterLabel(letter, normalStyle);
        addActor(answerLabel);
    }

    /**
     * A previous pulse leaves the image at scale 1.3 and alpha 0, so both are restored first; red,
     * green and blue are kept, so a tint from setColor survives.
     */
    private void startPulse() {
        initPulse();
        pulseImage.setVisible(true);
        pulseImage.setScale(1f);
        com.badlogic.gdx.graphics.Color pulseColor = pulseImage.getColor();
        pulseImage.setColor(pulseColor.r, pulseColor.g, pulseColor.b, 1f);
        pulseImage.addAction(pulseGroup);
    }

    private void centerLabel() {
        // The layout measures the text at unscaled font size, so its width is multiplied by the
        // font scale; for example, a group 100 wide with text 40 wide at scale 1.5 gives x = (100
        // − 60) / 2 = 20.
        GlyphLayout bounds = Pools.obtain(GlyphLayout.class);
        bounds.setText(answerLabel.getStyle().font, answerLabel.getText());
        float offsetY = (getHeight() - answerLabel.getHeight()) * 0.5f;
        float offsetX = (getWidth() - bounds.width * answerLabel.getFontScaleX()) * 0.5f;
        answerLabel.setY(offsetY);
        answerLabel.setX(offsetX);
        // The layout goes back to the pool.
        Pools.free(bounds);
    }

    private static Label createLetterLabel(char letter, Label.LabelStyle style) {
        Label retVal = new Label(String.valueOf(letter), style);
        retVal.setOrigin(Align.bottomLeft);
        return retVal;
    }

    /**
     * Each reset empties the parallel action's child list, so both children are added again on
     * every call.
     */
    private void initPulse() {

        if (pulseGroup == null) {
            pulseGroup = new ParallelAction();
            pulseScale = new ScaleToAction();
            pulseFade = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        } else {
            pulseGroup.reset();
            pulseScale.reset();
            pulseFade.reset();
        }

        // Over 0.3 seconds the image grows to 1.3 and fades to alpha 0 at the same time.
        pulseScale.setScale(1.3f);
        pulseScale.setDuration(0.3f);

        pulseFade.setAlpha(0f);
        pulseFade.setDuration(0.3f);

        pulseGroup.addAction(pulseScale);
        pulseGroup.addAction(pulseFade);
    }

    public char getLetter() {
        return letter;
    }

    /**
     * Prepares a pooled tile for reuse: it hides any pulse left over, sets the text, and
     * deselects, which also restores the normal style.
     */
    public void setCell(char c, int i, LetterWheel wheel) {
        index = i;
        this.wheel = wheel;
        letter = c;
        pulseImage.setVisible(false);
        answerLabel.setText(c + "");
        setSelected(false);
    }

    public void clearSelection() {
        selected = false;
        if (lineEffect != null) lineEffect.setVisible(false);
    }

    public void resize(float letterSize, int size) {
        setScale(letterSize);
        if (answerLabel != null) {
            // The font scale makes the letter fill a share of the scaled height; for example,
            // height 80, scale 0.5, tier factor 0.6 and label height 30 give 80 × 0.5 × 0.6 / 30 =
            // 0.8.
            answerLabel.setFontScale(getHeight() * getScaleX() * ThemePalette.fontScaleForTier(size) / answerLabel.getHeight());
            centerLabel();
        }
    }

    /**
     * Deselecting also hides lineEffect through clearSelection.
     */
    public void setSelected(boolean selection) {
        // The background image is visible exactly while the tile is selected.
        selectedImage.setVisible(selection);
        if (selection) {
            answerLabel.setStyle(highlightStyle);
            startPulse();
        } else {
            clearSelection();
            answerLabel.setStyle(normalStyle);
        }
    }

    /**
     * Runs orbit, quick spin, spiral and spin, then the callback if one is given. The steps
     * total 0.25 + 0.075 + 0.25 + 0.17 = 0.745 seconds. The target angle is only stored here.
     */
    public void playShuffleAnimation(float targetAngle, Runnable callback) {
        if (orbitAction == null) {
            orbitAction = new OrbitAction();
        } else {
            orbitAction.reset();
        }
        orbitAction.init(this, wheel);
        orbitAction.setDuration(0.25f);
        orbitAction.setInterpolation(Interpolation.sineOut);

        if (spiralAction == null) {
            spiralAction = new SpiralAction();
        } else {
            spiralAction.reset();
        }
        spiralAction.init(this, wheel);
        spiralAction.setDuration(0.25f);
        spiralAction.setInterpolation(Interpolation.sineIn);

        this.targetAngle = targetAngle;

        if (quickSpinAction == null) {
            quickSpinAction = new RotateByAction();
        } else {
            quickSpinAction.reset();
        }
        // A full turn in the negative direction over 0.075 seconds.
        quickSpinAction.setAmount(-360f);
        quickSpinAction.setDuration(0.075f);

        if (spinAction == null) {
            spinAction = new RotateToAction();
        } else {
            spinAction.reset();
        }
        // A RotateToAction aims at the absolute angle −360, whatever rotation the quick spin left
        // behind.
        spinAction.setRotation(-360f);
        spinAction.setDuration(0.17f);
        spinAction.setInterpolation(Interpolation.sineOut);

        if (sequenceAction == null) {
            sequenceAction = new SequenceAction();
        } else {
            // SequenceAction extends ParallelAction, so reset clears its children, and the four
            // steps are added again each call in this order.
            sequenceAction.reset();
        }
        sequenceAction.addAction(orbitAction);
        sequenceAction.addAction(quickSpinAction);
        sequenceAction.addAction(spiralAction);
        sequenceAction.addAction(spinAction);

        // With a null callback, the sequence ends after the spin.
        if (callback != null) {
            if (callbackAction == null) {
                callbackAction = new RunnableAction();
            } else {
                callbackAction.reset();
            }
            callbackAction.setRunnable(callback);
            sequenceAction.addAction(callbackAction);
        }

        addAction(sequenceAction);
    }

    @Override
    public boolean equals(Object o) {
        LetterTile t = (LetterTile) o;
        return t.index == index;
    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.Color tint) {
        // Tints only the two images; the label and the group's own colour are left unchanged.
        selectedImage.setColor(tint);
        pulseImage.setColor(tint);
    }

    @Override
    public void reset() {
        // Called when the tile goes back to its pool.
        selected = false;
        //The orbit angle is shared by all tiles.
        OrbitAction.angleSpan = 0.0f;
    }

    @Override
    public String toString() {
        // The letter alone, as a one-character string.
        return letter + "";
    }
}
