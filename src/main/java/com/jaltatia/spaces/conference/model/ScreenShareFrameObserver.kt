/*
 * Returns a callback that writes each screen-share frame into the given LiveData.
 */
package com.jaltatia.spaces.conference.model

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

internal fun screenShareFrameObserver(data: MutableLiveData<Bitmap>): (Bitmap) -> Unit = data::setValue
