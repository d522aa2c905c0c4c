/*
 * getThemeFiltered always returns the integer 2, reading no input or state.
 */
package io.zang.spaces;

public final class ThemeManager {

    public static int getThemeFiltered() {
        return 2;
    }

}
