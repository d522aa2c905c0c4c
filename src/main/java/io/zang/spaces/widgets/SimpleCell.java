/*
 * A generic row with an icon and two text lines, exposed as public fields for callers to fill.
 * create inflates the layout, and onFinishInflate binds the fields. tagObj is a free slot that
 * this class never reads.
 */
package io.zang.spaces.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.spaces.R;

public class SimpleCell extends LinearLayout
{
    public ImageView icon;
    public TextView text1;
    public TextView text2;
    public Object tagObj;

    public SimpleCell(Context context) {
        super(context);
    }

    public SimpleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static SimpleCell create(Context context)
    {
        // The cast needs the layout's root to be SimpleCell. The fields are only set after
        // inflation, so a cell built only through a constructor keeps them null.
        return (SimpleCell) LayoutInflater.from(context).inflate(R.layout.simple_cell, null);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        icon = findViewById(R.id.icon);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
    }
}
