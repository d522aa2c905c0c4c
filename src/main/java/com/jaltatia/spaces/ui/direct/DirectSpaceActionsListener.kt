package com.jaltatia.spaces.ui.direct

/**
 * Defines a listener interface for callbacks that can be used to perform an actions on a Direct Space.
 */
interface DirectSpaceActionsListener {

    /**
     * Triggered when an action to toggle notifications on/off is executed.
     *
     * @param spaceId the space identifier.
     */
    fun onActionToggleNotifications(spaceId: String)

    /**
     * Triggered when an action to start a conference concerning a Direct Space is executed.
     *
     * @param spaceId the space identifier.
     */
    fun onActionStartVideo(spaceId: String)

    /**
     * Triggered when an action to favorite or unfavorite a Direct Space is executed.
     *
     * @param spaceId the space identifier.
     */
    fun onActionFavoriteSpace(spaceId: String)

    /**
     * Triggered when an action to pin a Direct Space to the home screen is executed.
     *
     * @param spaceId the space identifier.
     */
    fun onActionPinToHome(spaceId: String)

    /**
     * Triggered when an action to edit a Direct Space is executed.
     *
     * @param spaceId the space identifier.
     */
    fun onActionEditSpace(spaceId: String)

    /**
     * Triggered when an action to hide a Direct Space is executed.
     *
     * @param spaceId the space identifier.
     */
    fun onActionHideSpace(spaceId: String)

    /**
     * Triggered when an action to delete a Direct Space is executed.
     *
     * @param spaceId the space identifier.
     */
    fun onActionDeleteSpace(spaceId: String)
}
