/*
 * Applies a given Typeface object to spanned text for both measuring and drawing, faking bold when
 * the replaced typeface was bold and the new one is not.
 */
package util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class TypefaceObjectSpan extends TypefaceSpan {

	private Typeface tf;

	public TypefaceObjectSpan(Typeface tf) {
		// The family name passed up is unused, since both update methods set tf themselves.
		super("");
		this.tf = tf;
	}

	private void overrideTypeface(TextPaint tp, Typeface tf) {
		Typeface old = tp.getTypeface();
		if (old == tf) {
			return;
		}

		// keep bold appearance if the previous typeface was bold and the new one is not
		int oldStyle = old == null ? 0 : old.getStyle();
		int fake = oldStyle & ~tf.getStyle();

		if ((fake & Typeface.BOLD) != 0) {
			tp.setFakeBoldText(true);
		}

		tp.setTypeface(tf);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		overrideTypeface(ds, tf);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		overrideTypeface(paint, tf);
	}
}
