package com.daldetor.internet.game.actor;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.daldetor.internet.scene.FloatingBubble;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.grid.GameState;

// ---------------------------------------------------------------------------
// CounterLabel — number label drawn over a background image.
// ---------------------------------------------------------------------------
public class CounterLabel extends com.badlogic.gdx.scenes.scene2d.Group {
    private com.badlogic.gdx.scenes.scene2d.ui.Label label;
    private int count;
    public boolean highlighted;

    public CounterLabel(Assets assets) {
        this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        // Background image.
        com.badlogic.gdx.scenes.scene2d.Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.counterBackground);
        this.addActor(bg);
        this.setSize(bg.getWidth(), bg.getHeight());

        // Label on top.
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
            assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class),
            com.badlogic.gdx.graphics.Color.BLACK
        );
        this.label = new com.badlogic.gdx.scenes.scene2d.ui.Label("", style);
        this.label.setAlignment(Align.bottomLeft);
        this.label.setOrigin(Align.bottomLeft);
        this.addActor(this.label);

        // Bubble covering the whole counter.
        FloatingBubble pulse = new FloatingBubble(0, 0, getWidth(), getHeight());
        addActor(pulse);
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
        com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
        layout.setText(this.label.getStyle().font, Integer.toString(count));

        this.label.setY(this.getHeight() * 0.25f);
        // The horizontal offset is half the gap between getWidth() and the measured text, e.g. 100 and
        // 40 give 30.
        this.label.setX((this.getWidth() - layout.width) * 0.5f);
        this.label.setText(count);

        // layout is passed to Pools.free only after its measure has been read above.
        Pools.free(layout);
        GameState.setNumOfGoldPack(count);
    }
}
