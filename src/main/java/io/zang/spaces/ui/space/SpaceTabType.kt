/*
 * The space screen tabs, each with a fixed zero-based index from chat to members.
 */
package io.zang.spaces.ui.space

enum class SpaceTabType(val index: Int) {
    CHAT_TAB(0),
    IDEAS_TAB(1),
    TASKS_TAB(2),
    MEMBERS_TAB(3)
}
