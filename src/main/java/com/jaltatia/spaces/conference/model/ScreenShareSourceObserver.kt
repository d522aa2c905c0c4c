/*
 * Returns a callback that writes each screen-share source string into the given LiveData.
 */
package com.jaltatia.spaces.conference.model

import androidx.lifecycle.MutableLiveData

internal fun screenShareSourceObserver(data: MutableLiveData<String>): (String) -> Unit = data::setValue
