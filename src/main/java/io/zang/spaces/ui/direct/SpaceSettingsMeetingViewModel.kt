/*
 * Holds three meeting options as MutableNonNullLiveData flags, each created with false. The three
 * getters just read each holder's current value, so callers get a plain value without observing.
 */
package io.zang.spaces.ui.direct

import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData

class SpaceSettingsMeetingViewModel : ViewModel() {

    val autoMuteAttendees: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)
    val denyAttendeesUnmute = MutableNonNullLiveData(false)
    val largeMeetingReserve: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)

    fun getAutoMuteAttendeesValue() = autoMuteAttendees.value
    fun getDenyAttendeesUnmuteValue() = denyAttendeesUnmute.value
    fun getLargeMeetingReserveValue() = largeMeetingReserve.value

}
