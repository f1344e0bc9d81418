/*
 * Kinds of wheel prize; grantReward maps each one to a single ItemContent field.
 */
package com.daldetor.internet.wheel;

public enum RewardType {
    COINS,
    SINGLE_RANDOM_REVEAL,
    FINGER_REVEAL,
    MULTI_RANDOM_REVEAL,
    ROCKET_REVEAL,
}
