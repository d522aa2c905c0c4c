/*
 * Mutable holder for an int, starting at zero unless given a value.
 */
package com.briveza.extra;

public class IntRef {
    public int val;

    public IntRef() {
        this(0);
    }

    public IntRef(int val) {
        this.val = val;
    }
}
