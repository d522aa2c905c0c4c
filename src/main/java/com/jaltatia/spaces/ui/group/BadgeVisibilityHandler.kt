/*
 * Function object that forwards each badge-visibility value to the activity's handleShowBadge.
 */
package com.jaltatia.spaces.ui.group

internal class BadgeVisibilityHandler(
    private val receiver: GroupSpaceActivity
) : (Boolean) -> Unit {

    override fun invoke(showBadge: Boolean) {
        receiver.handleShowBadge(showBadge)
    }

}
