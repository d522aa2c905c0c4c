/*
 * Declares three accessors, a boolean flag and two strings, with all behavior left to
 * implementations.
 */
package com.briveza.projectkale.geophones;

public interface PhoneNumber {
    boolean respectPin();
    String getSourceNoExt();
    String getPin();
}
