package com.daldetor.internet.wheel;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.c0;
import com.badlogic.gdx.utils.q0;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.effects.VideoCallback;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.scene.FloatingBubble;
import com.daldetor.internet.ui.effects.ParticleEmitter;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.screens.popup.data.ItemContent;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.util.Platform;

import d.a.a.o;
import d.a.a.y.a.e_2;
import d.a.a.y.a.g_2;
import d.a.a.y.a.i_2;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.k.r;
import d.a.a.y.a.l.l;

/**
 * Daily spin-wheel popup. spinsLeft starts at 3; the first spin is free, and later spins may need
 * a finished video. A round runs spinAction, spinWheel, onWheelStopped, showRewardResult,
 * showCollectPrompt, a tap (grantReward), then restoreWheelState.
 */
public class SpinWheelDialog extends BasePopup {

    private WheelActor wheel;
    private r spinButton;
    /**
     * Counts down from 3. The value 3 means no spin has been made yet, which both onSpinClicked
     * and close() test for.
     */
    private int spinsLeft;
    private h_2 resultLabel;
    private h_2.a resultLabelStyle;
    private e_2 collectGroup;
    private h_2 collectLabel;
    private e_2 wheelGroup;
    private d.a.a.v.b_2 overlayColor;
    private e_2 wheelHolder;
    private d.a.a.y.a.k.e_2 wheelImage;
    private d.a.a.y.a.k.e_2 wheelOverlay;
    private d.a.a.y.a.k.e_2 rewardIcon;
    private d.a.a.y.a.k.e_2 glowImage;
    private d.a.a.y.a.k.e_2 spinAgainIcon;
    private com.badlogic.gdx.utils.a<d.a.a.y.a.k.e_2> sparkles;
    private ParticleEmitter confetti;
    private com.badlogic.gdx.utils.a<FloatingBubble> streamers;
    /**
     * Fraction of a height used to place the overlay, sparkles, glow and reward icon. For a
     * 500-high wheel image this gives 200.
     */
    float pieceScale = 0.4f;

    public SpinWheelDialog(float stageW, float stageH, final GameScreen gameScreen) {
        super(stageW, stageH, gameScreen);

        // Paired with clearHintState in onClosed.
        if (gameScreen instanceof GameScreen2) {
            ((GameScreen2) gameScreen).hideHintLayer();
        }

        // The panel height is 1.5 title heights plus one button height.
        panel.W0(stageW * 0.8f, Textures.titleTexture.b() * 1.5f + Atlas.buttonUp.l());
        addBackground();
        setTitle(Localization.get("wheel_dialog_title".toLowerCase()));
        addCloseButton();
        closeButton.S0(1);
        closeButton.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                // close() records the spin time when no spin has been made.
                j0().c0().Y0(i_2.disabled);
                close();
            }
        });

        wheel = new WheelActor(spinAction, gameScreen.app.assets);
        wheel.c1((panel.b0() - wheel.b0()) * 0.5f);
        wheel.b1((panel.l0() - wheel.l0()) * 0.5f);
        wheel.L0(1);
        panel.g1(wheel);

        r.a buttonStyle = new r.a();
        buttonStyle.o = gameScreen.app.assets.i(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
        buttonStyle.p = ThemePalette.disabledTint;
        buttonStyle.a = new d.a.a.y.a.l.i_2(Atlas.buttonUp);
        buttonStyle.b = new d.a.a.y.a.l.i_2(Atlas.buttonDown);
        buttonStyle.h = new d.a.a.y.a.l.i_2(Atlas.buttonDisabled);

        spinButton = new r(Localization.get("spin_btn_label".toLowerCase()), buttonStyle);
        spinButton.f2().p1(0.9f);
        spinButton.a1(wheel.l0() * 0.9f);
        spinButton.c1(b0() * 0.03f);
        spinButton.b1((panel.l0() - spinButton.l0()) * 0.5f);
        spinButton.L0(1);
        panel.g1(spinButton);

        // Set before the spin listener is attached, so the first click takes the free-spin branch.
        spinsLeft = 3;
        spinButton.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                onSpinClicked();
            }
        });
    }

    /**
     * Every granted spin passes through here, whether it is free, video-gated or has no ad. The
     * count drops before the time is saved, and when it reaches 0, restoreWheelState shows the
     * come-back message.
     */
    private void finishSpin() {
        j0().c0().Y0(i_2.disabled);
        spinsLeft--;
        saveSpinTime();
        spinButton.d2(true);
        closeButton.d2(true);
        wheel.start();
    }

    private void saveSpinTime() {
        // save current time
        o preferences = d.a.a.g_2.a.n("daldetor");
        // Both close() and finishSpin write this key, so opening the dialog always leaves a
        // timestamp.
        preferences.putLong("KEY_APP_LAST_WHEEL_SPIN_TIME", q0.a());
        preferences.flush();
    }

    /**
     * Does nothing at 0 spins, so the button keeps its state for showComeBackTomorrow. This is
     * only called from restoreWheelState, after startConfetti has run, so confetti is never null
     * here.
     */
    private void updateSpinLabel() {
        if (spinsLeft > 0) {
            confetti.resetAll();
            // Created once; the null check stops repeated rounds from stacking icons on the
            // button.
            if (spinAgainIcon == null && game.app.platform != null && game.app.platform.isAdShowing()) {
                spinAgainIcon = new d.a.a.y.a.k.e_2(Textures.spinAgainTexture);
                spinAgainIcon.S0(0.9f);
                spinAgainIcon.c1((spinButton.b0() - spinAgainIcon.b0()) * 0.5f);
                spinAgainIcon.b1(spinButton.l0() * 0.1f);
                spinButton.g1(spinAgainIcon);
            }
            spinButton.g2(" " + Localization.format("spin_wheel_again".toLowerCase(), spinsLeft));
            spinButton.d2(false);
        }
    }

    /**
     * Runs after a 0.3 s step. It hides every effect of the round so that spinWheel and
     * createEffects can show them again next time.
     */
    private void restoreWheelState() {
        wheelGroup.N(d.a.a.y.a.j.a.y(
                d.a.a.y.a.j.a.i(0.3f),
                d.a.a.y.a.j.a.v(new Runnable() {
                    @Override
                    public void run() {
                        confetti.active = false;
                        for (FloatingBubble fb : streamers) {
                            fb.active = false;
                            fb.R();
                            fb.Z0(false);
                        }
                        for (d.a.a.y.a.k.e_2 s : sparkles) {
                            s.R();
                            s.Z0(false);
                        }
                        if (collectLabel != null) {
                            collectLabel.R();
                            collectLabel.Z0(false);
                        }
                        rewardIcon.Z0(false);
                        resultLabel.Z0(false);
                        glowImage.Z0(false);
                        closeButton.d2(false);
                        updateSpinLabel();

                        // This needs resultLabel and resultLabelStyle, which only exist after a
                        // reward has been shown.
                        if (spinsLeft == 0) {
                            showComeBackTomorrow();
                        }

                        wheelGroup.Z0(false);
                        j0().c0().Y0(i_2.enabled);
                    }
                }))
        );
    }

    /**
     * Maps the reward type to one ItemContent field. A type with no branch leaves toGive empty,
     * but it is still applied and the wheel still resets.
     */
    private void grantReward() {
        Reward reward = wheel.result;
        ItemContent toGive = new ItemContent();
        if (reward.type == RewardType.COINS) {
            toGive.coins = reward.amount;
        } else if (reward.type == RewardType.FINGER_REVEAL) {
            toGive.fingerReveal = reward.amount;
        } else if (reward.type == RewardType.MULTI_RANDOM_REVEAL) {
            toGive.multiRandomReveal = reward.amount;
        } else if (reward.type == RewardType.SINGLE_RANDOM_REVEAL) {
            toGive.singleRandomReveal = reward.amount;
        } else if (reward.type == RewardType.ROCKET_REVEAL) {
            toGive.rocketReveal = reward.amount;
        }

        game.applyPurchase(toGive);

        restoreWheelState();
    }

    private void startConfetti() {
        if (confetti == null) {
            // Built once, sized from wheelGroup, so it must run after spinAction has created the
            // group.
            confetti = new ParticleEmitter(wheelGroup.l0(), wheelGroup.b0(), 100);
        }
        confetti.active = true;
    }

    /**
     * Later spins are gated only when a platform exists and isAdShowing is true. Otherwise they go
     * straight through, as the free one does.
     */
    private void onSpinClicked() {
        if (spinsLeft == 3) {
            finishSpin();
        } else {
            // ad reward
            if (game.app.platform != null && game.app.platform.isAdShowing()) {
                Platform platform = game.app.platform;
                // With sound off, the spin is refused and the close button is re-enabled.
                // spinsLeft stays unchanged.
                if (!platform.isSoundEnabled()) {
                    game.showToast(Localization.get("no_video"));
                    closeButton.d2(false);
                } else {
                    platform.setAssets(videoCallback);
                }
            } else {
                finishSpin();
            }
        }
    }

    /**
     * A false result leaves spinsLeft unchanged, so the user can try the video again.
     */
    private VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onResult(boolean result) {
            if (result) {
                finishSpin();
            }
        }
    };

    /**
     * Given to WheelActor. The first run builds a 1.3-scaled group that is centred by its scaled
     * size. For a width of 1000, the scaled width is 1300, so x = (1000 - 1300) * 0.5 = -150.
     */
    private Runnable spinAction = new Runnable() {
        @Override
        public void run() {
            if (wheelGroup == null) {
                wheelGroup = new e_2();
                wheelGroup.W0(l0(), b0());
                wheelGroup.S0(1.3f);
                wheelGroup.c1((b0() - wheelGroup.b0() * wheelGroup.i0()) * 0.5f);
                wheelGroup.b1((l0() - wheelGroup.l0() * wheelGroup.h0()) * 0.5f);
                wheelGroup.n().M = 0;
                g1(wheelGroup);

                d.a.a.y.a.k.e_2 overlay = new d.a.a.y.a.k.e_2(Textures.overlayTexture);
                overlay.I0(wheelGroup.b0());
                overlay.a1(wheelGroup.l0());
                overlayColor = c0.e(d.a.a.v.b_2.class);
                overlayColor.e(0, 0, 0, 0.8f);
                overlay.p(overlayColor);

                wheelGroup.g1(overlay);
            } else {
                // Later spins reuse the group built on the first run, along with its overlay and
                // pooled colour.
                wheelGroup.D0(wheelListener);
            }
            wheelGroup.N(new q(
                    d.a.a.y.a.j.a.h(0.2f),
                    d.a.a.y.a.j.a.v(new Runnable() {
                        @Override
                        public void run() {
                            spinWheel();
                        }
                    })
            ));
        }
    };

    /**
     * Added in showCollectPrompt once the result is on screen. Each k grants the current
     * wheel.result.
     */
    g_2 wheelListener = new g_2() {
        @Override
        public boolean i(d.a.a.y.a.f_2 event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void k(d.a.a.y.a.f_2 event, float x, float y, int pointer, int button) {
            j0().c0().Y0(i_2.disabled);
            grantReward();
        }
    };


    /**
     * The holder, wheel image and overlay are built once. Their positions are reset each spin
     * because the previous round's animations moved them.
     */
    private void spinWheel() {
        if (wheelHolder == null) {
            wheelHolder = new e_2();
            wheelGroup.g1(wheelHolder);
        } else {
            wheelGroup.Z0(true);
            wheelGroup.n().M = 1;
        }

        if (wheelImage == null) {
            wheelImage = new d.a.a.y.a.k.e_2(Textures.wheelTexture);
            wheelHolder.W0(wheelImage.l0(), wheelImage.b0());
            wheelHolder.b1((wheelGroup.l0() - wheelHolder.l0()) * 0.5f);
            wheelHolder.g1(wheelImage);
        }
        wheelHolder.c1(wheelGroup.b0()*0.2f);

        if (wheelOverlay == null) {
            wheelOverlay = new d.a.a.y.a.k.e_2(Textures.wheelOverlayTexture);
            wheelOverlay.b1((wheelImage.l0() - wheelOverlay.l0()) * 0.5f);
            wheelHolder.g1(wheelOverlay);
        }
        // onWheelStopped moves the overlay to the group height, so it is put back here.
        wheelOverlay.c1(wheelImage.b0() * pieceScale);

        com.badlogic.gdx.math.e_2 interpolation = com.badlogic.gdx.math.e_2.y;
        wheelHolder.N(
                new q(
                        d.a.a.y.a.j.a.g(0.3f),
                        d.a.a.y.a.j.a.w(1.0f, 0.7f, 0.2f),
                        d.a.a.y.a.j.a.p(
                                d.a.a.y.a.j.a.o(wheelHolder.m0(), (wheelGroup.b0() - wheelHolder.b0()) * 0.5f, 0.15f, interpolation),
                                d.a.a.y.a.j.a.x(1.0f, 1.5f, 0.15f, interpolation)
                        ),
                        d.a.a.y.a.j.a.g(0.1f),
                        d.a.a.y.a.j.a.v(new Runnable() {
                            @Override
                            public void run() {
                                // This runs before startConfetti, so the collect listener attached
                                // later always finds confetti built.
                                onWheelStopped();
                                startConfetti();
                            }
                        })
                )
        );
    }

    private void onWheelStopped() {
        wheelOverlay.N(
                d.a.a.y.a.j.a.o(wheelOverlay.m0(), wheelGroup.b0(), 0.3f, com.badlogic.gdx.math.e_2.y)
        );
        wheelHolder.N(
                d.a.a.y.a.j.a.x(1.0f, 1.0f, 0.1f, com.badlogic.gdx.math.e_2.y)
        );

        createEffects();
        // The finish sound plays only when ThemeHelper.enabled is false.
        if (!ThemeHelper.enabled) {
            game.app.assets.i("afx/wheel_finish.mp3", d.a.a.s.b_2.class).q(1.0f);
        }
    }

    private void createEffects() {
        // The 25 sparkles are created once and reused. Each round re-randomises the angle to ±51
        // and staggers the start by i * 0.1 s, so the last starts at 2.4 s.
        if (sparkles == null) {
            // create sparkles
            sparkles = new com.badlogic.gdx.utils.a<>();
            l region = new l(Textures.sparkleTexture);
            for (int i = 0; i < 25; i++) {
                d.a.a.y.a.k.e_2 sparkle = new d.a.a.y.a.k.e_2(region);
                sparkle.L0(4);
                sparkle.c1(wheelImage.o0() + wheelImage.b0() * pieceScale * 1.1f);
                sparkle.b1(wheelImage.m0() + (wheelImage.l0() - sparkle.l0()) * 0.5f);
                wheelHolder.g1(sparkle);
                sparkles.c(sparkle);
            }
        }
        final float[] SPARKLE_ANGLES = {51, -51};
        for (int i = 0; i < sparkles.c; i++) {
            final d.a.a.y.a.k.e_2 sparkle = sparkles.get(i);
            final float angle = com.badlogic.gdx.math.f_2.p() ? SPARKLE_ANGLES[0] : SPARKLE_ANGLES[1];
            final float revAngle = -1 * angle;
            sparkle.R0(angle);
            sparkle.V0(com.badlogic.gdx.math.f_2.m(1, 1.8f));
            sparkle.n().M = 0;
            sparkle.Z0(true);
            sparkle.N(new q(
                    d.a.a.y.a.j.a.g(i * 0.1f),
                    d.a.a.y.a.j.a.b(com.badlogic.gdx.math.f_2.m(0.4f, 0.8f)),
                    d.a.a.y.a.j.a.v(new Runnable() {
                        @Override
                        public void run() {
                            // Swings between revAngle and angle indefinitely.
                            sparkle.N(d.a.a.y.a.j.a.j(d.a.a.y.a.j.a.y(
                                    d.a.a.y.a.j.a.t(revAngle, com.badlogic.gdx.math.f_2.m(2, 3)),
                                    d.a.a.y.a.j.a.t(angle, com.badlogic.gdx.math.f_2.m(2, 3))
                            )));
                            sparkle.N(d.a.a.y.a.j.a.j(d.a.a.y.a.j.a.A(
                                    d.a.a.y.a.j.a.g(com.badlogic.gdx.math.f_2.m(0.5f, 1.5f)),
                                    d.a.a.y.a.j.a.i(0.5f),
                                    d.a.a.y.a.j.a.g(com.badlogic.gdx.math.f_2.m(0.5f, 1)),
                                    d.a.a.y.a.j.a.c(com.badlogic.gdx.math.f_2.m(0.4f, 0.8f), 0.5f)
                            )));
                        }
                    })
            ));
        }

        if (glowImage == null) {
            glowImage = new d.a.a.y.a.k.e_2(Textures.glowTexture);
            wheelHolder.g1(glowImage);
        } else {
            glowImage.Z0(true);
        }
        // Reset each round because pieceScale places it relative to the current wheel image.
        glowImage.c1(wheelImage.o0() + wheelImage.b0() * pieceScale);

        showRewardResult();

        if (streamers == null) {
            streamers = new com.badlogic.gdx.utils.a<>();
            for (int i = 0; i < 10; i++) {
                FloatingBubble bfl = new FloatingBubble(0, wheelImage.o0(), wheelHolder.l0(), wheelHolder.b0() * 2);
                bfl.J0("s");
                wheelHolder.g1(bfl);
                streamers.c(bfl);
            }
        }
        for (FloatingBubble fb : streamers) {
            fb.active = true;
            fb.Z0(true);
        }
    }

    /**
     * Needs wheel.result to be set. The icon is looked up in revealIconsLarge by reward type.
     */
    private void showRewardResult() {
        if (rewardIcon == null) {
            rewardIcon = new d.a.a.y.a.k.e_2(wheel.revealIconsLarge.get(wheel.result.type));
            wheelHolder.g1(rewardIcon);
        } else {
            d.a.a.y.a.l.f_2 region = wheel.revealIconsLarge.get(wheel.result.type);
            rewardIcon.i1(region);
            // A reused icon is resized to the new region, since icons can differ in size.
            rewardIcon.W0(region.b(), region.f());
            rewardIcon.Z0(true);
        }
        rewardIcon.L0(4);
        rewardIcon.S0(0);
        rewardIcon.c1(wheelHolder.b0() * pieceScale);
        rewardIcon.b1((wheelHolder.l0() - rewardIcon.l0()) * 0.5f);
        rewardIcon.N(new q(
                d.a.a.y.a.j.a.g(0.3f),
               d.a.a.y.a.j.a.p(
                       d.a.a.y.a.j.a.m(rewardIcon.m0(), wheelHolder.b0() * 0.8f),
                       d.a.a.y.a.j.a.x(1, 1, 0.5f, Interpolations.backOut)
               )
        ));

        if (resultLabel == null) {
            // Kept in a field so showComeBackTomorrow can clear its background later.
            resultLabelStyle = new h_2.a();
            resultLabelStyle.a = game.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
            k bfd = new k(Textures.hintBackgroundTexture);
            bfd.F(ThemePalette.hintTint);
            resultLabelStyle.c = new d.a.a.y.a.l.k(bfd);
            resultLabelStyle.b = ThemePalette.hintAccent;
            resultLabel = new h_2(" ", resultLabelStyle);
            resultLabel.n1(1);
            wheelHolder.g1(resultLabel);
        } else {
            resultLabel.Z0(true);
        }
        // Starts at the icon's y before the icon's own animation moves it.
        resultLabel.c1(rewardIcon.o0());
        resultLabel.b1((wheelHolder.l0() - resultLabel.l0()) * 0.5f);
        resultLabel.s1(wheel.result.label);
        resultLabel.Z0(true);
        resultLabel.N(d.a.a.y.a.j.a.o(resultLabel.m0(), -wheelHolder.b0() * 0.8f, 1, com.badlogic.gdx.math.e_2.R));

        showCollectPrompt();
    }

    /**
     * After a 1 s delay the prompt is shown, and only then is wheelListener attached, so a tap
     * during the spin cannot collect.
     */
    private void showCollectPrompt() {
        wheelGroup.N(
                d.a.a.y.a.j.a.y(
                        d.a.a.y.a.j.a.g(1),
                        d.a.a.y.a.j.a.v(new Runnable() {
                            @Override
                            public void run() {
                                if (collectLabel == null) {
                                    h_2.a labelStyle = new h_2.a();
                                    labelStyle.b = ThemePalette.hintColor;
                                    labelStyle.a = game.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
                                    collectLabel = new h_2(Localization.get("click_to_collect".toLowerCase()), labelStyle);
                                    collectGroup = new e_2();
                                    collectGroup.g1(collectLabel);
                                    collectGroup.W0(collectLabel.l0(), collectLabel.b0());
                                    collectGroup.L0(1);
                                    collectGroup.b1((wheelGroup.l0() - collectGroup.l0()) * 0.5f);
                                    collectGroup.c1(wheelGroup.b0() * 0.25f);
                                    wheelGroup.g1(collectGroup);
                                    DeviceInfo.pulse(collectGroup);
                                } else {
                                    collectLabel.Z0(true);
                                }
                                wheelGroup.P(wheelListener);
                                j0().c0().Y0(i_2.enabled);
                            }
                        })
                )
        );
    }

    /**
     * Moves resultLabel from the wheel holder into the panel.
     */
    private void showComeBackTomorrow() {
        wheel.Z0(false);
        spinButton.Z0(false);

        resultLabel.C0();
        // Clears the background on the style object created in showRewardResult.
        resultLabelStyle.c = null;
        panel.g1(resultLabel);

        h_2.a resultLabelStyle = new h_2.a();
        resultLabelStyle.a = game.app.assets.i(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
        resultLabelStyle.b = ThemePalette.hintShade;

        resultLabel.s1(Localization.get("spin_wheel_tomorrow"));
        resultLabel.a1(panel.l0() * 0.8f);
        resultLabel.u1(true);
        resultLabel.r1(resultLabelStyle);
        resultLabel.n1(1);
        resultLabel.c1((panel.b0() - resultLabel.b0()) * 0.5f);
        resultLabel.b1((panel.l0() - resultLabel.l0()) * 0.5f);
        resultLabel.n().M = 0;
        resultLabel.Z0(true);
        resultLabel.N(d.a.a.y.a.j.a.h(0.3f));
    }

    @Override
    public void close() {
        // No spin yet. This still records the time so the dialog's daily limit applies.
        if (spinsLeft == 3) {
            // closing without spinning still records the spin time
            saveSpinTime();
        }

        super.close();
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Null if no spin ever built the wheel group.
        if (overlayColor != null) {
            c0.a(overlayColor);
        }
        j0().c0().Y0(i_2.enabled);
        Z0(false);

        if (game instanceof GameScreen2) {
            ((GameScreen2) game).clearHintState();
        }
        game.removeDialog(getPopupId());
    }

    @Override
    protected void addBackground() {
        super.addBackground();
        icon.p(ThemePalette.badgeColor);
        m atlas = game.app.assets.i(Assets.atlas4Path, m.class);
        d.a.a.y.a.k.e_2 rays = new d.a.a.y.a.k.e_2(atlas.f("rays"));
        rays.p(ThemePalette.badgeShade);
        rays.V0(panel.b0() / rays.b0());
        rays.U0(panel.l0() / rays.l0());
        panel.g1(rays);
    }

    @Override
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.V(batch, parentAlpha);

        d.a.a.v.b_2 color = n();

        // Confetti is drawn after the dialog so it sits on top, using wheelGroup's M as the fourth
        // argument.
        if (confetti != null && confetti.active && wheelGroup != null) {
            batch.I(color.J, color.K, color.L, wheelGroup.n().M);
        }
        if (confetti != null && confetti.active) {
            confetti.render(batch);
        }

        // Resets the batch with a fourth argument of 1 for later drawing.
        batch.I(color.J, color.K, color.L, 1);
    }

    @Override
    public boolean onBackPressed() {
        // While Z1 reports true on the close button, back is consumed and the dialog stays open.
        if (closeButton.Z1()) {
            return true;
        }
        return super.onBackPressed();
    }

}
