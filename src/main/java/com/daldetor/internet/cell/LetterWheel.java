/*
 * A scene2d group lays pooled letter tiles on a circle over a background image and turns touches
 * into a word. setLetters places tiles with initAngles and layoutChar. The input listener
 * hit-tests tiles on touch and drag, growing or trimming the selected list through addToSelection
 * and dragOver, while drawLines keeps shader lines between picked tiles and the pointer. touchUp
 * passes the built string to the controller. setController and setScreen must be called before
 * input arrives, since selection, sounds and lines read both.
 */
package com.daldetor.internet.cell;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.CrosswordController;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.shader.LineEffect;
import com.daldetor.internet.levels.OrbitAction;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.tutorial.WordRevealScreen;


import java.util.Iterator;

public class LetterWheel extends Group implements Disposable {
   private char[] letters;
   /**
    * Current placement angle in degrees. layoutChar advances it after each tile, so after
    * setLetters it equals the start angle plus n times angleStep.
    */
   private float angle = 0.0F;
   /**
    * Negative, so tiles go clockwise: 5 letters give -1 / 5 * 360 = -72 degrees per tile.
    */
   private float angleStep = 0.0F;
   /**
    * Created on first use by currentWord and reused afterwards.
    */
   private com.badlogic.gdx.utils.StringBuilder textBuffer;
   /**
    * Reused by shuffle as the list of target angles.
    */
   private Array<Float> angles;
   /**
    * Null until setColor runs; applyLine copies it onto every line it prepares.
    */
   private Color tint;
   /**
    * Tiles in the order setLetters added them; the first entry also sizes the radius in
    * computeRadius.
    */
   public Array<LetterTile> tiles = new Array<>(true, 8);
   /**
    * Created lazily; the order of entries is the order of picks and so the letter order of the
    * word.
    */
   public Array<LetterTile> selected;
   /**
    * Created by applyLine the first time a line is needed.
    */
   private Group overlay;
   /**
    * Shared result of layoutChar; each call overwrites it, so callers must read it before the next
    * call.
    */
   private Vector2 point = new Vector2();
   private Vector3 startPoint;
   private Vector3 endPoint;
   private GameScreen2 screen;
   public com.badlogic.gdx.scenes.scene2d.InputListener inputListener = new com.badlogic.gdx.scenes.scene2d.InputListener() {
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
         LetterWheel.this.handleDrag(x, y);
      }

      // Every tile under the point is selected, and notifyTextChanged runs once per hit. Returning
      // true makes this listener receive the later drag and touchUp events.
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
         Iterator<LetterTile> it = LetterWheel.this.tiles.iterator();

         while(it.hasNext()) {
            LetterTile cell = it.next();
            if (LetterWheel.hitTest(cell, x, y)) {
               LetterWheel.this.notifyTextChanged();
               LetterWheel.this.select(cell);
            }
         }

         return true;
      }

      // Only submits; clearing the selection is left to resetSelection.
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
         LetterWheel.this.submitWord();
      }
   };
   private com.badlogic.gdx.scenes.scene2d.ui.Image background;
   private CrosswordController controller;
   /**
    * Handed only to the last tile's shuffle animation, so input returns once that animation ends.
    */
   private Runnable finishRunnable = new Runnable() {
      public void run() {
         LetterWheel.this.getStage().getRoot().setTouchable(Touchable.enabled);
         LetterWheel.this.screen.clearHintState();
      }
   };

   /**
    * The wheel takes the background's size and a centred origin; layoutChar uses that origin as
    * the circle centre.
    */
   public LetterWheel() {
      this.background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.letterWheelBackground);
      this.addActor(this.background);
      this.setSize(this.background.getWidth(), this.background.getHeight());
      this.setOrigin(Align.center);
      this.addInputListener();
   }

   /**
    * A tile already in the list (compared by identity) is ignored, so each tile appears in the
    * word at most once.
    */
   private void addToSelection(LetterTile cell) {
      if (this.selected == null) {
         this.selected = new Array<>(true, 8);
      }

      if (!this.selected.contains(cell, true)) {
         cell.setSelected(true);
         this.selected.add(cell);
         this.controller.showInputText(this.currentWord());
         // The pick sound plays only while ThemeHelper.muted is false.
         if (!ThemeHelper.muted) {
            this.playSelectSound();
         }

      }
   }

   /**
    * Point on the circle at the current angle, centred at getOriginX on both axes. With 4 letters
    * the start is 90 degrees, so the first tile sits straight above the centre; the step of -90
    * then puts the next one to the right.
    */
   private Vector2 layoutChar(char text) {
      float origin = this.getOriginX();
      float rad = this.computeRadius();
      float y = origin + rad * (float)Math.sin(this.angle * MathUtils.degreesToRadians);
      float x = origin + rad * (float)Math.cos(this.angle * MathUtils.degreesToRadians);
      this.angle += this.angleStep;
      this.point.y = y;
      this.point.x = x;
      return this.point;
   }

   /**
    * Half the width minus half the first tile's scaled width minus 2% of the width: width 400 with
    * an 80-wide tile at scale 1 gives 200 - 40 - 8 = 152. Needs at least one tile.
    */
   public float computeRadius() {
      return this.getOriginX() - this.tiles.get(0).getWidth() * this.tiles.get(0).getScaleX() * 0.5F - this.getWidth() * 0.02F;
   }

   /**
    * Each picked tile's line collapses to zero length at the tile's position instead of being
    * removed.
    */
   public void resetSelection() {
      if (this.selected != null) {
         Iterator<LetterTile> it = this.selected.iterator();

         while(it.hasNext()) {
            LetterTile cell = it.next();
            cell.setSelected(false);
            if (cell.lineEffect != null) {
               this.drawLine(cell.lineEffect, cell.getX(), cell.getY(), cell.getX(), cell.getY());
            }
         }

         this.selected.clear();
      }

   }

   /**
    * Each tile is taken off with remove() and then returned to effectPool before the list is cleared.
    */
   public void resetLetters() {
      LetterTile tile;
      // The loop's update clause frees each tile to the pool after its body removes it from the
      // group.
      for(Iterator<LetterTile> tileIterator = this.tiles.iterator(); tileIterator.hasNext(); Pools.effectPool.free(tile)) {
         tile = tileIterator.next();
         tile.remove();
      }

      this.tiles.clear();
      if (this.selected != null) {
         this.selected.clear();
      }

   }

   /**
    * An unselected tile is added here. Only the tile just before the last one can remove a
    * selection.
    */
   public void dragOver(LetterTile cell) {
      // With A, B, C picked, dragging back onto B pops C and shows "AB" again.
      if (!cell.selected) {
         this.addToSelection(cell);
      } else if (this.selected.size >= 2 && cell.index == this.selected.get(this.selected.size - 2).index) {
         // Dragging back onto the previous tile undoes the last selection
         this.selected.get(this.selected.size - 1).clearSelection();
         // Clearing B's flag lets drawLines treat B's line as loose again, so it follows the
         // pointer.
         this.selected.get(this.selected.size - 2).selected = false;
         this.selected.get(this.selected.size - 1).setSelected(false);
         this.selected.pop();
         this.controller.showInputText(this.currentWord());
      }

   }

   public void select(LetterTile cell) {
      this.addToSelection(cell);
   }

   /**
    * Every tile under the pointer goes through dragOver, and the lines are redrawn toward (x, y)
    * inside the same loop.
    */
   public void handleDrag(float x, float y) {
      Iterator<LetterTile> tileIterator = this.tiles.iterator();

      while(tileIterator.hasNext()) {
         LetterTile cell = tileIterator.next();
         if (hitTest(cell, x, y)) {
            this.dragOver(cell);
         }

         this.drawLines(x, y);
      }

   }

   /**
    * Tiles are appended to any already in tiles.
    */
   public void setLetters(char[] letters) {
      this.letters = letters;
      this.initAngles();
      // The font scale depends only on the letter count.
      float fontScale = ThemePalette.fontScaleForLevel(letters.length);

      for(int i = 0; i < letters.length; ++i) {
         LetterTile cell = Pools.effectPool.obtain();
         cell.setCell(letters[i], i, this);
         cell.resize(fontScale, letters.length);
         this.tiles.add(cell);
         // Taken before layoutChar advances the angle, so rotation is this tile's own placement
         // angle in radians.
         cell.rotation = this.angle * MathUtils.degreesToRadians;
         Vector2 layoutPoint = this.layoutChar(cell.getLetter());
         // Offsets by the tile origin so the tile's centre, not its corner, lands on the circle.
         cell.setPosition(layoutPoint.x - cell.getOriginX(), layoutPoint.y - cell.getOriginY());
         this.addActor(cell);
      }

   }

   /**
    * Tints only the background image; setColor is what recolours tiles and lines.
    */
   public void setWheelColor(Color tint) {
      this.background.setColor(tint);
   }

   public void setController(CrosswordController controller) {
      this.controller = controller;
   }

   public void setScreen(GameScreen2 screen) {
      this.screen = screen;
   }

   // Start angle depends on the letter count; tiles are then spread evenly around the circle
   private void initAngles() {
      // A count outside 3 to 10 keeps whatever angle the previous layout left.
      switch(this.letters.length) {
      case 3:
         this.angle = -30.0F;
         break;
      case 4:
         this.angle = 90.0F;
         break;
      case 5:
         this.angle = -55.0F;
         break;
      case 6:
         this.angle = -30.0F;
         break;
      case 7:
         this.angle = -65.0F;
         break;
      case 8:
         this.angle = -90.0F;
         break;
      case 9:
         this.angle = -70.0F;
         break;
      case 10:
         this.angle = -90.0F;
      }

      // Spreads the tiles evenly: 6 letters give -60 degrees.
      this.angleStep = -1.0F / this.letters.length * 360.0F;
   }

   /**
    * A full-screen group is shifted by the wheel's negative position so its origin matches the
    * screen corner. Index 1 puts it just above the background (index 0), below tiles added
    * earlier.
    */
   private void createOverlay() {
      this.overlay = new Group();
      this.overlay.setSize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
      this.overlay.setTouchable(Touchable.disabled);
      this.overlay.setPosition(-this.getX(), -this.getY());
      this.addActorAt(1, this.overlay);
   }

   /**
    * A line is created at most once per tile; later calls only refresh thickness and colour.
    */
   private void applyLine(LetterTile cell) {
      if (cell.lineEffect == null) {
         LineEffect line = new LineEffect(this.screen.app.assets.get("shders/ln.frag", com.badlogic.gdx.graphics.glutils.ShaderProgram.class));
         line.setSize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
         cell.lineEffect = line;
         if (this.overlay == null) {
            this.createOverlay();
         }

         this.overlay.addActor(line);
      }

      // Thickness equals the tile count, e.g. 7 for a seven-letter wheel.
      cell.lineEffect.thickness = this.tiles.size;
      cell.lineEffect.setColor(this.tint);
   }

   private void submitWord() {
      if (this.selected != null) {
         String word = null;
         if (this.selected.notEmpty()) {
            word = this.currentWord();
         }

         // Empty or null words are never passed to the controller.
         if (word != null && !word.isEmpty()) {
            this.controller.submitWord(word);
         }

      }
   }

   // Visible lines follow the pointer; a newly shown line fixes the previous tile's line between the two tiles
   private void drawLines(float x, float y) {
      if (this.selected != null) {
         for(int i = 0; i < this.selected.size; ++i) {
            LetterTile cell = this.selected.get(i);
            if (cell.lineEffect != null && cell.lineEffect.isVisible()) {
               // A clear flag marks a line that still tracks the pointer, so it is redrawn from
               // (x, y) to the tile centre.
               if (!cell.selected) {
                  this.drawLine(cell.lineEffect, x, y, cell.getX() + cell.getOriginX(), cell.getY() + cell.getOriginY());
               }
            } else {
               // First time this tile's line is shown.
               this.applyLine(cell);
               cell.lineEffect.setVisible(true);
               // The previous tile's line is fixed between the two tile centres and flagged, so it
               // stops following the pointer.
               if (i > 0 && !this.selected.get(i - 1).selected) {
                  this.selected.get(i - 1).selected = true;
                  this.drawLine(this.selected.get(i - 1).lineEffect, cell.getX() + cell.getOriginX(), cell.getY() + cell.getOriginY(), this.selected.get(i - 1).getX() + cell.getOriginX(), this.selected.get(i - 1).getY() + cell.getOriginY());
               }
            }
         }

      }
   }

   /**
    * startPoint and endPoint are created once and reused. Both get the wheel offset and the same
    * conversion before being copied to the line.
    */
   private void drawLine(LineEffect line, float x, float y, float x2, float y2) {
      if (this.startPoint == null) {
         this.startPoint = new Vector3();
      }

      this.startPoint.y = this.getY() + y;
      this.startPoint.x = this.getX() + x;
      this.getParent().getStage().getCamera().project(this.startPoint);
      if (this.endPoint == null) {
         this.endPoint = new Vector3();
      }

      this.endPoint.y = this.getY() + y2;
      this.endPoint.x = this.getX() + x2;
      this.getParent().getStage().getCamera().project(this.endPoint);
      line.endX = this.endPoint.x;
      line.endY = this.endPoint.y;
      line.startX = this.startPoint.x;
      line.startY = this.startPoint.y;
   }

   /**
    * Fades out the word shown by a WordRevealScreen dialog; other dialogs are left alone.
    */
   private void notifyTextChanged() {
      if (this.screen.dialog != null && this.screen.dialog instanceof WordRevealScreen) {
         ((WordRevealScreen)this.screen.dialog).fadeOutWord();
      }

   }

   /**
    * Concatenates the picked letters in pick order into a fresh String.
    */
   private String currentWord() {
      if (this.textBuffer == null) {
         this.textBuffer = new com.badlogic.gdx.utils.StringBuilder(8);
      } else {
         this.textBuffer.clear();
      }

      for(int i = 0; i < this.selected.size; ++i) {
         this.textBuffer.append(this.selected.get(i).getLetter());
      }

      return this.textBuffer.toString();
   }

   private void addInputListener() {
      this.addListener(this.inputListener);
   }

   /**
    * The sound file follows the selection size from 1 to 8; larger selections play nothing. Volume
    * is 0.32.
    */
   private void playSelectSound() {
      String sfx = null;
      if (this.selected.size == 2) {
         sfx = "afx/SL_2.mp3";
      } else if (this.selected.size == 1) {
         sfx = "afx/SL_1.mp3";
      } else if (this.selected.size == 3) {
         sfx = "afx/SL_3.mp3";
      } else if (this.selected.size == 5) {
         sfx = "afx/SL_5.mp3";
      } else if (this.selected.size == 4) {
         sfx = "afx/SL_4.mp3";
      } else if (this.selected.size == 6) {
         sfx = "afx/SL_6.mp3";
      } else if (this.selected.size == 7) {
         sfx = "afx/SL_7.mp3";
      } else if (this.selected.size == 8) {
         sfx = "afx/SL_8.mp3";
      }

      if (sfx != null) {
         com.badlogic.gdx.audio.Sound sound = this.screen.app.assets.get(sfx, com.badlogic.gdx.audio.Sound.class);
         sound.play(0.32F);
      }

   }

   // True when (x, y) lies within the tile's scaled radius
   private static boolean hitTest(LetterTile cell, float x, float y) {
      // The radius is the tile's origin scaled: origin 40 at scale 0.5 gives a 20-unit hit circle
      // around the tile centre.
      float r = cell.getOriginX() * cell.getScaleX();
      float cy = cell.getY() + cell.getOriginY();
      float cx = cell.getX() + cell.getOriginX();
      float dy = y - cy;
      float dx = x - cx;
      return r >= Math.sqrt(dx * dx + dy * dy);
   }

   public void shuffle() {
      // Requires at least two tiles, since the span is read from tiles 0 and 1. finishRunnable
      // re-enables with Touchable.enabled once the last tile's animation ends.
      this.getStage().getRoot().setTouchable(Touchable.disabled);
      // angleSpan is static, so only the first shuffle with at least two tiles sets it.
      if (OrbitAction.angleSpan == 0.0F) {
         OrbitAction.angleSpan = Math.abs(this.tiles.get(1).rotation - this.tiles.get(0).rotation);
      }

      if (this.angles == null) {
         this.angles = new Array<>();
      } else {
         this.angles.clear();
      }

      int i;
      // The targets start as a copy of the current rotations.
      for(i = 0; i < this.tiles.size; ++i) {
         this.angles.add(this.tiles.get(i).rotation);
      }

      // Reshuffle the angles while a tile would keep its own angle; after a reshuffle every tile is
      // checked again
      for(i = 0; i < this.tiles.size; ++i) {
         if(this.tiles.get(i).rotation == this.angles.get(i).floatValue()) {
            this.angles.shuffle();
            // Set to -1 so the loop's ++ restarts checking at tile 0.
            i = -1;
         }
      }

      // Each tile animates to the angle at its own index; only the last receives finishRunnable.
      for(i = 0; i < this.angles.size; ++i) {
         this.tiles.get(i).playShuffleAnimation(this.angles.get(i).floatValue(), i == this.angles.size - 1 ? this.finishRunnable : null);
      }

   }

   /**
    * Line effects are disposed and the list is cleared; the tiles are not returned to effectPool
    * here.
    */
   public void dispose() {
      Iterator<LetterTile> tileIterator = this.tiles.iterator();

      while(tileIterator.hasNext()) {
         LetterTile cell = tileIterator.next();
         if (cell.lineEffect != null) {
            cell.lineEffect.dispose();
         }
      }

      this.tiles.clear();
   }

   /**
    * Returns the stored tint, which is null before setColor has run.
    */
   public Color getColor() {
      return this.tint;
   }

   /**
    * The tint is stored for later lines in applyLine and is also pushed to every existing tile.
    */
   public void setColor(Color tint) {
      this.tint = tint;
      Iterator<LetterTile> tileIterator = this.tiles.iterator();

      while(tileIterator.hasNext()) {
         LetterTile cell = tileIterator.next();
         cell.setColor(tint);
      }

   }
}
