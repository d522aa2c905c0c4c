/*
 * Static UI helpers: click timing limits, single-character ICONX_ strings, the icon font from
 * getIconFontX, a tinted rounded background drawable, and the drawing of one string into a square
 * bitmap. renderIconDp converts a dp size to pixels and delegates to renderIconAbsolute, which
 * does the drawing with the given typeface.
 */
package io.zang.spaces;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.jaltatia.spaces.R;

import util.UiUtil;

public final class Ui {

    public static final long DBLCLICK_TIME_LIMIT = 200;
    public static final long SINGLE_CLICK_DURATION_LIMIT = 150;

    public static String ICONX_LOADMORE = "\uf101";
    public static String ICONX_PROGRESS = "\uf110";
    public static String ICONX_PLAY = "\uf04b";
    public static String ICONX_TRASHCAN = "\uf014";
    public static String ICONX_FILE = "\uf0f6";
    public static String ICONX_FILE_IMAGE = "\uf1c5";
    public static String ICONX_FILE_VIDEO = "\uf1c8";
    public static String ICONX_FILE_DOC = "\uf1c2";
    public static String ICONX_FOLDER_OPEN = "\uf115";
    public static String ICONX_FOLDER = "\uf114";

    private Ui() {}

    /**
     * The radius is given in dp and scaled by the screen density, so radius 8 at density 2.625
     * becomes a corner radius of 21 px.
     */
    public static Drawable getRoundedButtonBackground(Context ctx, int fillColor, int strokeColor, int radius) {
        // Prepare drawables:
        Resources res = ctx.getResources();
        float scale = res.getDisplayMetrics().density;
        // mutate gives this drawable its own state, so recoloring it does not change other users
        // of the same resource.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(ctx, R.drawable.rounded_edges).mutate();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius * scale);
        // The stroke is one dp truncated to whole pixels: density 2.625 gives a 2 px stroke.
        drawable.setStroke((int) scale, strokeColor);
        return drawable;
    }

    public static Typeface getIconFontX(Context context) {
        return ResourcesCompat.getFont(context, R.font.fontawesome_webfont);
    }

    /**
     * The scale argument is passed through unchanged and only affects the text size inside the
     * bitmap.
     */
    public static Bitmap renderIconDp(Context context, Typeface font, int sizeDp, float scale, int color, int bgColor, String icon) {
        // The product is truncated to whole pixels: at 2.625, 24dp gives 63px.
        int sizePx = (int) (context.getResources().getDisplayMetrics().density * sizeDp);
        return renderIconAbsolute(context, font, sizePx, scale, color, bgColor, icon);
    }

    public static Bitmap renderIconAbsolute(Context context, Typeface font, int sizePx, float scale, int color, int bgColor, String icon) {
        // Creates a square ARGB_8888 bitmap of sizePx on each side, tagged with the display
        // metrics so its density matches the screen.
        Bitmap b = Bitmap.createBitmap(context.getResources().getDisplayMetrics(), sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // A new bitmap starts out fully transparent, so the fill is skipped when the background is
        // transparent.
        if (bgColor != Color.TRANSPARENT) canvas.drawColor(bgColor);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTypeface(font);
        // The glyph takes 60 percent of the side times scale: a 63 px bitmap with scale 1 gets a
        // text size of 37.8.
        paint.setTextSize(sizePx * 0.6f * scale);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // The icon is centered on the bitmap's midpoint, which is 31.5 px for a 63 px bitmap.
        float x = sizePx / 2f;
        float y = sizePx / 2f;
        UiUtil.drawTextCentered(icon, x, y, paint, canvas, new Rect());
        return b;
    }
}
