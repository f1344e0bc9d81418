package com.daldetor.internet.callback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.util.Localization;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The online dictionary behind SearchDialog: asks the dictionary service at the address of the setting
 * "dictionary.url" (a system property) for a word, "<address>?lang=<code>&word=<word>", and hands its answer to
 * the dialog on the game thread. Without an answer the page says there is no connection.
 */
public class OnlineDictionary implements Registry {
    private final String address;

    public OnlineDictionary(String address) {
        this.address = address;
    }

    /** Localization.dictionaries: every language of the game, none when the setting is absent. */
    public static Map<String, Registry> dictionaries() {
        Map<String, Registry> dictionaries = new HashMap<>();
        String address = System.getProperty("dictionary.url");
        if (address != null) {
            for (String code : ItemConfig.languageLimits.keySet()) {
                dictionaries.put(code, new OnlineDictionary(address));
            }
        }
        return dictionaries;
    }

    @Override
    public Listener get(final String language) {
        return (word, callback) -> {
            Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
            request.setUrl(address + "?lang=" + language + "&word=" + URLEncoder.encode(word, StandardCharsets.UTF_8));
            Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse response) {
                    String definition = response.getResultAsString();
                    Gdx.app.postRunnable(() -> callback.onResult(word, definition));
                }

                @Override
                public void failed(Throwable t) {
                    Gdx.app.postRunnable(() -> callback.onResult(word, Localization.get("no_connect")));
                }

                @Override
                public void cancelled() {
                    failed(null);
                }
            });
        };
    }
}
