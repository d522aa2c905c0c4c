/*
 * Callbacks raised by member rows: actions with an anchor view, selection, and audio or video
 * toggles.
 */
package com.jaltatia.spaces.ui.space.member

import android.view.View
import com.jaltatia.spaces.api.Member

interface SpaceMembersFragmentListener {
    fun onMemberActions(member: Member, view: View)
    fun onMemberSelected(member: Member)
    fun onMemberAudioToggled(member: Member)
    fun onMemberVideoToggled(member: Member)
}
