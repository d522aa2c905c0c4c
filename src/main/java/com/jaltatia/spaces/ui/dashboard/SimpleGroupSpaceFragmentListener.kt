package com.jaltatia.spaces.ui.dashboard

/**
 * SelfSpaceViewHolder casts its GroupSpacesFragmentListener to this type, so those listeners must
 * implement it too.
 */
interface SimpleGroupSpaceFragmentListener {

    /**
     * Called when particular Group Space is selected.
     *
     * @param topicId id of selected space
     */
    fun onGroupSpaceSelected(topicId: String)

    /**
     * Called when Self Space (Spaces Chat) is selected.
     */
    fun onSelfSpaceSelected()
}
