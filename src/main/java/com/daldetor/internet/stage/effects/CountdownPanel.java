/*
 * Shows a timer button with a transparent icon centered on it and, only when the platform reports
 * a video cooldown above zero, a countdown label above the button. start records the start time
 * and passes it to GameState.setLastRewardAdTime. draw then recomputes the remaining time from
 * that start about once per second of frame time, and hides the label when the time reaches zero.
 * Methods that touch the label return early when it was never created.
 */
package com.daldetor.internet.stage.effects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.graphics.Textures;


public class CountdownPanel extends Group {

	public ImageButton button;
	private Label timeLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Image icon;
	private float elapsed;
	private boolean running;
	private long startTime;
	private long durationMillis;
	
	
	public CountdownPanel(GameScreen screen) {
		button = new ImageButton(new TextureRegionDrawable(Textures.timerButtonUp), new TextureRegionDrawable(Textures.timerButtonDown));
		addActor(button);
		setWidth(button.getWidth());
		setHeight((button.getHeight()));
		
		if(screen.app.platform.getVideoCooldown() > 0) {
			Label.LabelStyle style = new Label.LabelStyle(screen.app.assets.get(Assets.uiShadowFontPath, BitmapFont.class), com.badlogic.gdx.graphics.Color.WHITE);
			timeLabel = new Label("00:00", style);
			timeLabel.setOrigin(Align.bottomLeft);
			timeLabel.setFontScale(0.6f);
			timeLabel.setY(getHeight());
			// Centers the label using its unscaled width times the 0.6 font scale; draw repeats
			// this after each text change because the width follows the text.
			timeLabel.setX((getWidth() - (timeLabel.getWidth() * timeLabel.getFontScaleX())) * 0.5f);
			timeLabel.setVisible(false);
			addActor(timeLabel);
			// Treats the cooldown as seconds, so a cooldown of 90 gives 90000 ms.
			durationMillis = screen.app.platform.getVideoCooldown() * 1000;
		}
		
		icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.timerIcon);
		icon.setY(button.getY() + ((button.getHeight() - icon.getHeight()) * 0.5f));
		icon.setX(button.getX() + ((button.getWidth() - icon.getWidth()) * 0.5f));
		icon.setTouchable(Touchable.disabled);
		// Starts fully transparent; it appears only through blinkIcon's fades, and stop returns it
		// to this state.
		icon.getColor().a = 0;
		addActor(icon);
	}
	
	
	private void formatTime(long duration) {
		// Splits milliseconds into zero-padded minutes and seconds: 125000 gives 125 s, shown as
		// "02:05". Minutes wrap at 60, so 3700000 gives "01:40".
		int minutes = (int) ((duration / 1000) / 60 % 60);
		int seconds = (int) ((duration / 1000) % 60);
		String minuteString = (minutes <= 9 ? "0"+minutes : ""+minutes);
		String secondString = (seconds <= 9 ? "0"+seconds : ""+seconds);
		timeLabel.setText(minuteString + ":" + secondString);
	}
	
	
	public void pulseLabel() {
		if(timeLabel == null) return;
		// Clearing first makes a new pulse replace one still running; three 0.2 s fade-out and
		// fade-in cycles last 0.6 s in total.
		timeLabel.clearActions();
		SequenceAction pulse = Actions.sequence(Actions.fadeOut(0.1f), 
				Actions.fadeIn(0.1f));
		timeLabel.addAction(Actions.repeat(3, pulse));
	}
	
	
	public void blinkIcon() {
		// Loops forever: wait ItemConfig.randomOffset, fade in over 0.5 s, fade out over 0.5 s.
		// Only stop, or clearing the icon's actions, ends it.
		icon.addAction(Actions.forever(new SequenceAction(Actions.delay(ItemConfig.randomOffset), Actions.fadeIn(0.5f), Actions.fadeOut(0.5f))));
	}
	
	
	/**
	 * The time must come from the same clock read in draw, because the remaining time is
	 * durationMillis minus the difference.
	 */
	public void start(long time) {
		startTime = time;
		GameState.setLastRewardAdTime(time);
		elapsed = 0;
		running = true;
	}
	
	
	/**
	 * Affects only the icon; running and the label keep their state.
	 */
	public void stop() {
		icon.clearActions();
		icon.getColor().a = 0;
	}
	
	
	public boolean isRunning() {
		return running;
	}
	
	
	// Refreshes the remaining time about once per second and hides the label when it runs out.
	@Override
	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		if(!running || timeLabel == null) return;
		elapsed += Gdx.graphics.getDeltaTime();
		// elapsed collects frame deltas, so the text is refreshed at most once per second; the
		// first refresh comes one second after start, and until then the label stays as it was.
		if(elapsed >= 1) {
			long now = TimeUtils.millis();
			long millis = now - startTime;
			// With a duration of 90000 and 30500 ms since start, 59500 remain, which is shown as
			// "00:59".
			long timeLeft = durationMillis - millis;
			if(timeLeft > 0) timeLabel.setVisible(true);
			formatTime(Math.max(0, timeLeft));
			timeLabel.setX((getWidth() - (timeLabel.getWidth() * timeLabel.getFontScaleX())) * 0.5f);
			if(timeLeft <= 0) {
				running = false;
				timeLabel.setVisible(false);
			}
			elapsed = 0;
		}
	}

}
