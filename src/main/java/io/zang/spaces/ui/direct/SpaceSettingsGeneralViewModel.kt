/*
 * Holds the space name as nullable LiveData that has no value until one is set.
 */
package io.zang.spaces.ui.direct

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SpaceSettingsGeneralViewModel : ViewModel() {

    val spaceName : MutableLiveData<String?> = MutableLiveData()

}
