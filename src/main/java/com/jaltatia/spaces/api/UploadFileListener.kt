/*
 * Upload callback: success delivers the resulting LoganFile, and failure carries no details.
 */
package com.jaltatia.spaces.api

import io.zang.spaces.api.LoganFile

internal interface UploadFileListener {
    fun onFileUploaded(file: LoganFile)
    fun onFileUploadFailed()
}
