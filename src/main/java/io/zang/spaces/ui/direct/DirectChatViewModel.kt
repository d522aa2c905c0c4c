/*
 * Adds a showBadge LiveData flag, starting false, to TopicViewModel.
 */
package io.zang.spaces.ui.direct

import androidx.lifecycle.MutableLiveData
import com.jaltatia.spaces.ui.TopicViewModel

class DirectChatViewModel : TopicViewModel() {

    val showBadge = MutableLiveData(false)

}
