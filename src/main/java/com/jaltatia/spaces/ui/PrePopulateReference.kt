/*
 * Hands shared-content data to the fragment so it can pre-fill the chat content.
 */
package com.jaltatia.spaces.ui

class PrePopulateReference(
    private val fragment: BaseChatFragment<*>
) : (ShareWithSpaceData) -> Unit {
    override fun invoke(data: ShareWithSpaceData) {
        fragment.prePopulateChatContent(data)
    }
}
