/*
 * Callback for a member chooser; the chosen member may be null.
 */
package io.zang.spaces.widgets

import com.jaltatia.spaces.api.Member

fun interface MemberChooserListener {
    /**
     * Member was selected
     */
    fun onMemberSelected(member: Member?)
}
