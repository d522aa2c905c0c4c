/*
 * Mutable holder for one Drawable, null until some code assigns it.
 */
package com.briveza.extra;

import android.graphics.drawable.Drawable;

public class DrawableRef {
    public Drawable val;
}
