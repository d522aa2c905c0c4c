/*
 * Background work that, once a user is logged in, refreshes the session's personal room and then
 * downloads every group space and then every direct space, page by page, from the spaces service.
 * Each page is converted to spaces, added to the space manager and announced to listeners, and a
 * per-type operation collects all pages as they arrive. After the final page, that collected list
 * goes to the space manager's removeAll…Keeping call for the type. Parse, I/O and runtime failures
 * end only the current type's fetch and are logged, so pages already added stay in the manager,
 * and the worker still reports success.
 */
package com.jaltatia.spaces.model

import android.content.Context

import androidx.work.WorkerParameters

import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.reportJsonParsingError
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.api.DIRECT_SPACE
import com.jaltatia.spaces.api.GROUP_SPACE
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceType
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.json.SpacesPagedResult
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.squareup.moshi.JsonDataException

import io.zang.spaces.api.LoganAPI

import java.io.IOException

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class FetchAllSpacesWorker(context: Context,
                                    parameters: WorkerParameters,
                                    currentUserManager: CurrentUserManager,
                                    private val api: LoganAPI,
                                    private val notificationRaiser: NotificationRaiser) : LoggedInCoroutineWorker(context, parameters, currentUserManager) {

    override val log: Logger = LoggerFactory.getLogger(objectIdentity)

    /**
     * These read through loginSession on every access instead of being captured once at
     * construction.
     */
    private val environment: SpacesEnvironment get() = loginSession.environment
    private val spaceManager: SpaceManager get() = loginSession.spaceManager
    private val spacesService: SpacesService get() = loginSession.spacesService

    /**
     * Group spaces are fetched completely before direct spaces start. Fetch failures are caught
     * inside startFetchingSpaces and fetchNextPage, so this returns success even when one or both
     * types fail part way.
     */
    override suspend fun performWorkWhileLoggedIn(): Result {
        log.debug("Fetching all spaces")
        loginSession.fetchMyPersonalRoom()
        fetchSpacesByType(GROUP_SPACE)
        fetchSpacesByType(DIRECT_SPACE)
        return Result.success()
    }

    private suspend fun fetchSpacesByType(spaceType: SpaceType) {
        startFetchingSpaces(FetchSpaceOperation(spaceType))
    }

    /**
     * Handles the first page of a type. Later pages run in fetchNextPage, which has its own try,
     * so a failure there is logged as a subsequent-page error and does not reach these handlers.
     */
    private suspend fun startFetchingSpaces(operation: FetchSpaceOperation) {
        try {
            log.debug("[{}] Fetching {} spaces", operation.trace, operation.spaceType)
            val result = spacesService.fetchSpaces(operation.spaceType)
            handleFetchedSpacesPage(operation, result)
        } catch (e: JsonDataException) {
            // Moshi's JsonDataException is a RuntimeException, so it has to be caught before the
            // general RuntimeException case for it to be reported as a parsing error.
            log.warn("Failed to parse fetch spaces response: {}", getExceptionSummary(e))
            reportJsonParsingError("fetch spaces response", e)
        } catch (e: IOException) {
            log.warn("Failed to fetch spaces: {}", getExceptionSummary(e))
        } catch (e: RuntimeException) {
            log.warn("Failed to fetch spaces: {}", getExceptionSummary(e))
        }
    }

    /**
     * The server's next-page link is resolved against the environment before the request is made.
     * Each further page adds one more level of nesting through handleFetchedSpacesPage.
     */
    private suspend fun fetchNextPage(operation: FetchSpaceOperation, nextPageUrl: String) {
        try {
            log.debug("[{}] Continuing to load {} spaces", operation.trace, operation.spaceType)
            val fullPathUrl: String = environment.fullPathUrl(nextPageUrl)
            val pagedResult = spacesService.fetchMoreSpaces(fullPathUrl)
            handleFetchedSpacesPage(operation, pagedResult)
       } catch (e: JsonDataException) {
            log.warn("Failed to parse fetch subsequent spaces response: {}", getExceptionSummary(e))
            reportJsonParsingError("fetch subsequent spaces response", e)
        } catch (e: IOException) {
            log.warn("Failed to fetch subsequent spaces: {}", getExceptionSummary(e))
        } catch (e: RuntimeException) {
            log.warn("Failed to fetch subsequent spaces: {}", getExceptionSummary(e))
        }
    }

    /**
     * Example: pages of 20, 20 and 5 group spaces are each appended to the manager as they arrive.
     * After the third page reports no more results, the accumulator holds 45 spaces, and those are
     * passed to removeAllGroupSpacesKeeping.
     */
    private suspend fun handleFetchedSpacesPage(operation: FetchSpaceOperation, page: SpacesPagedResult) {
        val spaces = loginSession.convertPagedSpacesResultToSpaces(page)

        log.debug("[{}] Fetched {} {} spaces", operation.trace, spaces.size, operation.spaceType)

        // The accumulator gathers every page, so the final step sees all of them and not only the
        // last page.
        operation.accumulator.addAll(spaces)
        handleSpacesPage(operation.spaceType, spaces)

        if (!page.hasMoreResults) {
            log.debug("[{}] Finished fetching Spaces, a total of {} {} spaces", operation.trace, operation.accumulator.size, operation.spaceType)
            handleFinishedFetchingSpaces(operation.spaceType, operation.accumulator)
        } else {
            log.debug("[{}] Adding page of {} {} spaces", operation.trace, operation.accumulator.size, operation.spaceType)

            // Keep following the server's paging link until no more results remain
            val nextPageUrl = page.nextPageUrl!!
            fetchNextPage(operation, nextPageUrl)
        }
    }

    /**
     * Each space's last message is refreshed from its chat before the page reaches the manager and
     * listeners.
     */
    private fun updateLastMessageInfo(spaces: Iterable<Space>) {
        for (each in spaces)
            each.updateLastMessageFromChat()
    }

    /**
     * A space type that is neither group nor direct skips the timestamp, append and listener
     * steps, but its spaces still go through the notification cancellation below.
     */
    private fun handleSpacesPage(spaceType: SpaceType, spaces: List<Space>) {
        updateLastMessageInfo(spaces)
        if (spaceType == GROUP_SPACE) {
            loginSession.spacesGroupLastUpdate = System.currentTimeMillis()
            spaceManager.appendGroupSpaces(spaces)
            api.notifySpaceListenersGroupSpacesUpdated()
        } else if (spaceType == DIRECT_SPACE) {
            loginSession.spacesDirectLastUpdate = System.currentTimeMillis()
            spaceManager.appendDirectSpaces(spaces)
            api.notifySpaceListenersDirectSpacesUpdated()
        }
        spaces.forEach { space: Space -> space.cancelNotificationsWhenZeroUnreadCount(notificationRaiser) }
    }

    /**
     * The timestamp is set again and listeners are notified again after the list for the type has
     * been cut down to the fetched spaces, so observers are told of that last change too.
     */
    private fun handleFinishedFetchingSpaces(spaceType: SpaceType, spaces: List<Space>) {
        if (spaceType == GROUP_SPACE) {
            loginSession.spacesGroupLastUpdate = System.currentTimeMillis()
            spaceManager.removeAllGroupSpacesKeeping(spaces)
            api.notifySpaceListenersGroupSpacesUpdated()
        } else if (spaceType == DIRECT_SPACE) {
            loginSession.spacesDirectLastUpdate = System.currentTimeMillis()
            spaceManager.removeAllDirectSpacesKeeping(spaces)
            api.notifySpaceListenersDirectSpacesUpdated()
        }
    }
}
