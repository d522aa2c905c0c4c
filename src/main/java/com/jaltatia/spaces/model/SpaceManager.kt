/*
 * Contract for a store of spaces, split into group and direct spaces. It covers lookup by ID or by
 * username, adding and removing, appending, removing all while keeping a given set, unread flags,
 * and a mutable mySpace.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space

interface SpaceManager {
        val allSpaces: Collection<Space>
    fun addSpace(space: Space)
    fun hasSpace(space: Space): Boolean
    fun getSpaceById(spaceId: String): Space?
    fun removeSpace(space: Space)
    var mySpace: Space?

    val groupSpaces: Collection<Space>
    val directSpaces: Collection<Space>
    fun removeAllGroupSpacesKeeping(spaces: Collection<Space>)
    fun removeAllDirectSpacesKeeping(spaces: Collection<Space>)
    fun appendGroupSpaces(spaces: Collection<Space>)
    fun appendDirectSpaces(spaces: Collection<Space>)

    val anyUnreadGroupSpaces: Boolean
    val anyUnreadDirectSpaces: Boolean
    val anyUnreadSpaces: Boolean

    fun directSpaceByUsername(username: String): Space?
}
