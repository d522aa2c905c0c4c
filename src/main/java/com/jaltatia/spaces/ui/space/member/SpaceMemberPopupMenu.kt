/*
 * Shows a popup menu for one space member, themed with the app style, and hands click handling and
 * item visibility to a MemberMenuModel built from the session, space, member and listener.
 */
package com.jaltatia.spaces.ui.space.member

import android.content.Context
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.model.LoginSession

class SpaceMemberPopupMenu(
  context: Context,
  anchor: View,
  loginSession: LoginSession,
  space: Space,
  member: Member,
  listener: SpaceMemberMenuListener
) : PopupMenu(ContextThemeWrapper(context, R.style.AppTheme), anchor) {
  private val model: MemberMenuModel = MemberMenuModel(context.resources, loginSession, space, member, listener)

  init {
    // Inflation must run before the model adjusts items, since updateMenuOptions works on this
    // inflated menu.
    menuInflater.inflate(R.menu.menu_member, menu)
    setOnMenuItemClickListener(model::onMenuItemClicked)
  }

  /**
   * Matches by the member's identity string.
   */
  fun isForMemberId(memberId: String) = model.member.identity == memberId

  /**
   * The conference may be null and is passed to the model unchanged.
   */
  fun updateMenuOptions(conference: Conference?) {
    model.updateMenuVisibilities(menu, conference)
    model.updateFirstMenuGroup(menu)
  }

}
