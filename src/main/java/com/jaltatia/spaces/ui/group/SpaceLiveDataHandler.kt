/*
 * Function object that forwards each emitted space, including null, to the activity's handler.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.api.Space

internal class SpaceLiveDataHandler(
    private val receiver: GroupSpaceActivity
) : (Space?) -> Unit {

    override fun invoke(space: Space?) {
        receiver.handleSpaceLiveData(space)
    }

}
