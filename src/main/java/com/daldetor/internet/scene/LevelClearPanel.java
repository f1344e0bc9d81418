/*
 * Builds the level-complete overlay: a tinted full-size background, back and next buttons, a
 * spinning double ring with a glow, a localized title and a particle burst, and optionally a "be
 * continued" label and a combo message. showResult is the entry point. It loads the texture for
 * the last incomplete level if needed and builds or reuses the ring panel. When there is a bounty,
 * it also borrows the board's score panel into this overlay so coins can fly from the message.
 * Pressing next returns the score panel to the board, disables touch on the stage root and
 * staggers every piece out. closeAction is passed with the next button; it fades the overlay and
 * runs onComplete. Most actors and actions are created once and reused on later results.
 */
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

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

public class LevelClearPanel extends com.badlogic.gdx.scenes.scene2d.Group {
    protected TextButton nextButton;
    protected GameScreen game;
    /**
     * Position of the score panel inside boardPanel. moveGameIntoPanel saves it and restoreGame
     * puts it back.
     */
    protected float savedX, savedY;
    private GameCallbacks callback;
    /**
     * Read by closeAction each time it runs, so a later setOnContinue call takes effect on the
     * next close.
     */
    protected Runnable onComplete;
    protected com.badlogic.gdx.scenes.scene2d.Group messageGroup;
    protected com.badlogic.gdx.scenes.scene2d.ui.Label messageLabel;
    protected com.badlogic.gdx.scenes.scene2d.ui.ImageButton backButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image titleImage;
    private com.badlogic.gdx.scenes.scene2d.ui.Image outerRing;
    private com.badlogic.gdx.scenes.scene2d.ui.Image innerRing;
    private RotateByAction clockwiseSpin;
    private RotateByAction counterClockwiseSpin;
    private com.badlogic.gdx.scenes.scene2d.actions.RepeatAction clockwiseForever;
    private com.badlogic.gdx.scenes.scene2d.actions.RepeatAction counterClockwiseForever;
    private com.badlogic.gdx.scenes.scene2d.Group panel;
    private ParticleBurst particles;
    private com.badlogic.gdx.scenes.scene2d.ui.Image glow;
    private com.badlogic.gdx.scenes.scene2d.Group beContinued;
    /**
     * Live particles drawn by ParticleBurst, all taken from Pools.modelPool.
     */
    private Array<ResettableSprite> particleList = new Array<>();
    /**
     * closeAction reuses fadeAction, runAction and sequenceAction across closes.
     */
    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeAction;
    private RunnableAction runAction;
    private SequenceAction sequenceAction;

    /**
     * game must be set before the add calls, which read game.boardPanel and game.app.assets.
     * Children are added in this order, so the background draws under both buttons, and the button
     * layout depends on setSize having run first.
     */
    public LevelClearPanel(GameScreen game, float parentWidth, float parentHeight) {
        setSize(parentWidth, parentHeight);
        this.game = game;
        addBackground();
        addBackButton();
        addNextButton(Localization.get("next_level"), new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.nextUp), new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.nextDown));
        nextButton.addListener(clickListener);
    }

    public void setCallbacks(GameCallbacks callback) {
        this.callback = callback;
    }

    public void setOnContinue(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    /**
     * Order matters here. buildPanel must run before showMessage, which reads panel to centre the
     * message. showPanel comes last because it reads panel, messageGroup and beContinued. With
     * bounty of zero or less, no message is shown and no combo plays, but the panel still fades
     * out.
     */
    public void showResult(int bounty, int completedWith) {
        // Runs first so the next button already reads "back" or "next level" before the buttons
        // animate in.
        showBeContinued(completedWith);
        int level = GameState.getLastIncompleteLevel();
        String path = ThemePalette.levelBackgroundPath(level);
        // The texture is loaded only when it is missing, and finishLoading blocks until the asset
        // manager's queue is done.
        if (!game.app.assets.isLoaded(path)) {
            game.app.assets.load(path, com.badlogic.gdx.graphics.Texture.class);
            game.app.assets.finishLoading();
        }
        buildPanel();

        if (bounty > 0) {
            moveGameIntoPanel();
            showMessage(Localization.format("combo_accumulated", bounty));
        }
        showPanel(bounty);
        // Turns touch on the stage root back on, since clickListener turns it off when the overlay
        // closes.
        getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    }

    protected void moveGameIntoPanel() {
        // The saved position is local to boardPanel; after this the score panel is moved into the
        // overlay.
        savedY = game.boardPanel.scorePanel.getY();
        savedX = game.boardPanel.scorePanel.getX();
        game.boardPanel.scorePanel.remove();
        game.boardPanel.scorePanel.setOrigin(Align.center);
        // Converts the position to overlay coordinates by adding boardPanel's position and
        // subtracting its height. Example: boardPanel at (40, 900) with height 600 and the score
        // panel at (10, 500) gives (50, 800).
        game.boardPanel.scorePanel.setPosition(game.boardPanel.getX() + savedX, (game.boardPanel.getY() + savedY) - game.boardPanel.getHeight());
        com.badlogic.gdx.scenes.scene2d.ui.Button bonusButton = game.boardPanel.scorePanel.storeButton;
        // storeButton can be null. When it exists, it is disabled while the score panel sits in
        // the overlay.
        if (bonusButton != null) {
            bonusButton.setDisabled(true);
        }
        // The score panel is added after the background and buttons, so it draws above them.
        addActor(game.boardPanel.scorePanel);
    }

    /**
     * Safe to call more than once. When the current language has no bundle, backButton stays null,
     * and hidePanel and showPanel both skip it.
     */
    protected void addBackButton() {
        if (backButton != null) {
            return;
        }
        if (!Localization.dictionaries.containsKey(Localization.currentLanguage.code)) {
            return;
        }
        backButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.backUp), new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.backDown));
        backButton.setOrigin(Align.center);
        backButton.setTransform(true);
        // Starts at scale 0, and setTransform(true) lets that scale apply to the button's drawn
        // children.
        backButton.setScale(0);
        // Placed near the top: the overlay height minus the button height, lowered by the score
        // panel's y. Example: height 1600, button 100 and score panel y 60 give 1440.
        backButton.setY((getHeight() - backButton.getHeight()) - game.boardPanel.scorePanel.getY());
        backButton.setX((getWidth() - backButton.getWidth()) * 0.5f);
        addActor(backButton);
        backButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Nothing happens until setCallbacks has run; after that, a tap asks the callback
                // for the word search with null.
                if (callback != null) {
                    callback.showWordSearch(null);
                }
            }
        });
    }

    /**
     * Once the label exists, returns without touching it while the score panel is locked. The
     * first call creates the label and group, which the combo and restoreGame read. Later calls
     * reuse them and set getColor().a back to 1 and setVisible(true), undoing what restoreGame sets.
     */
    protected void showMessage(String message) {
        if (messageLabel != null && game.boardPanel.scorePanel.isBonusActive()) {
            return;
        }
        if (messageLabel != null) {
            messageLabel.setText(message);
            messageGroup.setVisible(true);
            messageGroup.getColor().a = 1;
        } else {
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle messageLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.app.assets.get(Assets.uiFontPath, BitmapFont.class), ThemePalette.cellColor);
            messageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(message, messageLabelStyle);
            messageGroup = new com.badlogic.gdx.scenes.scene2d.Group();
            messageGroup.addActor(messageLabel);
            addActor(messageGroup);
        }

        GlyphLayout layout = com.badlogic.gdx.utils.Pools.obtain(GlyphLayout.class);
        layout.setText(messageLabel.getStyle().font, message);
        // The group is sized to the measured text, so its centre origin and the centring below
        // match the text.
        messageGroup.setSize(layout.width, layout.height);
        com.badlogic.gdx.utils.Pools.free(layout);

        messageGroup.setOrigin(Align.center);
        // Reset to scale 0 on every call, so the group stays hidden until something scales it up
        // again.
        messageGroup.setScale(0);
        messageGroup.setX((getWidth() - messageGroup.getWidth()) * 0.5f);
        // Centred vertically between the top of the next button and the bottom of the panel.
        float middle = (nextButton.getY() + nextButton.getHeight())
            + ((panel.getY() - (nextButton.getY() + nextButton.getHeight())) * 0.5f)
            - messageGroup.getHeight() * 0.5f;
        // Example: next button getY() 100 and getHeight() 80 give a top of 180. With panel getY() at 400 the
        // midpoint is 290, and a group height of 40 gives 270.
        messageGroup.setY(middle);
    }

    /**
     * The button size is 1.2 × targetSize × getWidth(). At a getWidth() of 1000 that is 720, or 660 on wide
     * devices.
     */
    public void addNextButton(String text, com.badlogic.gdx.scenes.scene2d.utils.Drawable buttonUp, com.badlogic.gdx.scenes.scene2d.utils.Drawable buttonDown) {
        TextButton.TextButtonStyle nextButtonStyle = new TextButton.TextButtonStyle();
        // The button uses the shadow font, and its label keeps a font scale of 1.
        nextButtonStyle.font = game.app.assets.get(Assets.uiShadowFontPath, BitmapFont.class);
        nextButtonStyle.up = buttonUp;
        nextButtonStyle.down = buttonDown;
        nextButton = new TextButton(text, nextButtonStyle);
        float targetSize = 0.6f;
        if (DeviceInfo.isTallScreen()) {
            targetSize = 0.55f;
        }
        nextButton.getLabel().setFontScale(1.0f);
        float textMax = getWidth() * targetSize;
        // Only the width is set here; the height stays as the TextButton constructor set it.
        nextButton.setWidth(textMax * 1.2f);
        // The bottom edge sits at 10 percent of the overlay height. showMessage and
        // showBeContinued both place their groups relative to this.
        nextButton.setY(getHeight() * 0.1f);
        nextButton.setX((getWidth() - nextButton.getWidth()) * 0.5f);
        nextButton.setTransform(true);
        nextButton.setOrigin(Align.center);
        addActor(nextButton);
    }

    /**
     * Shown only when completedWith equals the current language id. In that case the next button
     * reads "back", and this label sits below it at 1.5 times its own height. A later result first
     * takes back what an earlier one set here.
     */
    private void showBeContinued(int completedWith) {
        if (beContinued != null) {
            // Undoes the previous result's label and button text before checking completedWith
            // again.
            beContinued.remove();
            beContinued = null;
            nextButton.setText(Localization.get("next_level"));
        }
        if (completedWith != Localization.currentLanguage.index) {
            return;
        }
        nextButton.setText(Localization.get("back"));
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        style.font = game.app.assets.get(Assets.uiFontPath, BitmapFont.class);
        style.fontColor = ThemePalette.separatorTint;
        com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.get("be_continued"), style);
        beContinued = new com.badlogic.gdx.scenes.scene2d.Group();
        beContinued.addActor(label);
        beContinued.setHeight(label.getPrefHeight());
        beContinued.setWidth(label.getPrefWidth());
        beContinued.setOrigin(Align.center);
        // Example: a next button at y 160 and a label 40 high give y 100, which leaves 20 between
        // the label's top and the button.
        beContinued.setY(nextButton.getY() - beContinued.getHeight() * 1.5f);
        beContinued.setX((getWidth() - beContinued.getWidth()) * 0.5f);
        addActor(beContinued);
    }

    /**
     * restoreGame must run before hidePanel so the score panel is back in the board before the
     * overlay fades out. SearchDialog.words is cleared for the next level.
     */
    protected com.badlogic.gdx.scenes.scene2d.utils.ChangeListener clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {

        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
            game.boardPanel.scorePanel.setBonusActive(true);
            restoreGame();
            // Disabling touch on the stage root stops any actor from taking input during the exit
            // animation; showResult turns it back on.
            getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            SearchDialog.words = null;
            hidePanel();
        }
    };

    /**
     * Acts only while the score panel's getParent() is this panel, so a second call does nothing.
     */
    protected void restoreGame() {
        if (game.boardPanel.scorePanel.getParent() == this) {
            game.boardPanel.scorePanel.remove();
            // Restores the coordinates saved by moveGameIntoPanel, which are local to boardPanel
            // again.
            game.boardPanel.scorePanel.setPosition(savedX, savedY);
            game.boardPanel.addActor(game.boardPanel.scorePanel);
            // Alpha goes back to 1 because exitAction fades the score panel out before it calls
            // this.
            game.boardPanel.scorePanel.getColor().a = 1.0f;
            messageGroup.setVisible(false);
        }
    }

    /**
     * Passed to flyCoins by playComboEffect. It fades the score panel and the message group over
     * 0.3 seconds, then restoreGame returns the score panel to the board.
     */
    private Runnable exitAction = new Runnable() {

        @Override
        public void run() {
            com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fade = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3f);
            RunnableAction run = new RunnableAction();
            run.setRunnable(new Runnable() {

                @Override
                public void run() {
                    restoreGame();
                }
            });
            game.boardPanel.scorePanel.addAction(new SequenceAction(fade, run));
            messageGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3f));

        }
    };

    /**
     * Full-size image tinted with ThemePalette.separatorColor. It needs the size set first, and
     * the constructor adds it first so it sits behind every other child.
     */
    public void addBackground() {
        com.badlogic.gdx.scenes.scene2d.Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.background);
        background.setSize(getWidth(), getHeight());
        background.setColor(ThemePalette.separatorColor);
        addActor(background);
    }

    private Runnable closeAction = new Runnable() {

        @Override
        public void run() {
            // Fades the whole overlay to alpha 0 in 0.15 seconds and then runs onComplete.
            if (fadeAction == null) {
                fadeAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
            } else {
                fadeAction.reset();
            }
            fadeAction.setAlpha(0);
            fadeAction.setDuration(0.15f);


            if (runAction == null) {
                runAction = new RunnableAction();
            } else {
                runAction.reset();
            }
            runAction.setRunnable(onComplete);


            if (sequenceAction == null) {
                sequenceAction = new SequenceAction();
            } else {
                sequenceAction.reset();
            }

            sequenceAction.addAction(fadeAction);
            sequenceAction.addAction(runAction);
            addAction(sequenceAction);

            // buildPanel creates a new title image on each call, so the current one is removed
            // here. The rings only lose their spin actions, which buildPanel adds back.
            if (titleImage != null) {
                titleImage.remove();
            }
            outerRing.clearActions();
            innerRing.clearActions();
            // Every particle goes back to Pools.modelPool and the list is emptied, so
            // ParticleBurst starts from zero on the next result.
            for (ResettableSprite sprite : particleList) {
                Pools.modelPool.free(sprite);
            }
            particleList.clear();
        }
    };

    public void hidePanel() {
        // Each piece gets a delay 0.1 larger than the one before. With no back button and no
        // message group, the panel gets 0.1 and nextButton 0.2; with all pieces present, the
        // delays run from 0.1 up to 0.5.
        float delay = 0;
        if (backButton != null) {
            DeviceInfo.animateOut(backButton, delay += 0.1f, null);
        }
        DeviceInfo.animateOut(panel, delay += 0.1f, null);

        if (messageGroup != null) {
            DeviceInfo.animateOut(messageGroup, delay += 0.1f, null);
        }

        // Of all these calls, only nextButton's carries closeAction.
        DeviceInfo.animateOut(nextButton, delay += 0.1f, closeAction);
        if (beContinued != null) {
            DeviceInfo.animateOut(beContinued, delay += 0.1f, null);
        }
    }

    protected void playComboEffect(final int combo) {
        // Converts a point at the label's horizontal centre, 1.3 times its height up, into the
        // score panel's coordinates. That point, the combo and exitAction then go to flyCoins.
        Vector2 groupPosition = messageLabel.localToActorCoordinates(game.boardPanel.scorePanel,
            new Vector2(messageLabel.getWidth() * 0.5f, messageLabel.getHeight() * 1.3f));
        game.boardPanel.scorePanel.flyCoins(combo, groupPosition.x, groupPosition.y, exitAction);

    }

    private void showPanel(final int bounty) {
        // The back button and score panel both use delay 0. The panel, message group, next button
        // and be-continued label follow in 0.1 steps.
        float delay = 0;
        if (backButton != null) {
            DeviceInfo.animateIn(backButton, delay, null);
        }
        // getParent() is this after moveGameIntoPanel, which showResult calls only for a bounty
        // above zero.
        if (game.boardPanel.scorePanel.getParent().equals(this)) {
            DeviceInfo.animateIn(game.boardPanel.scorePanel, delay, null);
        }
        DeviceInfo.animateIn(panel, delay += 0.1f, null);
        if (messageGroup != null) {
            DeviceInfo.animateIn(messageGroup, delay += 0.1f, null);
        }
        // The combo is started from the runnable passed with the next button, and only for a
        // bounty above zero.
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

    private void buildPanel() {
        float outerRingFit = 1.0f;
        if (DeviceInfo.isTallScreen()) {
            outerRingFit = 0.95f;
        }
        // The outer ring is scaled to the overlay width, or to 95 percent of it on tall screens.
        float outerRingTargetRadius = getWidth() * outerRingFit;

        if (outerRing == null) {
            outerRing = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.ring);
            outerRing.setOrigin(Align.center);
            // Example: a getWidth() of 720 with fit 0.95 and a ring getWidth() of 600 gives 684 / 600 = 1.14.
            outerRing.setScale(outerRingTargetRadius / outerRing.getWidth());
        }

        if (panel == null) {
            panel = new com.badlogic.gdx.scenes.scene2d.Group();
            // The panel has the unscaled ring size, so the ring, at (0, 0) with a centre origin,
            // sits centred in it.
            panel.setSize(outerRing.getWidth(), outerRing.getHeight());
            panel.setOrigin(Align.center);
            // The panel sits at 60 percent of the free height. Example: an overlay 1600 high and a
            // ring 600 high give y 600.
            panel.setY((getHeight() - panel.getHeight()) * 0.6f);
            panel.setX((getWidth() - outerRing.getWidth()) * 0.5f);
            panel.setScale(0);
            addActor(panel);
            panel.addActor(outerRing);
            panel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        }

        if (innerRing == null) {
            innerRing = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.ring);
            innerRing.setOrigin(Align.center);
            // The inner ring is drawn at 80 percent of the outer ring's scale.
            innerRing.setScale(outerRing.getScaleX() * 0.8f);
            innerRing.setY((panel.getHeight() - innerRing.getHeight()) * 0.5f);
            innerRing.setX((panel.getWidth() - outerRing.getWidth()) * 0.5f);
            panel.addActor(innerRing);
        }

        // The spins are reset and added again on every call, because closeAction clears them from
        // both rings. The rings turn once per 20 seconds in opposite directions, and a count of -1
        // repeats them forever.
        if (clockwiseSpin == null) {
            clockwiseSpin = new RotateByAction();
        } else {
            clockwiseSpin.reset();
        }
        clockwiseSpin.setAmount(360);
        clockwiseSpin.setDuration(20);
        if (clockwiseForever == null) {
            clockwiseForever = new com.badlogic.gdx.scenes.scene2d.actions.RepeatAction();
        } else {
            clockwiseForever.reset();
        }
        clockwiseForever.setCount(-1);
        clockwiseForever.setAction(clockwiseSpin);
        outerRing.addAction(clockwiseForever);

        if (counterClockwiseSpin == null) {
            counterClockwiseSpin = new RotateByAction();
        } else {
            counterClockwiseSpin.reset();
        }
        counterClockwiseSpin.setAmount(-360);
        counterClockwiseSpin.setDuration(20);

        if (counterClockwiseForever == null) {
            counterClockwiseForever = new com.badlogic.gdx.scenes.scene2d.actions.RepeatAction();
        } else {
            counterClockwiseForever.reset();
        }
        counterClockwiseForever.setCount(-1);
        counterClockwiseForever.setAction(counterClockwiseSpin);
        innerRing.addAction(counterClockwiseForever);

        // Children draw in the order they were added: the rings, then the particles, then the
        // glow, with the title on top.
        if (particles == null) {
            particles = new ParticleBurst();
            panel.addActor(particles);
        }
        if (glow == null) {
            glow = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.glowRegion);
            // The glow takes the outer ring's scale and is centred in the panel using its scaled
            // size.
            glow.setScale(outerRing.getScaleX());
            glow.setX((panel.getWidth() - glow.getWidth() * glow.getScaleX()) * 0.5f);
            glow.setY((panel.getHeight() - glow.getHeight() * glow.getScaleY()) * 0.5f);
            panel.addActor(glow);
        }
        TextureAtlas atlas = game.app.assets.get(Assets.atlas4Path, TextureAtlas.class);
        // A new title image is made on every call from the atlas region named after the current
        // language code.
        titleImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlas.findRegion("level_clear_" + Localization.currentLanguage.code));

        titleImage.setScale(glow.getScaleX());
        titleImage.setX((panel.getWidth() - titleImage.getWidth() * titleImage.getScaleX()) * 0.5f);
        // Example: a glow getHeight() of 400 gives a diff of about 72.2. With a title getHeight() of 50, that
        // puts the title about 18.9 above glow.getY().
        float diff = glow.getHeight() * 0.180487f;
        titleImage.setY(glow.getY() + (diff - titleImage.getHeight()) * 0.85f);
        panel.addActor(titleImage);
    }

    // Draws particles flying outward from the centre of the glow image.
    class ParticleBurst extends com.badlogic.gdx.scenes.scene2d.Actor {
        /**
         * Adds at most one particle per frame until there are seven. closeAction returns them to
         * the pool and empties the list.
         */
        private void drawParticles(Batch spriteBatch) {
            // Keeps at most seven particles alive.
            if (particleList.size < 7) {
                ResettableSprite sprite = Pools.modelPool.obtain();
                sprite.setColor(ThemePalette.cellBorderColor);
                // resetParticle places the new sprite at the glow centre with a random direction
                // and speed.
                resetParticle(sprite);
                particleList.add(sprite);
            }
            for (int i = 0; i < particleList.size; i++) {
                Tile actor = particleList.get(i);
                // setPosition below shows that radius holds the x position and offsetX the y.
                // angle and pulse are the per-frame x and y steps.
                actor.offsetX += actor.pulse;
                actor.radius += actor.angle;
                // alpha here holds the distance from the start point (pivotX, glow), while the
                // drawn transparency is fixed at 0.7. Example: 30 right and 40 up gives 50.
                actor.alpha = (float) Math.sqrt((actor.radius - actor.pivotX) * (actor.radius - actor.pivotX) + (actor.offsetX - actor.glow) * (actor.offsetX - actor.glow));
                // Shrinks by 0.5 percent per frame, so after 100 frames a particle is about 0.61
                // of its starting size.
                actor.scaleX *= 0.995f;
                actor.scaleY *= actor.tintRed;
                actor.setPosition(actor.radius, actor.offsetX);
                actor.setScale(actor.scaleX);
                // offsetY turns the sprite to face its direction of travel, in degrees.
                actor.setRotation(actor.offsetY);
                actor.setAlpha(0.7f);
                actor.draw(spriteBatch);
                // Respawns a particle once it has travelled too far from its start.
                if (actor.alpha > getStage().getWidth() * 0.4f) {
                    resetParticle(actor);
                }
            }
        }

        private void resetParticle(Tile actor) {
            // Picks a random angle in [0, 2π); its cosine and sine split the speed into the x and
            // y steps.
            float spin = MathUtils.random() * 6.283186f;
            float spinX = MathUtils.cos(spin);
            float spinY = MathUtils.sin(spin);
            actor.offsetY = spin * MathUtils.radiansToDegrees;
            // The start point and the current position are both set to the centre taken from the
            // glow's position and size.
            actor.glow = actor.offsetX = glow.getY() + glow.getHeight() * 0.5f;
            actor.pivotX = actor.radius = glow.getX() + glow.getWidth() * 0.5f;
            // The starting scale is random, between 0.6 and 1.2.
            actor.scaleX = MathUtils.random(0.6f, 1.2f);
            actor.spin = MathUtils.random() * 360;
            actor.tintRed = 0.98f;
            // The distance travelled starts at 0, so the respawn check passes until the particle
            // has moved.
            actor.alpha = 0;
            // Speed is 0.001 to 0.003 of getStage().getWidth() per frame. At 1000 that is 1 to 3 per frame,
            // reaching the 400 respawn distance in 133 to 400 frames.
            float velocity = MathUtils.random(0.001f * getStage().getWidth(), 0.003f * getStage().getWidth());
            actor.pulse = spinY * velocity;
            actor.angle = spinX * velocity;
            actor.setColor(ThemePalette.cellBorderColor);
        }

        @Override
        public void draw(Batch spriteBatch, float parentAlpha) {
            super.draw(spriteBatch, parentAlpha);
            // Particles are drawn only once panel has been set.
            if (panel != null) {
                drawParticles(spriteBatch);
            }
        }
    }
}
