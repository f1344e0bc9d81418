package com.daldetor.internet.tutorial;

import com.daldetor.internet.game.GameScreen;

public class SplashScreen extends BaseScreen {


    public SplashScreen(GameScreen gameScreen) {
        super(gameScreen);
        n().M = 0f;
    }

    @Override
    public void setTitle(String message) {
        super.setTitle(message);
        titleLabel.b1((gameScreen.stage.d0() - titleLabel.l0()) * 0.5f);
        // Half the stage's b0 value: 800 gives 400.
        titleLabel.c1(gameScreen.stage.b0() * 0.5f);

        scheduleRunnable(null);
    }
}
