/*
 * A Moshi @FromJson method turns a parsed UploadUrlResponseJson into an UploadUrlResponse. It
 * accepts only a one-entry list whose fileKey and url are both non-empty, and any other shape
 * throws JsonDataException.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException

internal class UploadUrlResponseJsonAdapter {

    @FromJson
    fun uploadUrlResponseFromJson(json: UploadUrlResponseJson): UploadUrlResponse {
        // An empty list fails here, and so does a list of two or more entries.
        if (json.data.size != 1) {
            throw JsonDataException(
                "Expected upload URL response to contain list with single entry, not ${json.data.size}"
            )
        }

        val responseData = json.data.first()

        if (responseData.fileKey.isEmpty()) {
            throw JsonDataException("fileKey must not be empty")
        }

        if (responseData.url.isEmpty()) {
            throw JsonDataException("url must not be empty")
        }

        return UploadUrlResponse(
            fileKey = responseData.fileKey,
            url = responseData.url
        )
    }
}
