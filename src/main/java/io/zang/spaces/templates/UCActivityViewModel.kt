/*
 * Holds four boolean LiveData flags, all starting false, exposed as plain Java fields rather than
 * getters.
 */
package io.zang.spaces.templates

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UCActivityViewModel : ViewModel() {

    @JvmField val showConnecting = MutableLiveData(false)
    @JvmField val askRetryConnection = MutableLiveData(false)
    @JvmField val isHeadless = MutableLiveData(false)
    @JvmField val showBadge = MutableLiveData(false)

}
