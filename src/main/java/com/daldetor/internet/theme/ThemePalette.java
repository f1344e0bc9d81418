package com.daldetor.internet.theme;

import com.daldetor.internet.Game;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.shape.Shape;
import com.daldetor.internet.util.Localization;
import d.a.a.v.b_2;

public class ThemePalette {

    public static final b_2 shadowColor = new b_2(1705715967);
    public static final b_2 blackColor = new b_2(255);
    public static final b_2 outlineColor = new b_2(255);
    public static final b_2 dimColor = new b_2(-1667794945);
    public static final b_2 frameColor = new b_2(-1001277185);
    public static final b_2 inactiveColor = b_2.a;
    /**
     * A field assigned from another field shares that field's instance rather than holding a copy,
     * so this whole chain refers to b_2.a.
     */
    public static final b_2 panelColor = inactiveColor;
    public static final b_2 labelColor = panelColor;
    public static final b_2 iconColor = labelColor;
    public static final b_2 titleColor = iconColor;
    public static final b_2 overlayColor = new b_2(0.0F, 0.0F, 0.0F, 0.7F);
    public static final b_2 captionColor = titleColor;
    public static final b_2 buttonColor = new b_2(-1421643009);
    public static final b_2 buttonPressedColor = new b_2(-539770369);
    public static final b_2 highlightColor = new b_2(1851407615);
    public static final b_2 accentColor = new b_2(9678591);
    public static final b_2 whiteColor = b_2.e;
    public static final b_2 disabledColor = b_2.a;
    public static final b_2 subtitleColor = disabledColor;
    public static final b_2 badgeColor = new b_2(-1466070017);
    public static final b_2 badgeShade = new b_2(-1061970433);
    public static final b_2 yellowColor = b_2.o;
    public static final b_2 hintColor = b_2.a;
    public static final b_2 messageColor = hintColor;
    public static final b_2 counterColor = whiteColor;
    public static final b_2 dialogTextColor = messageColor;
    public static final b_2 popupTextColor = dialogTextColor;
    public static final b_2 warningColor = new b_2(-827485441);
    public static final b_2 alertColor = new b_2(-1451777);
    public static final b_2 successColor = new b_2(749835263);
    public static final b_2 infoColor = new b_2(947441663);
    public static final b_2 noticeColor = new b_2(-818379777);
    public static final b_2 noticeTextColor = popupTextColor;
    public static final b_2 highlightAlt = new b_2(1851407615);
    public static final b_2 dangerColor = new b_2(-1389313);
    public static final b_2 dangerTint = new b_2(-541352193);
    public static final b_2 focusColor = b_2.a;
    public static final b_2 focusTextColor = focusColor;
    public static final b_2 selectedColor = new b_2(-1466070017);
    public static final b_2 selectedTextColor = focusTextColor;
    public static final b_2 pressedColor = new b_2(-1466070017);
    public static final b_2 pressedTint = new b_2(-539770369);
    public static final b_2 selectedShade = b_2.a;
    public static final b_2 gridColor = new b_2(-1483375873);
    public static final b_2 gridLineColor = new b_2(-353703169);
    public static final b_2 gridShade = new b_2(-1213292033);
    public static final b_2 gridTint = b_2.a;
    public static final b_2 textColor = new b_2(1076769535);
    public static final b_2 gridTextColor = gridTint;
    public static final b_2 linkColor = new b_2(-1466070017);
    public static final b_2 linkTint = new b_2(-539770369);
    public static final b_2 bannerColor = new b_2(1716927999);
    public static final b_2 emptyColor = b_2.a;
    public static final b_2 blankColor = b_2.a;
    public static final b_2 blankTint = blankColor;
    public static final b_2 separatorColor = new b_2(86);
    public static final b_2 cellColor = b_2.a;
    public static final b_2 cellTextColor = cellColor;
    public static final b_2 cellBorderColor = new b_2(-560385);
    public static final b_2 cellFillColor = new b_2(2144749055);
    public static final b_2 cellSelectedColor = new b_2(-489602049);
    public static final b_2 cellBlack = b_2.c;
    public static final b_2 wordColor = cellTextColor;
    public static final b_2 letterColor = new b_2(-222091265);
    public static final b_2 letterTint = b_2.o;
    public static final b_2 clueColor = letterTint;
    public static final b_2 scoreColor = b_2.t;
    public static final b_2 scoreTextColor = wordColor;
    public static final b_2 paletteAccentColor = b_2.w;
    public static final b_2 timerColor = new b_2(-1205788161);
    public static final b_2 timerTint = new b_2(816363263);
    public static final b_2 timerTextColor = scoreTextColor;
    public static final b_2 progressColor = new b_2(-405530369);
    public static final b_2 hiddenFade = new b_2(-1);
    public static final b_2 hiddenColor = new b_2(-1);
    public static final b_2 cellHighlight = new b_2(-1);
    public static final b_2 scrimColor = new b_2(-1);
    public static final b_2 selectedTint = new b_2(-1);
    public static final b_2 bannerTint = new b_2(-1);
    public static final b_2 noticeTint = new b_2(-1);
    public static final b_2 hintDeep = new b_2(-1);
    public static final b_2 focusTint = new b_2(-1);
    public static final b_2 disabledTint = new b_2(-1);
    public static final b_2 hintTint = new b_2(0.0F, 0.0F, 0.0F, 0.6F);
    public static final b_2 hintAccent = new b_2(-2797569);
    public static final b_2 hintShade = textColor;
    public static final b_2 textShade = textColor;
    public static final b_2 toastTint = new b_2(-1);
    public static final b_2 bonusColor = new b_2(-1);
    public static final b_2 praiseColor = new b_2(-1);
    public static final b_2 bombColor = new b_2(-1);
    public static final b_2 clearColor = new b_2(-1);
    public static final b_2 colors = new b_2(-1);
    public static final b_2 even = new b_2(-1);
    public static final b_2 rewardColor = new b_2(-1);
    public static final b_2 text = new b_2(-1);
    public static final b_2 completeBackground = new b_2(-1);
    public static final b_2 sum = new b_2(-1);
    public static final b_2 emptyTint = new b_2(-1);
    public static final b_2 hiddenShade = new b_2(-1);
    public static final b_2 hiddenTint = new b_2(-1);
    public static final b_2 letterShade = new b_2(-1);
    public static final b_2 scoreAccent = new b_2(-1);
    public static final b_2 scoreTint = new b_2(-1);
    public static final b_2 menuColor = new b_2(-1);
    public static final b_2 separatorTint = new b_2(-1);
    public static final b_2 shadowAccent = new b_2(-1);
    public static final b_2 timerAccent = new b_2(-1);
    public static final b_2 tooltipTint = new b_2(-1);


    /**
     * Starts at 0, so a first call with index 0 counts as unchanged and does not advance the
     * background.
     */
    private static int currentLevelIndex;

    /**
     * Has eleven entries. ThemeHelper.paletteColor wraps slots over this length, so changing the
     * length changes which entry larger slots land on.
     */
    public static final b_2[] themePalette = {b_2.j, b_2.n, b_2.H, b_2.w,
            b_2.r, b_2.z, b_2.B, b_2.c,
            b_2.E, b_2.s, b_2.x};


    public static final b_2 toastColor = new b_2(-343297);
    public static final b_2 toastTextColor = b_2.e;
    public static final b_2 toastShade = timerTextColor;
    public static final b_2 tooltipColor = new b_2(201);
    public static final b_2 tooltipShade = new b_2(149);
    public static final b_2 shadowDark = new b_2(-20031489);
    public static final b_2 shadowLight = toastTextColor;
    public static final b_2 shadowTint = toastShade;


    /**
     * Ignores slot and returns a shared constant, unlike faintColor and fadedColor, which build a
     * new instance on every call.
     */
    public static b_2 defaultColor(int slot) {
        return b_2.a;
    }


    public static b_2 faintColor(int slot) {
        return new b_2(-77);
    }

    public static b_2 altColor(int slot) {
        return b_2.e;
    }

    // Advances the stored background number on every second new level index, wrapping after 16.
    public static String levelBackgroundPath(int levelIndex) {
        boolean changed = false;
        if (currentLevelIndex != levelIndex) {
            currentLevelIndex = levelIndex;
            changed = true;
        }

        // Written back only when advanced, and after any advance the number lies within 0 to 16.
        int bgNumber = GameState.getCurrentGameBg();
        // Odd indices are recorded but never advance, and repeating the same index never advances
        // either. A stored 16 with a new index 4 wraps to 0, giving bg/levels/0.jpg.
        if (changed && currentLevelIndex % 2 == 0) {
            bgNumber += 1;
            if (bgNumber > 16) {
                bgNumber = 0;
            }
            GameState.setCurrentGameBg(bgNumber);
        }

        return "bg/levels/" + bgNumber + ".jpg";
    }

    public static String extraBackgroundPath(final Game game) {
        Shape shape = game.board.current();
        Localization.getLanguage();

        // Halloween needs size 9 and New Year needs size 11 or 0, so at most one special
        // background can match.
        if (ThemeHelper.isHalloween(shape)) {
            return "bg/extra/hallowin.jpg";
        }
        if (ThemeHelper.isNewYearWeek(game, shape)) {
            return "bg/extra/nyear.jpg";
        }
        return "bg/extra/default.jpg";
    }

    /** The feedback line for a level bonus of bonus. */
    public static String bonusText(int bonus) {
        return Localization.format("combo_accumulated", bonus);
    }

    public static b_2 fadedColor(int slot) {
        return new b_2(-77);
    }

    /**
     * Unlisted tiers, including 0 to 2 and anything above 13, keep full size. tierForScore yields
     * only 3 to 6, which map to 0.8, 0.7 and 0.65.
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
     * Shrinks by 0.05 per level from 4 to 8, and level 9 and above go back to 1.0.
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

    public static final float lineHeightFor(int tier) {
        // Every tier up to 6, negatives included, gets 11, and 7 and above get 9.
        if (tier <= 6) return 11f;
        return 9f;
    }

    /**
     * Grows with tier from 2 to 6. Tiers below 2 get the default 0.008, the same as tiers above 6.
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
