package com.jaltatia.spaces.conference.model

import io.zang.spaces.util.MutableNonNullLiveData

/**
 * Returns a callback that stores each receiving flag into data.
 */
internal fun screenShareReceivingObserver(data: MutableNonNullLiveData<Boolean>): (Boolean) -> Unit = data::setValue
