/*
 * Mutable holder for one Bitmap, null until some code assigns it.
 */
package com.briveza.extra;

import android.graphics.Bitmap;

public class BitmapRef {
    public Bitmap val;
}
