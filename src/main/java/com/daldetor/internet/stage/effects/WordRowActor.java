package com.daldetor.internet.stage.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.levels.RotatingBezierAction;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.grid.Direction;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.cell.Tile;
import com.daldetor.internet.style.Colors;


/**
 * Moves along a word and marks its cells as it passes them, then slides and hands the ends to
 * board.puzzle.solveCells.
 */
public class WordRowActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    public float slideStart, slideEnd;
    private TextureRegion particleRegion;
    private TextureRegion background;
    private GameScreen2 board;

    private Array<Tile> particles = new Array<Tile>();
    private Array<CellRule> cells;
    private Array<CellRule> selectedCells;
    private Direction direction;

    private Runnable slideAction = new Runnable() {
        @Override
        public void run() {
            // Runs after the bezier action finishes. It sets setRotation(0) and then slides from slideStart
            // to slideEnd over 1.
            setRotation(0);

            setPosition(0, slideEnd);

            MoveToAction slideIn = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(slideStart, slideEnd, 1, Interpolation.fastSlow);
            RunnableAction collectAction = new RunnableAction();
            collectAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    collectSelected();
                    // cells is the caller's array passed to launch, not a copy, so this
                    // empties the caller's array too.
                    cells.clear();

                    for (Tile particle : particles) {
                        particle.setX(particleX(particle));
                        particle.setY(particleY(particle));
                    }
                    // Restores the Touchable state that the constructor set to disabled.
                    getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
                    board.onWordSlideFinished();
                }
            });

            SequenceAction sequence = new SequenceAction(
                    slideIn,
                    collectAction
            );

            addAction(sequence);
        }
    };

    /**
     * The same MathUtils.degreesToRadians (pi / 180) factor converts getRotation() degrees to radians. For example, with
     * getWidth() = 100 and particle.getWidth() = 20 the centring offset is 40.
     */
    private float particleX(Tile particle) {
        float xOffset = (getWidth() - particle.getWidth()) * 0.5f;
        return getX() - MathUtils.cos(getRotation() * MathUtils.degreesToRadians) * particle.getWidth() + xOffset;
    }

    private float particleY(Tile particle) {
        float yOffset = (getHeight() - particle.getHeight()) * 0.5f;
        return getY() - MathUtils.sin(getRotation() * MathUtils.degreesToRadians) * particle.getHeight() + yOffset;
    }

    /**
     * Cells that are not in state 0 are never overwritten. The first and last cells get 2 and the
     * middle cells get 4.
     */
    private void markWord(int index) {
        // only cells that are still empty get marked

        if (index == 0) {
            // first cell of the word
            CellRule cell = cells.get(0);

            if (cell.data.getState() != 0) {
                return;
            }
            cell.data.setState(2);
            cell.refresh();

            GameState.putTileState(cell.data.getY(), cell.data.getX(), 2);
        }
        else if (index == cells.size - 1) {
            // last cell of the word
            CellRule cell = cells.get(index);

            if (cell.data.getState() != 0) {
                return;
            }
            cell.data.setState(2);
            cell.refresh();

            GameState.putTileState(cell.data.getY(), cell.data.getX(), 2);
        }
        else {
            // accept only if its empty
            CellRule cell = cells.get(index);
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
        if (selectedCells == null) selectedCells = new Array<CellRule>();
        else selectedCells.clear();

        for (CellRule cell : cells) {
            if (cell.data.getState() == 2) {
                selectedCells.add(cell);
            }
        }

        board.puzzle.solveCells(selectedCells);
    }

    public WordRowActor(GameScreen2 board) {
        this.board = board;

        background = Textures.wordRow;
        setSize(background.getRegionWidth(), background.getRegionHeight());
        setOrigin(Align.center);
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        particleRegion = Textures.particle;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        com.badlogic.gdx.graphics.Color color = getColor();

        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(background, getX(), getY(), getOriginX(), getOriginY(), background.getRegionWidth(), background.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

        if (cells != null && cells.size > 0) {
            for (int w = 0; w < cells.size; ++w) {
                CellRule cell = cells.get(w);

                // only cells the row has already passed
                Vector2 bounds = cell.getBounds();

                // ACROSS requires both getX() and getY() to have passed the cell. DOWN checks only
                // getY().
                if (((direction == Direction.ACROSS && getX() > bounds.x && getY() > bounds.y)
                        || (direction == Direction.DOWN && getY() > bounds.y))) {

                    if (cell.data.getState() == 2 || cell.data.getState() == 1
                            || cell.data.getState() == 4)
                        continue;

                    markWord(w);
                    cell.playReveal();
                }
            }

            // particle update
            if (particles.size < 30) {
                // The cap is 30 particles, one added per draw call while cells is non-empty.
                Tile particle = new Tile(particleRegion);
                particles.add(particle);
            }

            // draw particles
            for (int i = 0; i < particles.size; ++i) {
                Tile particle = particles.get(i);

                float particleX = particleX(particle);
                float particleY = particleY(particle);

                // reset position
                if (particle.getScaleX() == 1) {
                    particle.setPosition(particleX, particleY);
                }

                // draw particle and update position
                Colors.particle.a = color.a;
                // Colors.particle is shared, and the line above overwrites its fourth component
                // with this actor's value on every draw.
                particle.setColor(Colors.particle);

                particle.draw(batch);

                // Stepping by 0.05 from 1 means a particle restarts every 20 steps.
                particle.setScale(particle.getScaleX() - 0.05f);

                // reset timer
                if (particle.getScaleX() <= 0) {
                    particle.setScale(1);
                }
            }
        }

        batch.setColor(color.r, color.g, color.b, 1);
    }

    /**
     * cells must hold at least one cell, because element 0 is read. The array is kept by reference.
     */
    public void launch(final Array<CellRule> cells, Direction direction) {
        this.direction = direction;
        this.cells = cells;

        CellRule startCell = cells.get(0);
        Vector2 bounds = startCell.getBounds();

        RotatingBezierAction bezier = new RotatingBezierAction();        bezier.setDuration(2);       bezier.setInterpolation(Interpolation.sineIn);

        bezier.setStartPoint(getX(), getY());

        float coord;

        if (direction == Direction.ACROSS) {
            // Centres the row on the start cell. For example, a cell getHeight() of 80 and a row getHeight() of
            // 60 gives bounds.y + 10.
            coord = bounds.y + (startCell.getHeight() - getHeight()) * 0.5f;
            bezier.setSecondControl(-startCell.getWidth(), coord);
            bezier.setFirstControl(-startCell.getWidth(), coord);

            // The end point is one own size past getStage()'s extent on the travel axis.
            bezier.setEndPoint(getStage().getWidth() + getWidth(), coord);
        }
        else {
            coord = bounds.x + (startCell.getWidth() - getWidth()) * 0.5f;
            bezier.setSecondControl(coord, getY());
            bezier.setFirstControl(coord, getY());

            bezier.setEndPoint(coord, getStage().getHeight() + getHeight());
        }

        RunnableAction startSlide = new RunnableAction();
        startSlide.setRunnable(slideAction);

        addAction(new SequenceAction(bezier, startSlide));
    }
}
