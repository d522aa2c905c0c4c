/*
 * Names a space and the files to upload; the secondary constructor wraps a single file in a
 * one-item list.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadUrlRequest(
    val spaceId: String,
    val files: List<UploadFile>
) {
  constructor(
    spaceId: String,
    uploadFile: UploadFile
  ) : this(spaceId, listOf(uploadFile))
}
