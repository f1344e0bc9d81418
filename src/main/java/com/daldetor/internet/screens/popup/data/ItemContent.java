/*
 * Plain holder for one item's rewards: a coin count, four reveal counts, an ad-removal flag and an
 * icon region; each constructor fills only its own subset and leaves the rest zero or false.
 */
package com.daldetor.internet.screens.popup.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ItemContent {
    public int coins, singleRandomReveal, multiRandomReveal, fingerReveal, rocketReveal;
    /**
     * Package-private, so only code in this package reads the icon.
     */
    TextureAtlas.AtlasRegion icon;
    public boolean removeAds;

    public ItemContent() {
    }

    @Override
    public String toString() {
        // Each label after the first is lowercased, so the text reads e.g. ItemContent{coins=5,
        // singlerandomreveal=0, ...}.
        return "ItemContent{" + "coins=".toLowerCase() + this.coins + ", singleRandomReveal=".toLowerCase() + this.singleRandomReveal + ", multiRandomReveal=".toLowerCase() + this.multiRandomReveal + ", fingerReveal=".toLowerCase() + this.fingerReveal + ", rocketReveal=".toLowerCase() + this.rocketReveal + ", removeAds=".toLowerCase() + this.removeAds + "}";
    }

    public ItemContent(int coins, TextureAtlas.AtlasRegion icon) {
        this.icon = icon;
        this.coins = coins;
    }

    public ItemContent(int coins, int singleRandomReveal, int multiRandomReveal, int fingerReveal, int rocketReveal, TextureAtlas.AtlasRegion icon) {
        this.coins = coins;
        this.singleRandomReveal = singleRandomReveal;
        this.multiRandomReveal = multiRandomReveal;
        this.fingerReveal = fingerReveal;
        this.rocketReveal = rocketReveal;
        this.icon = icon;
    }

    public ItemContent(boolean removeAds, TextureAtlas.AtlasRegion icon) {
        this.icon = icon;
        this.removeAds = removeAds;
    }
}
