/*
 * Robolectric tests that build the Android launcher activity, keep the game listener it would
 * start, attach a Shop listener to its shopBridge and check what the bridge reports back. Each
 * test starts a fresh activity through start(); connect() registers a new Shop, whose callbacks
 * only record what arrives. The tests cover the game's wiring to the launcher, the order of loaded
 * items, an unpaid purchase, and a paid remove-ads purchase that is acknowledged and persisted.
 */
package com.daldetor.internet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.daldetor.internet.Game;
import com.daldetor.internet.screens.popup.data.ContentListener;
import com.daldetor.internet.screens.popup.data.NamedItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop bridge as the Android launcher starts it, on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    /** The launcher; libGDX's start needs a GL view that Robolectric lacks, so it keeps the game instead of running it. */
    public static class Launcher extends AndroidLauncher {
        /**
         * Set during create(), so the tests can cast it to Game without any GL view.
         */
        ApplicationListener game;

        @Override
        public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
            game = listener;
        }
    }

    /** The shop's side of the bridge. */
    static class Shop implements ContentListener {
        List<NamedItem> items;
        final List<String> bought = new ArrayList<>();
        /**
         * Both stay null until their callback fires, so assertNull(productError) means no error
         * came with the items; the (int) casts below unbox and would throw on null.
         */
        Integer productError, purchaseError;

        /**
         * onCoinsChanged records productError, onRevealsChanged records purchaseError, and
         * onMessage adds each reported product to bought.
         */
        public void onCoinsChanged(int code) { productError = code; }
        public void onMessage(String product) { bought.add(product); }
        public void onItemsLoaded(List<NamedItem> items) { this.items = items; }
        public void onRevealsChanged(int code) { purchaseError = code; }
    }

    private static Launcher start() {
        // create() runs onCreate, which ends in the overridden initialize; each call gives a new
        // activity, so the last test can read the saved flag back.
        return Robolectric.buildActivity(Launcher.class).create().get();
    }

    private static Shop connect(Launcher launcher) {
        Shop shop = new Shop();
        // The bridge hands its items to onItemsLoaded during this call, as the first test checks
        // right after connecting.
        launcher.shopBridge.addListener(shop);
        return shop;
    }

    @Test
    public void theGameGetsTheBridgeAndConnectingHandsTheShopItsItems() {
        Launcher launcher = start();
        Game game = (Game) launcher.game;
        assertSame(launcher, game.platform);
        assertSame(launcher.shopBridge, game.contentProvider);
        assertEquals("$2.99", launcher.shopBridge.getSelection()); // remove-ads price, asked on connection

        Shop shop = connect(launcher);
        List<String> keys = new ArrayList<>();
        for (NamedItem item : shop.items) keys.add(item.key);
        // coins, then packs, then remove-ads: the order ShopScreen lays out
        assertEquals(Arrays.asList("06", "07", "08", "09", "10", "11", "02", "03", "04", "05", "01"), keys);
        // Index 0 is key "06", the first coins pack.
        assertEquals("240 coins", shop.items.get(0).label);
        assertEquals("$0.99", shop.items.get(0).value);
        assertNull(shop.productError);
    }

    @Test
    public void aPurchaseComesBackUnpaidAsAnError() {
        Launcher launcher = start();
        Shop shop = connect(launcher);
        // Selecting "01" starts a purchase that nothing pays, so the error arrives through
        // onRevealsChanged.
        launcher.shopBridge.setSelection("01");
        assertNotEquals(BillingClient.BillingResponseCode.OK, (int) shop.purchaseError);
        assertNotEquals(BillingClient.BillingResponseCode.USER_CANCELED, (int) shop.purchaseError);
        assertTrue(shop.bought.isEmpty());
        assertFalse(launcher.shopBridge.isAvailable());
        assertTrue(launcher.showAds);
    }

    @Test
    public void aPaidRemoveAdsPurchaseIsAcknowledgedAndSaved() throws Exception {
        Launcher launcher = start();
        Shop shop = connect(launcher);
        // billingClient is private to BillingActivity, so it is read by reflection; TestStore.pay
        // then stores a purchased "01" and calls the client's purchases listener.
        Field client = BillingActivity.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        Purchase purchase = TestStore.pay((BillingClient) client.get(launcher), "01");

        // pay returns only after the listener ran, so acknowledgement, the bought list and the
        // saved flag are all checked without waiting.
        assertTrue(purchase.isAcknowledged());
        assertEquals(Arrays.asList("01"), shop.bought);
        assertTrue(launcher.shopBridge.adsRemoved);
        assertFalse(launcher.showAds);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean(launcher.adsRemovedKey, false));
        assertFalse(start().showAds); // the next start reads the saved flag back
    }
}
