/*
 * Static helpers for views: removing a view from its parent on the UI thread, checking ancestry,
 * translating a point between a view and one of its ancestors by summing left and top offsets,
 * issuing increasing view ids, converting dp to pixels, and drawing centered text.
 */
package util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jaltatia.spaces.util.ThreadsKt;

public class UiUtil {
    /**
     * generateId is synchronized, so increments never interleave; the first id returned is 87326.
     */
    private static volatile int idSeed = 87325;

    public static void removeFromParent(final View view) {
        if (view == null)
            return;

        // The removal is posted to the UI thread, so it may happen after this call returns.
        ThreadsKt.runOnUiThread(() -> UiUtil.removeFromParentInternal(view));
    }

    private static void removeFromParentInternal(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static boolean isChildOf(View child, View parent) {
        ViewParent p = child.getParent();
        // The walk starts at the child's parent, so a view is never its own child.
        while (p != null) {
            if (p == parent) return true;
            p = p.getParent();
        }

        return false;
    }

    /**
     * Translate point in local coordinates of either `child` or `parent` to the coordinates
     * in the space of `child` or `parent` views.
     *
     * @param point  Point to translate, can be null
     * @param child  Child View below in view hierarchy
     * @param parent Parent View above in view hierarchy
     * @return Translated point, never null
     */
    public static Point translateFromTo(Point point, View child, View parent) {
        // If `parent` actually sits below `child`, the walk starts from `parent` and subtracts
        // offsets instead of adding them.
        boolean inverse = isChildOf(parent, child);
        View current = inverse ? parent : child;
        View target = inverse ? child : parent;

        if (point == null) point = new Point();

        // The target's own offset is not applied. For example, with a child at left 10 inside a
        // group at left 20 inside the target, x goes 0 → 10 → 30.
        for (; ; ) {
            if (inverse) {
                point.x -= current.getLeft();
                point.y -= current.getTop();
            } else {
                point.x += current.getLeft();
                point.y += current.getTop();
            }

            ViewParent vp = current.getParent();
            if (vp == target || !(vp instanceof View)) break;

            current = (View) vp;
        }

        return point;
    }

    public static synchronized int generateId() {
        return ++idSeed;
    }

    public static int generateId(View v) {
        int id = generateId();
        v.setId(id);

        return id;
    }

    public static float sizeFromDpF(float dp, Context context) {
        return sizeFromDpF(dp, context.getResources());
    }

    public static float sizeFromDpF(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int sizeFromDp(float dp, Context context) {
        // The cast truncates, so 1.5dp at density 3 gives 4.5, which becomes 4.
        return (int) sizeFromDpF(dp, context);
    }

    // Draws the text centered around (cx, cy)
    public static void drawTextCentered(String text, float cx, float cy, Paint paint, Canvas canvas, Rect tmpRect) {
        float d1CorrectionWorkaround = oneCorrection(text, paint);

        paint.getTextBounds(text, 0, text.length(), tmpRect);
        // drawText places the baseline at y, so adding half the bounds height centres the glyphs
        // around cy.
        canvas.drawText(text, cx - paint.measureText(text) / 2
                        + d1CorrectionWorkaround,
                cy + (tmpRect.bottom - tmpRect.top) / 2.0F, paint);
    }

    public static float oneCorrection(String text, Paint paint) {
        // If "1" measures 8px, the text is shifted 1px left.
        return (text != null && text.length() != 0 && text.charAt(0) == '1') ? paint.measureText("1") / -8 : 0;
    }
}
