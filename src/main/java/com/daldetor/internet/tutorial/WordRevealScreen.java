package com.daldetor.internet.tutorial;

import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.a;
import com.badlogic.gdx.utils.n0;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.cell.LetterWheel;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.j.i_2;
import d.a.a.y.a.j.o;
import d.a.a.y.a.k.e_2;

public class WordRevealScreen extends BaseScreen {


    private Array<LetterTile> letterTiles;
    private Array<Word> wordEntries;


    public WordRevealScreen(GameScreen gameScreen, LetterWheel puzzle) {
        super(gameScreen);
        layer = 2;
        scale = 1.03f;
        this.puzzle = puzzle;
    }


    private LetterWheel puzzle;
    private int wordIndex, letterIndex;
    private a<LetterTile> revealedTiles = new a<>();

    // Picks one distinct tile for each letter of the current word
    private void matchRevealedTiles() {
        char[] characters = wordEntries.get(wordIndex).text.toCharArray();
        revealedTiles.clear();

        for (int i = 0; i < characters.length; i++) {
            for (int j = 0; j < letterTiles.size; j++) {
                // The contains check makes a repeated letter take a different tile. A letter with
                // no free tile is skipped, so the list can end up shorter than the word.
                if (characters[i] == letterTiles.get(j).getLetter() && !revealedTiles.i(letterTiles.get(j), false)) {
                    revealedTiles.c(letterTiles.get(j));
                    // Stop as soon as every letter has a tile; otherwise break and move on to the
                    // next letter.
                    if (revealedTiles.c == characters.length) {
                        return;
                    }
                    break;
                }
            }
        }
    }


    // Puts the word, spelled with dashes between its letters, into the hint text
    private String buildHintText() {
        // The first word uses the first tutorial text; every later word uses the second.
        String hintText = "[#ffffff]" + Localization.get(wordIndex == 0 ? "dial_tutor_1".toLowerCase() : "dial_tutor_2") + "[]";

        // Capacity covers n letters plus n - 1 dashes: "CAT" needs 5 for "C-A-T".
        n0 stringBuilder = new n0(wordEntries.get(wordIndex).text.length()
                + wordEntries.get(wordIndex).text.length() - 1);
        String separator = "";

        for (int i = 0; i < wordEntries.get(wordIndex).text.length(); i++) {
            stringBuilder.n(separator);
            stringBuilder.append(wordEntries.get(wordIndex).text.charAt(i));
            // The separator is empty only before the first letter, so there is no leading dash.
            if (separator.isEmpty()) {
                separator = "-";
            }
        }
        // Only the first "{0}" is replaced; the spelled word is yellow inside white text.
        return hintText.replaceFirst("\\{0\\}", "[#ffff00]" + stringBuilder.toString() + "[]");
    }


    @Override
    public boolean C0() {
        hintLabel.C0();
        hintLabel = null;
        return super.C0();
    }


    @Override
    public void setTitle(String message) {
        super.setTitle(message);

        titleLabel.c1(puzzle.o0() + puzzle.b0() * 1.3f);
        titleLabel.b1((gameScreen.stage.d0() - titleLabel.l0()) * 0.5f);
    }


    protected e_2 hintLabel;

    public void showWords(Array<LetterTile> tiles, Array<Word> wordEntries) {
        this.letterTiles = tiles;
        this.wordEntries = wordEntries;
        hintLabel = new e_2(Textures.hintStyle);
        hintLabel.R0(20f);
        hintLabel.Y0(d.a.a.y.a.i_2.disabled);
        hintLabel.Z0(false);
        gameScreen.stage.N(hintLabel);
        // This is one less than the solved count because nextWord increments first: 2 solved words
        // give 1, then index 2, the third word. With none solved it starts at -1, then 0.
        wordIndex = GameState.getSavedSolvedWordIds().size() - 1;
        nextWord();
    }


    public void nextWord() {
        wordIndex++;
        letterIndex = 0;
        // Order matters: the hint reads wordIndex, and the reveal reads the tiles matched here.
        setTitle(buildHintText());
        matchRevealedTiles();
        scheduleReveal();
    }


    public void fadeOutWord() {
        hintLabel.R();

        if (fadeOutAction == null) {
            fadeOutAction = new d.a.a.y.a.j.b_2();
        } else {
            fadeOutAction.reset();
        }
        fadeOutAction.m(0f);
        fadeOutAction.j(0.3f);
        hintLabel.N(fadeOutAction);
        closeTo(null, false);
    }


    public boolean ready;
    /**
     * These Runnables are kept in fields, so the same instance is reused on every cycle.
     */
    private Runnable revealRunnable = new Runnable() {
        @Override
        public void run() {
            revealCurrentLetter();
        }
    };

    private void scheduleReveal() {
        scheduleRunnable(revealRunnable);
    }

    private d.a.a.y.a.j.b_2 fadeInAction, fadeOutAction;
    private o runnableAction;
    private i_2 moveAction;
    private float scale = 1f;

    private void revealCurrentLetter() {
        hintLabel.R();
        hintLabel.n().M = 0f;

        hintLabel.Z0(true);
        LetterTile tile = revealedTiles.get(letterIndex);
        l localCoords = tile.u0(f0(), new l());
        // Targets the tile's offset point: e = 100 and l0 = 40 give x = 120.
        hintLabel.P0(localCoords.e + tile.l0() * 0.5f, localCoords.f - tile.b0() * 0.5f);

        if (fadeInAction != null) {
            fadeInAction.reset();
        } else {
            fadeInAction = new d.a.a.y.a.j.b_2();
        }
        fadeInAction.m(1f);
        fadeInAction.j(0.5f);

        if (runnableAction == null) {
            runnableAction = new o();
        } else {
            runnableAction.reset();
        }
        runnableAction.i(nextLetterRunnable);

        hintLabel.N(d.a.a.y.a.j.a.y(fadeInAction, runnableAction));
    }


    private Runnable nextLetterRunnable = new Runnable() {
        @Override
        public void run() {
            showNextLetter();
        }
    };

    private void finishWord() {
        if (fadeInAction != null) {
            fadeInAction.reset();
        } else {
            fadeInAction = new d.a.a.y.a.j.b_2();
        }
        fadeInAction.m(0f);
        fadeInAction.j(0.5f);

        // No null check is needed, since finishWord is only reached through advanceRunnable, which
        // showNextLetter already set.
        runnableAction.reset();
        // A new Runnable on each pass; it loops the hint back to the first letter, so the word
        // repeats.
        runnableAction.i(new Runnable() {
            @Override
            public void run() {
                puzzle.resetSelection();
                letterIndex = 0;
                revealCurrentLetter();
            }
        });
        hintLabel.N(d.a.a.y.a.j.a.y(fadeInAction, runnableAction));
    }


    // After the last move the hint fades out and starts over from the first letter
    private Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves read letterIndex + 1, so the last move ends at index c - 2. With 4 tiles, the
            // word finishes after the move to index 3.
            if (letterIndex == revealedTiles.c - 2) {
                finishWord();
            } else {
                letterIndex++;
                showNextLetter();
            }
        }
    };

    private void showNextLetter() {
        // Reads the next tile, so revealedTiles needs at least two entries.
        LetterTile tile = revealedTiles.get(letterIndex + 1);
        l localCoords = tile.u0(f0(), new l());

        if (moveAction != null) {
            moveAction.reset();
        } else {
            moveAction = new i_2();
        }
        moveAction.m(localCoords.e + tile.l0() * 0.5f, localCoords.f - tile.b0() * 0.5f);
        moveAction.j(0.7f);
        moveAction.k(com.badlogic.gdx.math.e_2.z);

        if (runnableAction == null) {
            runnableAction = new o();
        } else {
            runnableAction.reset();
        }
        runnableAction.i(advanceRunnable);

        hintLabel.N(d.a.a.y.a.j.a.y(moveAction, runnableAction));
    }


    public void restartWord() {
        // Reset before revealCurrentLetter, which reads letterIndex.
        letterIndex = 0;
        R();
        scheduleRunnable(null);
        revealCurrentLetter();
    }
}
