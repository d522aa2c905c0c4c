/*
 * Keeps an activity's current conference and a starting-animation flag as LiveData. The plain
 * getters read the current values, and startingAnimationShown counts an unset flag as false.
 */
package io.zang.spaces

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.spaces.conference.model.Conference

class UCLoganActivityViewModel: ViewModel() {

    val conferenceLiveData = MutableLiveData<Conference?>()
    val startingAnimationShownLiveData = MutableLiveData<Boolean>()

    val conference
        get() = conferenceLiveData.value
    fun clearConference() {
        conferenceLiveData.value = null
    }
    fun hasConference() = conference != null

    val startingAnimationShown
        get() = startingAnimationShownLiveData.value == true
}
