/*
 * Sealed set of events for the file preview screen. Progress and result events are singletons,
 * while FileSharingFailure carries its failure, defaulting to GENERAL_ERROR when none is passed.
 */
package com.jaltatia.spaces.ui.attachment

import com.jaltatia.spaces.model.attachment.FileSharingWorkerFailure

sealed class FilePreviewScreenEvent {
    object Close : FilePreviewScreenEvent()
    object ShowProgressBar : FilePreviewScreenEvent()
    object HideProgressBar : FilePreviewScreenEvent()
    object DownloadSuccess : FilePreviewScreenEvent()
    data class FileSharingFailure(val failure: FileSharingWorkerFailure = FileSharingWorkerFailure.GENERAL_ERROR)
        : FilePreviewScreenEvent()
}
