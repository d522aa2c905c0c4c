/*
 * Request marking a topic as read. @JvmOverloads gives Java callers constructors that leave out
 * the defaulted category and content.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkAsRead @JvmOverloads constructor(
    val topicId: String,
    val category: String = "topic.markread",
    val content: Content = Content()
)
