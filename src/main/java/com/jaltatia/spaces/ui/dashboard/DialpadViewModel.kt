/*
 * Holds the dial pad's dial string and publishes it through dialStringLiveData after normalizing
 * every assignment; redial restores the number saved by the last call, and call saves the number,
 * dials it, then clears it.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.injection.DefaultSharedPreferences

import javax.inject.Inject

class DialpadViewModel @Inject constructor(
        private val phoneCallMaker: PhoneCallMaker,
        @DefaultSharedPreferences private val sharedPreferences: SharedPreferences
) : ViewModel() {
    private val dialStringInt = MutableNonNullLiveData("")
    val dialStringLiveData: LiveData<String> = dialStringInt

    var dialString: String
        get() = dialStringInt.value
        set(value) {
            // Because normalizing happens here, keypad letters become digits before observers or
            // the placed call see them.
            dialStringInt.postValue(value.getNormalizePhoneNumber())
        }

    fun redial() {
        sharedPreferences.getString("LAST_DIALED_AURA_NUMBER", null)?.let {
            dialString = it
        }
    }

    fun call() {
        // The number is saved before it is cleared so that redial can restore exactly this number.
        sharedPreferences.edit {
            putString("LAST_DIALED_AURA_NUMBER", dialString)
        }
        phoneCallMaker.placePhoneCall(dialString)
        dialString = ""
    }
}
