package com.daldetor.internet.shape;

/**
 * An interface which ensures all Shapes implement the required methods
 */
public interface Shape {
    /**
     * Both tests accept any Shape, so implementations must handle other implementing types.
     */
    boolean isOnOrBefore(Shape s);

    int getDay();

    boolean isOnOrAfter(Shape s);

    int getYear();

    int getMonth();
}
