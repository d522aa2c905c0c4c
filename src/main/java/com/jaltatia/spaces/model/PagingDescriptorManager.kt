/*
 * Keeps one PagingDescriptor per space for each of four realms. getPagingDescriptor uses
 * mapForRealm to pick the realm's map and looks the descriptor up by space.identity, creating it
 * on first request. removePagingDescriptors drops a space's entries from every realm at once.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.Space

class PagingDescriptorManager {

    /**
     * Each map is keyed by space.identity, so a space has at most one descriptor per realm.
     */
    private val chatPagingDescriptors: MutableMap<String, PagingDescriptor> = hashMapOf()
    private val meetingPagingDescriptors: MutableMap<String, PagingDescriptor> = hashMapOf()
    private val postPagingDescriptors: MutableMap<String, PagingDescriptor> = hashMapOf()
    private val taskPagingDescriptors: MutableMap<String, PagingDescriptor> = hashMapOf()

    /**
     * The when has no else branch, so it must cover every LoganAPIRealm value, and a new value
     * needs a branch here.
     */
    private fun mapForRealm(realm: LoganAPIRealm): MutableMap<String, PagingDescriptor> =
        when (realm) {
            LoganAPIRealm.CHAT -> chatPagingDescriptors
            LoganAPIRealm.MEETINGS -> meetingPagingDescriptors
            LoganAPIRealm.IDEAS -> postPagingDescriptors
            LoganAPIRealm.TASKS -> taskPagingDescriptors
        }

    /**
     * Later calls return the same mutable instance, so changes callers make to it persist. A new
     * descriptor has no next page, pagesLoaded 0 and loading false.
     */
    internal fun getPagingDescriptor(space: Space, realm: LoganAPIRealm): PagingDescriptor {
        val descriptors: MutableMap<String, PagingDescriptor> = mapForRealm(realm)
        var pagingDescriptor: PagingDescriptor? = descriptors[space.identity]
        if (pagingDescriptor == null) {
            pagingDescriptor = PagingDescriptor()
            descriptors.put(space.identity, pagingDescriptor)
        }
        return pagingDescriptor
    }

    /**
     * Identities missing from a map are ignored, so calling this twice is harmless.
     */
    fun removePagingDescriptors(space: Space) {
        val identity = space.identity
        chatPagingDescriptors.remove(identity)
        meetingPagingDescriptors.remove(identity)
        postPagingDescriptors.remove(identity)
        taskPagingDescriptors.remove(identity)
    }
}
