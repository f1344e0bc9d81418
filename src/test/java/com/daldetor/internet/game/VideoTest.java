/*
 * Opens level index 8 in one game and walks through the offers that follow: the remove-ads dialog
 * and the store it leads to, the free-coins popup on leaving the store, the video button without
 * and with a video ready, and the how-to-play dialog. The platform is swapped only for the
 * no-video case and restored before a video is watched.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.*;
import static com.daldetor.internet.game.Popups.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.desktop.DesktopPlatform;
import com.daldetor.internet.popup.HintRewardPopup;
import com.daldetor.internet.popup.HowToPlayDialog;
import com.daldetor.internet.popup.StopAdsDialog;
import com.daldetor.internet.screens.popup.data.ShopScreen;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.util.Platform;
import com.yandex.metrica.YandexMetrica;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Level 9 (index 8) comes after an interstitial, then the remove-ads offer, which leads to the store; leaving the
 * store offers free coins for a video; the video button; the level start reported; how to play.
 */
public class VideoTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    @Test
    public void adsOffersAndVideos() throws Throwable {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_TUT_STEP", "7");
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_en", "8");
        saved.setProperty("KEY_APP_COIN_CNT", "100");
        DesktopGame run = fromHome(prefs.getRoot(), saved);
        // The level start is reported with a one-based number, so saved index 8 is reported as
        // level 9.
        assertTrue(YandexMetrica.events.contains(Map.entry("START_LEVEL", Collections.singletonMap("level", 9))));

        // The remove-ads dialog shows its price as a label, while the store shows prices on
        // buttons.
        run.waitUntil(() -> settled(popup(run, StopAdsDialog.class)));
        assertNotNull(run.call(() -> label(popup(run, StopAdsDialog.class), "$2.99")));
        run.tap(run.call(() -> button(popup(run, StopAdsDialog.class), Localization.get("buy"))));
        run.waitUntil(() -> popup(run, ShopScreen.class) != null && button(popup(run, ShopScreen.class), "$2.99") != null
                && settled(popup(run, ShopScreen.class)));
        // left without buying: free coins for a video
        run.key(Input.Keys.BACK);
        run.waitUntil(() -> settled(popup(run, HintRewardPopup.class)));
        run.tap(run.call(() -> (Actor) field(popup(run, HintRewardPopup.class), "closeButton")));
        run.waitUntil(() -> popup(run, HintRewardPopup.class) == null && screen(run).stage.getRoot().isTouchable());

        // the video button: no video ready, only a toast
        Platform platform = run.game.platform;
        run.game.platform = new DesktopPlatform() {
            @Override
            public boolean isRewardedVideoReady() {
                return false;
            }
        };
        run.tap(screen(run).videoButton);
        run.waitUntil(() -> toast(run, Localization.get("no_video")));
        run.game.platform = platform;
        // a video: 10 coins, then the button counts down
        run.tap(screen(run).videoButton);
        run.waitUntil(() -> settled(popup(run, HintRewardPopup.class)));
        run.tap(run.call(() -> button(popup(run, HintRewardPopup.class), Localization.get("watch"))));
        // Watching adds 10 coins to the 100 saved at start.
        run.waitUntil(() -> Boosters.getCoins() == 110);
        // The button's visible label must show a time from 00:50 to 00:59, and while it counts
        // down a tap opens no popup.
        run.waitUntil(() -> DesktopGame.find(screen(run).videoButton, Label.class,
                l -> l.isVisible() && l.getText().toString().matches("00:5\\d")) != null);
        run.tap(screen(run).videoButton);
        Thread.sleep(500);
        assertEquals(null, run.call(() -> popup(run, HintRewardPopup.class)));

        run.tap(screen(run).boardPanel.comboPanel);
        run.waitUntil(() -> settled(popup(run, HowToPlayDialog.class)));
        // The three pages, how_play_game_desc1 to how_play_game_desc3, must all be present as
        // visible labels.
        for (int i = 1; i <= 3; i++) {
            String page = Localization.get("how_play_game_desc" + i);
            assertNotNull(run.call(() -> label(popup(run, HowToPlayDialog.class), page)));
        }
        run.exit();
    }
}
