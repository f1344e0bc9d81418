package com.daldetor.internet.style;

import d.a.a.v.b_2;

/**
 * Colours of the hint badges, the reward text and the rocket trail (RGBA8888).
 */
public class Colors {
    public static final b_2 hintNumber = new b_2(0xffffffff);
    public static final b_2 hintLabel = new b_2(0xffffffff);
    public static final b_2 hintLabelBackground = new b_2(0xe0413bff);
    public static final b_2 rewardText = new b_2(0xffe066ff);
    /** its alpha is set by each rocket before it draws a particle */
    public static final b_2 particle = new b_2(0xfff4c2ff);
}
