/*
 * Shows the word being typed as a stretchable backdrop with one letter tile per character, and
 * animates the backdrop width and each tile's scale as the text grows or shrinks. setInputText
 * compares the text length with the tile count and either appends a tile for the last character or
 * pops the last tile. hideInput, clearInput and shakeInput set finished, so the next setInputText
 * clears the row first. hidden stops draw from recentering the group while a shake moves it.
 */
package com.daldetor.internet.ui.words;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.graphics.Atlas;


import java.util.Iterator;

/**
 * Row of letter tiles for the current word; tiles come from Pools.hintPool and go back there
 * in reset.
 */
public class WordRow extends Group {

	BitmapFont font;
	private Label.LabelStyle labelStyle;
	private com.badlogic.gdx.scenes.scene2d.ui.Image row;
	private SizeToAction slide;
	public Array<LetterTile> tiles;
	private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fade;
	private boolean finished, hidden;
	private com.badlogic.gdx.graphics.Color color;
	private float lineHeight;
	private float duration = 0.2f;
	
	
	public WordRow(GameScreen2 screen) {
		tiles = new Array<LetterTile>();
		getColor().a = 0;
		NinePatch background = Atlas.wordRowBackground;
		// The nine-patch's left width serves as padding on each side, so an empty row is twice
		// that wide.
		lineHeight = background.getLeftWidth();
		row = new com.badlogic.gdx.scenes.scene2d.ui.Image(background);
		row.setWidth(lineHeight * 2);
		addActor(row);
		
		font = screen.app.assets.get(Assets.boardFontPath, BitmapFont.class);
		labelStyle = new Label.LabelStyle(font, ThemePalette.emptyTint);
		
		setHeight(row.getHeight());
	}
	
	
	private void appendLetter(String text) {
		// Needs a non-empty text. Only its last character becomes a new tile, placed after the
		// width of the earlier characters: with lineHeight 10, a scaled text width of 70 and a new
		// tile 20 wide, the tile sits at x 60 and the backdrop slides to width 90.
		char letterChar = text.charAt(text.length() - 1);
		
		LetterTile letter = Pools.hintPool.obtain();
		letter.setLetter(letterChar, labelStyle);
		
		hidden = false;
		// One SizeToAction is reused for every slide; reset clears its previous target before it
		// is queued again.
		if(slide == null) slide = new SizeToAction();
		else slide.reset();
		
		float x = lineHeight + measureText(text, letter);
		float toX = x + letter.getWidth() + lineHeight;
		slide.setHeight(row.getHeight());
		slide.setWidth(toX);
		slide.setDuration(duration);
		row.addAction(slide);
		
		addActor(letter);
		tiles.add(letter);
		
		letter.setX(x);
		letter.setY((row.getHeight() - letter.getHeight()) * 0.6f);
		// Once created, a tile keeps its ScaleToAction through pool cycles, which LetterTile.reset
		// depends on.
		if(letter.scaleAction == null) letter.scaleAction = new ScaleToAction();
		else letter.scaleAction.reset();
		letter.scaleAction.setDuration(duration);
		letter.scaleAction.setScale(1);
		letter.addAction(letter.scaleAction);
	}
	
	
	private void fadeTo(float alpha) {
		if(fade == null) fade = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
		else fade.reset();
		fade.setAlpha(alpha);
		fade.setDuration(0.2f);
		addAction(fade);
	}
	
	
	private void removeLastLetter() {
		// Needs at least one tile; setInputText calls this whenever the text is not longer than
		// the tile list.
		final LetterTile last = tiles.pop();
		
		last.scaleAction.reset();
		last.scaleAction.setDuration(duration * 0.5f);
		last.scaleAction.setScale(0);
		// The faded tile leaves the row and goes back to the pool.
		last.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(last.scaleAction, com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
			@Override
			public void run() {
				last.remove();
				Pools.hintPool.free(last);
			}
		})));
		
		// When the popped tile was the only one, the row does not slide.
		if(tiles.isEmpty()) return;
		
		// The backdrop shrinks to end one lineHeight past the new last tile. slide already exists
		// here because tiles are only added through appendLetter.
		com.badlogic.gdx.scenes.scene2d.Actor lastActor = tiles.get(tiles.size - 1);
		float x = lastActor.getX() + lastActor.getWidth() + lineHeight;
		slide.reset();
		slide.setHeight(row.getHeight());
		slide.setWidth(x);
		slide.setDuration(duration);
		row.addAction(slide);
	}
	
	
	// Offset of the new letter inside the row: scaled text width minus the tile's height.
	private float measureText(String text, LetterTile letter) {
		// The layout is borrowed from libGDX's shared pools and freed before returning.
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
		layout.setText(font, text);
		// 0.7 matches the tile label's font scale, so subtracting the new tile's width leaves the
		// width of the characters before it.
		float x = (layout.width * 0.7f) - letter.getWidth();
		com.badlogic.gdx.utils.Pools.free(layout);
		return x;
	}
	
	
	public void hideInput() {
		finished = true;
		fadeTo(0);
	}
	
	
	public void setInputText(String text) {
		// A finished row frees all its tiles first, so typing after a hide, clear or shake starts
		// from an empty row.
		if(finished) reset();
		
		// color is the value kept by the overridden setColor, which does not tint the group
		// itself.
		row.setColor(color);
		fadeTo(1);
		
		if(text.length() > tiles.size) appendLetter(text);
		else removeLastLetter();
		
		row.setX((getWidth() - row.getWidth()) * 0.5f);
		setWidth(row.getWidth());
		// Requires the group to be on a stage; the group is centered horizontally on it.
		setX((getStage().getWidth() - getWidth()) * 0.5f);
	}
	
	
	public void clearInput() {
		finished = true;
	}
	
	
	public void shakeInput() {
		finished = true;
		hidden = true;
		// hidden stays true until the next letter is appended, so draw leaves X to the slide.
		// hideAction, which fades the group out, is passed along.
		DeviceInfo.slide(this, true, lineHeight * 2, hideAction);
	}
	
	
	private Runnable hideAction = new Runnable() {

		@Override
		public void run() {
			fadeTo(0);
		}

	};
	
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
		super.draw(batch, alpha);
		if(!hidden) {
			setWidth(row.getWidth());
			// A single tile keeps the backdrop at x 0.
			row.setX(tiles.size <= 1 ? 0 : (getWidth() - row.getWidth()) * 0.5f);
			setX((getStage().getWidth() - getWidth()) * 0.5f);
		}
	}
	
	
	@Override
	public void setColor(com.badlogic.gdx.graphics.Color color) {
		this.color = color;
	}
	
	
	public void reset() {
		// Stops each listed tile's animation and detaches it before freeing it; tiles already
		// popped are freed by their own shrink sequence.
		for(Iterator<LetterTile> iterator = tiles.iterator(); iterator.hasNext();) {
			LetterTile tile = iterator.next();
			tile.clearActions();
			tile.remove();
			Pools.hintPool.free(tile);
		}
		tiles.clear();
		row.clearActions();
		clearActions();
		// The backdrop returns to its empty width of two lineHeights, and hidden is left
		// unchanged.
		row.setWidth(lineHeight * 2);
		
		finished = false;
	}
	
}
