/*
 * Builds and shows a toast whose view is a rounded card with an optional bold title, colored by
 * kind, and an optional dark-gray body, both centered horizontally. show moves the work onto the
 * UI thread through ThreadsKt.runOnUiThread. showInternal uses the current top activity as context
 * when there is one, and any exception raised while building or showing the toast is logged
 * instead of thrown.
 */
package io.zang.spaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.util.ThreadsKt;
import com.briveza.log.UcLog;

import io.zang.spaces.templates.UCActivity;

import util.UiUtil;

/** Card-styled toasts with an optional colored title. */
public final class UCToast {
    private UCToast() {}

    public static final int TOAST_DURATION_SHORT = Toast.LENGTH_SHORT;
    public static final int TOAST_DURATION_LONG = Toast.LENGTH_LONG;
    /**
     * Equals TOAST_DURATION_SHORT, which is what the duration check in showInternal compares
     * against.
     */
    public static final int TOAST_DURATION_DEFAULT = TOAST_DURATION_SHORT;

    /**
     * Chooses the title color in getColorTitle; any other value gives a gray title.
     */
    public static final int POPUP_KIND_INFO = 1;
    public static final int POPUP_KIND_WARNING = 2;
    public static final int POPUP_KIND_ERROR = 3;

    public static final int ORANGE = 0xFFFFA500;

    public static void show(View view, int kind, String title, String body, int duration) {
        show(view.getContext(), kind, title, body, duration);
    }

    public static void show(Context ctx, int kind, String title, String body, int duration) {
        // Callers may be on any thread; the view is built only inside the posted task.
        ThreadsKt.runOnUiThread(() -> showInternal(ctx, kind, title, body, duration));
    }

    private static void showInternal(Context ctx, int kind, String title, String body, int duration) {
        try {
            Activity top = UCActivity.getTopActivity();
            // A top activity that is finishing is skipped, and the caller's context is used
            // instead.
            if (top != null && !top.isFinishing()) {
                ctx = top;
            }
            // All spacing derives from 18 dp, which serves as the side padding here and later as
            // the card's corner radius and content padding.
            int padding = UiUtil.sizeFromDp(18.0F, ctx);
            LinearLayout layout = new LinearLayout(ctx);
            layout.setMinimumWidth(UiUtil.sizeFromDp(260.0F, ctx));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, 0, padding, 0);
            // A null title or body leaves that view out, so passing both as null shows an empty
            // card.
            if (title != null) {
                TextView tv = new TextView(ctx);
                tv.setTag("title");
                tv.setText(title);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextColor(getColorTitle(kind));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                layout.addView(tv, params);
            }
            if (body != null) {
                TextView tv = new TextView(ctx);
                tv.setTag("body");
                tv.setText(body);
                tv.setTextColor(Color.DKGRAY);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                layout.addView(tv, params);
            }
            CardView card = new CardView(ctx);
            card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setRadius(padding);
            card.setContentPadding(padding, padding, padding, padding);
            card.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.toast_bg));
            card.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Toast toast = new Toast(ctx);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            // Only TOAST_DURATION_SHORT keeps a short toast; any other value, for example 5, falls
            // through to TOAST_DURATION_LONG.
            toast.setDuration(duration == TOAST_DURATION_DEFAULT ? TOAST_DURATION_SHORT : TOAST_DURATION_LONG);
            toast.setView(card);
            toast.show();
        } catch (Exception exc) {
            // Failures are logged and swallowed, so a toast that cannot be built never reaches the
            // caller.
            UcLog.ex(exc);
        }
    }

    private static int getColorTitle(int kind) {
        switch (kind) {
            case POPUP_KIND_INFO:
                return 0xFFF28119;
            case POPUP_KIND_WARNING:
                return ORANGE;
            case POPUP_KIND_ERROR:
                return Color.RED;
            default:
                return Color.GRAY;
        }
    }
}
