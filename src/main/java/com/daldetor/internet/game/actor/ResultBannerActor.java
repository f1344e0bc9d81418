/*
 * Shows a number on a banner background and animates it: a badge that grows and fades, a star icon
 * for a count of exactly 1, a red-white flicker on the number, a pulsing scale, confetti on
 * dismiss and a shrink on slide-out. showResult and showResultInstant set starCount, redraw the
 * label, store the count through GameState.setNumOfBombMoves and then choose effects from the
 * count. draw drives the badge timer and the confetti frames each frame, and runs the dismiss
 * callback once the confetti ends. The show methods read fullScale and bounceScale when building
 * scale actions, so set both first.
 */
package com.daldetor.internet.game.actor;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pools;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.graphics.Textures;

public class ResultBannerActor extends com.badlogic.gdx.scenes.scene2d.Group {
	private com.daldetor.internet.game.GameScreen2 listener;
	private com.daldetor.internet.util.Assets assets;
	private com.badlogic.gdx.scenes.scene2d.ui.Image background;
	private com.badlogic.gdx.scenes.scene2d.ui.Image starIcon;
	private com.badlogic.gdx.scenes.scene2d.ui.Image badge;
	private com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	/**
	 * True from dismiss until the confetti frames end in draw.
	 */
	boolean animatingIn;
	private float elapsed;
	private Runnable onFinished;
	private com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> confettiFrames;
	private float fullScale;
	private float bounceScale;
	/**
	 * Seconds since the badge became visible; draw zeroes it when the badge hides at one second.
	 */
	private float badgeTime;
	/**
	 * A count of 1 shows the star and flicker; 0 stops all running effects.
	 */
	private int starCount;
	public boolean dismissed;
	public CellRule cell;

	public ResultBannerActor(com.daldetor.internet.game.GameScreen2 listener) {
		this.listener = listener;
		this.assets = listener.app.assets;

		background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.bannerBackground);
		float backgroundWidth = background.getWidth();
		// The banner height is 72% of the background's getHeight().
		float backgroundHeight = background.getHeight() * 0.72f;
		setSize(backgroundWidth, backgroundHeight);
		// Centered origin so setScale grows and shrinks around the middle; showBadge also centers
		// the badge on this point.
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);

		addActor(background);

		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
				assets.get(com.daldetor.internet.util.Assets.uiFontPath,
						com.badlogic.gdx.graphics.g2d.BitmapFont.class),
				com.badlogic.gdx.graphics.Color.WHITE);
		countLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", style);
		countLabel.setOrigin(Align.bottomLeft);
		countLabel.setAlignment(Align.bottomLeft);
		addActor(countLabel);

		// The banner is skipped by hit tests, so taps reach actors beneath it.
		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

		// One frame every 0.033333 s, played once; draw asks for frames with looping off.
		confettiFrames =
				new com.badlogic.gdx.graphics.g2d.Animation<TextureRegion>(0.033333f, Textures.confettiFrames,
						com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL);
	}

	private void playOneStar() {
		if(starCount == 1) {
			showStarIcon();
			playLabelPop();
		}
	}

	private void showStarIcon() {
		if(starIcon == null) {
			starIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.starIcon);
			// Example: background height 100 at scale 1 and a star 40 high put the star at y 80,
			// straddling the top edge; x is 70% of the scaled width.
			float starIconY = background.getHeight() * background.getScaleY()
					- starIcon.getHeight() * 0.5f;
			starIcon.setY(starIconY);

			float starIconX = background.getWidth() * background.getScaleX() * 0.7f;
			starIcon.setX(starIconX);

			addActor(starIcon);
		} else {
			starIcon.setVisible(true);
		}
	}

	private void showBadge() {
		if(badge == null) {
			badge = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.badge);
			badge.setOrigin(Align.center);
			addActor(badge);
		}

		// The badge position is recomputed on every call, since getOriginY() and getOriginX() may have changed.
		float badgeY = getOriginY() - badge.getHeight() * 0.5f;
		badge.setY(badgeY);

		float badgeX = getOriginX() - badge.getWidth() * 0.5f;
		badge.setX(badgeX);

		// The last showing faded the badge out.
		badge.getColor().a = 1;
		badge.setVisible(true);
	}

	private void resetStars() {
		// For a count of 0 this stops the pulse and flicker, whitens the label and returns to
		// fullScale.
		if(starCount == 0) {
			clearActions();
			countLabel.clearActions();
			countLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
			setScale(fullScale);
		}
	}

	public void dismiss(Runnable onFinished) {
		this.onFinished = onFinished;

		// Background, number and star are hidden, so the confetti drawn in draw plays on its own.
		background.setVisible(false);
		countLabel.setVisible(false);

		if(starIcon != null) {
			starIcon.setVisible(false);
		}
		// Restarts the confetti. onFinished must not be null, because draw runs it when the frames
		// end.
		elapsed = 0;
		animatingIn = true;
	}

	public void pulseScale() {
		float time = 1.3f;
		com.badlogic.gdx.math.Interpolation.PowIn interpolation = com.badlogic.gdx.math.Interpolation.slowFast;

		// Each half takes 1.3 s: scaleTo(bounceScale, fullScale) then the axes swap, so width and
		// height alternate. The forever loop runs until clearActions, and each call adds another
		// loop.
		com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction popUp = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(bounceScale, fullScale, time, interpolation);
		com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction popDown = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(fullScale, bounceScale, time, interpolation);

		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(popUp, popDown)));
	}

	public int getStarCount() {
		return starCount;
	}

	public void playLabelPop() {
		com.badlogic.gdx.scenes.scene2d.actions.ColorAction flicker = com.badlogic.gdx.scenes.scene2d.actions.Actions.color(com.badlogic.gdx.graphics.Color.WHITE, 1f);
		// The label turns red over 1 s, then white over 1 s, repeating until its actions are
		// cleared.
		com.badlogic.gdx.scenes.scene2d.actions.ColorAction colorReset = com.badlogic.gdx.scenes.scene2d.actions.Actions.color(com.badlogic.gdx.graphics.Color.RED, 1f);

		com.badlogic.gdx.scenes.scene2d.actions.SequenceAction sequence = new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction(colorReset, flicker);

		countLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(sequence));
	}

	public void setBounceScale(float scale) {
		this.bounceScale = scale;
	}

	public void showResult(int count) {
		this.starCount = count;
		updateCountLabel(count);
		GameState.setNumOfBombMoves(count);
		showBadge();

		// playOneStar runs before resetStars; for a count above 1 neither changes anything, so
		// effects already running continue.
		playOneStar();
		resetStars();
	}

	public void updateCountLabel(int count) {
		countLabel.setText(count);
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout =
				Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
		layout.setText(countLabel.getStyle().font, Integer.toString(count));

		// Example: a banner 200 wide and 100 high with text 40 wide gives y 25 and x 80.
		float labelY = getHeight() * 0.25f;
		countLabel.setY(labelY);

		float labelX = (getWidth() - layout.width) * 0.5f;
		countLabel.setX(labelX);

		Pools.free(layout);
	}

	public void showResultInstant(int count) {
		starCount = count;
		updateCountLabel(count);
		// Unlike showResult, the scale and label flicker are reset up front and no badge is shown.
		setScale(fullScale);
		countLabel.clearActions();
		countLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);

		GameState.setNumOfBombMoves(count);
		playOneStar();
		resetStars();

		if(count > 0) {
			pulseScale();
		}
		// A star left visible from an earlier count of 1 is hidden for larger counts.
		if(count > 1 && starIcon != null) {
			starIcon.setVisible(false);
		}
	}

	public void slideOut() {
		// clearActions stops any pulse before the 0.3 s shrink to zero; listener.clearBombAction
		// runs after it.
		clearActions();
		if(starIcon != null) {
			starIcon.setVisible(false);
		}

		float duration = 0.3f;
		com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction shrinkAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0, 0, duration, com.badlogic.gdx.math.Interpolation.sineIn);
		com.badlogic.gdx.scenes.scene2d.actions.RunnableAction clearAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.run(listener.clearBombAction);

		com.badlogic.gdx.scenes.scene2d.actions.SequenceAction sequence = new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction(shrinkAction, clearAction);
		addAction(sequence);
	}

	public void setFullScale(float scale) {
		this.fullScale = scale;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// Badge grows over one second and fades out during its second half
		if(badge != null &&
				badge.isVisible()) {
			badgeTime += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
			float scale = badgeTime * 4;
			// Dividing by the banner's own scale keeps the badge's on-screen scale at badgeTime ×
			// 4, e.g. 2 at half a second, whatever the banner's scale.
			badge.setScale(scale * (1f / getScaleX()), scale * (1f / getScaleY()));

			if(badgeTime > 0.499f) {
				float alpha = com.daldetor.internet.effects.MathUtil.map(badgeTime,
						0.5f, 1,
						1, 0);
				badge.getColor().a = alpha;
			}

			if(badgeTime >= 1) {
				badge.setVisible(false);
				badgeTime = 0;
			}
		}

		if(animatingIn) {
			elapsed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
			TextureRegion frame =
					confettiFrames.getKeyFrame(elapsed, false);
			float scale = 3;
			// Confetti is drawn at 3× frame size around the banner's scaled center: with getX() 0,
			// width 200, scale 1 and a 50-wide frame, confettiX is −75 and the 150-wide image
			// spans 25 to 175 around 100.
			float confettiX = getX() - frame.getRegionWidth() * scale * 0.5f;

			float centerX = confettiX + getWidth() * getScaleX() * 0.5f;
			float confettiY = getY() - frame.getRegionHeight() * scale * 0.5f;
			float centerY = confettiY + getHeight() * getScaleY() * 0.5f;
			batch.draw(frame, centerX, centerY,
					frame.getRegionWidth() * scale, frame.getRegionHeight() * scale);

			if(confettiFrames.isAnimationFinished(elapsed)) {
				// animatingIn is cleared before onFinished runs, so a callback that calls dismiss
				// again starts a fresh pass instead of being cancelled.
				animatingIn = false;
				onFinished.run();
			}
		}
	}
}
