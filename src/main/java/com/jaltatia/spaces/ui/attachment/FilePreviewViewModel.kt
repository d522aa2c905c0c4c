/*
 * Runs a file preview screen. setArguments stores the attachment, shows a loading state and
 * downloads the file on an IO coroutine. The result is one of three outcomes: a failure message, a
 * "cannot preview" message with an open button, or an image display whose app bar hides itself
 * after a delay. The downloaded path is kept for later share and open calls. Saving to the
 * downloads folder chains two WorkManager requests and observes both to emit failure or success
 * events, and setArguments must run before any of these.
 */
package com.jaltatia.spaces.ui.attachment

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jaltatia.android.spaces.utilities.isWorkScheduled
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.App
import com.jaltatia.spaces.AppViewModel
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.briveza.os.ContentPublisher
import com.jaltatia.spaces.model.attachment.AttachmentDownloader
import com.jaltatia.spaces.model.attachment.FileSharingWorkerFailure
import com.jaltatia.spaces.model.attachment.createInternalStorageWorkerRequest
import com.jaltatia.spaces.model.attachment.createShareWorkerRequest
import com.jaltatia.spaces.model.attachment.failureCause
import com.jaltatia.spaces.model.attachment.fileSharingFailure
import com.jaltatia.spaces.model.attachment.getFailureCause
import com.jaltatia.spaces.model.attachment.shareFile
import com.jaltatia.spaces.ui.notification.raiseDownloadResultNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import javax.inject.Inject

class FilePreviewViewModel @Inject constructor(
    app: App,
    private val downloader: AttachmentDownloader,
    private val workManager: WorkManager
) : AppViewModel(app) {

    /**
     * Set only by setArguments, so calling any share, open or save method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var file: Attachment
    /**
     * Stays null until the downloader returns, and shareFileInternal reports FAILED_TO_LOAD_FILE
     * while it is null.
     */
    private var downloadedAttachmentFilePath: String? = null

    private val log = LoggerFactory.getLogger(objectIdentity)

    /**
     * Posted through emitEvent, so events reach observers on the main thread even when emitted
     * from the IO coroutine.
     */
    private val _eventProvider = MutableLiveData<FilePreviewScreenEvent>()
    val eventProvider: LiveData<FilePreviewScreenEvent> = _eventProvider

    /**
     * Starts true so the app bar is shown until an image has been displayed, and so the toggle in
     * onImageViewClicked never reads null.
     */
    private val _appBarVisibility = MutableLiveData(true)
    val appBarVisibility: LiveData<Boolean> = _appBarVisibility

    private val _imageVisibility = MutableLiveData<Boolean>()
    val imageVisibility: LiveData<Boolean> = _imageVisibility

    private val _pathToImageFile = MutableLiveData<String>()
    val pathToImageFile: LiveData<String> = _pathToImageFile

    private val _previewGroupVisibility = MutableLiveData<Boolean>()
    val previewGroupVisibility: LiveData<Boolean> = _previewGroupVisibility

    private val _previewUrl = MutableLiveData<String>()
    val previewUrl: LiveData<String> = _previewUrl

    private val _fileName = MutableLiveData<String>()
    val fileName: LiveData<String> = _fileName

    private val _message = MutableLiveData<Int>()
    val message: LiveData<Int> = _message

    private val _openButtonVisibility = MutableLiveData<Boolean>()
    val openButtonVisibility: LiveData<Boolean> = _openButtonVisibility

    fun setArguments(messageId: String, file: Attachment) {
        this.file = file

        emitEvent(FilePreviewScreenEvent.ShowProgressBar)

        // These direct value assignments require setArguments to be called on the main thread.
        _message.value = R.string.loading
        _fileName.value = file.name.orEmpty()
        _previewUrl.value = file.previewUrl.orEmpty()

        // Runs the download off the main thread, which is why downloadAttachment only uses
        // postValue.
        viewModelScope.launch(Dispatchers.IO) {
            downloadAttachment(messageId, file)
        }
    }

    private suspend fun downloadAttachment(messageId: String, file: Attachment) {
        // Each attachment field is force-unwrapped, so a null fileId, name or path throws inside
        // the coroutine before any state is posted.
        downloadedAttachmentFilePath = downloader.downloadAttachment(
                messageId,
                file.fileId!!,
                file.name!!,
                file.path!!,
        )

        emitEvent(FilePreviewScreenEvent.HideProgressBar)

        val path = downloadedAttachmentFilePath
        // A null or blank path shows the failure message. A path such as a PDF that BitmapFactory
        // cannot decode shows the open button. A decodable file shows the image and hides the
        // preview group.
        when {
            path.isNullOrBlank() -> {
                _message.postValue(R.string.failed_to_load_file)
            }
            !isImageFile(path) -> {
                _message.postValue(R.string.cannot_preview_file)
                _openButtonVisibility.postValue(true)
            }
            else -> {
                _previewGroupVisibility.postValue(false)
                _imageVisibility.postValue(true)
                _pathToImageFile.postValue(path)

                // Gives the user 1.5 seconds with the app bar visible before it hides. The delay
                // is cancelled if the ViewModel is cleared first.
                delay(1500)
                _appBarVisibility.postValue(false)
            }
        }
    }

    fun onCloseClicked() {
        emitEvent(FilePreviewScreenEvent.Close)
    }

    fun onImageViewClicked() {
        _appBarVisibility.value = !_appBarVisibility.value!!
    }

    fun onShareClicked() {
        val result = shareFile(isSharing = true)
        // The screen closes only when sharing succeeds, and a failure event has already been
        // emitted by shareFile otherwise.
        if (result == ListenableWorker.Result.success()) {
            emitEvent(FilePreviewScreenEvent.Close)
        }
    }

    fun onOpenClicked() {
        // The result is ignored here because shareFile itself emits the failure event.
        shareFile(isSharing = false)
    }

    fun saveFileToDownloadsFolder(lifecycleOwner: LifecycleOwner) {
        val fileId = file.fileId
        // Prevents a second chain for the same fileId. When fileId is null, the check is skipped
        // and work is always enqueued.
        if (fileId != null && workManager.isWorkScheduled(fileId)) {
            log.debug("Work is already scheduled to download file {}", file.fileId)
            return
        }

        val saveFileWorkRequest = file.createInternalStorageWorkerRequest()
        val emailFileWorkRequest = file.createShareWorkerRequest()

        log.debug("Enqueuing work to download file {}", file.fileId)
        // The share request starts only after the save request succeeds, so its output carries the
        // saved file URI used on success.
        workManager.beginWith(saveFileWorkRequest)
            .then(emailFileWorkRequest).enqueue()

        // Both observers live as long as lifecycleOwner, and each call to this method adds a new
        // pair.
        workManager.getWorkInfoByIdLiveData(saveFileWorkRequest.id).observe(lifecycleOwner) { info ->
            when (info.state) {
                WorkInfo.State.FAILED -> {
                    val cause = info.failureCause.stringValue
                    log.debug("Failed to download file: {}", cause)
                    emitEvent(FilePreviewScreenEvent.FileSharingFailure(info.failureCause))
                }
                else -> {}
            }
        }
        workManager.getWorkInfoByIdLiveData(emailFileWorkRequest.id).observe(lifecycleOwner) { info ->
            when (info.state) {
                WorkInfo.State.SUCCEEDED -> {
                    // Success of the second request, the last in the chain, is what marks the
                    // whole save as done.
                    handleSaveFileSuccess(info.outputData)
                }
                WorkInfo.State.FAILED -> {
                    val cause = info.failureCause.stringValue
                    log.debug("Failed to share file: {}", cause)
                    emitEvent(FilePreviewScreenEvent.FileSharingFailure(info.failureCause))
                }
                else -> {}
            }
        }
    }

    /**
     * Shares or opens the downloaded file and emits a failure event if that does not succeed.
     */
    private fun shareFile(isSharing: Boolean): ListenableWorker.Result {
        val result = shareFileInternal(isSharing)
        if (result is ListenableWorker.Result.Failure) {
            // Reads the cause from the failure's output data, as the chained workers' results do.
            val failureCause = result.outputData.getFailureCause()
            log.warn("Failure: {}", failureCause.stringValue)
            emitEvent(FilePreviewScreenEvent.FileSharingFailure(failureCause))
        }
        return result
    }

    private fun shareFileInternal(isSharing: Boolean): ListenableWorker.Result {
        // Without a downloaded path there is nothing to share, so a failure result is built
        // without calling into the context.
        val path = downloadedAttachmentFilePath ?: return fileSharingFailure(
            FileSharingWorkerFailure.FAILED_TO_LOAD_FILE)

        return context.shareFile(file.name!!,
            path, file.providerFileType!!, isSharing)
    }

    private fun handleSaveFileSuccess(outputData: Data) {
        // Reads the saved file URI from the share worker's output: a file's (published here) or, from Android 10 on,
        // its MediaStore entry's, which other apps open as it is.
        val savedFileUri = Uri.parse(outputData.getString("SAVED_FILE_URI"))
        val contentUri = if (savedFileUri.scheme == "content") savedFileUri
            else ContentPublisher.getUriAndRegisterPath(context, savedFileUri.path!!, null)
        // The current time truncated to Int serves as the notification id, so separate saves
        // normally get separate notifications.
        context.raiseDownloadResultNotification(System.currentTimeMillis().toInt(),
            contentUri, file.name!!, file.providerFileType!!)
        emitEvent(FilePreviewScreenEvent.DownloadSuccess)
    }

    private fun emitEvent(event: FilePreviewScreenEvent) {
        // postValue keeps only the latest pending value, so two events posted before the main
        // thread runs deliver just the second.
        _eventProvider.postValue(event)
    }

}
