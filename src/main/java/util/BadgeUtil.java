/*
 * Turns a badge count into display text, capping anything above 99 at a fixed label.
 */
package util;

public class BadgeUtil {

    private static final String MAX_BADGE_STRING = "99+";
    private static final int MAX_BADGE_VALUE = 99;

    public static String getBadgeCountString(int badgeValue) {
        // 100 gives "99+", while 99 gives "99".
        if (badgeValue > MAX_BADGE_VALUE) {
            return MAX_BADGE_STRING;
        }
        return Integer.toString(badgeValue);
    }
}
