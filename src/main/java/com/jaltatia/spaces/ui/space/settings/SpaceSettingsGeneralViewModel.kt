/*
 * Holds the space name being edited, shared through the activity.
 */
package com.jaltatia.spaces.ui.space.settings

import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData

class SpaceSettingsGeneralViewModel : ViewModel() {

    val spaceName = MutableNonNullLiveData("")
}
