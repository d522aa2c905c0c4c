/*
 * Kind of space a call history entry belongs to, stored as topicType.
 */
package com.jaltatia.spaces.db.history

enum class GlobalCallHistorySpaceType {
    GROUP,
    DIRECT,
    PERSONAL,
    CALLING,
    UNKNOWN,
    GROUP_DM
}
