/*
 * Formats timestamps for display and compares calendar days, using Calendar in the device's
 * default time zone. formatTimestamp picks between Android's locale time and date formats.
 * formatTime builds the hour and minute text itself, in 12- or 24-hour style following the device
 * setting, with AM/PM labels taken from the default locale on first use.
 */
package util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DateWorks {

    /**
     * Filled once by formatTime and never reset, so a later locale change does not update the
     * labels.
     */
    private static String[] ampmNames;
    
    public static String formatTimestamp(Context context, long timestamp, boolean showTimeOnly) {
        // Convert timestamp to date.
        if( timestamp == 0 ) return "";
        
        // Get the current time and the time of the specified timestamp, minus the time element
        Calendar cNow = Calendar.getInstance(),
                 cTimestamp = Calendar.getInstance();
        // Same day means equal DAY_OF_YEAR and YEAR, read from the current time and from the
        // timestamp.
        int day1 = cNow.get(Calendar.DAY_OF_YEAR),
            year1 = cNow.get(Calendar.YEAR);
        
        cTimestamp.setTimeInMillis(timestamp);
        int day2 = cTimestamp.get(Calendar.DAY_OF_YEAR),
            year2 = cTimestamp.get(Calendar.YEAR);
        // Is this an item from today?
        boolean today = day1 == day2  &&  year1 == year2;
        
        java.text.DateFormat f;
        // A timestamp from today, or any timestamp with showTimeOnly, gets the time format. Every
        // other case gets the date format.
        if( today  ||  showTimeOnly ) {
            f = android.text.format.DateFormat.getTimeFormat(context);
        }
        else {
            f =  android.text.format.DateFormat.getDateFormat(context);
        }
        
        // A zero timestamp returned "" above, so it never reaches the formatter.
        return f.format(timestamp);
    }
    
    //----------------------------------------------------------------------------------------------
    public static Calendar calendar(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        return c;
    }
    
    public static boolean sameDay(Calendar c1, Calendar c2) {
        int year1 = c1.get(Calendar.YEAR);
        int day1  = c1.get(Calendar.DAY_OF_YEAR);
        int year2 = c2.get(Calendar.YEAR);
        int day2  = c2.get(Calendar.DAY_OF_YEAR);
        return year1 == year2 && day1 == day2;
    }
    
    public static boolean today(Calendar c) {
        Calendar now = Calendar.getInstance();
        return sameDay(c, now);
    }
    
    public static String formatTime(Context context, long timestamp, boolean hourOnly) {
        return formatTime(context, calendar(timestamp), hourOnly);
    }
    
    public static String formatTime(Context context, Calendar c, boolean hourOnly) {
        int h = c.get(Calendar.HOUR_OF_DAY),
            m = c.get(Calendar.MINUTE);
        if( isAmPmFormat(context) ) {
            if( ampmNames == null ) {
                DateFormatSymbols f = new DateFormatSymbols();
                ampmNames = f.getAmPmStrings();
            }
            // Hours 0 to 11 take the first AM/PM string, 12 to 23 the second.
            String ampm = h<12 ? ampmNames[0] : ampmNames[1];
        
            // Converts to a 12-hour clock: 13 becomes 1, 0 becomes 12, and 12 stays 12 with the
            // second label.
            if( h > 12 ) h -= 12;
            if( h == 0 ) h = 12;
            if( hourOnly ) {
                return h+" "+ampm;
            }
            // Hour and minute each go through StringUtil.intToString with a width argument of 2,
            // e.g. h=21, m=5 after conversion uses 9 and 5.
            return StringUtil.intToString(h, 2)+":"+StringUtil.intToString(m, 2)+" "+ampm;
        }
        
        if( hourOnly ){
            // In 24-hour style, hourOnly returns the bare hour with no padding, e.g. "7" or "19".
            return ""+h;
        }
        return StringUtil.intToString(h, 2)+":"+StringUtil.intToString(m, 2);
    }
    
    public static boolean is24HourFormat(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    public static boolean isAmPmFormat(Context context) {
        return !is24HourFormat(context);
    }
}
