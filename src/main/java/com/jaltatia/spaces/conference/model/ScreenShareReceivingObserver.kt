/*
 * Returns a callback that stores whether a screen share is being received.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData

internal fun screenShareReceivingObserver(data: MutableNonNullLiveData<Boolean>): (Boolean) -> Unit = data::setValue
