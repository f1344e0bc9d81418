/*
 * Central table of UI colors and text-layout numbers, plus two choosers for background image
 * paths. Most fields are either new libGDX Color objects built from packed ints or float
 * components, or aliases of other fields or of the shared Color constants, so many names point to
 * one object. Static fields initialise in textual order, so an alias can only name a field
 * declared above it. levelBackgroundPath keeps the last level index in this class and persists the
 * background number through GameState. extraBackgroundPath picks a seasonal image from the game
 * calendar through ThemeHelper, and the remaining methods map a slot, tier or level to a color or
 * float.
 */
package com.daldetor.internet.theme;

import com.daldetor.internet.Game;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.shape.Shape;
import com.daldetor.internet.util.Localization;
import com.badlogic.gdx.graphics.Color;

public class ThemePalette {

    /**
     * Color(int) reads the int as packed RGBA8888, so a negative literal only means its top bit is
     * set.
     */
    public static final Color shadowColor = new Color(1705715967);
    public static final Color blackColor = new Color(255);
    public static final Color outlineColor = new Color(255);
    public static final Color dimColor = new Color(-1667794945);
    public static final Color frameColor = new Color(-1001277185);
    /**
     * Color.WHITE and the other library constants are shared mutable objects, so changing any
     * alias of one, here or below, recolors everything that uses that constant.
     */
    public static final Color inactiveColor = Color.WHITE;
    /**
     * A field assigned from another field shares that field's instance rather than holding a copy,
     * so this whole chain refers to Color.WHITE.
     */
    public static final Color panelColor = inactiveColor;
    public static final Color labelColor = panelColor;
    public static final Color iconColor = labelColor;
    public static final Color titleColor = iconColor;
    /**
     * This float constructor takes red, green, blue and alpha, each from 0 to 1.
     */
    public static final Color overlayColor = new Color(0.0F, 0.0F, 0.0F, 0.7F);
    public static final Color captionColor = titleColor;
    public static final Color buttonColor = new Color(-1421643009);
    public static final Color buttonPressedColor = new Color(-539770369);
    public static final Color highlightColor = new Color(1851407615);
    public static final Color accentColor = new Color(9678591);
    public static final Color wheelTextColor = Color.BLACK;
    public static final Color disabledColor = Color.WHITE;
    public static final Color subtitleColor = disabledColor;
    public static final Color badgeColor = new Color(-1466070017);
    public static final Color badgeShade = new Color(-1061970433);
    public static final Color wheelLightColor = Color.GREEN;
    public static final Color hintColor = Color.WHITE;
    public static final Color messageColor = hintColor;
    public static final Color counterColor = wheelTextColor;
    public static final Color dialogTextColor = messageColor;
    /**
     * This chain runs through dialogTextColor, messageColor and hintColor back to Color.WHITE, and
     * noticeTextColor below joins it.
     */
    public static final Color popupTextColor = dialogTextColor;
    public static final Color warningColor = new Color(-827485441);
    public static final Color alertColor = new Color(-1451777);
    public static final Color successColor = new Color(749835263);
    public static final Color infoColor = new Color(947441663);
    public static final Color noticeColor = new Color(-818379777);
    public static final Color noticeTextColor = popupTextColor;
    /**
     * Holds the same packed value as highlightColor but is a separate object, so tinting one
     * leaves the other unchanged; selectedColor, pressedColor and linkColor copy badgeColor's
     * value in the same way.
     */
    public static final Color highlightAlt = new Color(1851407615);
    public static final Color dangerColor = new Color(-1389313);
    public static final Color dangerTint = new Color(-541352193);
    public static final Color focusColor = Color.WHITE;
    public static final Color focusTextColor = focusColor;
    public static final Color selectedColor = new Color(-1466070017);
    public static final Color selectedTextColor = focusTextColor;
    public static final Color pressedColor = new Color(-1466070017);
    public static final Color pressedTint = new Color(-539770369);
    public static final Color selectedShade = Color.WHITE;
    public static final Color gridColor = new Color(-1483375873);
    public static final Color gridLineColor = new Color(-353703169);
    public static final Color gridShade = new Color(-1213292033);
    public static final Color gridTint = Color.WHITE;
    public static final Color textColor = new Color(1076769535);
    public static final Color gridTextColor = gridTint;
    public static final Color linkColor = new Color(-1466070017);
    public static final Color linkTint = new Color(-539770369);
    public static final Color bannerColor = new Color(1716927999);
    public static final Color emptyColor = Color.WHITE;
    public static final Color blankColor = Color.WHITE;
    public static final Color blankTint = blankColor;
    public static final Color separatorColor = new Color(86);
    public static final Color cellColor = Color.WHITE;
    public static final Color cellTextColor = cellColor;
    public static final Color cellBorderColor = new Color(-560385);
    public static final Color cellFillColor = new Color(2144749055);
    public static final Color cellSelectedColor = new Color(-489602049);
    public static final Color cellBlack = Color.GRAY;
    public static final Color wordColor = cellTextColor;
    public static final Color letterColor = new Color(-222091265);
    public static final Color letterTint = Color.GREEN;
    public static final Color clueColor = letterTint;
    public static final Color scoreColor = Color.YELLOW;
    /**
     * The chain wordColor, cellTextColor, cellColor ends at Color.WHITE, and timerTextColor,
     * toastShade and shadowTint below extend it.
     */
    public static final Color scoreTextColor = wordColor;
    public static final Color paletteAccentColor = Color.ORANGE;
    public static final Color timerColor = new Color(-1205788161);
    public static final Color timerTint = new Color(816363263);
    public static final Color timerTextColor = scoreTextColor;
    public static final Color progressColor = new Color(-405530369);
    /**
     * Each new Color(-1) field from here on is its own instance with identical components, unlike
     * the alias chains above.
     */
    public static final Color hiddenFade = new Color(-1);
    public static final Color hiddenColor = new Color(-1);
    public static final Color cellHighlight = new Color(-1);
    public static final Color scrimColor = new Color(-1);
    public static final Color selectedTint = new Color(-1);
    public static final Color bannerTint = new Color(-1);
    public static final Color noticeTint = new Color(-1);
    public static final Color hintDeep = new Color(-1);
    public static final Color focusTint = new Color(-1);
    public static final Color disabledTint = new Color(-1);
    public static final Color hintTint = new Color(0.0F, 0.0F, 0.0F, 0.6F);
    public static final Color hintAccent = new Color(-2797569);
    /**
     * Both hintShade and textShade alias textColor, so they change along with it.
     */
    public static final Color hintShade = textColor;
    public static final Color textShade = textColor;
    public static final Color toastTint = new Color(-1);
    public static final Color bonusColor = new Color(-1);
    public static final Color praiseColor = new Color(-1);
    public static final Color bombColor = new Color(-1);
    public static final Color clearColor = new Color(-1);
    public static final Color listHeaderColor = new Color(-1);
    public static final Color listBackgroundColor = new Color(-1);
    public static final Color rewardColor = new Color(-1);
    public static final Color wordListColor = new Color(-1);
    public static final Color completeBackground = new Color(-1);
    public static final Color collectedColor = new Color(-1);
    public static final Color emptyTint = new Color(-1);
    public static final Color hiddenShade = new Color(-1);
    public static final Color hiddenTint = new Color(-1);
    public static final Color letterShade = new Color(-1);
    public static final Color scoreAccent = new Color(-1);
    public static final Color scoreTint = new Color(-1);
    public static final Color menuColor = new Color(-1);
    public static final Color separatorTint = new Color(-1);
    public static final Color shadowAccent = new Color(-1);
    public static final Color timerAccent = new Color(-1);
    public static final Color tooltipTint = new Color(-1);


    /**
     * Remembers the last index passed to levelBackgroundPath. It starts at 0 and lives only in
     * memory, so after a restart the first call with a nonzero index counts as a change.
     */
    private static int currentLevelIndex;

    /**
     * ThemeHelper.paletteColor picks an entry by slot modulo the array length, so inserting or
     * reordering entries changes which color every slot gets.
     */
    public static final Color[] themePalette = {Color.ROYAL, Color.TEAL, Color.VIOLET, Color.ORANGE,
            Color.FOREST, Color.FIREBRICK, Color.SCARLET, Color.GRAY,
            Color.PINK, Color.OLIVE, Color.BROWN};


    public static final Color toastColor = new Color(-343297);
    public static final Color toastTextColor = Color.BLACK;
    /**
     * Resolves through timerTextColor to Color.WHITE.
     */
    public static final Color toastShade = timerTextColor;
    public static final Color tooltipColor = new Color(201);
    public static final Color tooltipShade = new Color(149);
    public static final Color shadowDark = new Color(-20031489);
    public static final Color shadowLight = toastTextColor;
    public static final Color shadowTint = toastShade;


    /**
     * Returns the shared Color.WHITE for any slot, so callers must copy it before changing it.
     */
    public static Color defaultColor(int slot) {
        return Color.WHITE;
    }


    /**
     * Builds a new Color on each call, so the caller owns it and may change it; fadedColor does
     * the same.
     */
    public static Color faintColor(int slot) {
        return new Color(-77);
    }

    public static Color altColor(int slot) {
        return Color.BLACK;
    }

    // Advances the stored background number on every second new level index, wrapping after 16.
    public static String levelBackgroundPath(int levelIndex) {
        // Example: with stored index 3 and stored background 16, a call with 4 changes the index,
        // 4 is even, and 16 becomes 17, which wraps to 0. The 0 is saved and the path is
        // bg/levels/0.jpg. Calling again with 4 returns the same path without advancing, and a
        // call with 5 changes the index but keeps the number.
        boolean changed = false;
        if (currentLevelIndex != levelIndex) {
            currentLevelIndex = levelIndex;
            changed = true;
        }

        int bgNumber = GameState.getCurrentGameBg();
        if (changed && currentLevelIndex % 2 == 0) {
            bgNumber += 1;
            if (bgNumber > 16) {
                bgNumber = 0;
            }
            // Saved only when the number advanced, so GameState holds the value the next call
            // starts from.
            GameState.setCurrentGameBg(bgNumber);
        }

        return "bg/levels/" + bgNumber + ".jpg";
    }

    public static String extraBackgroundPath(final Game game) {
        // One date snapshot goes to both checks so they judge the same day.
        Shape shape = game.calendar.current();
        Localization.getLanguage();

        // Halloween needs October and New Year needs December or January, so at most one special
        // background can match.
        if (ThemeHelper.isHalloween(shape)) {
            return "bg/extra/hallowin.jpg";
        }
        if (ThemeHelper.isNewYearWeek(game, shape)) {
            return "bg/extra/nyear.jpg";
        }
        // Used for every other date, such as October 30 or December 20.
        return "bg/extra/default.jpg";
    }

    /** The feedback line for a level bonus of bonus. */
    public static String bonusText(int bonus) {
        // Passes the key combo_accumulated and bonus to Localization.format.
        return Localization.format("combo_accumulated", bonus);
    }

    public static Color fadedColor(int slot) {
        return new Color(-77);
    }

    /**
     * Score 500 maps through ItemConfig.tierForScore to tier 5, which gives scale 0.65. Any
     * unlisted tier, such as 0 to 2 or 14 and above, returns full size, 1.0.
     */
    public static float fontScaleForTier(int tier) {
        switch (tier) {
            case 3:
                return 0.8F;
            case 4:
                return 0.7F;
            case 5:
            case 6:
                return 0.65F;
            case 7:
                return 0.5F;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return 0.3F;
            default:
                return 1.0F;
        }
    }

    /**
     * The scale drops by 0.05 per level, from 0.8 at level 4 to 0.6 at level 8; every other level,
     * including 3 and 9, stays at 1.0.
     */
    public static float fontScaleForLevel(int level) {
        switch (level) {
            case 4:
                return 0.8F;
            case 5:
                return 0.75F;
            case 6:
                return 0.7F;
            case 7:
                return 0.65F;
            case 8:
                return 0.6F;
            default:
                return 1.0F;
        }
    }

    /**
     * Every tier up to 6, including zero and negatives, gets 11, and tier 7 and above gets 9.
     */
    public static final float lineHeightFor(int tier) {
        if (tier <= 6) return 11f;
        return 9f;
    }

    /**
     * Spacing grows with tier from 0.005 at 2 to 0.0075 at 6. Tier 1 or below and 7 or above fall
     * to the default 0.008, so tier 1 is spaced wider than tier 2.
     */
    public static final float letterSpacingFor(int tier) {
        switch (tier) {
            case 2: return 0.005f;
            case 3: return 0.006f;
            case 4: return 0.0065f;
            case 5: return 0.007f;
            case 6: return 0.0075f;
            default: return 0.008f;
        }
    }
}
