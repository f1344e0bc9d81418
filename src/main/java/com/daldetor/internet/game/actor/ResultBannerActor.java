package com.daldetor.internet.game.actor;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.c0;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.graphics.Textures;

public class ResultBannerActor extends d.a.a.y.a.e_2 {
	private com.daldetor.internet.game.GameScreen2 listener;
	private com.daldetor.internet.util.Assets assets;
	private d.a.a.y.a.k.e_2 background;
	private d.a.a.y.a.k.e_2 starIcon;
	private d.a.a.y.a.k.e_2 badge;
	private d.a.a.y.a.k.h_2 countLabel;
	boolean animatingIn;
	private float elapsed;
	private Runnable onFinished;
	private com.badlogic.gdx.graphics.g2d.a<n> confettiFrames;
	private float fullScale;
	private float bounceScale;
	private float badgeTime;
	private int starCount;
	public boolean dismissed;
	public CellRule cell;

	public ResultBannerActor(com.daldetor.internet.game.GameScreen2 listener) {
		this.listener = listener;
		this.assets = listener.app.assets;

		background = new d.a.a.y.a.k.e_2(Textures.bannerBackground);
		float backgroundWidth = background.l0();
		// The banner height is 72% of the background's b0().
		float backgroundHeight = background.b0() * 0.72f;
		W0(backgroundWidth, backgroundHeight);
		K0(l0() * 0.5f, b0() * 0.5f);

		g1(background);

		d.a.a.y.a.k.h_2.a style = new d.a.a.y.a.k.h_2.a(
				assets.get(com.daldetor.internet.util.Assets.uiFontPath,
						com.badlogic.gdx.graphics.g2d.c_2.class),
				d.a.a.v.b_2.a);
		countLabel = new d.a.a.y.a.k.h_2("", style);
		countLabel.L0(12);
		countLabel.n1(12);
		g1(countLabel);

		Y0(d.a.a.y.a.i_2.disabled);

		// Each confetti frame lasts 1/30 s.
		confettiFrames =
				new com.badlogic.gdx.graphics.g2d.a<n>(0.033333f, Textures.confettiFrames,
						com.badlogic.gdx.graphics.g2d.a.b_2.NORMAL);
	}

	private void playOneStar() {
		if(starCount == 1) {
			showStarIcon();
			playLabelPop();
		}
	}

	private void showStarIcon() {
		// The star icon is built once and only shown again afterwards.
		if(starIcon == null) {
			starIcon = new d.a.a.y.a.k.e_2(Textures.starIcon);
			float starIconX = background.b0() * background.i0()
					- starIcon.b0() * 0.5f;
			starIcon.c1(starIconX);

			float starIconY = background.l0() * background.h0() * 0.7f;
			starIcon.b1(starIconY);

			g1(starIcon);
		} else {
			starIcon.Z0(true);
		}
	}

	private void showBadge() {
		if(badge == null) {
			badge = new d.a.a.y.a.k.e_2(Textures.badge);
			badge.L0(1);
			g1(badge);
		}

		// The badge position is recomputed on every call, since e0() and d0() may have changed.
		float badgeX = e0() - badge.b0() * 0.5f;
		badge.c1(badgeX);

		float badgeY = d0() - badge.l0() * 0.5f;
		badge.b1(badgeY);

		// The last showing faded the badge out.
		badge.n().M = 1;
		badge.Z0(true);
	}

	private void resetStars() {
		// Runs only for zero stars.
		if(starCount == 0) {
			R();
			countLabel.R();
			countLabel.p(d.a.a.v.b_2.a);
			S0(fullScale);
		}
	}

	public void dismiss(Runnable onFinished) {
		this.onFinished = onFinished;

		background.Z0(false);
		countLabel.Z0(false);

		if(starIcon != null) {
			starIcon.Z0(false);
		}
		// Restarts the confetti. onFinished must not be null, because V runs it when the frames
		// end.
		elapsed = 0;
		animatingIn = true;
	}

	public void pulseScale() {
		float originalScale = bounceScale;
		float tempScale = fullScale;
		float time = 1.3f;
		com.badlogic.gdx.math.e_2.y interpolation = com.badlogic.gdx.math.e_2.h;

		// Goes from bounceScale up to fullScale and back, 1.3 s each way, 2.6 s per cycle.
		d.a.a.y.a.j.p popUp = d.a.a.y.a.j.a.x(originalScale, tempScale, time, interpolation);
		d.a.a.y.a.j.p popDown = d.a.a.y.a.j.a.x(tempScale, originalScale, time, interpolation);

		N(d.a.a.y.a.j.a.j(d.a.a.y.a.j.a.y(popUp, popDown)));
	}

	public int getStarCount() {
		return starCount;
	}

	public void playLabelPop() {
		d.a.a.y.a.j.c_2 flicker = d.a.a.y.a.j.a.e(d.a.a.v.b_2.a, 1f);
		d.a.a.y.a.j.c_2 colorReset = d.a.a.y.a.j.a.e(d.a.a.v.b_2.A, 1f);

		// colorReset runs first, then flicker, 1 s each.
		d.a.a.y.a.j.q sequence = new d.a.a.y.a.j.q(colorReset, flicker);

		countLabel.N(d.a.a.y.a.j.a.j(sequence));
	}

	public void setBounceScale(float scale) {
		this.bounceScale = scale;
	}

	public void showResult(int count) {
		this.starCount = count;
		updateCountLabel(count);
		GameState.setNumOfBombMoves(count);
		showBadge();

		playOneStar();
		resetStars();
	}

	public void updateCountLabel(int count) {
		countLabel.t1(count);
		com.badlogic.gdx.graphics.g2d.e_2 layout =
				c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
		layout.c(countLabel.k1().a, Integer.toString(count));

		float labelY = b0() * 0.25f;
		countLabel.c1(labelY);

		float labelX = (l0() - layout.c) * 0.5f;
		countLabel.b1(labelX);

		// The layout is returned to its pool once its measurement has been used.
		c0.a(layout);
	}

	public void showResultInstant(int count) {
		starCount = count;
		updateCountLabel(count);
		S0(fullScale);
		countLabel.R();
		countLabel.p(d.a.a.v.b_2.a);

		GameState.setNumOfBombMoves(count);
		playOneStar();
		resetStars();

		// Pulses only for a positive count. The star icon stays visible only when the count is
		// exactly 1.
		if(count > 0) {
			pulseScale();
		}
		if(count > 1 && starIcon != null) {
			starIcon.Z0(false);
		}
	}

	public void slideOut() {
		R();
		if(starIcon != null) {
			starIcon.Z0(false);
		}

		float duration = 0.3f;
		d.a.a.y.a.j.p moveAction = d.a.a.y.a.j.a.x(0, 0, duration, com.badlogic.gdx.math.e_2.y);
		// listener.clearBombAction runs once the 0.3 s step ends.
		d.a.a.y.a.j.o clearAction = d.a.a.y.a.j.a.v(listener.clearBombAction);

		d.a.a.y.a.j.q sequence = new d.a.a.y.a.j.q(moveAction, clearAction);
		N(sequence);
	}

	public void setFullScale(float scale) {
		this.fullScale = scale;
	}

	@Override
	public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float params) {
		super.V(batch, params);

		// Badge grows over one second and fades out during its second half
		if(badge != null &&
				badge.t0()) {
			badgeTime += d.a.a.g_2.b.e();
			// Example: badgeTime 0.5 gives scale 2 and 1 gives 4. Dividing by the banner's own
			// scale keeps this independent of it.
			float scale = badgeTime * 4;
			badge.T0(scale * (1f / h0()), scale * (1f / i0()));

			if(badgeTime > 0.499f) {
				// Example: badgeTime 0.75 maps to alpha 0.5, and 1 maps to 0.
				float alpha = com.daldetor.internet.effects.MathUtil.map(badgeTime,
						0.5f, 1,
						1, 0);
				badge.n().M = alpha;
			}

			if(badgeTime >= 1) {
				badge.Z0(false);
				badgeTime = 0;
			}
		}

		if(animatingIn) {
			elapsed += d.a.a.g_2.b.e();
			n frame =
					confettiFrames.b(elapsed, false);
			// The confetti is drawn at three times the frame size, centred on the banner.
			float scale = 3;
			float confettiX = m0() - frame.c() * scale * 0.5f;

			float centerX = confettiX + l0() * h0() * 0.5f;
			float confettiY = o0() - frame.b() * scale * 0.5f;
			float centerY = confettiY + b0() * i0() * 0.5f;
			batch.h(frame, centerX, centerY,
					frame.c() * scale, frame.b() * scale);

			// onFinished runs once, on the frame where the animation reports it has ended.
			if(confettiFrames.e(elapsed)) {
				animatingIn = false;
				onFinished.run();
			}
		}
	}
}
