package com.jaltatia.spaces.ui

/**
 * This is the general interface for any fragment which can be a tab in the Topic Activity.
 */
interface BaseTopicTabFragment {
    /**
     * Each implementing fragment reports which tab it represents.
     */
    val tabType: SpaceTabType

    /** This method in invoked when the user leaves space. */
    fun onLeftSpace() {
        // nothing to do here
    }
}
