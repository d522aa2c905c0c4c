/*
 * Builds WorkManager workers by class name so that they can receive injected dependencies instead
 * of being created through reflection. createWorker compares the requested name with each known
 * worker class. A matching name yields a worker built directly or through an assisted factory. An
 * unknown name yields null, which lets WorkManager fall back to its default creation. For message
 * sending, a shared-preference flag chooses the websocket or REST sender each time a worker is
 * created, so changing the flag only affects workers created afterwards.
 */
package com.jaltatia.spaces.worker

import android.content.Context
import android.content.SharedPreferences
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.base.BuildReportWorker
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.FetchAllSpacesWorker
import com.jaltatia.spaces.model.attachment.InternalStorageWorker
import com.jaltatia.spaces.model.attachment.SaveFileWorker
import com.jaltatia.spaces.model.attachment.SaveWhiteboardInSpaceWorker
import com.jaltatia.spaces.model.attachment.ShareFileWorker
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.worker.sendmessageworker.AttachmentsUploaderImpl
import com.jaltatia.spaces.worker.sendmessageworker.RestApiMessageSender
import com.jaltatia.spaces.worker.sendmessageworker.SendMessageWorker
import com.jaltatia.spaces.worker.sendmessageworker.WebsocketMessageSender
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject

/**
 * Custom [WorkerFactory] that allows us to pass our dependencies to the workers.
 */
class SpacesWorkerFactory @Inject constructor(
    private val sendMessageWorkerFactory: SendMessageWorker.Factory,
    private val saveWhiteboardInSpaceWorkerFactory: SaveWhiteboardInSpaceWorker.Factory,
    @DefaultSharedPreferences private val sharedPreferences: SharedPreferences,
    private val loganAPI: LoganAPI,
    private val networkStatusMonitor: NetworkStatusMonitor,
    private val currentUserManager: CurrentUserManager,
    private val notificationRaiser: NotificationRaiser,
    private val callManager: CallManager
) : WorkerFactory() {

    /**
     * Read once when the factory is constructed; both message senders receive this instance, not a
     * fresh lookup.
     */
    private val spacesDatabase: SpacesDatabase = currentUserManager.spacesDatabase

    /**
     * A missing key counts as true, so the websocket sender is used unless the preference was
     * explicitly set to false.
     */
    private fun getSendMessagesThroughWebSocket(): Boolean {
        return sharedPreferences.getBoolean("send_messages_through_websocket", true)
    }

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Names are fully qualified Java class names, so renaming or moving a worker class changes
        // the string that WorkManager passes in.
        return when (workerClassName) {
            SendMessageWorker::class.java.name -> {
                val messageSender = if (getSendMessagesThroughWebSocket()) {
                    WebsocketMessageSender(networkStatusMonitor, currentUserManager, spacesDatabase, loganAPI)
                } else {
                    RestApiMessageSender(networkStatusMonitor, currentUserManager, spacesDatabase)
                }

                // This reads spacesDatabase from currentUserManager again at each creation, rather
                // than using the field captured in the constructor.
                val attachmentsUploader = AttachmentsUploaderImpl(appContext, networkStatusMonitor, currentUserManager, currentUserManager.spacesDatabase)
                // The assisted factory supplies the worker's other dependencies; the sender and
                // uploader chosen above are passed in per worker.
                sendMessageWorkerFactory.create(appContext, workerParameters, attachmentsUploader, messageSender)
            }

            FetchAllSpacesWorker::class.java.name -> {
                FetchAllSpacesWorker(appContext, workerParameters, currentUserManager, loganAPI, notificationRaiser)
            }

            // These workers need only the context and parameters, so they are built directly.
            BuildReportWorker::class.java.name -> {
                BuildReportWorker(appContext, workerParameters)
            }

            InternalStorageWorker::class.java.name -> {
                InternalStorageWorker(appContext, workerParameters)
            }

            SaveFileWorker::class.java.name -> {
                SaveFileWorker(appContext, workerParameters)
            }

            ShareFileWorker::class.java.name -> {
                ShareFileWorker(appContext, workerParameters)
            }

            SaveWhiteboardInSpaceWorker::class.java.name -> {
                // Its dependencies come from the assisted factory, like those of
                // SendMessageWorker, but nothing is chosen per call.
                saveWhiteboardInSpaceWorkerFactory.create(appContext, workerParameters)
            }

            else -> null
        }
    }
}
