/*
 * Holds static game configuration: a fixed list of wheel rewards, per-language limits, initially
 * unlocked levels, shop entries, and small rules that map a level or score to a yes/no answer or a
 * tier. All state is public static fields shared by every caller, and registerShopItems fills
 * ShopScreen.itemInfos as a side effect rather than returning anything.
 */
package com.daldetor.internet.theme;

import com.badlogic.gdx.math.MathUtils;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.model.Language;
import com.daldetor.internet.screens.popup.data.ItemContent;
import com.daldetor.internet.screens.popup.data.ShopScreen;
import com.daldetor.internet.wheel.Reward;
import com.daldetor.internet.wheel.RewardType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ItemConfig {
    /**
     * Drawn once when the class is initialised, between 20 and 60 inclusive, so every reader sees
     * the same value for the whole run.
     */
    public static final float randomOffset = MathUtils.random(20, 60);
    /**
     * The last constructor arguments of the eight entries sum to 100 (17+16+16+1+16+17+16+1).
     */
    public static Reward[] prizes = {
            new Reward("25", RewardType.COINS, 25, 17),
            new Reward("50", RewardType.COINS, 50, 16),
            new Reward("1", RewardType.FINGER_REVEAL, 1, 16),
            new Reward("500", RewardType.COINS, 500, 1),
            new Reward("1", RewardType.ROCKET_REVEAL, 1, 16),
            new Reward("1", RewardType.SINGLE_RANDOM_REVEAL, 1, 17),
            new Reward("1", RewardType.MULTI_RANDOM_REVEAL, 1, 16),
            new Reward("750", RewardType.COINS, 750, 1)};

    /**
     * LinkedHashMap keeps insertion order, so iterating yields en before ru.
     */
    public static Map<String, Language> languageLimits = new LinkedHashMap<String, Language>() {{
        this.put("en", new Language(26));
        this.put("ru", new Language(26));
    }};

    /**
     * Only keys 0 to 3 exist, so get on any other level returns null, which throws if unboxed
     * straight to boolean.
     */
    public static final Map<Integer, Boolean> levelUnlocks = new HashMap<Integer, Boolean>() {{
        this.put(0, true);
        this.put(1, true);
        this.put(2, true);
        this.put(3, true);
    }};

    /**
     * Below 7 the result is always false; from 7 up only even levels qualify, so 7 gives false and
     * 8 gives true.
     */
    public static boolean isAdLevel(int level) {
        if (level < 7) {
            return false;
        }
        if (level < 30) {
            return level % 2 == 0;
        }
        if (level < 50) {
            return level % 2 == 0;
        }
        if (level >= 50) {
            return level % 2 == 0;
        }
        return false;
    }

    /**
     * Any multiple of 6 qualifies, including 0 and negatives: 12 gives true and 15 gives false.
     */
    public static boolean isOfferLevel(int value) {
        return (value % 6 == 0);
    }

    /**
     * put replaces an existing key, so calling this again overwrites the same eleven keys instead
     * of adding duplicates.
     */
    public static void registerShopItems() {
        ShopScreen.itemInfos.put("06", new ItemContent(240, Textures.ICON_06));
        ShopScreen.itemInfos.put("07", new ItemContent(760, Textures.ICON_07));
        ShopScreen.itemInfos.put("08", new ItemContent(1340, Textures.ICON_08));
        ShopScreen.itemInfos.put("09", new ItemContent(2940, Textures.ICON_09));
        ShopScreen.itemInfos.put("10", new ItemContent(6240, Textures.ICON_10));
        ShopScreen.itemInfos.put("11", new ItemContent(13440, Textures.ICON_11));

        ShopScreen.itemInfos.put("02", new ItemContent(1340, 3, 3, 3, 3, Textures.ICON_02));
        ShopScreen.itemInfos.put("03", new ItemContent(2940, 7, 7, 7, 7, Textures.ICON_03));
        ShopScreen.itemInfos.put("04", new ItemContent(6840, 14, 14, 14, 14, Textures.ICON_04));
        ShopScreen.itemInfos.put("05", new ItemContent(15440, 30, 30, 30, 30, Textures.ICON_05));

        ShopScreen.itemInfos.put("01", new ItemContent(true, Textures.ICON_01));
    }

    /**
     * Each bound excludes its limit: 89 gives 3, 90 gives 4, 400 gives 5, 1200 gives 6, and
     * negative scores give 3. All four results have cases in ThemePalette.fontScaleForTier.
     */
    public static int tierForScore(int score) {
        if (score < 90) {
            return 3;
        }
        if (score < 400) {
            return 4;
        }
        if (score < 1200) {
            return 5;
        }
        return 6;
    }
}
