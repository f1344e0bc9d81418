/*
 * Drives one game through a coin offer, the store and a failed purchase, then through the coins
 * panel's store button with the network switched off and back on. A snapshot of coins and boosters
 * is taken first and compared after the unpaid purchase, and each tap waits until its popup has
 * settled so it lands on a still dialog with input on.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.*;
import static com.daldetor.internet.game.Popups.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.daldetor.internet.callback.Availability;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.popup.BuyCoinsDialog;
import com.daldetor.internet.popup.ConfirmPopup;
import com.daldetor.internet.popup.HintRewardPopup;
import com.daldetor.internet.screens.popup.data.ShopScreen;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.GameHolder;
import com.daldetor.internet.util.Localization;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Level 5 (index 4, four levels after the last offer) with no boosters left offers coins at its start; the offer
 * and the coins panel's store button open the store, which lists the store's products with their prices; a purchase
 * comes back unpaid and credits nothing.
 */
public class ShopTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    @Test
    public void offerAndStoreButtonOpenTheStoreWherePurchasesComeBackUnpaid() throws Throwable {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_TUT_STEP", "7");
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_en", "4");
        saved.setProperty("KEY_APP_COIN_CNT", "100");
        for (String booster : new String[] {"SINGLE_RANDOM_HINT", "MULTI_RANDOM_REVEAL", "FINGER_REVEAL", "ROCKET_REVEAL"})
            saved.setProperty("KEY_APP_" + booster + "_CNT", "0");
        DesktopGame run = fromHome(prefs.getRoot(), saved);
        // Coins and the four booster counts are taken before any store action so the failed
        // purchase can be shown to credit nothing.
        int[] wallet = run.call(ShopTest::wallet);

        // Popups.settled holds once the dialog is on a stage whose root takes touches and no actor
        // inside it still has actions.
        run.waitUntil(() -> settled(popup(run, BuyCoinsDialog.class)));
        run.tap(run.call(() -> button(popup(run, BuyCoinsDialog.class), Localization.get("buy"))));
        run.waitUntil(() -> popup(run, ShopScreen.class) != null && button(popup(run, ShopScreen.class), "$0.99") != null
                && settled(popup(run, ShopScreen.class)));
        Properties products = new Properties();
        try (Reader in = new InputStreamReader(ShopTest.class.getResourceAsStream("/store/products.properties"), StandardCharsets.UTF_8)) {
            products.load(in);
        }
        // Ids 1 to 11 are formatted with two digits, so id 7 reads the key "07.price"; each price
        // must appear as a button, and the price itself is the failure message.
        for (int id = 1; id <= 11; id++) {
            String price = products.getProperty(String.format("%02d.price", id));
            assertNotNull(price, run.call(() -> button(popup(run, ShopScreen.class), price)));
        }
        // Buying at $14.99 comes back as an error popup; closing it and then the store leads to
        // the free-coins offer.
        run.tap(run.call(() -> button(popup(run, ShopScreen.class), "$14.99")));
        run.waitUntil(() -> settled(popup(run, ConfirmPopup.class)) && label(popup(run, ConfirmPopup.class), Localization.get("iap_error")) != null);
        run.tap(run.call(() -> button(popup(run, ConfirmPopup.class), Localization.get("okay"))));
        run.waitUntil(() -> popup(run, ConfirmPopup.class) == null);
        run.key(Input.Keys.BACK);
        run.waitUntil(() -> settled(popup(run, HintRewardPopup.class)));
        run.tap(run.call(() -> (Actor) field(popup(run, HintRewardPopup.class), "closeButton")));
        run.waitUntil(() -> popup(run, HintRewardPopup.class) == null && screen(run).stage.getRoot().isTouchable());
        assertArrayEquals(wallet, run.call(ShopTest::wallet));

        // the store button: without a connection only a toast
        Availability network = GameHolder.network;
        // The network check is swapped for one that always answers false and put back right after
        // the toast, so the next tap of the same button reaches the store.
        GameHolder.network = () -> false;
        run.tap(screen(run).boardPanel.scorePanel.storeButton);
        run.waitUntil(() -> toast(run, Localization.get("no_connect")));
        GameHolder.network = network;
        run.tap(screen(run).boardPanel.scorePanel.storeButton);
        run.waitUntil(() -> popup(run, ShopScreen.class) != null && button(popup(run, ShopScreen.class), "$2.99") != null);
        // Each test has its own folder and game, so the game is closed before the method returns.
        run.exit();
    }

    private static int[] wallet() {
        return new int[] {Boosters.getCoins(), Boosters.getSingleHints(), Boosters.getFingerHints(),
                Boosters.getMultiHints(), Boosters.getRockets()};
    }
}
