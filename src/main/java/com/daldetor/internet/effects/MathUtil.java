/*
 * Rescales a value linearly between ranges: map(5, 0, 10, 0, 100) traces 5/10 × 100 = 50.
 */
package com.daldetor.internet.effects;

public class MathUtil {
    public static float map( float value, float fromMin, float fromMax, float toMin, float toMax ) {
        return (value - fromMin) / (fromMax - fromMin) * (toMax - toMin) + toMin;
    }
}
