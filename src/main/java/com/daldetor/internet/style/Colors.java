package com.daldetor.internet.style;

import com.badlogic.gdx.graphics.Color;

/**
 * Colours of the hint badges, the reward text and the rocket trail (RGBA8888).
 */
public class Colors {
    public static final Color hintNumber = new Color(0xffffffff);
    public static final Color hintLabel = new Color(0xffffffff);
    public static final Color hintLabelBackground = new Color(0xe0413bff);
    public static final Color rewardText = new Color(0xffe066ff);
    /** its alpha is set by each rocket before it draws a particle */
    public static final Color particle = new Color(0xfff4c2ff);
}
