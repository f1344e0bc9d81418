/*
 * Draws a prize wheel as a scene2d actor and spins it to a weighted random prize. The constructor
 * builds a rotating wheel group from ItemConfig.prizes, adding a label, an icon and a light for
 * each prize, then adds a pointer on top. start() plays a short backward turn, after which
 * spinToWinner picks a prize, stores it in result, eases the wheel onto that prize and then runs
 * onFinish. Each frame, draw flips the lights every half second and swings the pointer with a tap
 * sound each time the wheel rotation crosses a segment border.
 */
package com.daldetor.internet.wheel;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

public class WheelActor extends com.badlogic.gdx.scenes.scene2d.Group {

    /**
     * Each segment spans 360 / 8 = 45 degrees; segmentAngle, the size of lights and the 45 used in
     * draw all depend on this value.
     */
    private final int SEGMENT_COUNT = 8;
    private Assets assets;
    private Group wheel;
    private SequenceAction pointerAnimation;
    private RotateToAction pointerSwing, pointerSwingBack;
    private com.badlogic.gdx.scenes.scene2d.ui.Image pointer;
    private float blinkTimer;
    private Map<RewardType, Drawable> revealIcons;
    /**
     * Indexed by prize index, this holds the absolute wheel rotation that spinToWinner uses to
     * land on that prize; addSegment fills it.
     */
    private Array<Integer> angles;
    /**
     * For example, counts 3 and 1 give [0, 0, 0, 1], so prize 0 is picked three times in four.
     */
    private Array<Integer> weightedIndices;
    /**
     * Stays null until spinToWinner runs, which happens after the idle turn ends; it is set before
     * onFinish fires.
     */
    public Reward result;
    private Runnable onFinish;
    public Map<RewardType, Drawable> revealIconsLarge;
    private com.badlogic.gdx.scenes.scene2d.ui.Image[] lights;

    public WheelActor(Runnable onFinish, Assets assets) {
        this.onFinish = onFinish;
        this.assets = assets;
        revealIcons = new HashMap<RewardType, Drawable>();
        revealIcons.put(RewardType.COINS, new TextureRegionDrawable(Textures.coinsIcon));
        revealIcons.put(RewardType.SINGLE_RANDOM_REVEAL, new TextureRegionDrawable(Textures.singleRandomRevealIcon));
        revealIcons.put(RewardType.FINGER_REVEAL, new TextureRegionDrawable(Textures.fingerRevealIcon));
        revealIcons.put(RewardType.MULTI_RANDOM_REVEAL, new TextureRegionDrawable(Textures.multiRandomRevealIcon));
        revealIcons.put(RewardType.ROCKET_REVEAL, new TextureRegionDrawable(Textures.rocketRevealIcon));
        revealIconsLarge = new HashMap<RewardType, Drawable>();
        revealIconsLarge.put(RewardType.COINS, new TextureRegionDrawable(Textures.coinsIconLarge));
        revealIconsLarge.put(RewardType.SINGLE_RANDOM_REVEAL, new TextureRegionDrawable(Textures.singleRandomRevealIconLarge));
        revealIconsLarge.put(RewardType.FINGER_REVEAL, new TextureRegionDrawable(Textures.fingerRevealIconLarge));
        revealIconsLarge.put(RewardType.MULTI_RANDOM_REVEAL, new TextureRegionDrawable(Textures.multiRandomRevealIconLarge));
        revealIconsLarge.put(RewardType.ROCKET_REVEAL, new TextureRegionDrawable(Textures.rocketRevealIconLarge));
        wheel = new Group();
        // The wheel group takes its size from this sprite, and addSegment positions everything
        // relative to that size, so this must happen before buildSegments.
        final com.badlogic.gdx.scenes.scene2d.Actor wheelSprite = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.wheel);
        wheelSprite.setOrigin(Align.center);
        wheel.addActor(wheelSprite);
        wheel.setSize(wheelSprite.getWidth(), wheelSprite.getHeight());
        wheel.setOrigin(Align.center);
        addActor(wheel);
        // addPointer places the pointer from this actor's width and height, so the size must be
        // set first.
        setSize(wheel.getWidth(), wheel.getHeight());
        setOrigin(Align.center);
        // addSegment writes into this array, so it has to be allocated before buildSegments runs.
        lights = new com.badlogic.gdx.scenes.scene2d.ui.Image[SEGMENT_COUNT];
        buildSegments(new TextureRegionDrawable(Textures.wheelLight));
        addPointer();
    }

    private void buildSegments(Drawable lightIcon) {
        angles = new Array<Integer>();
        weightedIndices = new Array<Integer>();
        // One segment per prize, but lights has SEGMENT_COUNT slots, so more than eight
        // prizes throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < ItemConfig.prizes.length; i++) {
            addSegment(i, ItemConfig.prizes[i], lightIcon);
            // Each prize index is listed once per unit of weight, so a uniform pick is weighted.
            for (int j = 0; j < ItemConfig.prizes[i].count; j++) {
                weightedIndices.add(i);
            }
        }
    }

    private void addPointer() {
        pointer = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.wheelPointer);
        // The pivot is centred horizontally and set at a fixed fraction of the height, so a
        // rotation rocks the pointer about that point instead of its corner.
        pointer.setOrigin(pointer.getWidth() * 0.5f, pointer.getHeight() * 0.70498f);
        // The pointer's bottom sits 35% of its own height below the actor's top, so about 65% of
        // it sticks out above the wheel.
        pointer.setY(getHeight() - pointer.getHeight() * 0.35f);
        pointer.setX((getWidth() - pointer.getWidth()) * 0.5f);
        addActor(pointer);
    }

    private void addSegment(int i, Reward prize, Drawable lightIcon) {
        float angle = segmentAngle(i);
        // Rotation that brings this segment under the pointer.
        angles.add(90 - (int) angle);
        BitmapFont font = assets.get(Assets.uiFontPath, BitmapFont.class);
        // Even segments use the wheel text colour and odd ones the disabled colour, so
        // neighbouring labels alternate.
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, (i % 2 == 0) ? ThemePalette.wheelTextColor : ThemePalette.disabledColor);
        Label label = new Label(prize.label, labelStyle);
        Group labelContainer = new Group();
        labelContainer.addActor(label);
        labelContainer.setSize(label.getWidth(), label.getHeight());
        labelContainer.setOrigin(Align.center);
        labelContainer.setTransform(true);
        // A segment at 90 degrees, which is straight up, keeps its label level, and labels on
        // other segments turn with their segment.
        labelContainer.setRotation(angle - 90);
        float outerRadiusY = wheel.getHeight() * 0.5f;
        float outerRadiusX = wheel.getWidth() * 0.5f;
        float angleRad = angle * MathUtils.degreesToRadians;
        float outerX = MathUtils.cos(angleRad) * outerRadiusX;
        float outerY = MathUtils.sin(angleRad) * outerRadiusY;
        // This places the label at 70% of the radius out from the centre; for a wheel 400 wide at
        // angle 0, x = 0.7 * 200 + 200 = 340.
        outerX = 0.7f * outerX + outerRadiusX;
        outerY = 0.7f * outerY + outerRadiusY;
        labelContainer.setPosition(outerX - labelContainer.getWidth() * 0.5f, outerY - labelContainer.getHeight() * 0.5f);
        wheel.addActor(labelContainer);
        com.badlogic.gdx.scenes.scene2d.ui.Image icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(revealIcons.get(prize.type));
        icon.setOrigin(Align.center);
        float innerRadiusY = wheel.getHeight() * 0.5f;
        float innerRadiusX = wheel.getWidth() * 0.5f;
        float iangleRad = angle * MathUtils.degreesToRadians;
        float innerX = MathUtils.cos(iangleRad) * innerRadiusX;
        float innerY = MathUtils.sin(iangleRad) * innerRadiusY;
        // Icons sit nearer the hub, at 45% of the radius, inside their label.
        innerX = 0.45f * innerX + innerRadiusX;
        innerY = 0.45f * innerY + innerRadiusY;
        icon.setRotation(angle);
        icon.setPosition(innerX - icon.getWidth() * 0.5f, innerY - icon.getHeight() * 0.5f);
        wheel.addActor(icon);
        final com.badlogic.gdx.scenes.scene2d.ui.Image light = new com.badlogic.gdx.scenes.scene2d.ui.Image(lightIcon);
        light.setColor(ThemePalette.wheelLightColor);
        // 22.5 is half a segment, so each light sits on the border before its segment, at 93.5% of
        // the radius.
        float lightAngle = (float) (angle - 22.5);
        angleRad = lightAngle * MathUtils.degreesToRadians;
        outerX = MathUtils.cos(angleRad) * outerRadiusX;
        outerY = MathUtils.sin(angleRad) * outerRadiusY;
        outerX = 0.935f * outerX + outerRadiusX;
        outerY = 0.935f * outerY + outerRadiusY;
        light.setPosition(outerX - light.getWidth() * 0.5f, outerY - light.getHeight() * 0.5f);
        wheel.addActor(light);
        // Even lights start on and odd ones off; because draw flips all of them at once, the
        // pattern alternates.
        light.setVisible(i % 2 == 0);
        lights[i] = light;
    }

    private void startIdle() {
        // The turn is relative, 25 degrees backwards over 0.3 s, and the winning spin starts only
        // when it ends.
        final RotateByAction spin = com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-25, 0.3f);
        RunnableAction onIdleFinished = new RunnableAction();
        onIdleFinished.setRunnable(new Runnable() {

            @Override
            public void run() {
                spinToWinner();
            }
        });
        SequenceAction spinAnimation = new SequenceAction(spin, onIdleFinished);
        wheel.addAction(spinAnimation);
    }

    private void spinToWinner() {
        // MathUtils.random(int, int) includes both ends, so the upper bound is size - 1; at least
        // one prize must have a positive count.
        final int wheelIndex = MathUtils.random(0, weightedIndices.size - 1);
        final int prizeIndex = weightedIndices.get(wheelIndex);
        // rotateTo is absolute, and 1800 is five full turns; prize 3 gives 1755, so from -25 the
        // wheel turns 1780 degrees.
        float targetAngle = 1800 + angles.get(prizeIndex);
        result = ItemConfig.prizes[prizeIndex];
        // The spin lasts 4 to 7 seconds, and cubicOut makes it slow to a stop at the end.
        RotateToAction spinToWin = com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(targetAngle, 1 +
                MathUtils.random(3f, 6f), Interpolations.cubicOut);
        RunnableAction onSpinFinished = new RunnableAction();
        // Because result is set above, the callback can read the chosen prize.
        onSpinFinished.setRunnable(onFinish);
        SequenceAction spinAnimation = new SequenceAction(spinToWin, onSpinFinished);
        wheel.addAction(spinAnimation);
    }

    private float segmentAngle(int i) {
        return i / (float) SEGMENT_COUNT * 360;
    }

    public void start() {
        startIdle();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The array is always allocated with SEGMENT_COUNT slots, so this check holds once the
        // constructor has run.
        if (lights.length == SEGMENT_COUNT) {
            // Frame time adds up here; after more than 0.5 s the timer returns to 0, dropping any
            // leftover, and every light flips.
            blinkTimer += Gdx.graphics.getDeltaTime();
            if (blinkTimer > 0.5f) {
                blinkTimer = 0;
                for (int i = 0; i < lights.length; i++) {
                    lights[i].setVisible(!lights[i].isVisible());
                }
            }
        }
        int segmentDegrees = 45;
        // Tick the pointer whenever the wheel passes a segment border.
        if (pointer.getRotation() > -2.5f) {
            float wheelrot = wheel.getRotation();
            // Borders are offset by 2.5 segments (112.5 degrees); a rotation of 337.5 gives |337.5
            // - 112.5| = 225, and 225 % 45 = 0, so it ticks. A diff of up to 5 covers the frames
            // just past a border.
            float intersectedSegment = (Math.abs(wheelrot - segmentDegrees * 2.5f));
            float diff = intersectedSegment % segmentDegrees;
            if (diff <= 5) {
                // The three actions are reused with reset() rather than created on every tick, and
                // reset empties the sequence so the swings don't pile up.
                pointer.clearActions();
                if (pointerSwing == null) pointerSwing = new RotateToAction();
                else pointerSwing.reset();
                // The pointer kicks to -30 degrees in 0.1 s, then returns to 0 in 0.05 s.
                pointerSwing.setRotation(-30);
                pointerSwing.setDuration(0.1f);
                if (pointerSwingBack == null) pointerSwingBack = new RotateToAction();
                else pointerSwingBack.reset();
                pointerSwingBack.setRotation(0);
                pointerSwingBack.setDuration(0.05f);
                if (pointerAnimation == null) pointerAnimation = new SequenceAction();
                else pointerAnimation.reset();
                pointerAnimation.addAction(pointerSwing);
                pointerAnimation.addAction(pointerSwingBack);
                pointer.addAction(pointerAnimation);
                // The sound plays only while ThemeHelper.muted is false.
                if (!ThemeHelper.muted)
                    assets.get("afx/circle_tap.mp3", com.badlogic.gdx.audio.Sound.class).play(0.32f);
            }
        }
    }
}
