/*
 * Mutable holder for a generic array; the no-argument constructor leaves it null.
 */
package com.briveza.extra;

public class ArrayRef<T> {
    public T[] val;

    public ArrayRef() {
        this(null);
    }

    public ArrayRef(T[] val) {
        this.val = val;
    }
}
