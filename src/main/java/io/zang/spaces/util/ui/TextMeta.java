/*
 * Holds text, an optional color and an optional FontMeta and writes them to a TextView. Null text
 * becomes an empty string, and a null color or font leaves the view's current value alone.
 */
package io.zang.spaces.util.ui;

import android.widget.TextView;

public class TextMeta {
	public String text;
	public Integer color;
	public FontMeta font;

	public TextMeta () { }

	public TextMeta (String text) {
		this();
		this.text = text;
	}

	public TextMeta (String text, Integer color, FontMeta font) {
		this(text);
		this.color = color;
		this.font = font;
	}

	public void apply (TextView o) {
		o.setText(text != null ? text : "");
		if (font != null) {
			font.apply(o);
		}
		if (color != null) {
			o.setTextColor(color);
		}
	}
}
