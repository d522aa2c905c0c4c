/*
 * Unread-line marker row labelled with the message date in the device's long date format.
 */
package io.zang.spaces.ui.space;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import java.util.Date;

public class MessageUnreadLineModel implements MessageModel {
    private final String dateLabel;

    public MessageUnreadLineModel(Context context, @NonNull Date messageDate) {

        java.text.DateFormat df = DateFormat.getLongDateFormat(context);

        dateLabel = df.format(messageDate);
    }

    @Override
    public String getCreatedDate() {
        return dateLabel;
    }

    @Override
    public String getId() {
        // Every unread line has the same empty id, so diffing treats any two as the same item.
        return "";
    }

    @Override
    public int getType() {
        return VIEW_TYPE_UNREAD_LINE;
    }

    @Override
    public boolean isOurs() {
        return false;
    }
}
