/*
 * Holds a country and its dialing prefix with two flags; the two-argument constructor sets both
 * flags true, while the three-argument one always makes them opposite.
 */
package com.briveza.projectkale.geophones;

public class CountryPrefix {
    public final boolean asCountryPrefix;
    public final boolean asCountryCode;
    public final String country;
    public final String prefix;

    public CountryPrefix(String country, String prefix) {
        this.country = country;
        this.prefix = prefix;
        this.asCountryCode = true;
        this.asCountryPrefix = true;
    }

    public CountryPrefix(String country, String prefix, boolean asCountryCode) {
        this.country = country;
        this.prefix = prefix;
        this.asCountryCode = asCountryCode;
        this.asCountryPrefix = !asCountryCode;
    }
}
