package com.daldetor.internet;

import com.daldetor.internet.screens.popup.data.ContentProvider;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Platform;

/**
 * The libGDX application. Each launcher hands in its Platform and its store (ContentProvider, null when
 * purchases are off).
 */
public class Game extends com.badlogic.gdx.Game {
    public Platform platform;
    public ContentProvider contentProvider;
    public Assets assets;
    public String version;

    public Game(Platform platform, ContentProvider contentProvider) {
        this.platform = platform;
        this.contentProvider = contentProvider;
    }

    @Override
    public void create() {
    }
}
