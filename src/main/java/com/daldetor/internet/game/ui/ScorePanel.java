/*
 * Shows the coin count beside a score icon, with an optional store button, and animates coin
 * awards. flyCoins spawns staggered BonusEffects that fly to scoreIcon, and each one calls
 * pulseScore when it lands. The last to land also passes a task from createCountUpTask that counts
 * the label up through ScoreUpdater and then runs the onComplete given to flyCoins. setScore keeps
 * the label within maxWidth, and setBonusActive(true) cancels effects still in flight.
 */
package com.daldetor.internet.game.ui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Boosters;


/**
 * Coin badge. storeButton exists only when the content provider is loaded, so every use of it
 * checks for null.
 */
public class ScorePanel extends Group {

	private Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image scoreIcon;
	/**
	 * The onComplete handed to flyCoins. It is read only when the count-up task runs, so a later
	 * flyCoins call replaces it for any task still pending.
	 */
	private Runnable onBonusEnd;
	public ImageButton storeButton;
	private RunnableAction timerCallback;
	private SequenceAction timerSequence;
	private ScoreUpdater scoreTimer;
	private ScaleToAction scaleUp;
	private ScaleToAction scaleDown;
	private SequenceAction scoreSequence;
	private RunnableAction completionCallback;
	private float maxWidth;
	private boolean bonusActive;
	public GameScreen screen;
	/**
	 * Effects from the latest flyCoins call, kept so that setBonusActive can dismiss them; created
	 * on first use.
	 */
	private com.badlogic.gdx.utils.Array<BonusEffect> bonusEffects;

	public ScorePanel(final GameScreen screen) {
		this.screen = screen;
		com.badlogic.gdx.scenes.scene2d.ui.Image badge = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.scoreBackground);
		addActor(badge);
		setSize(badge.getWidth(), badge.getHeight());
		this.scoreIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.scoreIcon);
		scoreIcon.setOrigin(Align.center);
		scoreIcon.setX(getWidth() * .03f);
		scoreIcon.setScale(.72f);
		scoreIcon.setY((getHeight() - scoreIcon.getHeight()) * .75f);
		addActor(this.scoreIcon);
		if (screen.app.contentProvider != null && screen.app.contentProvider.isLoaded()) {
			this.storeButton = new ImageButton(new TextureRegionDrawable(Textures.scoreButtonUp), new TextureRegionDrawable(Textures.scoreButtonDown));
			storeButton.setX(getWidth() - storeButton.getWidth() * 1.18f);
			storeButton.setY((getHeight() - storeButton.getHeight()) * 0.6f);
			addActor(this.storeButton);
			// Example: a 300-wide badge, a 50-wide button and a 60-wide icon leave 190, and the
			// line after makes maxWidth 133.
			maxWidth = getWidth() - this.storeButton.getWidth() - scoreIcon.getWidth();
		} else {
			maxWidth = getWidth() - this.scoreIcon.getWidth();
		}
		maxWidth  *= .7f;
		Label.LabelStyle style = new Label.LabelStyle(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.hiddenColor);
		this.countLabel = new Label("", style);
		this.countLabel.setAlignment(Align.center);
		this.addActor(this.countLabel);
		// Must come last: setScore reads countLabel, maxWidth and storeButton, all set above.
		setScore(Boosters.getCoins());
	}

	public void setBonusActive(boolean active) {
		bonusActive = active;
		// Turning the flag on stops the arrival sound and dismisses every tracked effect; dismiss
		// skips effects already detached by onFinished.
		if (active && bonusEffects != null) {
			screen.app.assets.get("afx/bon_wrd.mp3", com.badlogic.gdx.audio.Sound.class).stop();
			for (BonusEffect effect : bonusEffects) {
				effect.dismiss();
			}
			bonusEffects.clear();
		}
	}

	/**
	 * Scales scoreIcon to 1.1 and back to .72 over .1 s in total. A non-null onAnimationEnd is
	 * appended so that it runs after the pulse.
	 */
	public void pulseScore(Runnable onAnimationEnd) {
		if (scaleUp == null) {
			this.scaleUp = new ScaleToAction();
		} else {
			scaleUp.reset();
		}
		scaleUp.setScale(1.1f);
		scaleUp.setDuration(.05f);
		if (scaleDown == null) {
			this.scaleDown = new ScaleToAction();
		}
		scaleDown.reset();
		scaleDown.setDuration(.05f);
		// Returns to .72f, the scale set on scoreIcon in the constructor.
		scaleDown.setScale(.72f);
		if (scoreSequence == null) {
			this.scoreSequence = new SequenceAction();
		} else {
			scoreSequence.reset();
		}
		scoreSequence.addAction(scaleUp);
		scoreSequence.addAction(scaleDown);
		if (onAnimationEnd != null) {
			if (completionCallback == null) {
				this.completionCallback = new RunnableAction();
			} else {
				completionCallback.reset();
			}
			completionCallback.setRunnable(onAnimationEnd);
			scoreSequence.addAction(completionCallback);
		}
		scoreIcon.addAction(scoreSequence);
	}

	public void flyCoins(int n, float x, float y, Runnable onComplete) {
		// x and y are in this panel's local space, because the effects are added to this group.
		onBonusEnd = onComplete;
		if (bonusEffects == null) {
			this.bonusEffects = new com.badlogic.gdx.utils.Array<>();
		} else {
			bonusEffects.clear();
		}
		getColor().a = 1;
		for (int i = 0; i < n; i++) {
			BonusEffect effect = Pools.stagePool.obtain();
			bonusEffects.add(effect);
			// Centres the effect on (x, y) using its current scale; this has to come before start,
			// which takes getX and getY as the flight's start point.
			effect.setPosition(x - effect.getWidth() * effect.getScaleX() * .5f, y - effect.getHeight() * effect.getScaleY() * .5f);
			addActor(effect);
			// Example with n = 3: start delays of 0, .1 and .2 s, and only the third effect gets
			// hasBonus, carrying 3 as the amount to count up.
			effect.start(this, i * .1f, i == n - 1, n);
		}
	}

	/**
	 * Feeds every interpolated value to setScore, so the label and its fit to maxWidth update on
	 * every frame of the count.
	 */
	private class ScoreUpdater extends IntAction {

		@Override
		protected void update(float percent) {
			super.update(percent);
			setScore(getValue());
		}
	}

	public void animateCountUp(int from, int amount, Runnable onComplete) {
		if (scoreTimer == null) {
			this.scoreTimer = new ScoreUpdater();
		} else {
			scoreTimer.reset();
		}
		scoreTimer.setInterpolation(com.badlogic.gdx.math.Interpolation.sineOut);
		// Runs .05 s per coin: 20 coins take 1 s, and an amount of 0 ends at once.
		scoreTimer.setDuration(amount * .05f);
		scoreTimer.setEnd(amount + from);
		scoreTimer.setStart(from);
		if (onComplete == null) {
			countLabel.addAction(scoreTimer);
		} else {
			if (timerSequence == null) {
				timerSequence = new SequenceAction();
			} else {
				timerSequence.reset();
			}
			if (timerCallback == null) {
				timerCallback = new RunnableAction();
			} else {
				timerCallback.reset();
			}
			timerCallback.setRunnable(onComplete);
			timerSequence.addAction(scoreTimer);
			timerSequence.addAction(timerCallback);
			countLabel.addAction(timerSequence);
		}
	}

	/**
	 * Assumes Boosters.getCoins already includes the award. Example: 120 coins and a score of 3
	 * count up from 117 to 120 over .15 s, then onBonusEnd runs.
	 */
	public Runnable createCountUpTask(final int score) {
		return new Runnable() {

			@Override
			public void run() {
				int coins = Boosters.getCoins();
				animateCountUp(coins - score, score, onBonusEnd);
			}
		};
	}

	public boolean isBonusActive() {
		return bonusActive;
	}

	public void addStoreListener(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener listener) {
		if (storeButton != null) {
			storeButton.addListener(listener);
		}
	}

	public void setScore(int value) {
		this.countLabel.setText(value);
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
		layout.setText(countLabel.getStyle().font, countLabel.getText());
		// The font scale only shrinks here, when the text is wider than maxWidth; a shorter text
		// later keeps the scale it already has.
		if (layout.width > maxWidth) {
			countLabel.setFontScale(maxWidth / layout.width);
		}
		if (storeButton != null) {
			// The horizontal factor is .51 with the store button present and .6 without it.
			countLabel.setX((getWidth() - countLabel.getWidth()) * .51f);
		} else {
			countLabel.setX((getWidth() - countLabel.getWidth()) * .6f);
		}
		countLabel.setY((getHeight() - countLabel.getHeight()) * 0.5f);
		com.badlogic.gdx.utils.Pools.free(layout);
	}
}
