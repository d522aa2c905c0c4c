/*
 * Forwards a hide flag to the activity's handleHideActionBar: true hides the action bar, false
 * shows it.
 */
package com.jaltatia.spaces.ui

class HideActionBarHandler(private val activity: MainActivity): (Boolean) -> Unit {
    override fun invoke(hide: Boolean) {
        activity.handleHideActionBar(hide)
    }
}
