package com.daldetor.internet.game.actor;

import com.badlogic.gdx.utils.c0;
import com.daldetor.internet.scene.FloatingBubble;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.grid.GameState;

// ---------------------------------------------------------------------------
// CounterLabel — number label drawn over a background image.
// ---------------------------------------------------------------------------
public class CounterLabel extends d.a.a.y.a.e_2 {
    private d.a.a.y.a.k.h_2 label;
    private int count;
    public boolean highlighted;

    public CounterLabel(Assets assets) {
        this.Y0(d.a.a.y.a.i_2.disabled);

        // Background image.
        d.a.a.y.a.b_2 bg = new d.a.a.y.a.k.e_2(Textures.counterBackground);
        this.g1(bg);
        this.W0(bg.l0(), bg.b0());

        // Label on top.
        d.a.a.y.a.k.h_2.a style = new d.a.a.y.a.k.h_2.a(
            assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class),
            d.a.a.v.b_2.e
        );
        this.label = new d.a.a.y.a.k.h_2("", style);
        this.label.n1(12);
        this.label.L0(12);
        this.g1(this.label);

        // Bubble covering the whole counter.
        FloatingBubble pulse = new FloatingBubble(0, 0, l0(), b0());
        g1(pulse);
        pulse.active = true;
    }

    public int getCount() { return this.count; }

    /**
     * Each call repositions the label from the new count's text and stores the count through
     * GameState, even when the value is unchanged.
     */
    public void setCount(int count) {
        this.count = count;
        // Measure the text so the label can be centred horizontally.
        com.badlogic.gdx.graphics.g2d.e_2 prevSize = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
        prevSize.c(this.label.k1().a, Integer.toString(count));

        this.label.c1(this.b0() * 0.25f);
        // The horizontal offset is half the gap between l0() and the measured text, e.g. 100 and
        // 40 give 30.
        this.label.b1((this.l0() - prevSize.c) * 0.5f);
        this.label.t1(count);

        // prevSize is passed to c0.a only after its measure has been read above.
        c0.a(prevSize);
        GameState.setNumOfGoldPack(count);
    }
}
