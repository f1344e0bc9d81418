package com.daldetor.internet.ui.words;

import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.utils.a;
import com.badlogic.gdx.utils.c0;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.graphics.Atlas;

import d.a.a.y.a.e_2;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.r;
import d.a.a.y.a.k.h_2;

import java.util.Iterator;

/**
 * Row of letter tiles for the current word; tiles come from Pools.hintPool and go back there
 * in reset.
 */
public class WordRow extends e_2 {

	c_2 font;
	private h_2.a labelStyle;
	private d.a.a.y.a.k.e_2 row;
	private r slide;
	public a<LetterTile> tiles;
	private d.a.a.y.a.j.b_2 fade;
	private boolean finished, hidden;
	private d.a.a.v.b_2 color;
	private float lineHeight;
	/**
	 * Shared by the slide and the fade-in; removal uses half of it.
	 */
	private float duration = 0.2f;
	
	
	public WordRow(GameScreen2 screen) {
		tiles = new a<LetterTile>();
		n().M = 0;
		f_2 atlas = Atlas.wordRowBackground;
		lineHeight = atlas.e();
		row = new d.a.a.y.a.k.e_2(atlas);
		row.a1(lineHeight * 2);
		g1(row);
		
		font = screen.app.assets.i(Assets.boardFontPath, c_2.class);
		labelStyle = new h_2.a(font, ThemePalette.emptyTint);
		
		I0(row.b0());
	}
	
	
	private void appendLetter(String text) {
		// Only the last character is added, so text must grow by one character per call.
		char letterChar = text.charAt(text.length() - 1);
		
		LetterTile letter = Pools.hintPool.e();
		letter.setLetter(letterChar, labelStyle);
		
		hidden = false;
		if(slide == null) slide = new r();
		else slide.reset();
		
		// With lineHeight 20, measured offset 50 and tile width 30, the letter sits at 70 and the
		// row slides to 120.
		float x = lineHeight + measureText(text, letter);
		float toX = x + letter.l0() + lineHeight;
		slide.m(row.b0());
		slide.n(toX);
		slide.j(duration);
		row.N(slide);
		
		g1(letter);
		tiles.c(letter);
		
		letter.b1(x);
		letter.c1((row.b0() - letter.b0()) * 0.6f);
		if(letter.fadeAction == null) letter.fadeAction = new p();
		else letter.fadeAction.reset();
		letter.fadeAction.j(duration);
		letter.fadeAction.m(1);
		letter.N(letter.fadeAction);
	}
	
	
	private void fadeTo(float alpha) {
		if(fade == null) fade = new d.a.a.y.a.j.b_2();
		else fade.reset();
		fade.m(alpha);
		fade.j(0.2f);
		N(fade);
	}
	
	
	private void removeLastLetter() {
		final LetterTile last = tiles.pop();
		
		last.fadeAction.reset();
		last.fadeAction.j(duration * 0.5f);
		last.fadeAction.m(0);
		// The faded tile leaves the row and goes back to the pool.
		last.N(d.a.a.y.a.j.a.y(last.fadeAction, d.a.a.y.a.j.a.v(new Runnable() {
			@Override
			public void run() {
				last.C0();
				Pools.hintPool.b(last);
			}
		})));
		
		// When the popped tile was the only one, the row does not slide.
		if(tiles.isEmpty()) return;
		
		d.a.a.y.a.b_2 lastActor = tiles.get(tiles.c - 1);
		float x = lastActor.m0() + lastActor.l0() + lineHeight;
		// slide already exists here, because removing a tile needs an earlier append.
		slide.reset();
		slide.m(row.b0());
		slide.n(x);
		slide.j(duration);
		row.N(slide);
	}
	
	
	// Offset of the new letter inside the row: scaled text width minus the tile's height.
	private float measureText(String text, LetterTile letter) {
		com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
		layout.c(font, text);
		// 0.7 is the same value LetterTile.setLetter passes for its label; keep the two equal.
		float x = (layout.c * 0.7f) - letter.l0();
		c0.a(layout);
		return x;
	}
	
	
	public void hideInput() {
		finished = true;
		fadeTo(0);
	}
	
	
	public void setInputText(String text) {
		// A finished row is cleared first, so the next text starts a new word.
		if(finished) reset();
		
		row.p(color);
		fadeTo(1);
		
		// Longer text appends one tile; equal or shorter text removes one.
		if(text.length() > tiles.c) appendLetter(text);
		else removeLastLetter();
		
		row.b1((l0() - row.l0()) * 0.5f);
		a1(row.l0());
		b1((j0().d0() - l0()) * 0.5f);
	}
	
	
	public void clearInput() {
		finished = true;
	}
	
	
	public void shakeInput() {
		finished = true;
		hidden = true;
		DeviceInfo.slide(this, true, lineHeight * 2, hideAction);
	}
	
	
	private Runnable hideAction = new Runnable() {

		@Override
		public void run() {
			fadeTo(0);
		}

	};
	
	
	@Override
	public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
		super.V(batch, alpha);
		if(!hidden) {
			a1(row.l0());
			// With one tile or none the row sits at x 0, otherwise it is centered.
			row.b1(tiles.c <= 1 ? 0 : (l0() - row.l0()) * 0.5f);
			b1((j0().d0() - l0()) * 0.5f);
		}
	}
	
	
	@Override
	public void p(d.a.a.v.b_2 color) {
		this.color = color;
	}
	
	
	/**
	 * Every tile returns to the pool and the list is emptied, so no tile may be referenced
	 * afterwards.
	 */
	public void reset() {
		for(Iterator<LetterTile> iterator = tiles.iterator(); iterator.hasNext();) {
			LetterTile tile = iterator.next();
			tile.R();
			tile.C0();
			Pools.hintPool.b(tile);
		}
		tiles.clear();
		row.R();
		R();
		row.a1(lineHeight * 2);
		
		finished = false;
	}
	
}
