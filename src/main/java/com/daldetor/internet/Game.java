package com.daldetor.internet;

import com.badlogic.gdx.Gdx;
import com.daldetor.internet.callback.OnlineDictionary;
import com.daldetor.internet.effects.ContactSender;
import com.daldetor.internet.effects.RatePrompt;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.LoadingScreen;
import com.daldetor.internet.popup.SelectPopup;
import com.daldetor.internet.screens.popup.data.ContentProvider;
import com.daldetor.internet.shape.DateShape;
import com.daldetor.internet.shape.ShapeFactory;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.GameHolder;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.util.Platform;

/**
 * The libGDX application. Each launcher hands in its Platform and its store (ContentProvider, null when
 * purchases are off), and may set the version and the rate and contact services (each may stay null).
 */
public class Game extends com.badlogic.gdx.Game {
    public Platform platform;
    public ContentProvider contentProvider;
    public Assets assets;
    public String version;
    public RatePrompt rateService;
    public ContactSender contactService;
    /** today and other dates, for the seasonal backgrounds */
    public ShapeFactory calendar = DateShape.calendar;

    public Game(Platform platform, ContentProvider contentProvider) {
        this.platform = platform;
        this.contentProvider = contentProvider;
    }

    @Override
    public void create() {
        assets = new Assets();
        GameHolder.game = () -> platform.isNetworkAvailable();
        Localization.bundles = OnlineDictionary.bundles();
        setScreen(new LoadingScreen(this));
    }

    /** Back on the home screen: asks, and "yes" quits the game. */
    public void showExitDialog() {
        GameScreen screen = (GameScreen) getScreen();
        final String yes = Localization.get("yes");
        SelectPopup popup = new SelectPopup(screen.stage.getWidth(), screen.stage.getHeight(), screen, Localization.get("exit_title"),
                Localization.get("exit_text"), yes, Localization.get("no"));
        screen.stage.addActor(popup);
        popup.open();
        popup.setListener(selected -> {
            if (yes.equals(selected)) Gdx.app.exit();
        });
    }
}
