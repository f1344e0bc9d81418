/*
 * Stand-in for the store's review page and the e-mail client on the desktop (neither exists here): the rate
 * and contact services the desktop game gets. Each request is only recorded, in order, and logged.
 */
package com.daldetor.internet.services;

import com.badlogic.gdx.Gdx;
import com.daldetor.internet.effects.ContactSender;
import com.daldetor.internet.effects.RatePrompt;

import java.util.ArrayList;
import java.util.List;

public class StandInServices implements RatePrompt, ContactSender {
    /** "rate" or "contact", one per request */
    public final List<String> requests = new ArrayList<>();

    /** asks for a rating */
    @Override
    public void show() {
        record("rate");
    }

    /** sends feedback */
    @Override
    public void send() {
        record("contact");
    }

    private void record(String request) {
        requests.add(request);
        Gdx.app.log("StandInServices", request + " requested");
    }
}
