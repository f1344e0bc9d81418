package com.daldetor.internet.scene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import com.daldetor.internet.callback.GameCallbacks;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.game.actor.ResettableSprite;
import com.daldetor.internet.cell.Tile;
import com.daldetor.internet.popup.SearchDialog;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.j.m;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.r;

/**
 * Level-clear overlay. The rings, glow, title and particles go into panel, and the score panel is
 * moved in here while a bounty is shown. The actions used on every show are reset and reused
 * rather than rebuilt.
 */
public class LevelClearPanel extends d.a.a.y.a.e_2 {
    protected r nextButton;
    protected GameScreen game;
    protected float savedX, savedY;
    private GameCallbacks callback;
    protected Runnable onComplete;
    protected d.a.a.y.a.e_2 messageGroup;
    protected d.a.a.y.a.k.h_2 messageLabel;
    protected d.a.a.y.a.k.f_2 backButton;
    private d.a.a.y.a.k.e_2 titleImage;
    private d.a.a.y.a.k.e_2 outerRing;
    private d.a.a.y.a.k.e_2 innerRing;
    private m clockwiseSpin;
    private m counterClockwiseSpin;
    private d.a.a.y.a.j.l clockwiseForever;
    private d.a.a.y.a.j.l counterClockwiseForever;
    private d.a.a.y.a.e_2 panel;
    private ParticleBurst particles;
    private d.a.a.y.a.k.e_2 glow;
    private d.a.a.y.a.e_2 beContinued;
    private Array<ResettableSprite> particleList = new Array<>();
    private d.a.a.y.a.j.b_2 fadeAction;
    private o runAction;
    private q sequenceAction;

    /**
     * game is assigned before addBackButton and addNextButton because both read it. nextButton
     * must exist before showResult, whose showBeContinued relabels it.
     */
    public LevelClearPanel(GameScreen game, float parentWidth, float parentHeight) {
        W0(parentWidth, parentHeight);
        this.game = game;
        addBackground();
        addBackButton();
        addNextButton(Localization.get("next_level".toLowerCase()), new d.a.a.y.a.l.i_2(Atlas.nextUp), new d.a.a.y.a.l.i_2(Atlas.nextDown));
        nextButton.P(clickListener);
    }

    public void setCallbacks(GameCallbacks callback) {
        this.callback = callback;
    }

    public void setOnContinue(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    /**
     * Order matters here. buildPanel must run before showMessage, which reads panel to centre the
     * message. hidePanel comes last because it reads panel, messageGroup and beContinued. With
     * bounty of zero or less, no message is shown and no combo plays, but the panel still fades
     * out.
     */
    public void showResult(int bounty, int completedWith) {
        showBeContinued(completedWith);
        int level = GameState.getLastIncompleteLevel();
        String path = ThemePalette.levelBackgroundPath(level);
        // The level background is requested only when this check fails, so repeated results for
        // the same level do not request it again.
        if (!game.app.assets.d(path)) {
            game.app.assets.t(path, d.a.a.v.m.class);
            game.app.assets.f();
        }
        buildPanel();

        if (bounty > 0) {
            moveGameIntoPanel();
            showMessage(Localization.format("combo_accumulated", bounty));
        }
        hidePanel(bounty);
        j0().c0().Y0(d.a.a.y.a.i_2.enabled);
    }

    /**
     * savedX and savedY must be read before the score panel is moved, because restoreGame puts it
     * back at exactly these values.
     */
    protected void moveGameIntoPanel() {
        savedY = game.boardPanel.scorePanel.o0();
        savedX = game.boardPanel.scorePanel.m0();
        game.boardPanel.scorePanel.C0();
        game.boardPanel.scorePanel.L0(1);
        game.boardPanel.scorePanel.P0(game.boardPanel.m0() + savedX, (game.boardPanel.o0() + savedY) - game.boardPanel.b0());
        d.a.a.y.a.k.a scrollPane = game.boardPanel.scorePanel.bonusLabel;
        if (scrollPane != null) {
            scrollPane.d2(true);
        }
        g1(game.boardPanel.scorePanel);
    }

    /**
     * Safe to call more than once. When the current language has no bundle, backButton stays null,
     * and showPanel and hidePanel both skip it.
     */
    protected void addBackButton() {
        if (backButton != null) {
            return;
        }
        if (!Localization.bundles.containsKey(Localization.currentLanguage.code)) {
            return;
        }
        backButton = new d.a.a.y.a.k.f_2(new d.a.a.y.a.l.l(Textures.backUp), new d.a.a.y.a.l.l(Textures.backDown));
        backButton.L0(1);
        backButton.z1(true);
        backButton.S0(0);
        backButton.c1((b0() - backButton.b0()) - game.boardPanel.scorePanel.o0());
        backButton.b1((l0() - backButton.l0()) * 0.5f);
        g1(backButton);
        backButton.P(new d.a.a.y.a.l.c_2() {

            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                if (callback != null) {
                    callback.showWordSearch(null);
                }
            }
        });
    }

    /**
     * Once the label exists, returns without touching it while the score panel is locked. The
     * first call creates the label and group, which the combo and restoreGame read. Later calls
     * reuse them and set n().M back to 1 and Z0(true), undoing what restoreGame sets.
     */
    protected void showMessage(String message) {
        if (messageLabel != null && game.boardPanel.scorePanel.isBonusActive()) {
            return;
        }
        if (messageLabel != null) {
            messageLabel.s1(message);
            messageGroup.Z0(true);
            messageGroup.n().M = 1;
        } else {
            String name = Assets.uiFontPath;
            d.a.a.y.a.k.h_2.a messageLabelStyle = new d.a.a.y.a.k.h_2.a(game.app.assets.i(name, BitmapFont.class), ThemePalette.cellColor);
            messageLabel = new d.a.a.y.a.k.h_2(message, messageLabelStyle);
            messageGroup = new d.a.a.y.a.e_2();
            messageGroup.g1(messageLabel);
            g1(messageGroup);
        }

        // The pooled layout is only for measuring and goes back to the pool right away, so no
        // reference to it may be kept.
        GlyphLayout layout = com.badlogic.gdx.utils.Pools.obtain(GlyphLayout.class);
        layout.setText(messageLabel.k1().a, message);
        messageGroup.W0(layout.width, layout.height);
        com.badlogic.gdx.utils.Pools.free(layout);

        messageGroup.L0(1);
        messageGroup.S0(0);
        messageGroup.b1((l0() - messageGroup.l0()) * 0.5f);
        // Centred vertically between the top of the next button and the bottom of the panel.
        float middle = (nextButton.o0() + nextButton.b0())
            + ((panel.o0() - (nextButton.o0() + nextButton.b0())) * 0.5f)
            - messageGroup.b0() * 0.5f;
        // Example: next button o0 100 and b0 80 give a top of 180. With panel o0 at 400 the
        // midpoint is 290, and a group height of 40 gives 270.
        messageGroup.c1(middle);
    }

    /**
     * The button size is 1.2 × targetSize × l0(). At an l0() of 1000 that is 720, or 660 on wide
     * devices.
     */
    public void addNextButton(String text, d.a.a.y.a.l.f_2 buttonUp, d.a.a.y.a.l.f_2 buttonDown) {
        r.a nextButtonStyle = new r.a();
        String name = Assets.uiShadowFontPath;
        nextButtonStyle.o = game.app.assets.i(name, BitmapFont.class);
        nextButtonStyle.a = buttonUp;
        nextButtonStyle.b = buttonDown;
        nextButton = new r(text, nextButtonStyle);
        float targetSize = 0.6f;
        if (DeviceInfo.isTallScreen()) {
            targetSize = 0.55f;
        }
        nextButton.f2().p1(1.0f);
        float textMax = l0() * targetSize;
        nextButton.a1(textMax * 1.2f);
        nextButton.c1(b0() * 0.1f);
        nextButton.b1((l0() - nextButton.l0()) * 0.5f);
        nextButton.z1(true);
        nextButton.L0(1);
        g1(nextButton);
    }

    /**
     * Shown only when completedWith equals the current language id. In that case the next button
     * reads "back", and this label sits below it at 1.5 times its own height. A later result first
     * takes back what an earlier one set here.
     */
    private void showBeContinued(int completedWith) {
        if (beContinued != null) {
            beContinued.C0();
            beContinued = null;
            nextButton.g2(Localization.get("next_level".toLowerCase()));
        }
        if (completedWith != Localization.currentLanguage.index) {
            return;
        }
        nextButton.g2(Localization.get("back".toLowerCase()));
        String name = Assets.uiFontPath;
        d.a.a.y.a.k.h_2.a style = new d.a.a.y.a.k.h_2.a();
        style.a = game.app.assets.i(name, BitmapFont.class);
        style.b = ThemePalette.separatorTint;
        d.a.a.y.a.k.h_2 label = new d.a.a.y.a.k.h_2(Localization.get("be_continued".toLowerCase()), style);
        beContinued = new d.a.a.y.a.e_2();
        beContinued.g1(label);
        beContinued.I0(label.r());
        beContinued.a1(label.k());
        beContinued.L0(1);
        beContinued.c1(nextButton.o0() - beContinued.b0() * 1.5f);
        beContinued.b1((l0() - beContinued.l0()) * 0.5f);
        g1(beContinued);
    }

    /**
     * restoreGame must run before showPanel so the score panel is back in the board before the
     * overlay fades in. SearchDialog.words is cleared for the next level.
     */
    protected d.a.a.y.a.l.c_2 clickListener = new d.a.a.y.a.l.c_2() {

        @Override
        public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
            game.boardPanel.scorePanel.setBonusActive(true);
            restoreGame();
            j0().c0().Y0(d.a.a.y.a.i_2.disabled);
            SearchDialog.words = null;
            showPanel();
        }
    };

    /**
     * Acts only while the score panel's f0() is this panel, so a second call does nothing.
     */
    protected void restoreGame() {
        if (game.boardPanel.scorePanel.f0() == this) {
            game.boardPanel.scorePanel.C0();
            game.boardPanel.scorePanel.P0(savedX, savedY);
            game.boardPanel.g1(game.boardPanel.scorePanel);
            game.boardPanel.scorePanel.n().M = 1.0f;
            messageGroup.Z0(false);
        }
    }

    /**
     * Runs after the combo. The restore sits in a sequence behind the 0.3 s fade, so the score
     * panel moves back only once the fade is done.
     */
    private Runnable exitAction = new Runnable() {

        @Override
        public void run() {
            d.a.a.y.a.j.b_2 fade = d.a.a.y.a.j.a.i(0.3f);
            o run = new o();
            run.i(new Runnable() {

                @Override
                public void run() {
                    restoreGame();
                }
            });
            game.boardPanel.scorePanel.N(new q(fade, run));
            messageGroup.N(d.a.a.y.a.j.a.i(0.3f));

        }
    };

    public void addBackground() {
        d.a.a.y.a.b_2 background = new d.a.a.y.a.k.e_2(Atlas.background);
        background.W0(l0(), b0());
        background.p(ThemePalette.separatorColor);
        g1(background);
    }

    /**
     * Runs after the next button's fade-in. onComplete follows the 0.15 s action in a single
     * sequence. The title image is dropped because buildPanel makes a new one each time. Particles
     * return to the pool, and drawing refills the list from empty.
     */
    private Runnable showAction = new Runnable() {

        @Override
        public void run() {
            if (fadeAction == null) {
                fadeAction = new d.a.a.y.a.j.b_2();
            } else {
                fadeAction.reset();
            }
            fadeAction.m(0);
            float align = 0.15f;
            fadeAction.j(align);


            if (runAction == null) {
                runAction = new o();
            } else {
                runAction.reset();
            }
            runAction.i(onComplete);


            if (sequenceAction == null) {
                sequenceAction = new q();
            } else {
                sequenceAction.reset();
            }

            // This local shadows the field but points at the same instance.
            q sequenceAction = LevelClearPanel.this.sequenceAction;
            sequenceAction.h(fadeAction);
            sequenceAction.h(runAction);
            N(sequenceAction);

            if (titleImage != null) {
                titleImage.C0();
            }
            outerRing.R();
            innerRing.R();
            for (ResettableSprite sprite : particleList) {
                Pools.modelPool.b(sprite);
            }
            particleList.clear();
        }
    };

    /**
     * Each element starts 0.1 s after the previous one: back 0.1, panel 0.2, message 0.3, next
     * 0.4, be-continued 0.5. Without a back button, everything moves 0.1 s earlier.
     */
    public void showPanel() {
        float delay = 0;
        if (backButton != null) {
            DeviceInfo.animateOut(backButton, delay += 0.1f, null);
        }
        DeviceInfo.animateOut(panel, delay += 0.1f, null);

        if (messageGroup != null) {
            DeviceInfo.animateOut(messageGroup, delay += 0.1f, null);
        }

        DeviceInfo.animateOut(nextButton, delay += 0.1f, showAction);
        if (beContinued != null) {
            DeviceInfo.animateOut(beContinued, delay += 0.1f, null);
        }
    }

    /**
     * The point is half the label's width and 1.3 times its height, converted into the score
     * panel's coordinates.
     */
    protected void playComboEffect(final int combo) {
        Vector2 groupPosition = messageLabel.u0(game.boardPanel.scorePanel,
            new Vector2(messageLabel.l0() * 0.5f, messageLabel.b0() * 1.3f));
        game.boardPanel.scorePanel.flyCoins(combo, groupPosition.x, groupPosition.y, exitAction);

    }

    /**
     * The back button and score panel start at 0, the panel at 0.1, the message at 0.2 and the
     * next button at 0.3. The combo starts when the next button's fade ends.
     */
    private void hidePanel(final int bounty) {
        float delay = 0;
        if (backButton != null) {
            DeviceInfo.animateIn(backButton, delay, null);
        }
        if (game.boardPanel.scorePanel.f0().equals(this)) {
            DeviceInfo.animateIn(game.boardPanel.scorePanel, delay, null);
        }
        DeviceInfo.animateIn(panel, delay += 0.1f, null);
        if (messageGroup != null) {
            DeviceInfo.animateIn(messageGroup, delay += 0.1f, null);
        }
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (bounty > 0) {
                    playComboEffect(bounty);
                }
            }
        };
        DeviceInfo.animateIn(nextButton, delay += 0.1f, action);
        if (beContinued != null) {
            DeviceInfo.animateIn(beContinued, delay += 0.1f, null);
        }
    }

    /**
     * Rings, panel, particles and glow are created only once. The spin actions are reset and
     * re-added on every call, while the title image is rebuilt for the current language.
     */
    private void buildPanel() {
        float outerRingFit = 1.0f;
        if (DeviceInfo.isTallScreen()) {
            outerRingFit = 0.95f;
        }
        float outerRingTargetRadius = l0() * outerRingFit;

        if (outerRing == null) {
            outerRing = new d.a.a.y.a.k.e_2(Textures.ring);
            outerRing.L0(1);
            // Example: an l0() of 720 with fit 0.95 and a ring l0() of 600 gives 684 / 600 = 1.14.
            outerRing.S0(outerRingTargetRadius / outerRing.l0());
        }

        if (panel == null) {
            panel = new d.a.a.y.a.e_2();
            panel.W0(outerRing.l0(), outerRing.b0());
            panel.L0(1);
            panel.c1((b0() - panel.b0()) * 0.6f);
            panel.b1((l0() - outerRing.l0()) * 0.5f);
            panel.S0(0);
            g1(panel);
            panel.g1(outerRing);
            panel.Y0(d.a.a.y.a.i_2.disabled);
        }

        if (innerRing == null) {
            innerRing = new d.a.a.y.a.k.e_2(Textures.ring);
            innerRing.L0(1);
            innerRing.S0(outerRing.h0() * 0.8f);
            innerRing.c1((panel.b0() - innerRing.b0()) * 0.5f);
            innerRing.b1((panel.l0() - outerRing.l0()) * 0.5f);
            panel.g1(innerRing);
        }

        if (clockwiseSpin == null) {
            clockwiseSpin = new m();
        } else {
            clockwiseSpin.reset();
        }
        // The outer ring gets 360 and the inner ring -360, both with 20, so their signs are always
        // opposite.
        clockwiseSpin.n(360);
        clockwiseSpin.j(20);
        if (clockwiseForever == null) {
            clockwiseForever = new d.a.a.y.a.j.l();
        } else {
            clockwiseForever.reset();
        }
        clockwiseForever.j(-1);
        clockwiseForever.i(clockwiseSpin);
        outerRing.N(clockwiseForever);

        if (counterClockwiseSpin == null) {
            counterClockwiseSpin = new m();
        } else {
            counterClockwiseSpin.reset();
        }
        counterClockwiseSpin.n(-360);
        counterClockwiseSpin.j(20);

        if (counterClockwiseForever == null) {
            counterClockwiseForever = new d.a.a.y.a.j.l();
        } else {
            counterClockwiseForever.reset();
        }
        counterClockwiseForever.j(-1);
        counterClockwiseForever.i(counterClockwiseSpin);
        innerRing.N(counterClockwiseForever);

        if (particles == null) {
            particles = new ParticleBurst();
            panel.g1(particles);
        }
        if (glow == null) {
            glow = new d.a.a.y.a.k.e_2(Textures.glowRegion);
            glow.S0(outerRing.h0());
            glow.b1((panel.l0() - glow.l0() * glow.h0()) * 0.5f);
            glow.c1((panel.b0() - glow.b0() * glow.i0()) * 0.5f);
            panel.g1(glow);
        }
        TextureAtlas atlas = game.app.assets.i(Assets.atlas4Path, TextureAtlas.class);
        titleImage = new d.a.a.y.a.k.e_2(atlas.findRegion("level_clear_".toLowerCase() + Localization.currentLanguage.code));

        float scaleX = glow.h0();
        titleImage.S0(scaleX);
        titleImage.b1((panel.l0() - titleImage.l0() * titleImage.h0()) * 0.5f);
        // Example: a glow b0() of 400 gives a diff of about 72.2. With a title b0() of 50, that
        // puts the title about 18.9 above glow.o0().
        float diff = glow.b0() * 0.180487f;
        titleImage.c1(glow.o0() + (diff - titleImage.b0()) * 0.85f);
        panel.g1(titleImage);
    }

    // Draws particles flying outward from the centre of the glow image.
    class ParticleBurst extends d.a.a.y.a.b_2 {
        /**
         * Adds at most one particle per frame until there are seven. showAction returns them to
         * the pool and empties the list.
         */
        private void drawParticles(Batch spriteBatch) {
            // Keeps at most seven particles alive.
            if (particleList.size < 7) {
                ResettableSprite sprite = Pools.modelPool.e();
                sprite.setColor(ThemePalette.cellBorderColor);
                resetParticle(sprite);
                particleList.add(sprite);
            }
            for (int i = 0; i < particleList.size; i++) {
                Tile actor = particleList.get(i);
                actor.offsetX += actor.pulse;
                actor.radius += actor.angle;
                // alpha holds the distance from the particle's start point at (pivotX, glow).
                actor.alpha = (float) Math.sqrt((actor.radius - actor.pivotX) * (actor.radius - actor.pivotX) + (actor.offsetX - actor.glow) * (actor.offsetX - actor.glow));
                // The scale shrinks 0.5 % per frame, so after 100 frames it is about 0.606 of the
                // start. Only scaleX is passed to setScale.
                actor.scaleX *= 0.995f;
                actor.scaleY *= actor.tintRed;
                actor.setPosition(actor.radius, actor.offsetX);
                actor.setScale(actor.scaleX);
                actor.setRotation(actor.offsetY);
                actor.setAlpha(0.7f);
                actor.draw(spriteBatch);
                // Respawns a particle once it has travelled too far from its start.
                if (actor.alpha > j0().d0() * 0.4f) {
                    resetParticle(actor);
                }
            }
        }

        private void resetParticle(Tile actor) {
            // The angle is a random value from 0 to 2π. offsetY holds the same angle converted to
            // degrees for setRotation.
            float spin = MathUtils.random() * 6.283186f;
            float spinX = MathUtils.cos(spin);
            float spinY = MathUtils.sin(spin);
            actor.offsetY = spin * 57.295776f;
            // Every particle starts at the centre of the glow, with radius as x and offsetX as y.
            actor.glow = actor.offsetX = glow.o0() + glow.b0() * 0.5f;
            actor.pivotX = actor.radius = glow.m0() + glow.l0() * 0.5f;
            actor.scaleX = MathUtils.random(0.6f, 1.2f);
            actor.spin = MathUtils.random() * 360;
            actor.tintRed = 0.98f;
            actor.alpha = 0;
            // Speed is 0.001 to 0.003 of j0().d0() per frame. At 1000 that is 1 to 3 per frame,
            // reaching the 400 respawn distance in 133 to 400 frames.
            float velocity = MathUtils.random(0.001f * j0().d0(), 0.003f * j0().d0());
            actor.pulse = spinY * velocity;
            actor.angle = spinX * velocity;
            actor.setColor(ThemePalette.cellBorderColor);
        }

        @Override
        public void V(Batch spriteBatch, float parentAlpha) {
            super.V(spriteBatch, parentAlpha);
            // panel stays null until buildPanel first runs.
            if (panel != null) {
                drawParticles(spriteBatch);
            }
        }
    }
}
