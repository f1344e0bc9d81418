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

import d.a.a.g_2;
import d.a.a.y.a.e_2;
import d.a.a.y.a.j.m;
import d.a.a.y.a.j.n;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.l.f_2;
import d.a.a.y.a.l.l;

import java.util.HashMap;
import java.util.Map;

/**
 * Prize wheel with SEGMENT_COUNT slots. result is assigned in spinToWinner before that method's
 * final animation is queued.
 */
public class WheelActor extends d.a.a.y.a.e_2 {

    private final int SEGMENT_COUNT = 8;
    private Assets assets;
    private e_2 wheel;
    private q pointerAnimation;
    private n pointerSwing, pointerSwingBack;
    private d.a.a.y.a.k.e_2 pointer;
    private float blinkTimer;
    private Map<RewardType, f_2> revealIcons;
    private Array<Integer> angles;
    private Array<Integer> weightedIndices;
    public Reward result;
    private Runnable onFinish;
    public Map<RewardType, f_2> revealIconsLarge;
    private d.a.a.y.a.k.e_2[] segmentIcons;

    public WheelActor(Runnable onFinish, Assets assets) {
        this.onFinish = onFinish;
        this.assets = assets;
        revealIcons = new HashMap<RewardType, f_2>();
        revealIcons.put(RewardType.COINS, new l(Textures.coinsIcon));
        revealIcons.put(RewardType.SINGLE_RANDOM_REVEAL, new l(Textures.singleRandomRevealIcon));
        revealIcons.put(RewardType.FINGER_REVEAL, new l(Textures.fingerRevealIcon));
        revealIcons.put(RewardType.MULTI_RANDOM_REVEAL, new l(Textures.multiRandomRevealIcon));
        revealIcons.put(RewardType.ROCKET_REVEAL, new l(Textures.rocketRevealIcon));
        revealIconsLarge = new HashMap<RewardType, f_2>();
        revealIconsLarge.put(RewardType.COINS, new l(Textures.coinsIconLarge));
        revealIconsLarge.put(RewardType.SINGLE_RANDOM_REVEAL, new l(Textures.singleRandomRevealIconLarge));
        revealIconsLarge.put(RewardType.FINGER_REVEAL, new l(Textures.fingerRevealIconLarge));
        revealIconsLarge.put(RewardType.MULTI_RANDOM_REVEAL, new l(Textures.multiRandomRevealIconLarge));
        revealIconsLarge.put(RewardType.ROCKET_REVEAL, new l(Textures.rocketRevealIconLarge));
        wheel = new e_2();
        final d.a.a.y.a.b_2 wheelSprite = new d.a.a.y.a.k.e_2(Textures.wheel);
        wheelSprite.L0(1);
        wheel.g1(wheelSprite);
        wheel.W0(wheelSprite.l0(), wheelSprite.b0());
        wheel.L0(1);
        g1(wheel);
        W0(wheel.l0(), wheel.b0());
        L0(1);
        segmentIcons = new d.a.a.y.a.k.e_2[SEGMENT_COUNT];
        buildSegments(new l(Textures.wheelLight));
        addPointer();
    }

    private void buildSegments(f_2 segmentIcon) {
        angles = new Array<Integer>();
        weightedIndices = new Array<Integer>();
        // One segment per prize, but segmentIcons has SEGMENT_COUNT slots, so more than eight
        // prizes throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < ItemConfig.prizes.length; i++) {
            addSegment(i, ItemConfig.prizes[i], segmentIcon);
            // Each prize index is listed once per unit of weight, so a uniform pick is weighted.
            for (int j = 0; j < ItemConfig.prizes[i].count; j++) {
                weightedIndices.add(i);
            }
        }
    }

    private void addPointer() {
        pointer = new d.a.a.y.a.k.e_2(Textures.wheelPointer);
        pointer.K0(pointer.l0() * 0.5f, pointer.b0() * 0.70498f);
        pointer.c1(b0() - pointer.b0() * 0.35f);
        pointer.b1((l0() - pointer.l0()) * 0.5f);
        g1(pointer);
    }

    private void addSegment(int i, Reward prize, f_2 segmentIcon) {
        float angle = segmentAngle(i);
        // Rotation that brings this segment under the pointer.
        angles.add(90 - (int) angle);
        BitmapFont font = assets.i(Assets.uiFontPath, BitmapFont.class);
        h_2.a labelStyle = new h_2.a(font, (i % 2 == 0) ? ThemePalette.whiteColor : ThemePalette.disabledColor);
        h_2 label = new h_2(prize.label, labelStyle);
        e_2 labelContainer = new e_2();
        labelContainer.g1(label);
        labelContainer.W0(label.l0(), label.b0());
        labelContainer.L0(1);
        labelContainer.z1(true);
        labelContainer.R0(angle - 90);
        float outerRadiusY = wheel.b0() * 0.5f;
        float outerRadiusX = wheel.l0() * 0.5f;
        float angleRad = angle * MathUtils.degreesToRadians;
        float outerX = MathUtils.cos(angleRad) * outerRadiusX;
        float outerY = MathUtils.sin(angleRad) * outerRadiusY;
        // Places the label at 70% of the radius. Adding the radius moves the point from the
        // wheel's centre to its lower-left corner coordinates.
        outerX = 0.7f * outerX + outerRadiusX;
        outerY = 0.7f * outerY + outerRadiusY;
        labelContainer.P0(outerX - labelContainer.l0() * 0.5f, outerY - labelContainer.b0() * 0.5f);
        wheel.g1(labelContainer);
        d.a.a.y.a.k.e_2 icon = new d.a.a.y.a.k.e_2(revealIcons.get(prize.type));
        icon.L0(1);
        float innerRadiusY = wheel.b0() * 0.5f;
        float innerRadiusX = wheel.l0() * 0.5f;
        float iangleRad = angle * MathUtils.degreesToRadians;
        float innerX = MathUtils.cos(iangleRad) * innerRadiusX;
        float innerY = MathUtils.sin(iangleRad) * innerRadiusY;
        // Icons sit closer in, at 45% of the radius.
        innerX = 0.45f * innerX + innerRadiusX;
        innerY = 0.45f * innerY + innerRadiusY;
        icon.R0(angle);
        icon.P0(innerX - icon.l0() * 0.5f, innerY - icon.b0() * 0.5f);
        wheel.g1(icon);
        final d.a.a.y.a.k.e_2 segIcon = new d.a.a.y.a.k.e_2(segmentIcon);
        segIcon.p(ThemePalette.yellowColor);
        // 22.5 is half of a 45-degree segment, so each light sits on the border between two
        // segments, at 93.5% of the radius.
        float sangle = (float) (angle - 22.5);
        angleRad = sangle * MathUtils.degreesToRadians;
        outerX = MathUtils.cos(angleRad) * outerRadiusX;
        outerY = MathUtils.sin(angleRad) * outerRadiusY;
        outerX = 0.935f * outerX + outerRadiusX;
        outerY = 0.935f * outerY + outerRadiusY;
        segIcon.P0(outerX - segIcon.l0() * 0.5f, outerY - segIcon.b0() * 0.5f);
        wheel.g1(segIcon);
        // Even lights start visible and odd ones hidden. Toggling all of them together then keeps
        // them alternating.
        segIcon.Z0((i % 2 == 0) ? true : false);
        segmentIcons[i] = segIcon;
    }

    private void startIdle() {
        final m spin = d.a.a.y.a.j.a.r(-25, 0.3f);
        o onIdleFinished = new o();
        onIdleFinished.i(new Runnable() {

            @Override
            public void run() {
                spinToWinner();
            }
        });
        q spinAnimation = new q(spin, onIdleFinished);
        wheel.N(spinAnimation);
    }

    private void spinToWinner() {
        // A prize with count 2 fills twice as many slots as one with count 1, so it is twice as
        // likely. A count of 0 keeps the segment drawn but never picked. If every count is 0,
        // random(0, -1) throws.
        final int wheelIndex = MathUtils.random(0, weightedIndices.size - 1);
        final int prizeIndex = weightedIndices.get(wheelIndex);
        // 1800 is five full turns (5 * 360) plus the segment's offset. For example, index 3 gives
        // 1800 + (90 - 135) = 1755.
        float testAngle = 1800 + angles.get(prizeIndex);
        result = ItemConfig.prizes[prizeIndex];
        // The duration is 1 plus a value from 3 to 6, so it ranges from 4 to 7.
        n spinToWin = d.a.a.y.a.j.a.u(testAngle, 1 +
                MathUtils.random(3f, 6f), Interpolations.cubicOut);
        o onSpinFinished = new o();
        onSpinFinished.i(onFinish);
        q spinAnimation = new q(spinToWin, onSpinFinished);
        wheel.N(spinAnimation);
    }

    private float segmentAngle(int i) {
        return i / (float) SEGMENT_COUNT * 360;
    }

    public void start() {
        startIdle();
    }

    @Override
    public void V(Batch batch, float parentAlpha) {
        super.V(batch, parentAlpha);
        // Blinking runs only when there are exactly eight lights.
        if (segmentIcons.length == 8) {
            blinkTimer += g_2.b.e();
            // The timer is zeroed rather than reduced by 0.5, so any time past 0.5 is dropped.
            if (blinkTimer > 0.5f) {
                blinkTimer = 0;
                for (int i = 0; i < segmentIcons.length; i++) {
                    segmentIcons[i].Z0(segmentIcons[i].t0() ? false : true);
                }
            }
        }
        // 45 degrees is one segment's width (360 / 8).
        int interstart = Math.round(45);
        // Tick the pointer whenever the wheel passes a segment border.
        if (pointer.g0() > -2.5f) {
            float wheelrot = wheel.g0();
            // Shifts by 112.5 degrees (2.5 segments). For example, a rotation of 157.5 gives 45,
            // then a diff of 0, which ticks. Math.abs makes negative rotations tick at the
            // mirrored angles.
            float intersectedSegment = (Math.abs(wheelrot - interstart * 2.5f));
            float diff = intersectedSegment % interstart;
            // The window is 5 degrees wide. Every frame that falls inside it restarts the tick.
            if (diff <= 5) {
                pointer.R();
                // The tick actions are reused across ticks instead of being created again each
                // time.
                if (pointerSwing == null) pointerSwing = new n();
                else pointerSwing.reset();
                pointerSwing.m(-30);
                pointerSwing.j(0.1f);
                if (pointerSwingBack == null) pointerSwingBack = new n();
                else pointerSwingBack.reset();
                pointerSwingBack.m(0);
                pointerSwingBack.j(0.05f);
                if (pointerAnimation == null) pointerAnimation = new q();
                else pointerAnimation.reset();
                pointerAnimation.h(pointerSwing);
                pointerAnimation.h(pointerSwingBack);
                pointer.N(pointerAnimation);
                // The sound plays only while ThemeHelper.enabled is false.
                if (!ThemeHelper.enabled)
                    assets.i("afx/circle_tap.mp3", d.a.a.s.b_2.class).q(0.32f);
            }
        }
    }
}
