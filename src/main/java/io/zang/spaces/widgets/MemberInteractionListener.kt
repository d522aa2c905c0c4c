package io.zang.spaces.widgets

import android.view.View

import com.jaltatia.spaces.api.Member

/**
 * Widget general interface for actions such as pressing/selected given member.
 */
interface MemberInteractionListener {

    /**
     * Receives the view so actions can be anchored to it.
     */
    fun onMemberActions(member: Member, view: View)

    fun onMemberSelected(member: Member)
}
