/*
 * A single shared instance marking a failed upload, with no details.
 */
package com.jaltatia.spaces.api

object UploadFileFailure : UploadFileResult()
