package com.daldetor.internet.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

/**
 * Draws a region and overlays a second region that is clipped
 * to a width given by the progress
 */
public class HoverImageButton extends com.badlogic.gdx.scenes.scene2d.Group {
    // region definitions
    private TextureAtlas.AtlasRegion normalImage;
    private TextureAtlas.AtlasRegion hoverImage;

    // scissor area and the local clip area
    private Rectangle scissorBounds = new Rectangle();
    private Rectangle clipBounds = new Rectangle(0f, 0f, 0f, 0f);

    // fraction of the overlay that is shown
    private float progress;
    // endregion

    public HoverImageButton(TextureAtlas.AtlasRegion normal, TextureAtlas.AtlasRegion hover) {
        normalImage = normal;
        hoverImage = hover;
        setSize(normal.getRegionWidth(), normal.getRegionHeight());

        clipBounds.height = getHeight();
        clipBounds.width = 0f;
    }

    public void setProgress(float progress) {
        // set clip width based on normal image width
        this.progress = progress;
        // A progress of 0.5 on a region whose getRegionWidth() is 100 gives clipBounds.width = 50. Progress is not
        // clamped, so values outside 0..1 pass straight through.
        clipBounds.width = normalImage.getRegionWidth() * progress;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        com.badlogic.gdx.graphics.Color saved = getColor();
        batch.setColor(saved.r, saved.g, saved.b, saved.a * parentAlpha);
        batch.draw(normalImage,
        getX(), getY(), getOriginX(), getOriginY(),
        getWidth(), getHeight(), getScaleX(), getScaleY(),
        getRotation());

        // Flushing here keeps the normal image out of the clipped overlay pass that follows.
        batch.flush();

        // clip the overlay to the progress width
        getStage().calculateScissors(clipBounds, scissorBounds);

        if (com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.pushScissors(scissorBounds)) {
            batch.draw(hoverImage,
            getX(), getY(), getOriginX(), getOriginY(),
            getWidth(), getHeight(), getScaleX(), getScaleY(),
            getRotation());
            // Flush again before ScissorStack.popScissors() so the overlay is drawn while the clip is still in place.
            batch.flush();
            com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.popScissors();
        }
        // Alpha goes back to 1 so the batch does not carry parentAlpha into the next draw.
        batch.setColor(saved.r, saved.g, saved.b, 1f);
    }

    @Override
    public void setX(float actualX) {
        super.setX(actualX);
        // Keep the clip origin in step with the actor's position.
        clipBounds.x = actualX;
    }

    @Override
    public void setY(float actualY) {
        super.setY(actualY);
        clipBounds.y = actualY;
    }
}
