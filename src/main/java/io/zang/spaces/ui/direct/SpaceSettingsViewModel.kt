/*
 * Extends TopicViewModel with the space name and security settings, all nullable LiveData that
 * start unset. The getters return false for unset flags and an empty string for an unset password,
 * so callers never receive null.
 */
package io.zang.spaces.ui.direct

import androidx.lifecycle.MutableLiveData
import com.jaltatia.spaces.ui.TopicViewModel

class SpaceSettingsViewModel : TopicViewModel() {

    val spaceName : MutableLiveData<String?> = MutableLiveData()
    val privateSpace = MutableLiveData<Boolean?>()
    val publicSpace = MutableLiveData<Boolean?>()
    val passwordPolicy = MutableLiveData<String?>()
    val password = MutableLiveData<String?>()
    val showSecurityApplyChanges = MutableLiveData<Boolean?>()

    fun getPrivateSpaceValue() = privateSpace.value ?: false
    fun getPublicSpaceValue() = publicSpace.value ?: false
    fun getPasswordValue() = password.value ?: ""

}
