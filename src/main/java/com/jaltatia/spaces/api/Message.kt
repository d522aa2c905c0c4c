/*
 * Moshi's generated adapters parse a message from JSON into a top-level record holding its
 * content, which holds attachment records, each with metadata. Properties without defaults must be
 * present in the JSON, while defaulted ones take their defaults when the key is absent.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key _id maps to id. A chatCount or likeCount sent as explicit null stays null rather
 * than becoming 0.
 */
@JsonClass(generateAdapter = true)
data class Message(
        @Json(name = "_id")
        val id: String,
        val topicId: String,
        val status: Int,
        val category: MessageCategory,
        val created: String,
        val modified: String,
        val content: Content,
        val sender: User,
        val chatCount: Int? = 0,
        val likeCount: Int? = 0
) {
    /**
     * Attachments are read from the JSON key data and become an empty list when that key is
     * absent.
     */
    @JsonClass(generateAdapter = true)
    data class Content(
        val bodyText: String,
        val description: String,
        @Json(name = "data")
        val attachments: List<MessageAttachment> = emptyList()
    )

    /**
     * Each attachment needs provider, providerFileType and metaData, since they have no defaults;
     * fileSize and pages become 0 when absent.
     */
    @JsonClass(generateAdapter = true)
    data class MessageAttachment (
            val provider: FileProvider,
            val providerFileType: String,
            val fileType: String? = "",
            val name: String? = "",
            val fileId: String? = "",
            val icon: String? = "",
            val thumbnail: String? = "",
            val keywords: String? = "",
            val description: String? = "",
            val previewFile: String? = "",
            val fileSize: Long = 0,
            val thumbnailFile: String? = "",
            val metaData: AttachmentMetaData,
            val pages: Int = 0,
            val nextSchedule: String? = null,
            val convertStart: String? = null,
            val convertStatus: Int? = 0,
            val path: String? = "",
            val previewUrl: String? = "",
            val thumbnailUrl: String? = ""
    )


    /**
     * All three fields are nullable and may be left out.
     */
    @JsonClass(generateAdapter = true)
    data class AttachmentMetaData (
            val stgeProvd: String? = "",
            val prvwProvd: String? = "",
            val paging: Int? = 0
    )
}
