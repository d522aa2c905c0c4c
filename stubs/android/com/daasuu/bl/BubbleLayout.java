// Stand-in for BubbleLayout (com.daasuu.bl), which no registry serves: only the members that the
// app calls.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame drawn as a speech bubble: a rounded box with an arrow on its left side. */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowWidth;
    private final float cornerRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs reaches only FrameLayout: arrow size, corner radius, colour and arrow side are fixed
     * here, unlike the library's BubbleLayout, which reads them from layout attributes.
     */
    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arrowWidth = 8 * density;
        cornerRadius = 8 * density;
        paint.setColor(Color.parseColor("#37474F"));
        setWillNotDraw(false);
        setPadding(getPaddingLeft() + (int) arrowWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        path.addRoundRect(new RectF(arrowWidth, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        path.moveTo(arrowWidth, h / 2 - arrowWidth);
        path.lineTo(0, h / 2);
        path.lineTo(arrowWidth, h / 2 + arrowWidth);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
