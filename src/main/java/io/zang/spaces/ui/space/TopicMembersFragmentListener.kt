/*
 * Callbacks the members list uses to report selecting a member, opening its actions, or toggling
 * audio or video.
 */
package io.zang.spaces.ui.space

import android.view.View
import com.jaltatia.spaces.api.Member

interface TopicMembersFragmentListener {

    fun onMemberSelected(member: Member)
    fun onMemberActions(member: Member, src: View)
    fun onMemberAudioToggled(member: Member)
    fun onMemberVideoToggled(member: Member)
}
