/*
 * Shows a prize-wheel popup that allows up to three spins, grants the prize the wheel lands on,
 * and then tells the player to come back later. A spin click goes to onSpinClicked, which calls
 * finishSpin directly for the first spin or when ads are not showing, and otherwise asks for a
 * rewarded video first; finishSpin locks input, counts the spin, stores the time and starts the
 * WheelActor. The Runnable given to the WheelActor builds or reuses a dimmed reveal layer and runs
 * the chain spinWheel, onWheelStopped, createEffects, showRewardResult and showCollectPrompt,
 * which ends by listening for a tap. That tap calls grantReward, which hands wheel.result to the
 * game as an ItemContent, and restoreWheelState then hides the reveal and re-arms the spin button
 * or, after the last spin, shows the come-back message. Stage input is switched off during each
 * animated step and switched back on only where the next tap is expected, and the reveal actors
 * are created once and reused on later spins.
 */
package com.daldetor.internet.wheel;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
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


public class SpinWheelDialog extends BasePopup {

    private WheelActor wheel;
    private TextButton spinButton;
    /**
     * Spins still allowed in this dialog; starts at 3, and the value 3 means no spin has been
     * taken yet, which both onSpinClicked and close test.
     */
    private int spinsLeft;
    private Label resultLabel;
    private Label.LabelStyle resultLabelStyle;
    private Group collectGroup;
    private Label collectLabel;
    private Group wheelGroup;
    /**
     * Color taken from the libGDX Pools for the dim overlay; it is handed back with Pools.free in
     * onClosed.
     */
    private com.badlogic.gdx.graphics.Color overlayColor;
    private Group wheelHolder;
    private com.badlogic.gdx.scenes.scene2d.ui.Image wheelImage;
    private com.badlogic.gdx.scenes.scene2d.ui.Image wheelOverlay;
    private com.badlogic.gdx.scenes.scene2d.ui.Image rewardIcon;
    private com.badlogic.gdx.scenes.scene2d.ui.Image glowImage;
    private com.badlogic.gdx.scenes.scene2d.ui.Image spinAgainIcon;
    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Image> sparkles;
    private ParticleEmitter confetti;
    private com.badlogic.gdx.utils.Array<FloatingBubble> bubbles;
    /**
     * Fraction of the wheel image height used as the base line for the overlay, glow, sparkles and
     * reward icon; with a 500-pixel-high image the line sits at 200 pixels.
     */
    float pieceScale = 0.4f;

    public SpinWheelDialog(float stageW, float stageH, final GameScreen gameScreen) {
        super(stageW, stageH, gameScreen);

        // The hint layer stays hidden while the popup is open; onClosed undoes this with
        // clearHintState.
        if (gameScreen instanceof GameScreen2) {
            ((GameScreen2) gameScreen).hideHintLayer();
        }

        // The panel must be sized before addBackground, because the rays image is scaled to the
        // panel's width and height.
        panel.setSize(stageW * 0.8f, Textures.titleTexture.getRegionHeight() * 1.5f + Atlas.buttonUp.getTotalHeight());
        addBackground();
        setTitle(Localization.get("wheel_dialog_title"));
        addCloseButton();
        closeButton.setScale(1);
        closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Blocks all stage input until the close finishes; onClosed turns it back on.
                getStage().getRoot().setTouchable(Touchable.disabled);
                close();
            }
        });

        // The wheel is given spinAction, the Runnable that builds and plays the reveal layer.
        wheel = new WheelActor(spinAction, gameScreen.app.assets);
        // Centres the wheel in the panel: a wheel 300 high in a panel 500 high gets y = (500 -
        // 300) * 0.5 = 100.
        wheel.setY((panel.getHeight() - wheel.getHeight()) * 0.5f);
        wheel.setX((panel.getWidth() - wheel.getWidth()) * 0.5f);
        wheel.setOrigin(Align.center);
        panel.addActor(wheel);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = gameScreen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        buttonStyle.fontColor = ThemePalette.disabledTint;
        buttonStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonUp);
        buttonStyle.down = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonDown);
        buttonStyle.disabled = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonDisabled);

        spinButton = new TextButton(Localization.get("spin_btn_label"), buttonStyle);
        spinButton.getLabel().setFontScale(0.9f);
        spinButton.setWidth(wheel.getWidth() * 0.9f);
        spinButton.setY(getHeight() * 0.03f);
        spinButton.setX((panel.getWidth() - spinButton.getWidth()) * 0.5f);
        spinButton.setOrigin(Align.center);
        panel.addActor(spinButton);

        // The first spin is free; spins two and three may need a rewarded video, see
        // onSpinClicked.
        spinsLeft = 3;
        spinButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                onSpinClicked();
            }
        });
    }

    /**
     * Starts one spin. Input stays blocked for the whole animation, a spin is used up and the time
     * stored before the WheelActor starts, and both buttons are disabled so neither a second spin
     * nor a close or back press can interrupt it (see onBackPressed).
     */
    private void finishSpin() {
        getStage().getRoot().setTouchable(Touchable.disabled);
        spinsLeft--;
        saveSpinTime();
        spinButton.setDisabled(true);
        closeButton.setDisabled(true);
        wheel.start();
    }

    private void saveSpinTime() {
        // save current time
        Preferences preferences = com.badlogic.gdx.Gdx.app.getPreferences("daldetor");
        // Stores the current epoch milliseconds under this key; flush writes the preferences out
        // at once rather than leaving the value only in memory.
        preferences.putLong("KEY_APP_LAST_WHEEL_SPIN_TIME", TimeUtils.millis());
        preferences.flush();
    }

    /**
     * Re-arms the spin button only while spins remain; at zero the button stays disabled and
     * restoreWheelState shows the come-back message instead. confetti is non-null here because
     * startConfetti runs in the same step that enables the collect tap.
     */
    private void updateSpinLabel() {
        if (spinsLeft > 0) {
            confetti.resetAll();
            // The spin-again icon is added once, and only when ads are showing, which is the same
            // case where onSpinClicked asks for a video.
            if (spinAgainIcon == null && game.app.platform != null && game.app.platform.isAdShowing()) {
                spinAgainIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.spinAgainTexture);
                spinAgainIcon.setScale(0.9f);
                spinAgainIcon.setY((spinButton.getHeight() - spinAgainIcon.getHeight()) * 0.5f);
                spinAgainIcon.setX(spinButton.getWidth() * 0.1f);
                spinButton.addActor(spinAgainIcon);
            }
            // After the first spin spinsLeft is 2, so spin_wheel_again is formatted with 2.
            spinButton.setText(" " + Localization.format("spin_wheel_again", spinsLeft));
            spinButton.setDisabled(false);
        }
    }

    /**
     * Fades the reveal layer out in 0.3 s, then hides every effect and clears its actions.
     * Clearing matters because createEffects adds new forever loops to each sparkle on every spin,
     * and these would otherwise pile up.
     */
    private void restoreWheelState() {
        wheelGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        confetti.active = false;
                        for (FloatingBubble bubble : bubbles) {
                            bubble.active = false;
                            bubble.clearActions();
                            bubble.setVisible(false);
                        }
                        for (com.badlogic.gdx.scenes.scene2d.ui.Image sparkle : sparkles) {
                            sparkle.clearActions();
                            sparkle.setVisible(false);
                        }
                        if (collectLabel != null) {
                            collectLabel.clearActions();
                            collectLabel.setVisible(false);
                        }
                        rewardIcon.setVisible(false);
                        resultLabel.setVisible(false);
                        glowImage.setVisible(false);
                        // Close was disabled in finishSpin and is usable again only once the
                        // reward has been granted.
                        closeButton.setDisabled(false);
                        updateSpinLabel();

                        if (spinsLeft == 0) {
                            showComeBackTomorrow();
                        }

                        // wheelGroup is hidden but kept; spinWheel makes it visible again on the
                        // next spin.
                        wheelGroup.setVisible(false);
                        // Input, blocked since the collect tap, comes back only as the last reset
                        // step.
                        getStage().getRoot().setTouchable(Touchable.enabled);
                    }
                }))
        );
    }

    /**
     * Converts wheel.result into an ItemContent with one field set to the reward amount and hands
     * it to game.applyPurchase; each of the five RewardType values has a branch. For example, a
     * COINS reward of 50 becomes coins = 50, with every other field left at its default.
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

    /**
     * Creates the emitter once, sized to wheelGroup, so wheelGroup must already exist; later calls
     * only reactivate it, and draw renders it while it is active.
     */
    private void startConfetti() {
        if (confetti == null) {
            confetti = new ParticleEmitter(wheelGroup.getWidth(), wheelGroup.getHeight(), 100);
        }
        confetti.active = true;
    }

    /**
     * A spinsLeft of 3 means no spin has been taken, so the first spin starts straight away. Later
     * spins need a finished rewarded video when the platform reports ads showing; with no
     * platform, or no ads, they start directly.
     */
    private void onSpinClicked() {
        if (spinsLeft == 3) {
            finishSpin();
        } else {
            // ad reward
            if (game.app.platform != null && game.app.platform.isAdShowing()) {
                Platform platform = game.app.platform;
                if (!platform.isRewardedVideoReady()) {
                    game.showToast(Localization.get("no_video"));
                    // No spin starts and spinsLeft is unchanged, so the player can press spin
                    // again.
                    closeButton.setDisabled(false);
                } else {
                    // finishSpin runs from videoCallback only when the video reports a true
                    // result.
                    platform.showRewardedVideo(videoCallback);
                }
            } else {
                finishSpin();
            }
        }
    }

    private VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onResult(boolean result) {
            // A false result starts no spin and leaves spinsLeft unchanged.
            if (result) {
                finishSpin();
            }
        }
    };

    /**
     * Passed to the WheelActor. The first run builds wheelGroup, a layer the size of the dialog at
     * scale 1.3 with an 80% black overlay, starting fully transparent. Later runs remove
     * wheelListener, so the collect tap stays off until showCollectPrompt adds it again. Either
     * way the layer fades in over 0.2 s before spinWheel runs.
     */
    private Runnable spinAction = new Runnable() {
        @Override
        public void run() {
            if (wheelGroup == null) {
                wheelGroup = new Group();
                wheelGroup.setSize(getWidth(), getHeight());
                wheelGroup.setScale(1.3f);
                // Centres the scaled layer: for a dialog 1000 high the scaled height is 1300, so y
                // = (1000 - 1300) * 0.5 = -150 and the layer overhangs by 150 at the top and
                // bottom.
                wheelGroup.setY((getHeight() - wheelGroup.getHeight() * wheelGroup.getScaleY()) * 0.5f);
                wheelGroup.setX((getWidth() - wheelGroup.getWidth() * wheelGroup.getScaleX()) * 0.5f);
                wheelGroup.getColor().a = 0;
                addActor(wheelGroup);

                com.badlogic.gdx.scenes.scene2d.ui.Image overlay = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.overlayTexture);
                overlay.setHeight(wheelGroup.getHeight());
                overlay.setWidth(wheelGroup.getWidth());
                overlayColor = Pools.obtain(com.badlogic.gdx.graphics.Color.class);
                overlayColor.set(0, 0, 0, 0.8f);
                overlay.setColor(overlayColor);

                wheelGroup.addActor(overlay);
            } else {
                wheelGroup.removeListener(wheelListener);
            }
            wheelGroup.addAction(new SequenceAction(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            spinWheel();
                        }
                    })
            ));
        }
    };

    /**
     * Added in showCollectPrompt once the result is on screen. Each touchUp grants the current
     * wheel.result.
     */
    InputListener wheelListener = new InputListener() {
        @Override
        public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
            // Returning true makes scene2d deliver the matching touchUp to this listener.
            return true;
        }

        @Override
        public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
            // Input is blocked before granting, so a second tap cannot grant again while
            // restoreWheelState fades out.
            getStage().getRoot().setTouchable(Touchable.disabled);
            grantReward();
        }
    };


    /**
     * Builds the holder, image and overlay once; each spin then resets the holder to 20% of the
     * layer height and plays a squash and stretch. After 0.3 s the holder squashes to 0.7 height,
     * then in 0.15 s moves to the vertical centre (layer 1000 and holder 400 give y = 300) while
     * stretching to 1.5, and 0.1 s later onWheelStopped and startConfetti run.
     */
    private void spinWheel() {
        if (wheelHolder == null) {
            wheelHolder = new Group();
            wheelGroup.addActor(wheelHolder);
        } else {
            // Shows again the layer that restoreWheelState hid, at full opacity.
            wheelGroup.setVisible(true);
            wheelGroup.getColor().a = 1;
        }

        if (wheelImage == null) {
            wheelImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.wheelTexture);
            wheelHolder.setSize(wheelImage.getWidth(), wheelImage.getHeight());
            wheelHolder.setX((wheelGroup.getWidth() - wheelHolder.getWidth()) * 0.5f);
            wheelHolder.addActor(wheelImage);
        }
        // Set on every spin because the previous spin's moveTo left the holder centred.
        wheelHolder.setY(wheelGroup.getHeight()*0.2f);

        if (wheelOverlay == null) {
            wheelOverlay = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.wheelOverlayTexture);
            wheelOverlay.setX((wheelImage.getWidth() - wheelOverlay.getWidth()) * 0.5f);
            wheelHolder.addActor(wheelOverlay);
        }
        // Reset on every spin because onWheelStopped moves the overlay upward.
        wheelOverlay.setY(wheelImage.getHeight() * pieceScale);

        com.badlogic.gdx.math.Interpolation interpolation = com.badlogic.gdx.math.Interpolation.sineIn;
        wheelHolder.addAction(
                new SequenceAction(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 0.7f, 0.2f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(wheelHolder.getX(), (wheelGroup.getHeight() - wheelHolder.getHeight()) * 0.5f, 0.15f, interpolation),
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 1.5f, 0.15f, interpolation)
                        ),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                onWheelStopped();
                                startConfetti();
                            }
                        })
                )
        );
    }

    /**
     * Moves the overlay upward over 0.3 s, scales the holder back from 1.5 to 1.0 in 0.1 s, and
     * starts the effects, which in turn show the result and the collect prompt.
     */
    private void onWheelStopped() {
        wheelOverlay.addAction(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(wheelOverlay.getX(), wheelGroup.getHeight(), 0.3f, com.badlogic.gdx.math.Interpolation.sineIn)
        );
        wheelHolder.addAction(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 1.0f, 0.1f, com.badlogic.gdx.math.Interpolation.sineIn)
        );

        createEffects();
        // The finish sound plays only when ThemeHelper.muted is false.
        if (!ThemeHelper.muted) {
            game.app.assets.get("afx/wheel_finish.mp3", com.badlogic.gdx.audio.Sound.class).play(1.0f);
        }
    }

    /**
     * Makes 25 sparkles, a glow and 10 bubbles once and reuses them on later spins. Each spin
     * re-randomises every sparkle: a tilt of +51 or -51 degrees, a height scale from 1 to 1.8, and
     * a start staggered by i * 0.1 s, so the 25th appears after 2.4 s. After that it swings
     * between its tilt and the mirror angle, 2 or 3 whole seconds per swing because
     * MathUtils.random(int, int) returns an int, and it blinks in a separate forever loop.
     */
    private void createEffects() {
        if (sparkles == null) {
            // create sparkles
            sparkles = new com.badlogic.gdx.utils.Array<>();
            TextureRegionDrawable region = new TextureRegionDrawable(Textures.sparkleTexture);
            for (int i = 0; i < 25; i++) {
                com.badlogic.gdx.scenes.scene2d.ui.Image sparkle = new com.badlogic.gdx.scenes.scene2d.ui.Image(region);
                // A bottom origin makes rotation and height scaling pivot on the sparkle's base.
                sparkle.setOrigin(Align.bottom);
                sparkle.setY(wheelImage.getY() + wheelImage.getHeight() * pieceScale * 1.1f);
                sparkle.setX(wheelImage.getX() + (wheelImage.getWidth() - sparkle.getWidth()) * 0.5f);
                wheelHolder.addActor(sparkle);
                sparkles.add(sparkle);
            }
        }
        final float[] SPARKLE_ANGLES = {51, -51};
        for (int i = 0; i < sparkles.size; i++) {
            final com.badlogic.gdx.scenes.scene2d.ui.Image sparkle = sparkles.get(i);
            final float angle = com.badlogic.gdx.math.MathUtils.randomBoolean() ? SPARKLE_ANGLES[0] : SPARKLE_ANGLES[1];
            final float revAngle = -1 * angle;
            sparkle.setRotation(angle);
            sparkle.setScaleY(com.badlogic.gdx.math.MathUtils.random(1, 1.8f));
            // Starts invisible; alpha without a duration then shows it at once when its stagger
            // delay ends.
            sparkle.getColor().a = 0;
            sparkle.setVisible(true);
            sparkle.addAction(new SequenceAction(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(i * 0.1f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(com.badlogic.gdx.math.MathUtils.random(0.4f, 0.8f)),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            sparkle.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(revAngle, com.badlogic.gdx.math.MathUtils.random(2, 3)),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(angle, com.badlogic.gdx.math.MathUtils.random(2, 3))
                            )));
                            sparkle.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(com.badlogic.gdx.math.MathUtils.random(0.5f, 1.5f)),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5f),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(com.badlogic.gdx.math.MathUtils.random(0.5f, 1)),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(com.badlogic.gdx.math.MathUtils.random(0.4f, 0.8f), 0.5f)
                            )));
                        }
                    })
            ));
        }

        if (glowImage == null) {
            glowImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.glowTexture);
            wheelHolder.addActor(glowImage);
        } else {
            glowImage.setVisible(true);
        }
        glowImage.setY(wheelImage.getY() + wheelImage.getHeight() * pieceScale);

        // Because this runs before the bubbles are first added, the icon and label come before the
        // bubbles in the holder's draw order.
        showRewardResult();

        if (bubbles == null) {
            bubbles = new com.badlogic.gdx.utils.Array<>();
            for (int i = 0; i < 10; i++) {
                FloatingBubble bubble = new FloatingBubble(0, wheelImage.getY(), wheelHolder.getWidth(), wheelHolder.getHeight() * 2);
                bubble.setName("s");
                wheelHolder.addActor(bubble);
                bubbles.add(bubble);
            }
        }
        // Reactivated on every spin; restoreWheelState switches them off.
        for (FloatingBubble bubble : bubbles) {
            bubble.active = true;
            bubble.setVisible(true);
        }
    }

    /**
     * Shows the icon for wheel.result.type from wheel.revealIconsLarge, plus the result label;
     * both are created once. The icon starts at scale 0 on the pieceScale line, then after 0.3 s
     * jumps to 80% of the holder height (moveTo without a duration is instant) while growing to
     * full size over 0.5 s with backOut.
     */
    private void showRewardResult() {
        if (rewardIcon == null) {
            rewardIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(wheel.revealIconsLarge.get(wheel.result.type));
            wheelHolder.addActor(rewardIcon);
        } else {
            com.badlogic.gdx.scenes.scene2d.utils.Drawable region = wheel.revealIconsLarge.get(wheel.result.type);
            rewardIcon.setDrawable(region);
            // Resized on reuse, since changing only the drawable leaves the Image at its earlier
            // size.
            rewardIcon.setSize(region.getMinWidth(), region.getMinHeight());
            rewardIcon.setVisible(true);
        }
        rewardIcon.setOrigin(Align.bottom);
        rewardIcon.setScale(0);
        rewardIcon.setY(wheelHolder.getHeight() * pieceScale);
        rewardIcon.setX((wheelHolder.getWidth() - rewardIcon.getWidth()) * 0.5f);
        rewardIcon.addAction(new SequenceAction(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f),
               com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                       com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(rewardIcon.getX(), wheelHolder.getHeight() * 0.8f),
                       com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.5f, Interpolations.backOut)
               )
        ));

        if (resultLabel == null) {
            resultLabelStyle = new Label.LabelStyle();
            resultLabelStyle.font = game.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
            Sprite background = new Sprite(Textures.hintBackgroundTexture);
            background.setColor(ThemePalette.hintTint);
            resultLabelStyle.background = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(background);
            resultLabelStyle.fontColor = ThemePalette.hintAccent;
            resultLabel = new Label(" ", resultLabelStyle);
            resultLabel.setAlignment(Align.center);
            wheelHolder.addActor(resultLabel);
        } else {
            resultLabel.setVisible(true);
        }
        // Read before the icon's delayed move runs, so the label starts on the pieceScale line and
        // then falls to -0.8 of the holder height over 1 s with a bounce.
        resultLabel.setY(rewardIcon.getY());
        resultLabel.setX((wheelHolder.getWidth() - resultLabel.getWidth()) * 0.5f);
        resultLabel.setText(wheel.result.label);
        resultLabel.setVisible(true);
        resultLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(resultLabel.getX(), -wheelHolder.getHeight() * 0.8f, 1, com.badlogic.gdx.math.Interpolation.bounceOut));

        showCollectPrompt();
    }

    /**
     * After a 1 s delay, shows the collect label, created once at 25% of the layer height and
     * passed to DeviceInfo.pulse. Only then is wheelListener attached and input unblocked, so no
     * tap can grant before the result animation is under way.
     */
    private void showCollectPrompt() {
        wheelGroup.addAction(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (collectLabel == null) {
                                    Label.LabelStyle labelStyle = new Label.LabelStyle();
                                    labelStyle.fontColor = ThemePalette.hintColor;
                                    labelStyle.font = game.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
                                    collectLabel = new Label(Localization.get("click_to_collect"), labelStyle);
                                    collectGroup = new Group();
                                    collectGroup.addActor(collectLabel);
                                    collectGroup.setSize(collectLabel.getWidth(), collectLabel.getHeight());
                                    collectGroup.setOrigin(Align.center);
                                    collectGroup.setX((wheelGroup.getWidth() - collectGroup.getWidth()) * 0.5f);
                                    collectGroup.setY(wheelGroup.getHeight() * 0.25f);
                                    wheelGroup.addActor(collectGroup);
                                    DeviceInfo.pulse(collectGroup);
                                } else {
                                    collectLabel.setVisible(true);
                                }
                                wheelGroup.addListener(wheelListener);
                                getStage().getRoot().setTouchable(Touchable.enabled);
                            }
                        })
                )
        );
    }

    /**
     * Reached only when spinsLeft reaches 0. Hides the wheel and spin button and reuses
     * resultLabel as the message: it moves from the holder to the panel, the old style's
     * background is cleared, and it gets a new style, a wrapped width of 80% of the panel,
     * centring and a 0.3 s fade-in from transparent.
     */
    private void showComeBackTomorrow() {
        wheel.setVisible(false);
        spinButton.setVisible(false);

        resultLabel.remove();
        resultLabelStyle.background = null;
        panel.addActor(resultLabel);

        Label.LabelStyle tomorrowStyle = new Label.LabelStyle();
        tomorrowStyle.font = game.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        tomorrowStyle.fontColor = ThemePalette.hintShade;

        resultLabel.setText(Localization.get("spin_wheel_tomorrow"));
        resultLabel.setWidth(panel.getWidth() * 0.8f);
        resultLabel.setWrap(true);
        resultLabel.setStyle(tomorrowStyle);
        resultLabel.setAlignment(Align.center);
        resultLabel.setY((panel.getHeight() - resultLabel.getHeight()) * 0.5f);
        resultLabel.setX((panel.getWidth() - resultLabel.getWidth()) * 0.5f);
        resultLabel.getColor().a = 0;
        resultLabel.setVisible(true);
        resultLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f));
    }

    @Override
    public void close() {
        // A taken spin already stored the time in finishSpin, so only an unspun dialog needs it
        // here.
        if (spinsLeft == 3) {
            // closing without spinning still records the spin time
            saveSpinTime();
        }

        super.close();
    }

    @Override
    protected void onClosed() {
        // Gives back the pooled overlay colour, lifts the input block set by the close listener,
        // undoes the constructor's hideHintLayer for GameScreen2, and removes the popup by its id.
        super.onClosed();
        if (overlayColor != null) {
            Pools.free(overlayColor);
        }
        getStage().getRoot().setTouchable(Touchable.enabled);
        setVisible(false);

        if (game instanceof GameScreen2) {
            ((GameScreen2) game).clearHintState();
        }
        game.removeDialog(getPopupId());
    }

    @Override
    protected void addBackground() {
        super.addBackground();
        // Tints the base background, then stretches the atlas region rays over the whole panel by
        // scale; a region 256 wide on a panel 640 wide gets scaleX 2.5.
        panelBackground.setColor(ThemePalette.badgeColor);
        TextureAtlas atlas = game.app.assets.get(Assets.atlas4Path, TextureAtlas.class);
        com.badlogic.gdx.scenes.scene2d.ui.Image rays = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlas.findRegion("rays"));
        rays.setColor(ThemePalette.badgeShade);
        rays.setScaleY(panel.getHeight() / rays.getHeight());
        rays.setScaleX(panel.getWidth() / rays.getWidth());
        panel.addActor(rays);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        com.badlogic.gdx.graphics.Color color = getColor();

        // Confetti is drawn after the dialog so it sits on top, using wheelGroup's getColor().a as the fourth
        // argument.
        if (confetti != null && confetti.active && wheelGroup != null) {
            batch.setColor(color.r, color.g, color.b, wheelGroup.getColor().a);
        }
        if (confetti != null && confetti.active) {
            confetti.render(batch);
        }

        // Reset to full alpha so actors drawn after this dialog are not faded by the confetti
        // tint.
        batch.setColor(color.r, color.g, color.b, 1);
    }

    @Override
    public boolean onBackPressed() {
        // While isDisabled() reports true on the close button, back is consumed and the dialog stays open.
        if (closeButton.isDisabled()) {
            // The close button is disabled from finishSpin until restoreWheelState, so back cannot
            // close the dialog while a spin or reveal is running.
            return true;
        }
        return super.onBackPressed();
    }

}
