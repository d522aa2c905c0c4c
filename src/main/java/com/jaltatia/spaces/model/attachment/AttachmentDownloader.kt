/*
 * Returns a local path for a message attachment, either by reusing the copy already in the
 * attachments store or by downloading it over HTTP and adding it there. getFile checks the URL and
 * then the store, and fetchFile does the download. When the URL has expired,
 * refreshMessageAndThenFetchFile reloads the message once, takes a fresh URL for the file or its
 * thumbnail, and calls fetchFile again with firstTry false. Failures are logged and give null.
 */
package com.jaltatia.spaces.model.attachment

import android.content.Context

import com.jaltatia.android.spaces.utilities.copyInputStreamToFile
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.exceptionSummary
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.util.AppInternalStorage
import com.jaltatia.spaces.util.AppInternalStorage.Companion.getTempFileName
import com.jaltatia.spaces.util.isValidWebUrl

import java.io.File
import java.io.IOException

import javax.inject.Inject
import javax.inject.Named

import okhttp3.OkHttpClient
import okhttp3.Request

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import ru.gildor.coroutines.okhttp.await

/**
 * Handles downloading file attachments from a URL and storing it in the app's internal storage.
 */
class AttachmentDownloader @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        @Named("Files uploading/downloading") private val okHttpClient: OkHttpClient,
        currentUserManager: CurrentUserManager
) {
    private val log: Logger = LoggerFactory.getLogger("AttachmentDownloader")
    /**
     * Lazy, so the login session is read only when a message refresh first needs the service, not
     * when this class is built.
     */
    private val spacesService: SpacesService by lazy { currentUserManager.loginSession!!.spacesService }
    private val attachmentsStorage: AppInternalStorage by lazy { applicationContext.getAttachmentsStorage() }

    /**
     * Same result as getFile. offeredUrl is the URL taken from the message, which may have
     * expired.
     */
    suspend fun downloadAttachment(messageId: String, fileId: String, fileName: String, offeredUrl: String): String? {
        return getFile(messageId, fileId, fileName, offeredUrl)
    }

    suspend fun getFile(messageId: String, fileId: String, fileName: String, offeredUrl: String): String? {
        log.info("[{}] Getting file", fileId)
        // An empty or invalid URL gives null even when the file is already stored, because the
        // store is checked only inside this branch.
        return if (offeredUrl.isNotEmpty() && offeredUrl.isValidWebUrl()) {
            val file = attachmentsStorage.getFile(fileId)
            if (file != null) {
                log.info("[{}] Got from internal storage", fileId)
                file
            } else {
                fetchFile(fileName, messageId, fileId, offeredUrl)
            }
        } else {
            log.error("[{}] Invalid URL: {}", fileId, offeredUrl)
            null
        }
    }

    /**
     * @param firstTry Checks whether method is run for the first time or recursion
     */
    private suspend fun fetchFile(fileName: String, messageId: String, fileId: String, offeredUrl: String, firstTry: Boolean = true): String? {

        suspend fun tryRefresh(): String? {
            return refreshMessageAndThenFetchFile(fileName, messageId, fileId, offeredUrl)
        }

        // firstTry limits the refresh to one round. On the second call an expired URL is only
        // logged, and the download is still tried with it.
        if (offeredUrl.hasUriExpired()) {
            if (firstTry) {
                return tryRefresh()
            } else {
                log.warn("[{}] Still expired!", fileId)
            }
        }

        val request = Request.Builder()
                .url(offeredUrl)
                .get()
                .build()

        log.debug("[{}] Getting file {}", fileId, request)
        // A network IOException gives null here. No response exists yet, so there is no body to
        // close.
        val response = try { okHttpClient.newCall(request).await() }
                       catch (e: IOException) {
                           log.warn("[{}] Download failed: {}", fileId, e.exceptionSummary)
                           return null
                       }

        try {
            return if (response.isSuccessful) {
                log.debug("[{}] Downloaded, HTTP is {}", fileId, response.code)
                // Downloads into a temp file first. The file is handed to the store only when
                // copying reports success, and addFile's result is the path returned.
                val localFileName = applicationContext.getTempFileName()
                val localFile = File(localFileName)
                // Clears any leftover file at the temp path before copying into it.
                if (localFile.exists()) {
                    localFile.delete()
                }
                if (response.body!!.byteStream().copyInputStreamToFile(localFile)) {
                    attachmentsStorage.addFile(fileId, fileName, localFileName)
                } else {
                    null
                }
            } else {
                log.error("[{}] Download failed: HTTP {} {}", fileId, response.code, response.message)
                null
            }
        } catch (e: IOException) {
            log.warn("[{}] Download failed: {}", fileId, e.exceptionSummary)
            return null
        } finally {
            // Runs after any outcome once a response exists (success, HTTP error or an IOException
            // while copying), so the body is closed on each of these paths.
            response.body?.close()
        }
    }

    private suspend fun refreshMessageAndThenFetchFile(fileName: String, messageId: String, fileId: String, offeredUrl: String): String? {
        log.debug("[{}] Message refresh", fileId)
        try {
            // Only an IOException is caught here. Any other failure of getMessage propagates to
            // the caller.
            val messageData = spacesService.getMessage(messageId)
            val updatedOfferedUrl = messageData.getUpdatedOfferedUrl(fileId, offeredUrl)
            return fetchFile(fileName, messageId, fileId, updatedOfferedUrl, firstTry = false)
        } catch (e: IOException) {
            log.debug("[{}] Message refresh failed: {}", fileId, e.exceptionSummary)
            return null
        }
    }

    /**
     * Searches the refreshed message for the target id, first as a file id and then as a thumbnail
     * id. For example, a match on thumbnailFileId yields that attachment's thumbnailUrl. If
     * nothing matches, the old URL comes back and fetchFile tries it as it is.
     */
    private fun MessageData.getUpdatedOfferedUrl(targetFileId: String, offeredUrl: String): String {
        getAttachments().forEach { (fileId, _, _, fileUrl, _, _, thumbnailFileId, thumbnailUrl) ->
            when (targetFileId) {
                fileId -> {
                    log.info("[{}] File URL found", targetFileId)
                    return fileUrl!!
                }
                thumbnailFileId -> {
                    log.info("[{}] Thumbnail URL found", targetFileId)
                    return thumbnailUrl!!
                }
            }
        }
        return offeredUrl
    }
}
