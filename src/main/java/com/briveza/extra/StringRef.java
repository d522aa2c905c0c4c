package com.briveza.extra;

/**
 * Mutable holder for returning a String through a parameter; val starts null.
 */
public class StringRef {
    public String val;
}
