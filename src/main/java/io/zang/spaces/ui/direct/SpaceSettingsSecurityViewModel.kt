/*
 * Holds a space's security settings as nullable LiveData that start unset. The getters return
 * false for unset flags and an empty string for an unset password; passwordPolicy and
 * showSecurityApplyChanges have no getter.
 */
package io.zang.spaces.ui.direct

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SpaceSettingsSecurityViewModel: ViewModel() {

    val privateSpace = MutableLiveData<Boolean?>()
    val publicSpace = MutableLiveData<Boolean?>()
    val passwordPolicy = MutableLiveData<String?>()
    val password = MutableLiveData<String?>()
    val showSecurityApplyChanges = MutableLiveData<Boolean?>()

    fun getPrivateSpaceValue() = privateSpace.value ?: false
    fun getPublicSpaceValue() = publicSpace.value ?: false
    fun getPasswordValue() = password.value ?: ""

}
