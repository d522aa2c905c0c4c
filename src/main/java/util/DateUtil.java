/*
 * Compares calendar days, formats and parses ISO 8601-style timestamps, and turns a timestamp into
 * short display text. Parsing tries a lazily built shared array of SimpleDateFormat patterns in
 * order. The formatter and the parsers are used only under locks because SimpleDateFormat is not
 * thread-safe. formatTopicShortTime picks its output through Android's DateUtils.isToday and
 * isYesterday, which builds on the same call.
 */
package util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.jaltatia.spaces.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Deprecated
public class DateUtil {
    
    /**
     * Emits numeric offsets such as +0000; shared, so it is used only under its own lock, as
     * toISO8601String does.
     */
    private static DateFormat iso8601formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    @Deprecated
    public static boolean sameDay(Date t1, Date t2) {
        // Reuses one Calendar in the default time zone for both dates, so whether two instants
        // share a day depends on the device zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(t1);
        int year1  = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH); // Note: zero based!
        int day1   = c1.get(Calendar.DAY_OF_MONTH);

        c1.setTime(t2);
        int year2  = c1.get(Calendar.YEAR);
        int month2 = c1.get(Calendar.MONTH); // Note: zero based!
        int day2   = c1.get(Calendar.DAY_OF_MONTH);

        if( year1 != year2 ) return false;
        if( month1 != month2 ) return false;
        return day1 == day2;
    }

    private static boolean isYesterday(long time) {
        // Shifting forward one day lands on today exactly when the original time was yesterday,
        // e.g. 23:00 yesterday plus 24 hours is 23:00 today.
        return DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS);
    }

    public static void testISO8601() {
        int totalOkCount = 0;

        if (dateFromISO8601String("20160627T162937+03:00") != null) totalOkCount++;
        if (dateFromISO8601String("20160627T162937Z") != null) totalOkCount++;
        if (dateFromISO8601String("20160627T162937-0100") != null) totalOkCount++;
        if (dateFromISO8601String("2016-07-04T11:08:56-0100") != null) totalOkCount++;
        if (dateFromISO8601String("2016-07-04T11:08:56.235-0100") != null) totalOkCount++;
        if (dateFromISO8601String("2015-07-04T12:08:56.235-01:00") != null) totalOkCount++;
        if (dateFromISO8601String("2016-06-28T12:25:51.123Z") != null) totalOkCount++;
        if (dateFromISO8601String("2016-06-28T12:25:51Z") != null) totalOkCount++;
        if (dateFromISO8601String("2016-06-27T16:29:37+00:00") != null) totalOkCount++;
        if (dateFromISO8601String("2016-06-27T16:29:37Z") != null) totalOkCount++;
        // Logs how many of the ten sample strings parsed; nothing is returned.
        Log.d("DateUtil", "Test ok: " + totalOkCount);
    }


    @Deprecated
    public static String toISO8601String( Date date )
    {
        // eg "2013-05-14T14:26:47+0000"
        if( date == null ) return null;
        synchronized (iso8601formatter) {
            return iso8601formatter.format(date);
        }
    }


	private static DateFormat[] parsers = null;
	/**
	 * Репорты м.б. как в utc так и в зоне телефона. К примеру
	 * 2013-02-01T13:26:15+0000 или 2013-03-01T13:26:15+04:00 (2013-03-01T13:26:15+04 не
	 * распарсирует, но это и так неправильно). К тому же порой
	 * может появляться миллисекунды.
	 * К тому же необходимо распарсировать дату которая имеет
	 * формат yyyyMMdd'T'HHmmssZ, например, 20140128T113300Z
	 */
	@Deprecated
    public static synchronized Date dateFromISO8601String( String s )
    {
    	if( s == null || s.length() == 0 ) return null;

		// Parsers are built once on first use and then shared, which is why the whole method is
		// synchronized.
		if( parsers == null )
		{
			parsers = new DateFormat[3];

	    	parsers[0] = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.US );
			parsers[1] = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.US );
	    	parsers[2] = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US );
		}

		// e.g. 2016-06-28T12:25:51.123Z
		if (s.endsWith("Z")) s = s.replace("Z", "+0000");

    	// Tried in order: with milliseconds, compact form without separators, then without
    	// milliseconds; the first pattern that parses wins.
    	for( int i = 0 ; i < parsers.length; i++)
		{
			try
			{
				// A parse failure throws, so the loop moves to the next pattern; null is returned
				// only after all three fail.
				return parsers[i].parse(s);
			}
			catch(Exception ignored){}
		}

		return null; // cant parse
    }

	public static String formatTopicShortTime(Context context, long timestamp) {
		String res;
		// Today shows the locale time only, yesterday the localized word from resources, and
		// anything else the locale short date.
		if( DateUtils.isToday(timestamp) ) {
			res = android.text.format.DateFormat.getTimeFormat(context).format(timestamp);
		}
		else
			if (isYesterday(timestamp))
		{
			res = context.getString(R.string.yesterday);
		}
		else {
			res =  android.text.format.DateFormat.getDateFormat(context).format(timestamp);
		}
		return res;
	}

}
