package com.daldetor.internet.theme;

import com.daldetor.internet.Game;
import com.daldetor.internet.shape.Shape;
import com.badlogic.gdx.graphics.Color;

import java.util.Calendar;

public class ThemeHelper {

    public static boolean muted;

    // October 31.
    public static boolean isHalloween(Shape shape) {
        return shape.getMonth() == Calendar.OCTOBER && shape.getDay() == 31;
    }

    public static Color paletteColor(int slot) {
        Color[] palette = ThemePalette.themePalette;
        // A negative slot leaves a negative remainder and falls back to Color.WHITE. With 11 entries,
        // slot 13 gives index 2.
        int idx = slot % palette.length;
        return idx >= 0 ? palette[idx] : Color.WHITE;
    }

    public static boolean hasMenuRows(boolean withGdpr, boolean withLanguages) {
        return countMenuRows(withGdpr, withLanguages) > 0;
    }

    /**
     * Three unconditional increments keep the result between 3 and 5, whatever the arguments are.
     */
    public static int countMenuRows(boolean withGdpr, boolean withLanguages) {
        int count = 0;
        if (withGdpr) count++;
        count++;
        count++;
        if (withLanguages) count++;
        count++;
        return count;
    }

    // Checks the period between 21 December and 7 January of the following year.
    public static boolean isNewYearWeek(final Game game, final Shape shape) {
        Shape start;
        Shape end;

        // December pairs its own year with the next one, while January looks back one year, so
        // both cover the same window.
        if (shape.getMonth() == Calendar.DECEMBER) {
            start = game.calendar.shapeAt(shape.getYear(), Calendar.DECEMBER, 21);
            end = game.calendar.shapeAt(shape.getYear() + 1, Calendar.JANUARY, 7);
        } else if (shape.getMonth() == Calendar.JANUARY) {
            start = game.calendar.shapeAt(shape.getYear() - 1, Calendar.DECEMBER, 21);
            end = game.calendar.shapeAt(shape.getYear(), Calendar.JANUARY, 7);
        } else {
            start = null;
            end = null;
        }

        if (start != null && end != null) {
            return shape.isOnOrAfter(start) && shape.isOnOrBefore(end);
        }

        return false;
    }
}
