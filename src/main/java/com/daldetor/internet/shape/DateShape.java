package com.daldetor.internet.shape;

import java.util.Calendar;

/**
 * A calendar day as a Shape: its year, month (0-11) and day of the month;
 * isOnOrAfter(s) tells whether this day is s or later, isOnOrBefore(s) whether it is s or earlier.
 */
public class DateShape implements Shape {
    /** today, and the day of a year, month (0-11) and day */
    public static final ShapeFactory calendar = new ShapeFactory() {
        @Override
        public Shape shapeAt(int year, int month, int day) {
            return new DateShape(year, month, day);
        }

        @Override
        public Shape current() {
            Calendar today = Calendar.getInstance();
            return new DateShape(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
    };

    private final int year, month, day;

    public DateShape(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private static int key(Shape s) {
        return (s.getYear() * 12 + s.getMonth()) * 32 + s.getDay();
    }

    @Override
    public boolean isOnOrBefore(Shape s) {
        return key(this) <= key(s);
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public boolean isOnOrAfter(Shape s) {
        return key(this) >= key(s);
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public int getMonth() {
        return month;
    }
}
