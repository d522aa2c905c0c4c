/*
 * Formats a message's creation time for display and wraps it in the edited_timestamp resource when
 * isEdited is true. A null time becomes an empty string.
 */
package io.zang.spaces.ui.space.model

import android.content.Context
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.isEdited
import com.jaltatia.spaces.util.asFormattedMessageTimestamp

fun MessageData.getMessageTimeStamp(context: Context): String {
    val timestamp = created?.asFormattedMessageTimestamp(context) ?: ""
    return if (isEdited) {
        context.getString(R.string.edited_timestamp, timestamp)
    } else {
        timestamp
    }
}
