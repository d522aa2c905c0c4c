/*
 * Supports paging through a space's messages by realm: it picks the cached messages a load
 * continues from and builds the relative query path for one page.
 */
package com.jaltatia.spaces.model

import com.jaltatia.android.spaces.utilities.getLastCachedItem
import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MessageData

// An initial load starts from an empty list; other loads continue from the last cached messages
internal fun Space.getMessages(queryType: LoganAPIRealm, flowType: FlowType): List<MessageData> {
    if (flowType == FlowType.FLOW_INITIAL) {
        return ArrayList<MessageData>()
    } else {
        // Each realm reads its own cached list; the result of getLastCachedItem is copied into a
        // new mutable list, and a null result gives an empty list.
        return when (queryType) {
            LoganAPIRealm.CHAT -> chatMessages
            LoganAPIRealm.TASKS -> taskMessages
            LoganAPIRealm.IDEAS -> ideaMessages
            LoganAPIRealm.MEETINGS -> meetingMessages
        }.getLastCachedItem()?.toMutableList() ?: ArrayList<MessageData>()
    }
}

internal fun getQueryString(queryType: LoganAPIRealm, pageSize: Int): String {
    return when (queryType) {
        // With a pageSize of 50 this gives "messages/byref?size=50"; chat is the only realm whose
        // path uses byref.
        LoganAPIRealm.CHAT -> "messages/byref?size=$pageSize"
        LoganAPIRealm.TASKS -> "tasks?size=$pageSize"
        LoganAPIRealm.IDEAS -> "ideas?size=$pageSize"
        LoganAPIRealm.MEETINGS -> "meetings?size=$pageSize"
    }
}
