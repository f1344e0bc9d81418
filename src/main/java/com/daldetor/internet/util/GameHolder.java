/*
 * Holds one shared static network Availability reference, null until assigned.
 */
package com.daldetor.internet.util;

import com.daldetor.internet.callback.Availability;

public class GameHolder {
    public static Availability network;
}
