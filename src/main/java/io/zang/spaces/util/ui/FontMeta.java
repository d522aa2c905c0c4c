/*
 * Bundles a typeface, a text size and its unit so one apply() call can style a TextView; the
 * defaults are the default typeface at 12 pixels.
 */
package io.zang.spaces.util.ui;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class FontMeta {
	public static final int DP = 1;
	public Typeface typeface = Typeface.DEFAULT;
	public float size = 12;
	public int units = TypedValue.COMPLEX_UNIT_PX;

	public FontMeta () { }

	public FontMeta (Typeface typeface, float size) {
		this();
		this.typeface = typeface;
		this.size = size;
	}

	public FontMeta (Typeface typeface, float size, int units) {
		this(typeface, size);
		this.units = units;
	}

	public void apply (TextView o) {
		// A null typeface falls back to Typeface.DEFAULT instead of being passed to the view.
		o.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
		o.setTextSize(units, size);
	}
}
