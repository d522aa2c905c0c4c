/*
 * Lists the kinds of rows a message list can show. Each constant carries its own integer view
 * type, numbered 0 to 12 in declaration order without gaps.
 */
package io.zang.spaces.ui.space.model

enum class MessageModelType(val viewType: Int) {

    VIEW_TYPE_SEPARATOR(0),

    VIEW_TYPE_UNREAD_LINE(1),

    VIEW_TYPE_MESSAGE(2),

    VIEW_TYPE_POST(3),

    VIEW_TYPE_POST_CHAT(4),

    VIEW_TYPE_TASK(5),

    VIEW_TYPE_TASK_CHAT(6),

    VIEW_TYPE_MEETING(7),

    VIEW_TYPE_UNSENT_MESSAGE(8),

    VIEW_TYPE_UNSENT_POST_TASK(9),

    VIEW_TYPE_MESSAGE_ATTACHMENT(10),

    VIEW_TYPE_UNSENT_MESSAGE_NEW_ATTACHMENT(11),

    VIEW_TYPE_UNSENT_MESSAGE_EXISTING_ATTACHMENT(12);
}
