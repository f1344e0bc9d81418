/*
 * Walks a pointer image across the letter tiles that spell the next unsolved word, and repeats the
 * walk until the chain of pointer actions is cleared. showWords puts the pointer on the stage and
 * picks the word from the saved solved-word count. nextWord then sets the dashed hint title,
 * matches tiles and schedules the first reveal. Each pass chains pointer sequences:
 * revealCurrentLetter fades in at one tile, showNextLetter moves on to the following tile, and
 * advanceRunnable either steps again or calls finishWord, which fades out and restarts from the
 * first tile. Action objects live in fields and are reset for reuse.
 */
package com.daldetor.internet.tutorial;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.cell.LetterWheel;
import com.daldetor.internet.util.Localization;


public class WordRevealScreen extends BaseScreen {


    private Array<LetterTile> letterTiles;
    private Array<Word> wordEntries;


    public WordRevealScreen(GameScreen gameScreen, LetterWheel wheel) {
        super(gameScreen);
        layer = 2;
        scale = 1.03f;
        this.wheel = wheel;
    }


    private LetterWheel wheel;
    /**
     * wordIndex selects the entry in wordEntries, and letterIndex is the position in revealedTiles
     * where the pointer currently sits.
     */
    private int wordIndex, letterIndex;
    /**
     * Tiles in spelling order for the current word, refilled by matchRevealedTiles.
     */
    private Array<LetterTile> revealedTiles = new Array<>();

    // Picks one distinct tile for each letter of the current word
    private void matchRevealedTiles() {
        char[] characters = wordEntries.get(wordIndex).text.toCharArray();
        revealedTiles.clear();

        // Each letter takes the first tile with that letter that is not yet chosen. contains with
        // false compares by identity, so TOOT takes two different O tiles. A letter with no free
        // tile is skipped, which leaves the list shorter than the word.
        for (int i = 0; i < characters.length; i++) {
            for (int j = 0; j < letterTiles.size; j++) {
                if (characters[i] == letterTiles.get(j).getLetter() && !revealedTiles.contains(letterTiles.get(j), false)) {
                    revealedTiles.add(letterTiles.get(j));
                    // Returns once every letter has a tile; otherwise the break moves on to the
                    // next letter.
                    if (revealedTiles.size == characters.length) {
                        return;
                    }
                    break;
                }
            }
        }
    }


    // Puts the word, spelled with dashes between its letters, into the hint text
    private String buildHintText() {
        // The first word uses one localized text and every later word uses another, each wrapped
        // in white color markup.
        String hintText = "[#ffffff]" + Localization.get(wordIndex == 0 ? "dial_tutor_1" : "dial_tutor_2") + "[]";

        // The capacity fits the letters plus one dash between each pair, 2n - 1: three letters
        // need five chars.
        com.badlogic.gdx.utils.StringBuilder stringBuilder = new com.badlogic.gdx.utils.StringBuilder(wordEntries.get(wordIndex).text.length()
                + wordEntries.get(wordIndex).text.length() - 1);
        String separator = "";

        // The separator is empty only before the first letter, so CAT becomes C-A-T with no
        // leading dash.
        for (int i = 0; i < wordEntries.get(wordIndex).text.length(); i++) {
            stringBuilder.append(separator);
            stringBuilder.append(wordEntries.get(wordIndex).text.charAt(i));
            if (separator.isEmpty()) {
                separator = "-";
            }
        }
        // The yellow dashed word replaces the first {0} placeholder in the localized text.
        return hintText.replaceFirst("\\{0\\}", "[#ffff00]" + stringBuilder.toString() + "[]");
    }


    /**
     * Requires showWords to have run, because the pointer is created there. The pointer is added
     * to the stage rather than to this screen, so it is removed on its own.
     */
    @Override
    public boolean remove() {
        pointer.remove();
        pointer = null;
        return super.remove();
    }


    @Override
    public void setTitle(String message) {
        super.setTitle(message);

        // Places the title above the wheel: a wheel at y 100 with height 200 gives y 360.
        titleLabel.setY(wheel.getY() + wheel.getHeight() * 1.3f);
        titleLabel.setX((gameScreen.stage.getWidth() - titleLabel.getWidth()) * 0.5f);
    }


    protected Image pointer;

    public void showWords(Array<LetterTile> tiles, Array<Word> wordEntries) {
        this.letterTiles = tiles;
        this.wordEntries = wordEntries;
        // Starts hidden and ignores touches, so it never takes input meant for the tiles beneath
        // it.
        pointer = new Image(Textures.hintStyle);
        pointer.setRotation(20f);
        pointer.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        pointer.setVisible(false);
        gameScreen.stage.addActor(pointer);
        // One less than the solved-word count, because nextWord increments first: two saved solved
        // words show entry 2.
        wordIndex = GameState.getSavedSolvedWordIds().size() - 1;
        nextWord();
    }


    public void nextWord() {
        wordIndex++;
        letterIndex = 0;
        setTitle(buildHintText());
        matchRevealedTiles();
        scheduleReveal();
    }


    public void fadeOutWord() {
        // Clearing first drops any pending reveal sequence, so its runnables cannot restart the
        // loop after the fade.
        pointer.clearActions();

        if (fadeOutAction == null) {
            fadeOutAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        } else {
            fadeOutAction.reset();
        }
        fadeOutAction.setAlpha(0f);
        fadeOutAction.setDuration(0.3f);
        pointer.addAction(fadeOutAction);
        closeTo(null, false);
    }


    public boolean ready;
    private Runnable revealRunnable = new Runnable() {
        @Override
        public void run() {
            revealCurrentLetter();
        }
    };

    private void scheduleReveal() {
        scheduleRunnable(revealRunnable);
    }

    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeInAction, fadeOutAction;
    private RunnableAction runnableAction;
    private MoveToAction moveAction;
    private float scale = 1f;

    private void revealCurrentLetter() {
        // Drops any running sequence and starts from alpha 0, so each pass fades in from
        // invisible.
        pointer.clearActions();
        pointer.getColor().a = 0f;

        pointer.setVisible(true);
        LetterTile tile = revealedTiles.get(letterIndex);
        // Maps the tile's origin into the coordinates of this screen's parent.
        Vector2 localCoords = tile.localToActorCoordinates(getParent(), new Vector2());
        // Targets the tile's offset point: localCoords.x = 100 and getWidth() = 40 give x = 120.
        pointer.setPosition(localCoords.x + tile.getWidth() * 0.5f, localCoords.y - tile.getHeight() * 0.5f);

        if (fadeInAction != null) {
            fadeInAction.reset();
        } else {
            fadeInAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        }
        fadeInAction.setAlpha(1f);
        fadeInAction.setDuration(0.5f);

        if (runnableAction == null) {
            runnableAction = new RunnableAction();
        } else {
            runnableAction.reset();
        }
        runnableAction.setRunnable(nextLetterRunnable);

        // Once the pointer has faded in, nextLetterRunnable moves it toward the following tile.
        pointer.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(fadeInAction, runnableAction));
    }


    private Runnable nextLetterRunnable = new Runnable() {
        @Override
        public void run() {
            showNextLetter();
        }
    };

    private void finishWord() {
        // Reuses the fade-in action with a target alpha of 0, so the pointer fades out over half a
        // second.
        if (fadeInAction != null) {
            fadeInAction.reset();
        } else {
            fadeInAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        }
        fadeInAction.setAlpha(0f);
        fadeInAction.setDuration(0.5f);

        runnableAction.reset();
        // Runs after the fade: clears the wheel selection and restarts at the first tile, so the
        // hint loops while this chain stays on the pointer.
        runnableAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                wheel.resetSelection();
                letterIndex = 0;
                revealCurrentLetter();
            }
        });
        pointer.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(fadeInAction, runnableAction));
    }


    // After the last move the hint fades out and starts over from the first letter
    private Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves read letterIndex + 1, so the last move ends at index size - 2. With 4 tiles, the
            // word finishes after the move to index 3.
            if (letterIndex == revealedTiles.size - 2) {
                finishWord();
            } else {
                letterIndex++;
                showNextLetter();
            }
        }
    };

    private void showNextLetter() {
        // Reads the following tile, so the current word needs at least two matched tiles.
        LetterTile tile = revealedTiles.get(letterIndex + 1);
        Vector2 localCoords = tile.localToActorCoordinates(getParent(), new Vector2());

        if (moveAction != null) {
            moveAction.reset();
        } else {
            moveAction = new MoveToAction();
        }
        // The same target point as revealCurrentLetter, so the pointer stops where a reveal would
        // place it.
        moveAction.setPosition(localCoords.x + tile.getWidth() * 0.5f, localCoords.y - tile.getHeight() * 0.5f);
        moveAction.setDuration(0.7f);
        moveAction.setInterpolation(com.badlogic.gdx.math.Interpolation.sineOut);

        if (runnableAction == null) {
            runnableAction = new RunnableAction();
        } else {
            runnableAction.reset();
        }
        runnableAction.setRunnable(advanceRunnable);

        pointer.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(moveAction, runnableAction));
    }


    /**
     * Restarts the current word at its first tile without rematching tiles. clearActions removes
     * this screen's own actions, and revealCurrentLetter clears the pointer's.
     */
    public void restartWord() {
        letterIndex = 0;
        clearActions();
        scheduleRunnable(null);
        revealCurrentLetter();
    }
}
