/*
 * ViewModel holding one observable hasScrolled flag that starts as false.
 */
package io.zang.spaces.ui.space

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChatViewModel : ViewModel() {
    val hasScrolled =  MutableLiveData(false)
}
