/*
 * Custom easing curves for libGDX actions, each mapping progress from 0 to 1 onto an eased value.
 */
package com.daldetor.internet.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

public class Interpolations {
	/**
	 * standard ease function for sliding in
	 */
	public static final Interpolation cubicIn = new Interpolation() {
		@Override
		public float apply(float p) {
			return p * p * p;
		}
	};
	/**
	 * standard ease function for sliding out
	 */
	public static final Interpolation cubicOut = new Interpolation() {
		@Override
		public float apply(float a) {
			return (a - 1f) * (a - 1f) * (a - 1f) + 1f;
		}
	};
	/**
	 * Cubic ease in for the first half and ease out for the second; both halves give 0.5 at p=0.5
	 * (4·0.125 and 1−0.5).
	 */
	public static final Interpolation cubicInOut = new Interpolation() {
		@Override
		public float apply(float p) {
			if (p < 0.5f)
				return 4f * p * p * p;
			return 1f + (float) Math.pow(2 * p - 2, 3) * 0.5f;
		}
	};
	/**
	 * standard function for bouncing back
	 */
	public static final Interpolation backIn = new Interpolation() {
		@Override
		public float apply(float p) {
			// Subtracting p·sin(πp) pulls the value below zero mid-way: at p=0.5 it is about
			// 0.406−0.5 = −0.094, so the motion first moves backwards.
			return (float) Math.pow(p, 1.3f) - p * MathUtils.sin(MathUtils.PI * p);
		}
	};
	/**
	 * standard function for bouncing back
	 */
	public static final Interpolation backOut = new Interpolation() {
		@Override
		public float apply(float p) {
			// Mirror of backIn, evaluated on 1−p and flipped. At p=0.5 it gives about 1.094,
			// overshooting past 1 before settling.
			float r = 1f - p;
			r = (float) (Math.pow(r, 1.3f) - r
					* MathUtils.sin(MathUtils.PI * r));
			return 1f - r;
		}
	};
}
