package com.jaltatia.spaces.ui.join

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.ExternalIntentAction

/**
 * Holds the meeting to join and checks the guest's form as it is typed.
 */
class JoinMeetingViewModel : ViewModel() {

    val externalIntentAction = MutableLiveData<ExternalIntentAction?>()

    private val _loginFormState = MutableLiveData<JoinMeetingFormState>()
    val loginFormState: LiveData<JoinMeetingFormState> = _loginFormState

    /**
     * A guest joins under a display name, so a blank one blocks joining.
     */
    fun loginDataChanged(displayName: String, meetingName: String) {
        _loginFormState.value = if (displayName.isBlank()) {
            DisplayNameError(R.string.empty)
        } else {
            JoinMeetingValidData
        }
    }
}
