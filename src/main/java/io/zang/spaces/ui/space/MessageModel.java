/*
 * Contract for message list rows: an id, a date text, one of the view-type constants below, and
 * whether the row is the user's own.
 */
package io.zang.spaces.ui.space;

public interface MessageModel {
    int VIEW_TYPE_SEPARATOR = 0;
    int VIEW_TYPE_UNREAD_LINE = 1;
    int VIEW_TYPE_MESSAGE = 2;
    int VIEW_TYPE_POST = 3;
    int VIEW_TYPE_POST_CHAT = 4;
    int VIEW_TYPE_TASK = 5;
    int VIEW_TYPE_TASK_CHAT = 6;
    int VIEW_TYPE_MEETING = 7;

    String getId();

    String getCreatedDate();

    int getType();

    boolean isOurs();
}
