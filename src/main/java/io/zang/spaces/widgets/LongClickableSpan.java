/*
 * A ClickableSpan whose subclasses must also handle a long click on a view.
 */
package io.zang.spaces.widgets;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class LongClickableSpan extends ClickableSpan {
    public abstract void onLongClick(View view);
}
