/*
 * Holds the current user's spaces in memory, split by kind: one meeting-room space plus
 * identity-keyed maps for group and personal, direct, and calling spaces. addSpace and removeSpace
 * route a space by testing its flags in a fixed order, and getSpaceById searches the buckets in a
 * fixed order. Each map has its own read-write lock, and the bulk prune and merge methods hold the
 * write lock for their whole pass. A merge keeps a stored space unless the incoming copy is newer
 * on some timestamp.
 */
package com.jaltatia.spaces.model

import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.api.Space
import org.slf4j.LoggerFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class SpaceManagerImpl : SpaceManager {
    private val log = LoggerFactory.getLogger(getObjectIdentity(this))

    /**
     * There is one lock per bucket, so a bulk write to one kind never blocks readers of another;
     * the meeting-room field has no lock.
     */
    private val groupSpacesLock = ReentrantReadWriteLock()
    private val directSpacesLock = ReentrantReadWriteLock()
    private val callingSpacesLock = ReentrantReadWriteLock()

    /**
     * The [Space] corresponding to the current user's MeetingRoom.
     **/
    override var mySpace: Space? = null

    /**
     * The map holding the GROUP and PERSONAL [Space]s.
     **/
    private val groupSpacesMap = ConcurrentHashMap<String, Space>()

    /**
     * Builds a new list on each call, in the order group, direct, calling, then the meeting room
     * if set. Each bucket is read under its own lock, so the result is not one atomic snapshot.
     */
    override val allSpaces: Collection<Space>
        get() {
            return mutableListOf<Space>().apply {
                addAll(groupSpaces)
                addAll(directSpaces)
                addAll(callingSpaces)
                mySpace?.let { add(it) }
            }
        }

    /**
     * The lock covers only fetching the view; the values view is backed by the map, so later adds
     * and removes show through it.
     */
    override val groupSpaces: Collection<Space>
        get() = groupSpacesLock.read { groupSpacesMap.values }

    /**
     * The map holding the DIRECT [Space]s where the current user is a member.
     **/
    private val directSpacesMap = ConcurrentHashMap<String, Space>()

    override val directSpaces: Collection<Space>
        get() = directSpacesLock.read { directSpacesMap.values }

    /**
     * The map holding the CALLING [Space]s in which the current user participates.
     **/
    private val callingSpacesMap = ConcurrentHashMap<String, Space>()

    private val callingSpaces: Collection<Space>
        get() = callingSpacesLock.read { callingSpacesMap.values }

    override fun hasSpace(space: Space): Boolean = getSpaceById(space.identity) != null

    /**
     * Searches the meeting room, then group, direct and calling; the first match wins, and null
     * means no bucket holds the id.
     */
    override fun getSpaceById(spaceId: String): Space? {
        // Check for the user's meeting room
        var space: Space? = mySpace?.let { if (spaceId == it.identity) mySpace else null }
        if (space == null) {
            space = groupSpacesLock.read { groupSpacesMap[spaceId] }
            if (space == null) {
                space = directSpacesLock.read { directSpacesMap[spaceId] }
                if (space == null) {
                    space = callingSpacesLock.read { callingSpacesMap[spaceId] }
                }
            }
        }
        return space
    }

    /**
     * Group DMs are skipped, and the first matching direct space in map order is returned.
     */
    override fun directSpaceByUsername(username: String): Space? = directSpacesLock.read {
        directSpaces.find { !it.isGroupDM && it.memberByUsername(username) != null }
    }

    override val anyUnreadGroupSpaces: Boolean
        get() = groupSpacesLock.read { groupSpacesMap.values.any { it.hasUnreadMessagesOrMentions } }

    override val anyUnreadDirectSpaces: Boolean
        get() = directSpacesLock.read { directSpacesMap.values.any { it.hasUnreadMessagesOrMentions } }

    /**
     * Calling spaces are not counted, and a null meeting room counts as no unread.
     */
    override val anyUnreadSpaces: Boolean
        get() {
            return (mySpace?.hasUnreadMessagesOrMentions ?: false) || anyUnreadGroupSpaces || anyUnreadDirectSpaces
        }

    /**
     * The first true flag decides. Archived beats every kind, even the meeting room, and a space
     * flagged both direct and group goes only to the direct map. Adding an identity that is
     * already present replaces the stored space.
     */
    override fun addSpace(space: Space) {
        if (space.isArchived) {
            log.debug("addSpace: ignoring archived space {}", space.summary)
        } else if (space.isMyMeetingRoom) {
            mySpace = space
        } else if (space.isDirect) {
            directSpacesLock.write {
                directSpacesMap[space.identity] = space
            }
        } else if (space.isGroup || space.isPersonal) {
            // put it in groupSpacesMap
            groupSpacesLock.write {
                groupSpacesMap[space.identity] = space
            }
        } else if (space.isCalling) {
            callingSpacesLock.write {
                callingSpacesMap[space.identity] = space
            }
        } else {
            // ignoring other space types
            log.debug("addSpace: ignoring space {}", space)
        }
    }

    /**
     * Uses the same flag order as addSpace but without the archived test. The meeting room throws
     * AssertionError, and an absent identity is a no-op.
     */
    override fun removeSpace(space: Space) {
        if (space.isMyMeetingRoom) {
            throw AssertionError("Can not remove the user's personal room: $space")
        } else if (space.isDirect) {
            directSpacesLock.write {
                val removed = directSpacesMap.remove(space.identity)
            }
        } else if (space.isGroup || space.isPersonal) {
            // remove from groupSpacesMap
            groupSpacesLock.write {
                val removed = groupSpacesMap.remove(space.identity)
            }
        } else if (space.isCalling) {
            callingSpacesLock.write {
                val removed = callingSpacesMap.remove(space.identity)
            }
        } else {
            // ignoring other space types
            log.debug("removeSpace: ignoring space {}", space)
        }
    }

    /**
     * Only prunes: spaces missing from the list are dropped, guest spaces stay, and nothing is
     * added.
     */
    override fun removeAllDirectSpacesKeeping(spaces: Collection<Space>) = directSpacesLock.write {
        removeSpaces(directSpacesMap, spaces)
    }

    override fun appendDirectSpaces(spaces: Collection<Space>) = directSpacesLock.write {
        replaceSpaces(directSpacesMap, spaces)
    }

    override fun removeAllGroupSpacesKeeping(spaces: Collection<Space>) = groupSpacesLock.write {
        removeSpaces(groupSpacesMap, spaces)
    }

    override fun appendGroupSpaces(spaces: Collection<Space>) = groupSpacesLock.write {
        replaceSpaces(groupSpacesMap, spaces)
    }

    // Removes every space that is neither in the given collection nor a guest space
    private fun removeSpaces(spacesMap: MutableMap<String, Space>, spaces: Collection<Space>) {
        // filter copies the matches into a new map, so removing keys from spacesMap does not
        // disturb the iteration; contains relies on Space equality.
        spacesMap.filter { !spaces.contains(it.value) && !it.value.isGuest }
                .run { keys }
                .forEach { spacesMap.remove(it) }
    }

    /**
     * Never removes entries. An incoming space replaces the stored one if any of the three times
     * is newer. For example, stored messagesLastReadTime 100 and incoming 120 replaces it even
     * when the incoming lastAccess is older. Equal or older on all three keeps the stored space.
     */
    private fun replaceSpaces(spacesMap: MutableMap<String, Space>, spaces: Collection<Space>) {
        for (space in spaces) {
            val oldSpace = spacesMap[space.identity]
            if (oldSpace == null
                    || space.lastAccess.isAfter(oldSpace.lastAccess)
                    || space.messagesLastReadTime > oldSpace.messagesLastReadTime
                    || space.lastMessageModifiedTime > oldSpace.lastMessageModifiedTime) {
                // we should make sure the local values (read and modified last) always keep the most recent value
                spacesMap[space.identity] = space
            }
        }
    }
}
