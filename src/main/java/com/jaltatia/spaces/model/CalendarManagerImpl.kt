package com.jaltatia.spaces.model

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils

import androidx.core.app.NotificationManagerCompat

import com.jaltatia.android.spaces.utilities.createBroadcastPendingIntent
import com.jaltatia.android.spaces.utilities.getAlarmManager
import com.jaltatia.android.spaces.utilities.getNotificationManagerCompat
import com.jaltatia.android.spaces.utilities.removeIfCompat
import com.jaltatia.spaces.api.event.CalendarEvent
import com.jaltatia.spaces.api.event.CalendarItemCreatedEvent
import com.jaltatia.spaces.api.event.CalendarItemDeletedEvent
import com.jaltatia.spaces.api.event.CalendarItemUpdatedEvent
import com.jaltatia.spaces.api.event.asCalendarItem
import com.jaltatia.spaces.calendar.CalendarEventBroadcastReceiver
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.jaltatia.spaces.calendar.CalendarItemsRepository
import com.jaltatia.spaces.calendar.CalendarProvider
import com.jaltatia.spaces.util.getLocationFromDescription
import com.jaltatia.spaces.util.isToday

import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * Class responsible for managing Calendar events.
 *
 * @param loginSession used for fetching the [List] of [CalendarItem] from BE and also providing data storage.
 * @param coroutineScope used for launching coroutines with [CoroutineScope] in the lifecycle of [CalendarManagerImpl].
 */
class CalendarManagerImpl(
    private val applicationContext: Context,
    private val loginSession: LoginSession,
    private val coroutineScope: CoroutineScope,
) : CalendarManager,
    CalendarItemsCanBeFetchedListener {

    /**
     * Separate scope on the IO dispatcher, used for database work and for fetches made without a
     * login session.
     */
    override val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    private val calendarItemsRepository: CalendarItemsRepository = CalendarItemsRepository(loginSession.calendarDatabase)
    private val alarmManager: AlarmManager = applicationContext.getAlarmManager()
    private val notificationManager: NotificationManagerCompat = applicationContext.getNotificationManagerCompat()

    /*
     * Insertion-ordered cache of the scheduled Calendar Items.
     */
    private val calendarItemsSet: MutableSet<CalendarItem> = mutableSetOf()

    /*
     * The first notification of a meeting is shown at most 15 minutes before it starts.
     */
    private val earliestPossibleTimeToShowNotification = TimeUnit.MINUTES.toMillis(15)

    private val startOfMeetingOffset = TimeUnit.SECONDS.toMillis(30)

    /*
     * Window used for inexact alarms when exact alarms can not be scheduled.
     */
    private val inexactWindow: Long = TimeUnit.MINUTES.toMillis(10)

    /*
     * Used for simple fallback preventing endless loop of fetching calendar items after failures
     */
    private var canRefetchCalendarItemsAfterFailure: Boolean = true

    private val initialDelay: Long = TimeUnit.SECONDS.toMillis(10)
    private val maximumDelay: Long = TimeUnit.SECONDS.toMillis(40)
    private var currentDelay: Long = initialDelay

    override var wereCalendarItemsScheduledAtInit: Boolean = false
    private var wasFetchingFailed: Boolean = false

    /**
     * [lastCalendarEvent] is used for ignoring a [CalendarEvent] received again.
     */
    private var lastCalendarEvent: CalendarEvent? = null

    private var calendarUpdatesListener: CalendarUpdateListener? = null

    /**
     * [calendarItemDetailsListener] receives the fetched [CalendarItem] details and the calendar events.
     */
    private var calendarItemDetailsListener: CalendarItemDetailsListener? = null

    // Touched from the socket thread, the main thread and the Default and IO pools.
    private val dismissedCalendarItemsSet: MutableSet<CalendarItem> = Collections.newSetFromMap(ConcurrentHashMap())
    private val snoozedCalendarItemsSet: MutableSet<CalendarItem> = Collections.newSetFromMap(ConcurrentHashMap())

    private var dismissedAndSnoozedItemsLoadJob: Job? = null

    /**
     * Loading the dismissed and snoozed state starts before the listener is registered.
     */
    init {
        dismissedAndSnoozedItemsLoadJob = processDismissedAndSnoozedItemsOnInit()

        loginSession.registerCalendarItemsListener(this)
    }

    /**
     * This method contains the logic when [onCalendarItemsCanBeFetched] is invoked to schedule the notifications
     * and to pass the ids of the fetched [CalendarItem]s to [calendarItemDetailsListener].
     */
    private fun scheduleCalendarItems(calendarItemsList: List<CalendarItem>) {
        //If we have successfully fetched calendar items, we can reset this flag.
        wasFetchingFailed = false

        // Only meetings starting today and not cancelled are kept. Every later step works on this
        // list only.
        val todaysCalendarItems = calendarItemsList
            .filter { it.startTime.isToday() && !it.isCancelled }

        // This must run before scheduling. An item that changed since it was dismissed or snoozed
        // loses that state and is scheduled normally again.
        updateDismissedAndSnoozedSetsAfterFetchingCalendarItems(todaysCalendarItems)

        // The first successful fetch schedules everything. Later fetches only cancel items that
        // disappeared and schedule items that are new or changed.
        if (!wereCalendarItemsScheduledAtInit) {
            scheduleNotificationsForAllCalendarEvents(todaysCalendarItems)
            wereCalendarItemsScheduledAtInit = true
            calendarItemsSet.addAll(todaysCalendarItems)
        } else {
            //First we must check if CalendarItem was deleted and cancel items
            cancelCalendarEventsIfDeleted(todaysCalendarItems)
            todaysCalendarItems.forEach(::scheduleCalendarItemIfItWasNotScheduledOrWasUpdated)
        }

        notifyCalendarUpdateListeners()

        // Items without an id are left out of the ids passed on.
        calendarItemDetailsListener?.onAllCalendarItemsFetched(todaysCalendarItems.mapNotNull { it.id })
    }

    /**
     * Schedules the notifications of [calendarItem], respecting whether it was dismissed or snoozed.
     */
    private fun scheduleNotificationForCalendarEvent(calendarItem: CalendarItem) {
        // Both sets are checked by equality, so an item changed since it was dismissed or snoozed
        // doesn't match.
        val isItemDismissed = dismissedCalendarItemsSet.contains(calendarItem)
        val isItemSnoozed = snoozedCalendarItemsSet.contains(calendarItem)

        /*
         * Do not schedule item that is already past
         */
        if (calendarItem.endTime.isBefore(Instant.now())) {
            // Nothing is scheduled for a meeting that has already ended, not even the end-time
            // alarm.
            return
        }

        // The three alarms of an item use request codes notificationId, +1 and +2. The cancel
        // helpers rebuild them from offsets 0, 1 and 2, so this mapping must stay in step with
        // cancelScheduledCalendarItem and cancelDismissedCalendarItem.
        val currentCalendarItemNotificationId = calendarItem.notificationId
        val endCallNotificationId = calendarItem.notificationId + 1
        val scheduledNotificationIntentType = calendarItem.notificationId + 2

        if (!isItemDismissed) {
            // The early notification is skipped once the meeting has started or when the item was
            // snoozed. The start-of-meeting and end-time alarms are still scheduled.
            if (Instant.now().isBefore(calendarItem.startTime) && !isItemSnoozed) {
                createPendingIntentForCalendarNotification(calendarItem, currentCalendarItemNotificationId)?.let { pendingIntent ->
                    val timeToSchedule = Duration.between(Instant.now(), calendarItem.startTime)
                    // The early notification fires at most 15 minutes before the start. If the
                    // meeting starts in 40 minutes, min(40, 15) gives start − 15 min. If it starts
                    // in 5 minutes, min(5, 15) gives start − 5 min, which is now.
                    val lowestValueFromTimeToScheduleOrEarliestPossibleTime =
                        min(timeToSchedule.toMillis(), earliestPossibleTimeToShowNotification)

                    scheduleCalendarItem(
                        pendingIntent,
                        calendarItem.startTime.toEpochMilli() - lowestValueFromTimeToScheduleOrEarliestPossibleTime
                    )
                }
            }

            // The start-of-meeting alarm fires 30 seconds before the start time.
            createPendingIntentForCalendarNotification(calendarItem, endCallNotificationId)?.let { pendingIntent ->
                scheduleCalendarItem(pendingIntent, calendarItem.startTime.toEpochMilli() - startOfMeetingOffset)
            }
        } else {
            // A dismissed item keeps the start-of-meeting alarm under the same request code, but
            // its intent carries the dismissed flag.
            createPendingIntentForDismissedCalendarNotification(calendarItem, endCallNotificationId)?.let { pendingIntent ->
                scheduleCalendarItem(pendingIntent, calendarItem.startTime.toEpochMilli() - startOfMeetingOffset)
            }
        }

        // The end-time alarm (offset 2) is scheduled for every item still running, whether
        // dismissed or not.
        createPendingIntentForCalendarNotification(calendarItem, scheduledNotificationIntentType)?.let { pendingIntent ->
            scheduleCalendarItem(pendingIntent, calendarItem.endTime.toEpochMilli())
        }
    }

    /**
     * Cancel scheduled [CalendarEventBroadcastReceiver] for each [PendingIntent]. We are cancelling
     * all three of the [PendingIntent]s because some of them could have already
     * gone off while the others are still scheduled, and then the shown notification is cancelled.
     */
    private fun cancelScheduledCalendarItem(calendarItem: CalendarItem) {
        // Offsets 0, 1 and 2 cover the early, start-of-meeting and end-time alarms.
        repeat(3) { notificationOffsetIndex ->
            createPendingIntentForCalendarNotificationAndCancelIt(calendarItem, notificationOffsetIndex)
        }

        // The shown notification uses the item's base notificationId.
        notificationManager.cancel(calendarItem.notificationId)
    }

    /**
     * Cancel scheduled [CalendarEventBroadcastReceiver] for each [PendingIntent]. We are cancelling
     * only two of the [PendingIntent] because we don't want to cancel the notification,
     * when user dismisses [Notification]
     */
    private fun cancelDismissedCalendarItem(calendarItem: CalendarItem) {
        // Only offsets 0 and 1 are cancelled. The end-time alarm (offset 2) and the shown
        // notification are left in place.
        repeat(2) { notificationOffsetIndex ->
            createPendingIntentForCalendarNotificationAndCancelIt(calendarItem, notificationOffsetIndex)
        }
    }

    private fun createPendingIntentForCalendarNotificationAndCancelIt(calendarItem: CalendarItem, notificationOffsetIndex: Int) {
        val startCallPendingIntent = createPendingIntentForCalendarNotification(calendarItem, calendarItem.notificationId + notificationOffsetIndex)
        startCallPendingIntent?.let { pendingIntent ->
            pendingIntent.cancel()
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * This method is used for receiving calendar events from [LoginSession].
     */
    override fun onCalendarEvent(calendarEvent: CalendarEvent) {
        // Only the single previous event is remembered, so an event repeated after a different one
        // is processed again.
        if (calendarEvent == lastCalendarEvent) return
        lastCalendarEvent = calendarEvent

        if (calendarEvent is CalendarItemCreatedEvent) {
            if (!calendarEvent.isItemForToday) return
            handleCalendarItemCreated(calendarEvent.asCalendarItem)
        } else if (calendarEvent is CalendarItemUpdatedEvent) {
            if (calendarEvent.isItemForToday) {
                val calendarItem = calendarEvent.asCalendarItem
                // The cached item is looked up by id, while handleCalendarItemUpdated compares the
                // whole item.
                val savedEvent = calendarItemsSet.firstOrNull { it.id == calendarItem.id }

                if (savedEvent == null) {
                    if (!calendarItem.isCancelled) handleCalendarItemCreated(calendarEvent.asCalendarItem)
                } else {
                    handleCalendarItemUpdated(calendarItem, savedEvent)
                }
            } else {
                // An update that moves the item off today is handled as a deletion.
                handleCalendarItemDeleted(calendarEvent.id)
            }
        } else if (calendarEvent is CalendarItemDeletedEvent) {
            handleCalendarItemDeleted(calendarEvent.id)
        }
        notifyCalendarUpdateListeners()
        calendarItemDetailsListener?.onCalendarEventReceived(
            calendarItemId = calendarEvent.id,
            calendarEventType = calendarEvent.changeType,
        )
    }

    /**
     * The item is cached after its alarms are set, even if it has already ended and nothing was
     * scheduled.
     */
    private fun handleCalendarItemCreated(calendarItem: CalendarItem) {
        scheduleNotificationForCalendarEvent(calendarItem)
        calendarItemsSet.add(calendarItem)
    }

    private fun handleCalendarItemDeleted(itemId: String) {
        calendarItemsSet.firstOrNull { it.id == itemId }?.let { deletedCalendarItem ->
            cancelScheduledCalendarItem(deletedCalendarItem)
            removeCalendarItemFromCacheSet(deletedCalendarItem)
            updateDismissedAndSnoozedSetsAfterSocketEvent(deletedCalendarItem)
        }
    }

    private fun handleCalendarItemUpdated(newCalendarItem: CalendarItem, oldCalendarItem: CalendarItem) {
        // An identical update changes nothing. A cancelled update removes the item without
        // rescheduling it.
        if (oldCalendarItem != newCalendarItem) {
            cancelScheduledCalendarItem(oldCalendarItem)
            // Dismissed and snoozed state belongs to the old version of the item, so it is
            // cleared.
            updateDismissedAndSnoozedSetsAfterSocketEvent(oldCalendarItem)
            removeCalendarItemFromCacheSet(oldCalendarItem)
            if (!newCalendarItem.isCancelled) {
                scheduleNotificationForCalendarEvent(newCalendarItem)
                calendarItemsSet.add(newCalendarItem)
            }
        }
    }

    /**
     * Fetches the details of a [CalendarItem] through [LoginSession] and passes them
     * to [calendarItemDetailsListener], if one is set.
     */
    override fun fetchCalendarItemDetails(
        provider: CalendarProvider,
        calendarId: String,
        calendarItemId: String,
    ) {
        coroutineScope.launch {
            fetchCalendarItemDetailsSuspended(
                provider = provider,
                calendarId = calendarId,
                calendarItemId = calendarItemId,
            )?.let { calendarItemDetails ->
                calendarItemDetailsListener?.onCalendarItemDetailsFetched(calendarItemDetails)
            }
        }
    }

    private suspend fun fetchCalendarItemDetailsSuspended(
        provider: CalendarProvider,
        calendarId: String,
        calendarItemId: String,
    ): CalendarItemDetails? = loginSession.fetchCalendarItemDetails(
        provider,
        calendarId,
        calendarItemId,
    )

    /**
     * Manager set the listener.
     */
    override fun addCalendarItemDetailsListener(listener: CalendarItemDetailsListener) {
        // Only one listener is kept, and a new one replaces the previous one.
        this.calendarItemDetailsListener = listener
    }

    /**
     * The listener is removed.
     */
    override fun removeCalendarItemDetailsListener() {
        calendarItemDetailsListener = null
    }

    /**
     * Marks the [CalendarItem] as dismissed, modifies its scheduled [CalendarEventBroadcastReceiver]
     * and adds it to the database of dismissed [CalendarItem].
     *
     * When there was no login session, the [CalendarItem] is built from its fetched details.
     */
    override fun dismissNotification(
        itemId: String,
        notificationId: Int,
        provider: String,
        calendarId: String,
        isDismissingWhenThereWasNoLoginSession: Boolean,
    ) {
        /*
         * Without a login session the item is not in the cached set, so its details are fetched instead
         */
        if (isDismissingWhenThereWasNoLoginSession) {
            // Without a cached item no alarms are changed. The dismissal is only stored, and
            // nothing is stored if the details can't be fetched.
            scope.launch {
                getCalendarItemToDismissOrSnooze(itemId, notificationId, provider, calendarId)?.let { calendarItem ->
                    calendarItemsRepository.addDismissedCalendarItem(calendarItem)
                    dismissedCalendarItemsSet.add(calendarItem)
                }
            }
        } else {
            calendarItemsSet.firstOrNull { it.notificationId == notificationId }?.let { calendarItem ->
                cancelDismissedCalendarItem(calendarItem)
                dismissedCalendarItemsSet.add(calendarItem)
                scheduleNotificationForCalendarEvent(calendarItem)
                scope.launch {
                    calendarItemsRepository.addDismissedCalendarItem(calendarItem)
                }
            }
        }
    }

    /**
     * Marks the [CalendarItem] as snoozed and adds it to the database of snoozed [CalendarItem].
     *
     * When there was no login session, the [CalendarItem] is built from its fetched details.
     */
    override fun snoozeNotification(
        itemId: String,
        notificationId: Int,
        provider: String,
        calendarId: String,
        isSnoozingWhenThereWasNoLoginSession: Boolean,
    ) {
        /*
         * Without a login session the item is not in the cached set, so its details are fetched instead
         */
        if (isSnoozingWhenThereWasNoLoginSession) {
            scope.launch {
                getCalendarItemToDismissOrSnooze(itemId, notificationId, provider, calendarId)?.let { calendarItem ->
                    calendarItemsRepository.addSnoozedCalendarItem(calendarItem)
                    snoozedCalendarItemsSet.add(calendarItem)
                }
            }
        } else {
            // Snoozing changes no alarm right away. It only suppresses the early notification the
            // next time this item is scheduled.
            calendarItemsSet.firstOrNull { it.notificationId == notificationId }?.let { calendarItem ->
                snoozedCalendarItemsSet.add(calendarItem)
                scope.launch {
                    calendarItemsRepository.addSnoozedCalendarItem(calendarItem)
                }
            }
        }
    }

    private suspend fun getCalendarItemToDismissOrSnooze(
        itemId: String,
        notificationId: Int,
        provider: String,
        calendarId: String,
    ): CalendarItem? {
        // When the details can't be fetched the result is null and the caller stores nothing.
        return withContext(Dispatchers.Default) {
            fetchCalendarItemDetailsSuspended(CalendarProvider.fromString(provider), calendarId, itemId)
        }?.asCalendarItem(notificationId)
    }

    private fun scheduleNotificationsForAllCalendarEvents(calendarEventsList: List<CalendarItem>) {
        calendarEventsList.forEach(::scheduleNotificationForCalendarEvent)
    }

    /**
     * If [calendarItem] is new or was changed, this method replaces the cached item with the same id and schedules it.
     */
    private fun scheduleCalendarItemIfItWasNotScheduledOrWasUpdated(calendarItem: CalendarItem) {
        // Membership is by equality, so an unchanged item is skipped. A changed item replaces the
        // cached item that has the same id.
        if (!calendarItemsSet.contains(calendarItem)) {
            calendarItemsSet.firstOrNull { it.id == calendarItem.id }?.let(::cancelScheduledCalendarItem)
            removeCalendarItemFromCacheSet(calendarItem)

            //Add new calendar item
            calendarItemsSet.add(calendarItem)
            scheduleNotificationForCalendarEvent(calendarItem)
        }
    }

    private fun cancelCalendarEventsIfDeleted(calendarItemsList: List<CalendarItem>) {
        // filter builds a separate list, so removing from calendarItemsSet inside forEach doesn't
        // modify the collection being iterated.
        calendarItemsSet
            .filter { cachedCalendarItem -> calendarItemsList.none { it.id == cachedCalendarItem.id } }
            .forEach { deletedCalendarItem ->
                cancelScheduledCalendarItem(deletedCalendarItem)
                calendarItemsSet.remove(deletedCalendarItem)
            }
    }

    private fun scheduleCalendarItem(pendingIntent: PendingIntent, triggerTime: Long) {
        // Any alarm for a matching PendingIntent is removed before the new one is set.
        alarmManager.cancel(pendingIntent)

        // On >= Android 12 we need Exact alarm permission for alarm which needs to be exact.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
        } else {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, inexactWindow, pendingIntent)
        }
    }

    /**
     * The request code is what tells an item's three alarms apart. PendingIntent matching ignores
     * extras, so the dismissed variant at the same code is matched, replaced or cancelled through
     * this one as well. FLAG_ONE_SHOT makes each PendingIntent usable only once.
     */
    private fun createPendingIntentForCalendarNotification(calendarItem: CalendarItem, notificationOffset: Int): PendingIntent? {
        val calendarItemIntent = Intent(applicationContext, CalendarEventBroadcastReceiver::class.java)
            .putExtra(
                "CALENDAR_EVENT_ID",
                calendarItem.id,
            )
            .putExtra(
                "CALENDAR_EVENT_NOTIFICATION_ID",
                calendarItem.notificationId,
            )
            .putExtra("CALENDAR_EVENT_TITLE", calendarItem.title)
            .putExtra("CALENDAR_EVENT_START_TIME", calendarItem.startTime.toEpochMilli())
            .putExtra("CALENDAR_EVENT_END_TIME", calendarItem.endTime.toEpochMilli())
            .putExtra("CALENDAR_EVENT_LOCATION", calendarItem.location)
            .putExtra("CALENDAR_EVENT_PROVIDER", calendarItem.provider.asString())
            .putExtra("CALENDAR_EVENT_CALENDAR_ID", calendarItem.calendarId)

        // The description-derived location is added only when a description exists.
        calendarItem.description?.let { calendarItemIntent.putExtra("CALENDAR_EVENT_DESCRIPTION_LOCATION", getLocationFromDescription(it)) }

        return applicationContext.createBroadcastPendingIntent(
            requestCode = notificationOffset,
            intent = calendarItemIntent,
            flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun createPendingIntentForDismissedCalendarNotification(calendarItem: CalendarItem, notificationOffset: Int): PendingIntent? {
        val calendarItemIntent = Intent(applicationContext, CalendarEventBroadcastReceiver::class.java)
            .putExtra(
                "CALENDAR_EVENT_ID",
                calendarItem.id,
            )
            .putExtra(
                "CALENDAR_EVENT_NOTIFICATION_ID",
                calendarItem.notificationId,
            )
            .putExtra("CALENDAR_EVENT_TITLE", calendarItem.title)
            .putExtra("CALENDAR_EVENT_START_TIME", calendarItem.startTime.toEpochMilli())
            .putExtra("CALENDAR_EVENT_END_TIME", calendarItem.endTime.toEpochMilli())
            .putExtra("CALENDAR_EVENT_LOCATION", calendarItem.location)
            .putExtra("CALENDAR_EVENT_PROVIDER", calendarItem.provider.asString())
            .putExtra("CALENDAR_EVENT_CALENDAR_ID", calendarItem.calendarId)

        calendarItem.description?.let { calendarItemIntent.putExtra("CALENDAR_EVENT_DESCRIPTION_LOCATION", getLocationFromDescription(it)) }

        calendarItemIntent.putExtra("CALENDAR_EVENT_DISMISSED", true)

        return applicationContext.createBroadcastPendingIntent(
            requestCode = notificationOffset,
            intent = calendarItemIntent,
            flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun removeCalendarItemFromCacheSet(calendarItem: CalendarItem) {
        calendarItemsSet.removeIfCompat { it.id == calendarItem.id }
    }

    /**
     * Returns the cached [CalendarItem]s that haven't ended yet ordered by start time,
     * or null when fetching the calendar items failed.
     */
    override val calendarItems: List<CalendarItem>? get() = if (wasFetchingFailed) {
        null
    } else {
        calendarItemsSet.toList()
            //Include meetings that haven't ended yet
            .filter { Instant.now().isBefore(it.endTime) }
            //Order by start time
            .sortedBy { it.startTime }
    }

    /**
     * Manager set the listener.
     */
    override fun addCalendarUpdateListener(listener: CalendarUpdateListener) {
        calendarUpdatesListener = listener
    }

    /**
     * The listener is removed.
     */
    override fun removeCalendarUpdateListener() {
        calendarUpdatesListener = null
    }

    private fun fetchingCalendarItemsFailed() {
        wasFetchingFailed = true
        notifyCalendarUpdateListeners()
    }

    override fun cancelAllNotifications() {
        calendarItemsSet.forEach {
            cancelScheduledCalendarItem(it)
        }
        // Dismissed and snoozed sets are left untouched.
        calendarItemsSet.clear()
    }

    override fun cancelNotificationsByProvider(provider: CalendarProvider) {
        /*
         * Create a [Set] and [removeAll] items in the below way because simple removing items while
         * iterating causes [ConcurrentModificationException]
         */
        val calendarItemsFromCorrespondingProvider = calendarItemsSet.filter { it.provider == provider }.toSet()
        calendarItemsFromCorrespondingProvider.forEach { calendarItem ->
            cancelScheduledCalendarItem(calendarItem)
        }
        calendarItemsSet.removeAll(calendarItemsFromCorrespondingProvider)
    }

    private fun notifyCalendarUpdateListeners() {
        calendarUpdatesListener?.onCalendarItemsListUpdated(calendarItems)
    }

    /**
     * This method is used to clear all previously dismissed and snoozed items from the data base.
     * It checks the timestamp of the last time when the clearing was performed
     * and if it was not today, it performs clearing the database once again.
     * Otherwise the stored dismissed and snoozed items are loaded.
     */
    private fun processDismissedAndSnoozedItemsOnInit() = coroutineScope.launch {
        // -1 stands for "never cleared" when no day is stored.
        val dayWhenDatabaseWasCleared = withContext(Dispatchers.IO) {
            calendarItemsRepository.getDayWhenDismissedAndSnoozedItemsWereCleared()
        } ?: -1L
        // The stored dismissals and snoozes are only valid for the day they were cleared on. On a
        // new day the table is wiped and today is recorded.
        val isDatabaseCleanedForToday = dayWhenDatabaseWasCleared != -1L && DateUtils.isToday(dayWhenDatabaseWasCleared)
        if (isDatabaseCleanedForToday) {
            dismissedCalendarItemsSet.addAll(withContext(Dispatchers.IO) { calendarItemsRepository.getAllDismissedCalendarItems() })
            snoozedCalendarItemsSet.addAll(withContext(Dispatchers.IO) { calendarItemsRepository.getAllSnoozedCalendarItems() })
        } else {
            withContext(Dispatchers.IO) {
                calendarItemsRepository.clearDismissSnoozeTable()
                calendarItemsRepository.addDayWhenDismissedAndSnoozedItemsWereCleared(Instant.now().toEpochMilli())
            }
        }
    }

    /**
     * This method is used to clear Calendar Items from dismissed and snoozed items table,
     * while the new calendar items are fetched and compared to the already dismissed and snoozed items
     */
    private fun updateDismissedAndSnoozedSetsAfterFetchingCalendarItems(calendarItems: List<CalendarItem>) {
        calendarItems.forEach {
            val dismissedCalendarItem = dismissedCalendarItemsSet.firstOrNull { calendarItem -> calendarItem.id == it.id }
            // Same id but unequal means the item changed after it was dismissed, so the dismissal
            // is dropped from memory and from the database.
            if (dismissedCalendarItem != null && dismissedCalendarItem != it) {
                dismissedCalendarItemsSet.remove(dismissedCalendarItem)
                scope.launch {
                    calendarItemsRepository.removeDismissedCalendarItem(dismissedCalendarItem)
                }
            }

            val snoozedCalendarItem = snoozedCalendarItemsSet.firstOrNull { snoozedEvent -> snoozedEvent.id == it.id }
            if (snoozedCalendarItem != null && snoozedCalendarItem != it) {
                snoozedCalendarItemsSet.remove(snoozedCalendarItem)
                scope.launch {
                    calendarItemsRepository.removeSnoozedCalendarItem(snoozedCalendarItem)
                }
            }
        }
    }

    /**
     * This method process updates from the socket. When Calendar Item was Deleted or Updated the matching item is searched and
     * is removed from the dismissed and snoozed sets and DB [removeDismissedCalendarItem] and [removeSnoozedCalendarItem]
     */
    private fun updateDismissedAndSnoozedSetsAfterSocketEvent(calendarItem: CalendarItem) {
        if (dismissedCalendarItemsSet.contains(calendarItem)) {
            dismissedCalendarItemsSet.remove(calendarItem)
            scope.launch {
                calendarItemsRepository.removeDismissedCalendarItem(calendarItem)
            }
        }
        if (snoozedCalendarItemsSet.contains(calendarItem)) {
            snoozedCalendarItemsSet.remove(calendarItem)
            scope.launch {
                calendarItemsRepository.removeSnoozedCalendarItem(calendarItem)
            }
        }
    }

    /**
     * Called by [loginSession] when the calendar items can be fetched.
     */
    override fun onCalendarItemsCanBeFetched() {
        fetchCalendarItems()
    }

    /**
     * This method is used to fetch calendar providers and also check if not logged to one of the providers
     * to remove notifications belonging to that provider.
     */
    override fun fetchCalendarProviders() {
        // Listeners are told before the fetch starts, not when it finishes.
        calendarUpdatesListener?.onCalendarDataIsBeingFetched()
        coroutineScope.launch {
            val calendarProviders = loginSession.fetchCalendarProviders()
            /*
             * Notifies whether any calendar provider is connected
             */
            loginSession.notifyCalendarProviderUpdatedListeners(!calendarProviders.isNullOrEmpty())
            // Nothing is cancelled when the cache is empty or the providers could not be fetched.
            if (calendarItemsSet.isNotEmpty() && calendarProviders != null) {
                // Every provider not returned as connected has its notifications cancelled.
                val calendarProvidersInfosWithDisconnectedStatus = EnumSet.complementOf(calendarProviders)
                calendarProvidersInfosWithDisconnectedStatus.forEach { calendarProvider ->
                    cancelNotificationsByProvider(calendarProvider)
                }
            }
        }
    }

    private fun fetchCalendarItems() {
        coroutineScope.launch {
            val calendarItems = loginSession.fetchCalendarItems()
            dismissedAndSnoozedItemsLoadJob?.join()
            if (calendarItems != null) {
                currentDelay = initialDelay
                scheduleCalendarItems(calendarItems)
            } else {
                //Prevent fetching calendar items endlessly after failures.
                if (!canRefetchCalendarItemsAfterFailure) {
                    canRefetchCalendarItemsAfterFailure = true
                    fetchingCalendarItemsFailed()
                } else {
                    // Backoff on consecutive failures: waits 10 s, then 20 s, then 40 s before
                    // retrying; the fourth failure sees 80 s > 40 s, so it stops retrying and
                    // resets the delay to 10 s. The next failure after that reports the failure to
                    // listeners and re-enables retrying.
                    if (currentDelay > maximumDelay) {
                        canRefetchCalendarItemsAfterFailure = false
                        currentDelay = initialDelay
                    } else {
                        // The retry goes through fetchCalendarProviders rather than fetching the
                        // items directly, and the doubled delay is kept for the next failure.
                        delay(currentDelay)
                        currentDelay *= 2
                        fetchCalendarProviders()
                    }
                }
            }
        }
    }
}
