package com.jaltatia.spaces.ui.dashboard

interface SimpleDirectSpacesFragmentListener {

    /**
     * Called when particular space is selected.
     *
     * @param spaceId id of selected space
     */
    fun onDirectSpaceSelected(spaceId: String)

    /**
     * Receives a user id, not a space id.
     */
    fun onSearchUserSelected(userId: String)
}
