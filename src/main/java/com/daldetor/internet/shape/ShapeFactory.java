package com.daldetor.internet.shape;

/**
 * A factory that creates shapes
 */
public interface ShapeFactory {
    /**
     * How type maps to a shape is up to each implementation.
     */
    Shape shapeAt(int type, int width, int height);

    Shape current();
}
