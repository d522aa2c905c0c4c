/*
 * Integer theme codes; NONE marks an unset theme and DEFAULT equals ORANGE.
 */
package io.zang.spaces.api;

final public class LoganTheme
{
    public static final int LOGAN_THEME_NONE = 0;
    public static final int LOGAN_THEME_BLUE = 1;
    public static final int LOGAN_THEME_ORANGE = 2;
    public static final int LOGAN_THEME_DEFAULT = LOGAN_THEME_ORANGE;
}
