/*
 * Formats an Instant as a separator date in the device's long date format for the given Context.
 */
@file:JvmName("MessageSeparatorModelKt")

package io.zang.spaces.ui.space.model

import android.content.Context
import android.text.format.DateFormat
import org.threeten.bp.Instant

fun Instant.asMessageSeparatorModel(context: Context) = MessageSeparatorModel(
    createdDate = DateFormat.getLongDateFormat(context).format(this.toEpochMilli())
)
