/*
 * An actor that draws Textures.spinner centred on its position, tinted by its color, and turns it
 * a little on each draw. It stays blank until show sizes it to the region, centres its origin and
 * optionally sets a tint.
 */
package com.daldetor.internet.scene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;

import com.daldetor.internet.graphics.Textures;

public class SpinningImage extends com.badlogic.gdx.scenes.scene2d.Actor {
    private boolean visible;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn until show has run.
        if (!visible) {
            return;
        }
        batch.setColor(getColor());
        float rotation = getRotation();
        // Adds 4 to getRotation() on every draw, so the spin rate follows the frame rate.
        setRotation(rotation + 4);
        // The region is offset by half its size, so getX() and getY() mark the spinner's centre
        // rather than its corner.
        batch.draw(Textures.spinner,
            (getX() - getWidth() * 0.5f), (getY() - getHeight() * 0.5f),
            getOriginX(), getOriginY(),
            getWidth(), getHeight(),
            getScaleX(), getScaleY(), getRotation());
    }

    public void show(com.badlogic.gdx.graphics.Color color) {
        setSize(Textures.spinner.getRegionWidth(), Textures.spinner.getRegionHeight());
        setOrigin(Align.center);
        // A null color keeps the current one.
        if (color != null) {
            setColor(color);
        }
        visible = true;
    }
}
