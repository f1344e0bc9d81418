package com.daldetor.internet.tutorial;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;

/**
 * Tutorial overlay: dims the screen except a hole around the actor it points at, with an arrow
 * below the hole and a title. Only its own children take touches, so the highlighted control stays
 * usable.
 */
public class BaseScreen extends com.badlogic.gdx.scenes.scene2d.Group {
    /** Shape of the hole: RECT zooms the target by scaleX and scaleY, DISC by scale. */
    public enum Style {
        RECT, DISC
    }

    public interface DismissAction {
        void onDismiss();
    }

    private static TextureRegion pixel;

    public GameScreen gameScreen;
    public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    /** Lower left corner of the hole in stage coordinates. */
    public Vector2 holeCorner = new Vector2();
    public com.badlogic.gdx.scenes.scene2d.ui.Image arrow;
    public float scale = 1.2f;
    public float scaleX = 1.1f;
    public float scaleY = 1.1f;
    /** Dimming strength: each layer darkens by 0.35. */
    public int layer = 2;
    /** Tutorial step saved when this tutorial is closed. */
    public int step;
    public DismissAction dismissAction;
    private float holeWidth;
    private float holeHeight;

    public BaseScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        setSize(gameScreen.stage.getWidth(), gameScreen.stage.getHeight());
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
        com.badlogic.gdx.graphics.g2d.BitmapFont font = gameScreen.app.assets.get(Assets.uiFontPath,
                com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        // the tutorials colour the words in their titles with colour markup
        font.getData().markupEnabled = true;
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(font, com.badlogic.gdx.graphics.Color.WHITE);
        titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", style);
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        titleLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        addActor(titleLabel);
        arrow = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.arrowRight);
        arrow.setOrigin(Align.center);
        arrow.setRotation(90f);
        arrow.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        arrow.setVisible(false);
        addActor(arrow);
    }

    /** Opens a hole around target and puts the arrow right below it. */
    public void pointAt(com.badlogic.gdx.scenes.scene2d.Actor target, Style style) {
        float width = target.getWidth() * target.getScaleX();
        float height = target.getHeight() * target.getScaleY();
        holeCorner.x = 0;
        holeCorner.y = 0;
        target.localToStageCoordinates(holeCorner);
        if (style == Style.DISC) {
            float size = Math.max(width, height) * scale;
            holeWidth = holeHeight = size;
        } else {
            holeWidth = width * scaleX;
            holeHeight = height * scaleY;
        }
        holeCorner.x += (width - holeWidth) * 0.5f;
        holeCorner.y += (height - holeHeight) * 0.5f;
        arrow.setPosition(holeCorner.x + (holeWidth - arrow.getWidth()) * 0.5f, holeCorner.y - arrow.getHeight());
        arrow.setVisible(true);
    }

    /** Turns the arrow by degrees from pointing up at the hole. */
    public void rotate(float degrees) {
        arrow.setRotation(90f + degrees);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
        titleLabel.setWidth(gameScreen.stage.getWidth() * 0.9f);
        titleLabel.setHeight(titleLabel.getPrefHeight());
    }

    /** Fades the overlay in, then runs runnable (if any). */
    public void scheduleRunnable(Runnable runnable) {
        if (runnable == null) {
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f));
        } else {
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(runnable)));
        }
    }

    /** onOpen (if any) runs once the overlay has faded in. */
    public void setOnOpen(Runnable onOpen) {
        if (onOpen != null) {
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(onOpen)));
        }
    }

    /** Fades the overlay out (at once unless animate is set), then runs after (if any). */
    public void closeTo(Runnable after, boolean animate) {
        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fade = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(animate ? 0.3f : 0f);
        addAction(after == null ? fade : com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(fade, com.badlogic.gdx.scenes.scene2d.actions.Actions.run(after)));
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(1f, 1f, 1f, 1f);
            pixmap.fill();
            pixel = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
        batch.setColor(0f, 0f, 0f, Math.min(1f, 0.35f * layer) * getColor().a * parentAlpha);
        float w = getWidth();
        float h = getHeight();
        if (holeWidth <= 0) {
            batch.draw(pixel, getX(), getY(), w, h);
        } else {
            float right = holeCorner.x + holeWidth;
            float top = holeCorner.y + holeHeight;
            batch.draw(pixel, getX(), getY(), w, holeCorner.y);
            batch.draw(pixel, getX(), getY() + top, w, h - top);
            batch.draw(pixel, getX(), getY() + holeCorner.y, holeCorner.x, holeHeight);
            batch.draw(pixel, getX() + right, getY() + holeCorner.y, w - right, holeHeight);
        }
        batch.setColor(1f, 1f, 1f, 1f);
        super.draw(batch, parentAlpha);
    }

    public void dispose() {
        remove();
    }
}
