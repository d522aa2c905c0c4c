/*
 * Draws one line of text as a Drawable whose intrinsic size is the measured text. setText measures
 * width and line height with the current paint and stores them, and draw places the baseline at
 * that height from the top. Paint changes after setText invalidate but do not remeasure, so
 * setText must be called again for the size to follow a new text size or typeface.
 */
package util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {

	private int width;
	private int height;
	private String text;

	private Paint paint = new Paint();

	public TextDrawable() {
		this(false, false, false);
	}

	/**
	 * Defaults: white, 18-pixel, left-aligned fill text; shadow adds a dark gray blur of radius 5.
	 */
	public TextDrawable(boolean bold, boolean antialias, boolean shadow) {
		paint.setColor(Color.WHITE);
		if (shadow) {
			paint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.DKGRAY);
		}
		paint.setTextSize(18.0f);
		if (antialias) {
			paint.setAntiAlias(true);
		}
		if (bold) {
			paint.setFakeBoldText(true);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);

		setText("");
	}

	@Override
	public int getAlpha() {
		return paint.getAlpha();
	}

	@Override
	public void setAlpha(int value) {
		paint.setAlpha(value);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth() {
		return width;
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawText(text, 0, height, paint);
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		// Null is ignored, keeping the previous text and size.
		if (text == null) {
			return;
		}
		this.text = text;
		// Width rounds to the nearest pixel; height is the font's line spacing from
		// getFontMetricsInt.
		this.width = (int)(paint.measureText(text) + 0.5f);
		this.height = paint.getFontMetricsInt(null);
		invalidateSelf();
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
		invalidateSelf();
	}

	public Typeface setTypeface() {
		return paint.getTypeface();
	}

	public float getTextSize() {
		return paint.getTextSize();
	}

	public void setTextSize(float size) {
		paint.setTextSize(size);
		invalidateSelf();
	}

	public int getTextColor() {
		return paint.getColor();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidateSelf();
	}

}
