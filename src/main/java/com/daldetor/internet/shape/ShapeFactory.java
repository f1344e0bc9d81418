package com.daldetor.internet.shape;

/**
 * A factory that creates shapes
 */
public interface ShapeFactory {
    /**
     * How year, month and day map to a shape is up to each implementation.
     */
    Shape shapeAt(int year, int month, int day);

    Shape current();
}
