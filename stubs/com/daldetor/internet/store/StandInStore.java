/*
 * Stand-in for an app store on the desktop (no store is reachable here): the ContentProvider the desktop game
 * gets. It answers unpaid: it lists the products of the store data file assets/store/products.properties
 * ("<id>.title" and "<id>.price", shared with the Android billing stand-in), a purchase always comes back
 * unpaid (BILLING_UNAVAILABLE, reported as a purchase error) and nothing is ever owned. As a store would, it
 * answers later on the game thread (the next frame), never inside the call.
 */
package com.daldetor.internet.store;

import com.badlogic.gdx.Gdx;
import com.daldetor.internet.screens.popup.data.ContentListener;
import com.daldetor.internet.screens.popup.data.ContentProvider;
import com.daldetor.internet.screens.popup.data.NamedItem;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StandInStore implements ContentProvider {
    /** Play Billing's code for "billing unavailable" */
    private static final int BILLING_UNAVAILABLE = 3;
    /** the order the shop lays the products out in (the Android bridge's query order, reversed) */
    private static final String[] SHOP_ORDER = {"06", "07", "08", "09", "10", "11", "02", "03", "04", "05", "01"};
    private static final String REMOVE_ADS = "01";

    private ContentListener listener;

    private static Properties products() {
        Properties products = new Properties();
        try (Reader in = Gdx.files.internal("store/products.properties").reader("UTF-8")) {
            products.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return products;
    }

    /** starts a purchase: it comes back unpaid */
    @Override
    public void setSelection(String productId) {
        final ContentListener to = listener;
        Gdx.app.postRunnable(() -> to.onRevealsChanged(BILLING_UNAVAILABLE));
    }

    /** the price of the remove-ads product */
    @Override
    public String getSelection() {
        return products().getProperty(REMOVE_ADS + ".price");
    }

    @Override
    public void addListener(final ContentListener contentListener) {
        listener = contentListener;
        final Properties products = products();
        final List<NamedItem> items = new ArrayList<>();
        for (String id : SHOP_ORDER) {
            items.add(new NamedItem(id, products.getProperty(id + ".price"), products.getProperty(id + ".title")));
        }
        Gdx.app.postRunnable(() -> contentListener.onItemsLoaded(items));
    }

    /** purchases are on */
    @Override
    public boolean isLoaded() {
        return true;
    }

    /** whether the ads were removed: never, nothing is bought */
    @Override
    public boolean isAvailable() {
        return false;
    }
}
