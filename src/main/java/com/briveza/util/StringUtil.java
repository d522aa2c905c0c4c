/*
 * Static string helpers: the field separator used in stored records, a form-style URL encoder, a
 * JSON accessor that maps JSON null to Java null, and a null-to-empty conversion. The private
 * constructor throws, so the class is never instantiated.
 */
package com.briveza.util;

import android.util.Log;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class StringUtil {
	private StringUtil() throws Exception {
		throw new Exception();
	}

	public final static String SEP = "×"; // not "|", because String used with split()

	public static String urlEncode(String url) {
		try {
			// Rereading the UTF-8 bytes as ISO-8859-1 gives one char per byte in 0..255, so each
			// non-ASCII byte is escaped on its own, e.g. é (bytes C3 A9) becomes %C3%A9.
			byte[] utf8 = url.getBytes("UTF-8");
			String latin1 = new String(utf8, "ISO-8859-1");
			StringBuilder sb = new StringBuilder();
			for (int i=0; i < latin1.length(); i++) {
				char ch = latin1.charAt(i);
				if (ch == ' ') // space to +
					sb.append('+');
				else if (ch == '_' || ch == '~' || ch == '-' || ch == '.') // leave these be
					sb.append(ch);
				else if ((ch >= '0' && ch <= '9') ||
						 (ch >= 'a' && ch <= 'z') ||
						 (ch >= 'A' && ch <= 'Z')) { // leave letters and digits be
					sb.append(ch);
				} else {
					sb.append('%').
							append(String.format("%02X", (int) ch));
				}
			}
			return sb.toString();
		} catch (Exception ex) {
			Log.e("urlEncode", "Exception", ex);
			return url;
		}
	}

	public static String optString(JSONObject jsonObject, String key) {
		// isNull is true both for a missing key and for an explicit JSON null, so both give Java
		// null.
		if (jsonObject.isNull(key))
			return null;
		return jsonObject.optString(key, null);
	}

	public static String s(String param) {
		if (param != null)
			 return param;
		else return "";
	}
}
