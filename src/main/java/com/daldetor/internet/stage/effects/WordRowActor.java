package com.daldetor.internet.stage.effects;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.e_2;
import com.badlogic.gdx.math.f_2;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.a;
import com.daldetor.internet.levels.RotatingBezierAction;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.grid.Direction;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.cell.Tile;
import com.daldetor.internet.style.Colors;

import d.a.a.y.a.j.i_2;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;

/**
 * Moves along a word and marks its cells as it passes them, then slides and hands the ends to
 * board.puzzle.solveCells.
 */
public class WordRowActor extends d.a.a.y.a.b_2 {
    public float slideStart, slideEnd;
    private n particleRegion;
    private n background;
    private GameScreen2 board;

    private a<Tile> particles = new a<Tile>();
    private a<CellRule> words;
    private a<CellRule> selectedWords;
    private Direction direction;

    private Runnable slideAction = new Runnable() {
        @Override
        public void run() {
            // Runs after the bezier action finishes. It sets R0(0) and then slides from slideStart
            // to slideEnd over 1.
            R0(0);

            P0(0, slideEnd);

            i_2 slideIn = d.a.a.y.a.j.a.o(slideStart, slideEnd, 1, e_2.j);
            o collectAction = new o();
            collectAction.i(new Runnable() {
                @Override
                public void run() {
                    collectSelected();
                    // words is the caller's array passed to launch, not a copy, so this
                    // empties the caller's array too.
                    words.clear();

                    for (Tile particle : particles) {
                        particle.M(particleX(particle));
                        particle.N(particleY(particle));
                    }
                    // Restores the i_2 state that the constructor set to disabled.
                    j0().c0().Y0(d.a.a.y.a.i_2.enabled);
                    board.onWordSlideFinished();
                }
            });

            q sequence = new q(
                    slideIn,
                    collectAction
            );

            N(sequence);
        }
    };

    /**
     * The same 0.017453292 (pi / 180) factor converts g0() degrees to radians. For example, with
     * l0() = 100 and particle.x() = 20 the centring offset is 40.
     */
    private float particleX(Tile particle) {
        float xOffset = (l0() - particle.x()) * 0.5f;
        return m0() - f_2.c(g0() * 0.017453292f) * particle.x() + xOffset;
    }

    private float particleY(Tile particle) {
        float yOffset = (b0() - particle.q()) * 0.5f;
        return o0() - f_2.q(g0() * 0.017453292f) * particle.q() + yOffset;
    }

    /**
     * Cells that are not in state 0 are never overwritten. The first and last cells get 2 and the
     * middle cells get 4.
     */
    private void markWord(int c) {
        // only cells that are still empty get marked

        if (c == 0) {
            // first cell of the word
            CellRule cell = words.get(0);

            if (cell.data.getState() != 0) {
                return;
            }
            cell.data.setState(2);
            cell.refresh();

            GameState.putTileState(cell.data.getY(), cell.data.getX(), 2);
        }
        else if (c == words.c - 1) {
            // last cell of the word
            CellRule cell = words.get(c);

            if (cell.data.getState() != 0) {
                return;
            }
            cell.data.setState(2);
            cell.refresh();

            GameState.putTileState(cell.data.getY(), cell.data.getX(), 2);
        }
        else {
            // accept only if its empty
            CellRule cell = words.get(c);
            if (cell.data.getState() != 0)
                return;

            cell.data.setState(4);
            cell.refresh();


            GameState.putTileState(cell.data.getY(), cell.data.getX(), 4);
        }

    }

    /**
     * Only state-2 cells are collected, which means the word's first and last cells as set by
     * markWord.
     */
    private void collectSelected() {
        if (selectedWords == null) selectedWords = new a<CellRule>();
        else selectedWords.clear();

        for (CellRule word : words) {
            if (word.data.getState() == 2) {
                selectedWords.c(word);
            }
        }

        board.puzzle.solveCells(selectedWords);
    }

    public WordRowActor(GameScreen2 board) {
        this.board = board;

        background = Textures.wordRow;
        W0(background.c(), background.b());
        L0(1);
        Y0(d.a.a.y.a.i_2.disabled);

        particleRegion = Textures.particle;
    }

    @Override
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.V(batch, parentAlpha);

        d.a.a.v.b_2 pc = n();

        batch.I(pc.J, pc.K, pc.L, pc.M * parentAlpha);
        batch.u(background, m0(), o0(), d0(), e0(), background.c(), background.b(), h0(), i0(), g0());

        if (words != null && words.c > 0) {
            for (int w = 0; w < words.c; ++w) {
                CellRule cell = words.get(w);

                // only cells the row has already passed
                l rect = cell.getBounds();

                // ACROSS requires both m0() and o0() to have passed the cell. DOWN checks only
                // o0().
                if (((direction == Direction.ACROSS && m0() > rect.e && o0() > rect.f)
                        || (direction == Direction.DOWN && o0() > rect.f))) {

                    if (cell.data.getState() == 2 || cell.data.getState() == 1
                            || cell.data.getState() == 4)
                        continue;

                    markWord(w);
                    cell.playReveal();
                }
            }

            // particle update
            if (particles.c < 30) {
                // The cap is 30 particles, one added per draw call while words is non-empty.
                Tile particle = new Tile(particleRegion);
                particles.c(particle);
            }

            // draw particles
            for (int i = 0; i < particles.c; ++i) {
                Tile particle = particles.get(i);

                float particleX = particleX(particle);
                float particleY = particleY(particle);

                // reset position
                if (particle.u() == 1) {
                    particle.H(particleX, particleY);
                }

                // draw particle and update position
                Colors.particle.M = pc.M;
                // Colors.particle is shared, and the line above overwrites its fourth component
                // with this actor's value on every draw.
                particle.F(Colors.particle);

                particle.o(batch);

                // Stepping by 0.05 from 1 means a particle restarts every 20 steps.
                particle.J(particle.u() - 0.05f);

                // reset timer
                if (particle.u() <= 0) {
                    particle.J(1);
                }
            }
        }

        batch.I(pc.J, pc.K, pc.L, 1);
    }

    /**
     * rule must hold at least one cell, because element 0 is read. The array is kept by reference.
     */
    public void launch(final a<CellRule> rule, Direction direction) {
        this.direction = direction;
        this.words = rule;

        CellRule startCell = rule.get(0);
        l rect = startCell.getBounds();

        RotatingBezierAction bezier = new RotatingBezierAction();        bezier.j(2);       bezier.k(e_2.y);

        bezier.setStartPoint(m0(), o0());

        float coord;

        if (direction == Direction.ACROSS) {
            // Centres the row on the start cell. For example, a cell b0() of 80 and a row b0() of
            // 60 gives rect.f + 10.
            coord = rect.f + (startCell.b0() - b0()) * 0.5f;
            bezier.setSecondControl(-startCell.l0(), coord);
            bezier.setFirstControl(-startCell.l0(), coord);

            // The end point is one own size past j0()'s extent on the travel axis.
            bezier.setEndPoint(j0().d0() + l0(), coord);
        }
        else {
            coord = rect.e + (startCell.l0() - l0()) * 0.5f;
            bezier.setSecondControl(coord, o0());
            bezier.setFirstControl(coord, o0());

            bezier.setEndPoint(coord, j0().b0() + b0());
        }

        o startSlide = new o();
        startSlide.i(slideAction);

        N(new q(bezier, startSlide));
    }
}
