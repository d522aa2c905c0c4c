/*
 * Enumerates category codes, with OTHER alongside chat, task, idea and meeting.
 */
package io.zang.spaces.api

enum class CategoryCode {
    LM_CATEGORYCODE_OTHER,
    LM_CATEGORYCODE_CHAT,
    LM_CATEGORYCODE_TASK,
    LM_CATEGORYCODE_IDEA,
    LM_CATEGORYCODE_MEETING
}
