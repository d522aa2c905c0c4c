/*
 * Successful upload result that carries the uploaded file's Attachment.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.Attachment

data class UploadFileSuccess(val file: Attachment) : UploadFileResult()
