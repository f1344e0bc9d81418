/*
 * Draws a looping frame animation from Textures.animationFrames, centered in the actor's bounds,
 * with the actor sized to the first frame. draw both picks the frame and advances the clock: it
 * plays the frames at 0.07 s each, then holds frame 0 for five seconds before starting over.
 */
package com.daldetor.internet.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.daldetor.internet.graphics.Textures;

public class FrameAnimationActor extends com.badlogic.gdx.scenes.scene2d.Actor {
	private com.badlogic.gdx.graphics.g2d.Animation<TextureAtlas.AtlasRegion> frames =
			new com.badlogic.gdx.graphics.g2d.Animation<TextureAtlas.AtlasRegion>(0.07f,
					Textures.animationFrames);

	private float stateTime;
	private float loopTime;

	public FrameAnimationActor() {
		setSize(Textures.animationFrames.get(0).getRegionWidth(),
				Textures.animationFrames.get(0).getRegionHeight());
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// Opaque white tint, so the frame is drawn without the actor's color or parentAlpha.
		batch.setColor(1, 1, 1, 1);

		TextureRegion frame;
		if(this.frames.isAnimationFinished(stateTime)) {
			// Holds the first frame for five seconds before the animation restarts
			frame = this.frames.getKeyFrame(0);
			loopTime += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
			if(loopTime >= 5.0f) {
				loopTime = 0;
				stateTime = 0;
			}
		} else {
			frame = this.frames.getKeyFrame(stateTime);
		}
		// stateTime keeps growing during the hold and is only zeroed once loopTime reaches 5.
		stateTime += com.badlogic.gdx.Gdx.graphics.getDeltaTime();

		if(frame != null) {
			// Offsets by half the size difference, scaled. With getHeight() 100, frame height 60 and getScaleY()
			// 1, the frame sits 20 above getY().
			float centerY = getY() +
					(getHeight() - frame.getRegionHeight()) * getScaleY() * 0.5f;
			float centerX = getX() +
					(getWidth() - frame.getRegionWidth()) * getScaleX() * 0.5f;
			batch.draw(frame,
					centerX, centerY,
					getOriginX(), getOriginY(),
					frame.getRegionWidth(), frame.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation());
		}

	}
}
