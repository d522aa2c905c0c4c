/*
 * Static string helpers: HTML detection and stripping, line breaks to <br/>, byte encoding, URL
 * encoding, MD5 hex digests, zero-padding and e-mail checks. The constructor throws, so the class
 * is never instantiated.
 */
package util;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.text.HtmlCompat;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import org.jsoup.parser.Parser;

public final class StringUtil {

	private StringUtil() throws Exception {
		throw new Exception();
	}

	/**
	 * Matches only closing tags like "</b>" or self-closing ones like "<br/>", so "a <b> c" on its
	 * own is not reported as HTML.
	 */
	private final static String HTML_TAG_PATTERN = "(?:</[^<]+>)|(?:<[^<]+/>)";
	private final static Pattern htmlPattern = Pattern.compile(HTML_TAG_PATTERN);

	public static boolean containsHtml(String s) {
		if (TextUtils.isEmpty(s)) return false;
		return htmlPattern.matcher(s).find();
	}

	@SuppressWarnings("deprecation")
	public static String dropHtml(String s) {
		// Null or empty input gives "" rather than null.
		if (TextUtils.isEmpty(s)) return "";
		// The second unescape catches entities left after fromHtml: "&amp;lt;" becomes "&lt;",
		// then "<".
		return Parser.unescapeEntities(
				HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_COMPACT)
						.toString(), true);
	}

	public static String newline2br(String s) {
		// CRLF is listed first so it becomes one <br/>, not two.
		return s.replaceAll("(\r\n|\r|\n)", "<br/>");
	}

	private static byte[] bytesEncode(CharSequence s, String encoding) {
		try {
			return s.toString().getBytes(encoding);
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] bytesAscii(CharSequence s) {
		return bytesEncode(s, "US-ASCII");
	}

	public static String urlEncode(String s) {
		try {
			s = URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {}
		return s;
	}

	/**
	 * Hashes the UTF-16 bytes, which Java writes big-endian after a byte-order mark, so the digest
	 * differs from an MD5 of UTF-8 text; the result is 32 hex digits.
	 */
	public static String md5(final String s) {
		if (s == null) return null;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {}
		if (md == null) return null;
		byte[] b = null;
		try {
			b = s.getBytes(StandardCharsets.UTF_16);
		} catch (Exception e) {}
		if (b == null) return null;
		md.reset();
		byte[] digest = md.digest(b);
		return toHexString(digest);
	}

	public static String toHexString(byte[] bytes) {
		// Width is twice the byte count so leading zeros survive: {0x0a, 0xff} gives "%04x" and
		// "0aff".
		return String.format("%0" + (bytes.length << 1) + "x", new BigInteger(1, bytes));
	}

	private static String adjustNumberLen(String val, int len) {
		if (val.length() >= len) return val;
		StringBuilder sb = new StringBuilder(len);
		for (int i = len - val.length(); i > 0; i--) {
			sb.append('0');
		}
		sb.append(val);
		return sb.toString();
	}

	static String intToString(int value, int preferredLen) {
		// Zero with preferred length 0 gives "" instead of "0"; otherwise 7 with length 3 gives
		// "007".
		if (value == 0 && preferredLen == 0) {
			return "";
		} else {
			return adjustNumberLen(String.valueOf(value), preferredLen);
		}
	}

	public static boolean isEmail(String s) {
		if (TextUtils.isEmpty(s)) return false;
		else
			return Patterns.EMAIL_ADDRESS.matcher(s).matches();
	}

	public static String safeString(String s) {
		return s == null ? "" : s;
	}
}
