/*
 * Holds one wheel prize: the text shown for it, its reward kind, the amount granted, and a count.
 */
package com.daldetor.internet.wheel;

public class Reward {
    public RewardType type;
    public int amount;
    public String label;
    public int count;

    public Reward(String label, RewardType type, int amount, int count) {
        this.type = type;
        this.amount = amount;
        this.label = label;
        this.count = count;
    }
}
