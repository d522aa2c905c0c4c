/*
 * Mutable holder for an ArrayList, starting null unless one is passed.
 */
package com.briveza.extra;

import java.util.ArrayList;

public class ArrayListRef {
    public ArrayList val;

    public ArrayListRef() {
        this(null);
    }

    public ArrayListRef(ArrayList val) {
        this.val = val;
    }
}
