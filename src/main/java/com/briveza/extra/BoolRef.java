package com.briveza.extra;

/**
 * Mutable boolean holder for out-parameters; the no-arg constructor starts val at false.
 */
public class BoolRef {
    public boolean val;

    public BoolRef() {
        this(false);
    }

    public BoolRef(boolean val) {
        this.val = val;
    }
}
