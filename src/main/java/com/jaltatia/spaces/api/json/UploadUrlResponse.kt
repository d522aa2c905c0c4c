/*
 * Pairs a file key with a URL as two required string values.
 */
package com.jaltatia.spaces.api.json

data class UploadUrlResponse(val fileKey: String, val url: String)
