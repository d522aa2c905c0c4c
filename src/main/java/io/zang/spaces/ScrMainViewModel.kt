/*
 * Holds the main screen's toolbar text, search query, badge flags, selected tab and favorite
 * filter as LiveData. setTitleForTopic derives both the title and the subtitle from one topic, and
 * it uses the current user's identity to pick out that user's own personal room.
 */
package io.zang.spaces

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.jaltatia.spaces.R
import com.jaltatia.spaces.injection.ApplicationResources
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.TopicViewModel
import io.zang.spaces.api.LoganTopic
import io.zang.spaces.ui.space.SpaceTabType
import java.util.Locale
import javax.inject.Inject

class ScrMainViewModel @Inject constructor(
    @ApplicationResources private val resources: Resources,
    private val currentUserManager: CurrentUserManager
) : TopicViewModel() {

    val toolbarTitle = MutableLiveData<String>()
    val toolbarSubtitle = MutableLiveData<CharSequence?>()
    val topicSearch: MutableLiveData<String> = MutableLiveData("")

    val showBadge = MutableLiveData(false)
    val showGroupBadge = MutableLiveData(false)
    val showDirectBadge = MutableLiveData(false)

    val selectedTab = MutableLiveData(SpaceTabType.CHAT_TAB)

    val favoriteFilter = MutableLiveData(false)
    fun toggleFavoriteFilter() {
        // Flips the flag with setValue, so it must be called on the main thread. From the initial
        // false, the first call gives true, and a null value stays null.
        with(favoriteFilter) { value = value?.not() }
    }

    private fun getMyId() = currentUserManager.userIdentity

    fun setTitleForTopic(topic: LoganTopic?) {
        // postValue allows calls from any thread, and observers receive both values later on the
        // main thread.
        toolbarTitle.postValue(titleForTopic(topic))
        toolbarSubtitle.postValue(getTopicSubtitle(topic))
    }

    private fun titleForTopic(topic: LoganTopic?): String {
        return if (topic == null) {
            resources.getString(R.string.app_name_full)
        } else if (topic.isPersonalFor(getMyId())) {
            resources.getString(R.string.my_meeting_room)
        } else if (topic.isPersonal()) {
            resources.getString(R.string.possessive_personal_meeting_room, topic.getSafeTitle())
        } else {
            topic.getSafeTitle()
        }
    }

    /**
     * The checks run in order, so the current user's personal room wins over archived, and
     * archived wins over private or public. For example, an archived public topic shows the
     * archived label, and any other topic gets no subtitle.
     */
    private fun getTopicSubtitle(topic: LoganTopic?): CharSequence? = when {
        topic == null -> null
        topic.isPersonalFor(getMyId()) -> upperCasedString(R.string.personal_meeting_room)
        topic.isArchived() -> upperCasedString(R.string.archived_space)
        topic.isMemberOnlySpace() -> upperCasedString(R.string.private_space)
        topic.isPublic() -> upperCasedString(R.string.public_space)
        else -> null
    }

    private fun upperCasedString(@StringRes stringId: Int) =
        resources.getString(stringId).uppercase(Locale.ROOT)

}
