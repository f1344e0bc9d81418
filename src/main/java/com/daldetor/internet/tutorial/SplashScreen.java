/*
 * Starts the screen fully transparent and centers its title horizontally at half the stage height;
 * each title change also calls scheduleRunnable with no runnable.
 */
package com.daldetor.internet.tutorial;

import com.daldetor.internet.game.GameScreen;

public class SplashScreen extends BaseScreen {


    public SplashScreen(GameScreen gameScreen) {
        super(gameScreen);
        getColor().a = 0f;
    }

    @Override
    public void setTitle(String message) {
        super.setTitle(message);
        titleLabel.setX((gameScreen.stage.getWidth() - titleLabel.getWidth()) * 0.5f);
        // Half the stage's getHeight() value: 800 gives 400.
        titleLabel.setY(gameScreen.stage.getHeight() * 0.5f);

        scheduleRunnable(null);
    }
}
