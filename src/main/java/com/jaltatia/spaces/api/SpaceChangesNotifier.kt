package com.jaltatia.spaces.api

/**
 * An interface for notifying [SpaceListener] about events that happened on a [Space] object.
 */
interface SpaceChangesNotifier {

    /**
     * Register listener object for space changes, so it will receive space changes events.
     *
     * @param listener Listener that will be notified about space changes.
     */
    fun addSpaceListener(listener: SpaceListener)

    /**
     * Deregister listener for space changes, so it won't receive anymore space changes events.
     *
     * @param listener Listener that will not be notified about space changes anymore.
     */
    fun removeSpaceListener(listener: SpaceListener)

    /**
     * Notify all space change listener that given space has been archived.
     *
     * @param space Archived space.
     */
    fun notifySpaceListenersSpaceArchived(space: Space)

    /**
     * Notify all space change listener that given space has been deleted.
     *
     * @param space Deleted space.
     */
    fun notifySpaceListenersSpaceDeleted(space: Space)

    /**
     * Notify all space change listeners that given space has been updated.
     *
     * @param space Updated space.
     */
    fun notifySpaceListenersSpaceUpdated(space: Space)

    /**
     * Notify all space change listeners that direct spaces has been updated.
     */
    fun notifySpaceListenersDirectSpacesUpdated()

    /**
     * Notify all space change listeners that group spaces has been updated.
     */
    fun notifySpaceListenersGroupSpacesUpdated()

    /**
     * Notify all space change listeners that current user's role in the space changed.
     *
     * @param space    Space for which the current user's role changed.
     */
    fun notifySpaceListenersCurrentUserRoleChanged(space: Space)
}
