/*
 * Forwards every space change, null included, to the fragment's handleSpaceChanged.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space

private class SpaceChangeHandler(
    private val fragment: BaseChatFragment<*>,
) : (Space?) -> Unit {
    override fun invoke(space: Space?) {
        fragment.handleSpaceChanged(space)
    }
}
