/*
 * Holds the Aura call keypad state: the digits entered so far, starting empty, and whether they
 * are masked, starting false.
 */
package com.jaltatia.spaces.conference.ui

import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import javax.inject.Inject

class AuraCallViewModel @Inject constructor() : ViewModel() {
    val keypadStringLiveData = MutableNonNullLiveData("")
    var keypadStringObfuscated: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)

}
