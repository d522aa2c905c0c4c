package com.jaltatia.spaces.api.json

/**
 * Details about the update of space preferences
 */
data class SpacePreferencesUpdated(
    /**
     * id of the space for which the preference has been set
     */
    val spaceId: String,

    /**
     * space pin preference
     */
    val isPinned: Boolean,

    /**
     * space notification preference
     */
    val notification: Boolean
)
