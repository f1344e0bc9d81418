package com.daldetor.internet.stage.effects;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.utils.q0;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.graphics.Textures;

import d.a.a.g_2;
import d.a.a.y.a.e_2;
import d.a.a.y.a.i_2;
import d.a.a.y.a.j.a;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.f_2;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.l.l;

/**
 * Built only when a countdown is configured, so every later use of timeLabel checks it for null.
 */
public class CountdownPanel extends e_2 {

	public f_2 layout;
	private h_2 timeLabel;
	private d.a.a.y.a.k.e_2 icon;
	private float elapsed;
	private boolean running;
	private long startTime;
	private long durationMillis;
	
	
	public CountdownPanel(GameScreen screen) {
		layout = new f_2(new l(Textures.timerButtonUp), new l(Textures.timerButtonDown));
		g1(layout);
		a1(layout.l0());
		I0((layout.b0()));
		
		if(screen.app.platform.getRewardCount() > 0) {
			h_2.a style = new h_2.a(screen.app.assets.i(Assets.uiShadowFontPath, c_2.class), d.a.a.v.b_2.a);
			String cdStr = "00"+":"+"00";  cdStr = cdStr.toLowerCase();
			timeLabel = new h_2(cdStr, style);
			timeLabel.L0(12);
			timeLabel.p1(0.6f);
			timeLabel.c1(b0());
			timeLabel.b1((l0() - (timeLabel.l0() * timeLabel.i1())) * 0.5f);
			timeLabel.Z0(false);
			g1(timeLabel);
			// A 90 second setting gives 90000 ms, the full length measured from the time passed to
			// start.
			durationMillis = screen.app.platform.getRewardCount() * 1000;
		}
		
		icon = new d.a.a.y.a.k.e_2(Textures.timerIcon);
		icon.c1(layout.o0() + ((layout.b0() - icon.b0()) * 0.5f));
		icon.b1(layout.m0() + ((layout.l0() - icon.l0()) * 0.5f));
		icon.Y0(i_2.disabled);
		icon.n().M = 0;
		g1(icon);
	}
	
	
	/**
	 * Minutes wrap at 60, so 3725000 ms shows "02:05" and hours are dropped.
	 */
	private void formatTime(long duration) {
		int minutes = (int) ((duration / 1000) / 60 % 60);
		int seconds = (int) ((duration / 1000) % 60);
		String minuteString = (minutes <= 9 ? "0".toLowerCase()+minutes : ""+minutes);
		String secondString = (seconds <= 9 ? "0"+seconds : ""+seconds);
		timeLabel.s1(minuteString + ":" + secondString);
	}
	
	
	public void pulseLabel() {
		if(timeLabel == null) return;
		timeLabel.R();
		q pulse = a.y(a.i(0.1f), 
				a.h(0.1f));
		timeLabel.N(a.q(3, pulse));
	}
	
	
	public void spinIcon() {
		icon.N(a.j(new q(a.g(ItemConfig.randomOffset), a.h(0.5f), a.i(0.5f))));
	}
	
	
	/**
	 * The time must come from the same clock read in V, because the remaining time is
	 * durationMillis minus the difference.
	 */
	public void start(long time) {
		startTime = time;
		GameState.setLastRewardAdTime(time);
		elapsed = 0;
		running = true;
	}
	
	
	/**
	 * Affects only the icon; running, the start time and the label stay as they are.
	 */
	public void stop() {
		icon.R();
		icon.n().M = 0;
	}
	
	
	public boolean isRunning() {
		return running;
	}
	
	
	// Refreshes the remaining time about once per second and hides the label when it runs out.
	@Override
	public void V(b_2 batch, float alpha) {
		super.V(batch, alpha);
		if(!running || timeLabel == null) return;
		// Frame time only throttles refreshes to about once a second, while the remaining time is
		// always recomputed from startTime, so slow frames cause no drift.
		elapsed += g_2.b.e();
		if(elapsed >= 1) {
			long now = q0.a();
			long millis = now - startTime;
			long timeLeft = durationMillis - millis;
			// The label stays hidden after construction until the first refresh finds time left.
			if(timeLeft > 0) timeLabel.Z0(true);
			// Clamped so a late refresh shows "00:00" instead of a negative value.
			formatTime(Math.max(0, timeLeft));
			timeLabel.b1((l0() - (timeLabel.l0() * timeLabel.i1())) * 0.5f);
			// At zero the label is hidden and refreshes stop until start is called again.
			if(timeLeft <= 0) {
				running = false;
				timeLabel.Z0(false);
			}
			elapsed = 0;
		}
	}

}
