package com.daldetor.internet.game.actor;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.daldetor.internet.graphics.Textures;

public class FrameAnimationActor extends d.a.a.y.a.b_2 {
	/**
	 * Each frame lasts 0.07 s, so one pass over 10 frames would take 0.7 s.
	 */
	private com.badlogic.gdx.graphics.g2d.a<m.b_2> frames =
			new com.badlogic.gdx.graphics.g2d.a<m.b_2>(0.07f,
					Textures.animationFrames);

	private float stateTime;
	private float loopTime;

	public FrameAnimationActor() {
		W0(Textures.animationFrames.get(0).c(),
				Textures.animationFrames.get(0).b());
	}

	@Override
	public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float params) {
		super.V(batch, params);

		batch.I(1, 1, 1, 1);

		n frame;
		if(this.frames.e(stateTime)) {
			// Holds the first frame for five seconds before the animation restarts
			frame = this.frames.a(0);
			loopTime += d.a.a.g_2.b.e();
			if(loopTime >= 5.0f) {
				loopTime = 0;
				stateTime = 0;
			}
		} else {
			frame = this.frames.a(stateTime);
		}
		// stateTime keeps growing during the five-second hold and is zeroed only when loopTime
		// reaches 5.
		stateTime += d.a.a.g_2.b.e();

		if(frame != null) {
			// Offsets by half the size difference, scaled. With b0() 100, frame height 60 and i0()
			// 1, the frame sits 20 above o0().
			float centerY = o0() +
					(b0() - frame.b()) * i0() * 0.5f;
			float centerX = m0() +
					(l0() - frame.c()) * h0() * 0.5f;
			batch.u(frame,
					centerX, centerY,
					d0(), e0(),
					frame.c(), frame.b(),
					h0(), i0(), g0());
		}

	}
}
