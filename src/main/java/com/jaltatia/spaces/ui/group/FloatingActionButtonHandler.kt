/*
 * Function object that forwards each tab type to the activity's floating action button setup.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.ui.SpaceTabType

internal class FloatingActionButtonHandler(
    private val receiver: GroupSpaceActivity
) : (SpaceTabType) -> Unit {

    override fun invoke(tabType: SpaceTabType) {
        receiver.setupFloatingActionButton(tabType)
    }

}
