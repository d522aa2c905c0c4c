/*
 * Reads two-letter country codes from the telephony service: the SIM's country (home) or the
 * registered network's country (current). Each returns an upper-case code, or null when the
 * platform reports an empty value.
 */
package com.briveza.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class TelephonyUtils {
	public static String getHomeCountryCode(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String cc = telephonyManager.getSimCountryIso();
		if (cc != null && cc.length() > 0)
			return cc.toUpperCase(Locale.US);
		return null;
	}
	public static String getCurrentCountryCode(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String cc = telephonyManager.getNetworkCountryIso();
		if (cc != null && cc.length() > 0)
			return cc.toUpperCase(Locale.US);
		return null;
	}
}
