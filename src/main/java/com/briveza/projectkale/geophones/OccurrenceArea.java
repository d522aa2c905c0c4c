/*
 * Holds a country code with an admin area and subarea, and converts it to and from a "×"-separated
 * string. fromString returns null for null or empty text and fills missing parts with "", e.g.
 * "US×CA" gives an empty subarea. The split keeps trailing empty parts, so the trailing separator
 * that toString writes becomes an extra empty part that fromString ignores.
 */
package com.briveza.projectkale.geophones;

import com.briveza.util.StringUtil;

import java.io.Serializable;

public class OccurrenceArea implements Serializable {
    private static final long serialVersionUID = 6016867716973056737L;

    public String countryCode;
    public String adminArea;
    public String adminSubarea;

    public static OccurrenceArea fromString(String text) {
        if (text == null)
            return null;
        if (text.length() == 0)
            return null;

        OccurrenceArea result = new OccurrenceArea();
        String parts[];
        parts = text.split("×", -1);
        result.countryCode = parts[0];
        result.adminArea = parts.length > 1 ? parts[1] : "";
        result.adminSubarea = parts.length > 2 ? parts[2] : "";
        return result;
    }

    /**
     * Two nulls count as equal; a null never equals a non-null string.
     */
    private boolean sameStrings(String a, String b) {
        if (a == null)
            return b == null ? true : false;
        else {
            if (b == null)
                return false;
            else
                return a.compareTo(b) == 0 ? true : false;
        }
    }

    /**
     * True only when all three fields match under sameStrings; a null other is never the same.
     */
    public boolean same(OccurrenceArea other) {
        if (other == null)
            return false;
        return sameStrings(countryCode, other.countryCode) &&
                sameStrings(adminArea, other.adminArea) &&
                sameStrings(adminSubarea, other.adminSubarea) ? true : false;
    }

    @Override
    public String toString() {
        return StringUtil.s(countryCode) +
                "×" +
                StringUtil.s(adminArea) +
                "×" +
                StringUtil.s(adminSubarea) +
                "×";
    }

}
