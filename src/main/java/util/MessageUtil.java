package util;

import androidx.core.text.HtmlCompat;

import io.zang.spaces.api.LoganMessage;

import java.util.Comparator;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

/**
 * Helpers for the legacy messages: their order and their HTML bodies.
 */
public final class MessageUtil {

	private MessageUtil() {
	}

	/**
	 * Oldest first, by creation time (the modification time when a message has none); messages
	 * with neither time come first.
	 */
	public static final Comparator<LoganMessage> MESSAGE_COMPARATOR = (m0, m1) -> {
		Date d0 = m0.createdSafe();
		Date d1 = m1.createdSafe();
		if (d0 == null) return d1 == null ? 0 : -1;
		if (d1 == null) return 1;
		return d0.compareTo(d1);
	};

	/**
	 * Keeps the basic formatting, lists, links and images of a message body and drops the rest
	 * (scripts, styles, event attributes).
	 */
	public static String cleanHtml(String html) {
		return html == null ? "" : Jsoup.clean(html, Whitelist.relaxed());
	}

	/**
	 * The message body as styled text for a TextView.
	 */
	public static CharSequence getMessageForDisplay(String html) {
		return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_COMPACT);
	}
}
