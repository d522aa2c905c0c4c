/*
 * Backs a screen that shows one calendar meeting. Its data lives in a mutable
 * CalendarMeetingDetails, built from launch extras and kept current through calendar manager
 * callbacks. Callers must run initializeMeetingData before fetchCalendarItemDetails or any string
 * getter, since those read the lateinit details. Fetched results overwrite the details in
 * onCalendarItemDetailsFetched and are published on calendarItemDetails. When the item is deleted
 * or disappears, true is published on finishMeetingDetails so the screen can close. The ViewModel
 * registers itself as the manager's listener on creation and unregisters when cleared.
 */
package com.jaltatia.spaces.ui.calendar

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.android.spaces.utilities.asDate
import com.jaltatia.spaces.App
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.event.CalendarEventType
import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.jaltatia.spaces.calendar.CalendarMeetingDetails
import com.jaltatia.spaces.calendar.CalendarProvider
import com.jaltatia.spaces.model.CalendarItemDetailsListener
import com.jaltatia.spaces.model.CalendarManager
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.util.getResultLocation
import java.text.DateFormat
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.Instant

class CalendarItemViewModel @Inject constructor(
    application: Application,
    private val currentUserManager: CurrentUserManager
) : AndroidViewModel(application), CalendarItemDetailsListener {

    /**
     * The application is cast to App and used only to resolve string resources.
     */
    private val context = getApplication<App>()

    private val _calendarItemDetails = MutableLiveData<CalendarItemDetails>()
    /**
     * Starts false and is only ever set to true, as the signal that the screen should close.
     */
    private val _finishMeetingDetails = MutableLiveData<Boolean>(false)

    /**
     * Assigned only by initializeMeetingData; two listener callbacks check isInitialized because
     * events may arrive before that runs.
     */
    private lateinit var calendarMeetingDetails: CalendarMeetingDetails

    /**
     * This works even though calendarManager is declared below, because that property is a getter
     * with no backing field and needs only the constructor's currentUserManager; it throws if
     * there is no login session.
     */
    init {
        // register for listener delegation
        calendarManager.addCalendarItemDetailsListener(this)
    }

    /**
     * Looked up on every access, so the register in init and the remove in onCleared each reach
     * whichever manager the current session holds at that moment.
     */
    private val calendarManager: CalendarManager
        get() = currentUserManager.loginSession!!.calendarManager

    val calendarItemDetails: LiveData<CalendarItemDetails>
        get() = _calendarItemDetails

    val finishMeetingDetails: LiveData<Boolean>
        get() = _finishMeetingDetails

    override fun onCleared() {
        super.onCleared()
        // unregister from listener delegation
        calendarManager.removeCalendarItemDetailsListener()
    }

    fun initializeMeetingData(meetingExtras: Bundle?) {
        // A null bundle closes the screen and leaves the details uninitialized, so the getters
        // must not be used afterwards.
        if (meetingExtras == null) {
            // close mode if we have no sufficient data
            _finishMeetingDetails.postValue(true)
            return
        }

        // initialize
        val calendarItemId = meetingExtras.getString("CALENDAR_ITEM_ID") ?: ""
        val title = meetingExtras.getString("CALENDAR_ITEM_TITLE") ?: ""
        val description = meetingExtras.getString("CALENDAR_ITEM_DESCRIPTION") ?: ""
        // Missing string extras become empty strings, but start time, end time and provider must
        // be present, because casting a missing value to a non-null type throws.
        val startTime = meetingExtras.getSerializable("CALENDAR_ITEM_START_TIME") as Instant
        val endTime = meetingExtras.getSerializable("CALENDAR_ITEM_END_TIME") as Instant
        val isAllDay = meetingExtras.getBoolean("CALENDAR_ITEM_IS_ALL_DAY", false)
        val location = meetingExtras.getString("CALENDAR_EVENT_LOCATION") ?: ""
        val source = meetingExtras.getString("CALENDAR_ITEM_SOURCE") ?: ""
        val provider = meetingExtras.getSerializable("CALENDAR_ITEM_PROVIDER") as CalendarProvider
        val calendarId = meetingExtras.getString("CALENDAR_ITEM_CALENDAR_ID") ?: ""

        calendarMeetingDetails = CalendarMeetingDetails(
            calendarItemId,
            title,
            description,
            startTime,
            endTime,
            isAllDay,
            location,
            source,
            provider,
            calendarId
        )
    }

    /**
     * Passes provider, calendar id and item id from the current details and returns nothing;
     * fetched details are applied in onCalendarItemDetailsFetched.
     */
    fun fetchCalendarItemDetails() {
        calendarManager.fetchCalendarItemDetails(
            calendarMeetingDetails.provider,
            calendarMeetingDetails.calendarId,
            calendarMeetingDetails.id
        )
    }

    val resultLocationString: String get() {
        // Recomputed from both location and description on each read; a null result becomes an
        // empty string.
        return getResultLocation(calendarMeetingDetails.location, calendarMeetingDetails.description) ?: ""
    }

    //region CalendarItemDetailsListener Implementation
    override fun onCalendarItemDetailsFetched(calendarItem: CalendarItemDetails) {
        // update calendar item details object
        calendarMeetingDetails.title = calendarItem.title ?: ""
        // Every field except the id is overwritten, with null text turned into empty strings so
        // the blank checks in the getters apply; this expects the details to be initialized
        // already.
        calendarMeetingDetails.description = calendarItem.description ?: ""
        calendarMeetingDetails.startTime = calendarItem.startTime
        calendarMeetingDetails.endTime = calendarItem.endTime
        calendarMeetingDetails.isAllDay = calendarItem.isAllDay
        calendarMeetingDetails.location = calendarItem.location ?: ""
        calendarMeetingDetails.source = calendarItem.source ?: ""
        calendarMeetingDetails.provider = calendarItem.provider
        calendarMeetingDetails.calendarId = calendarItem.calendarId ?: ""

        // Posts the fetched item itself, not the merged details, so observers still see the
        // provider's null fields as null.
        _calendarItemDetails.postValue(calendarItem)
    }

    override fun onAllCalendarItemsFetched(calendarItemsIds: Collection<String>) {
        if (!::calendarMeetingDetails.isInitialized) return
        // An id list without this item closes the screen; otherwise the item is re-fetched, since
        // a list of ids cannot show whether its content changed.
        if (!calendarItemsIds.contains(calendarMeetingDetails.id)) {
            // if it was removed and ID was not returned by plugin anymore - close mode
            _finishMeetingDetails.postValue(true)
        } else {
            // in case something was changed - need to refresh
            fetchCalendarItemDetails()
        }
    }

    override fun onCalendarEventReceived(calendarItemId: String, calendarEventType: CalendarEventType) {
        if (!::calendarMeetingDetails.isInitialized) return
        // Events for other items are ignored, as are event types other than DELETED and UPDATED.
        if (calendarMeetingDetails.id != calendarItemId) return

        // Finish the meeting details mode if calendar item was deleted
        if (calendarEventType == CalendarEventType.DELETED) {
            _finishMeetingDetails.postValue(true)
        } else if (calendarEventType == CalendarEventType.UPDATED) {
            fetchCalendarItemDetails()
        }
    }
    //endregion

    fun getTitleString() = calendarMeetingDetails.title.ifBlank { context.getString(R.string.meeting_no_subject) }

    fun getDateAndTimeString(): String {
        val period = Duration.between(calendarMeetingDetails.startTime, calendarMeetingDetails.endTime)

        // calculate period difference
        val minutes = period.toMinutesPart()
        // These are parts, not totals: hours run 0 to 23 and minutes 0 to 59, so a 25-hour span
        // reads as 1 day, 1 hour, 0 minutes, and seconds are dropped.
        val hours = period.toHoursPart()
        val days = period.toDaysPart()

        // All three formats use the device's default locale.
        val dateFormat = DateFormat.getDateInstance(DateFormat.LONG)
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        // Examples: 09:00 to 09:00 next day gives 1 day, 0 hours, 0 minutes and takes the one-day
        // branch, showing the start date with both times; 09:00 to 11:00 next day adds 2 hours and
        // takes the multi-day branch; a 23-hour span has 0 days and is one-day.
        return when {
            // more than one day duration
            days != 0L && (days != 1L || hours != 0 || minutes != 0) -> {
                // All-day spans show only the two dates; timed spans show date and time at both
                // ends.
                if (calendarMeetingDetails.isAllDay) {
                    context.getString(R.string.meeting_date_and_time_duration_more_than_one_day_allday,
                        dateFormat.format(calendarMeetingDetails.startTime.asDate()),
                        dateFormat.format(calendarMeetingDetails.endTime.asDate()))
                } else {
                    val dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
                    context.getString(R.string.meeting_date_and_time_duration_more_than_one_day_not_allday,
                        dateTimeFormat.format(calendarMeetingDetails.startTime.asDate()),
                        dateTimeFormat.format(calendarMeetingDetails.endTime.asDate()))
                }
            }

            // one day duration
            else -> {
                // A single-day all-day item shows its start date and a fixed all-day label instead
                // of times.
                if (calendarMeetingDetails.isAllDay) {
                    context.getString(R.string.meeting_date_and_time_duration_one_day_allday,
                        dateFormat.format(calendarMeetingDetails.startTime.asDate()),
                        context.getString(R.string.meeting_duration_all_day))
                } else {
                    context.getString(R.string.meeting_date_and_time_duration_one_day_not_allday,
                        dateFormat.format(calendarMeetingDetails.startTime.asDate()),
                        timeFormat.format(calendarMeetingDetails.startTime.asDate()),
                        timeFormat.format(calendarMeetingDetails.endTime.asDate()))
                }
            }
        }
    }

    /**
     * Like the title, source and description getters, an empty or whitespace-only value falls back
     * to a placeholder resource.
     */
    fun getLocationString() = calendarMeetingDetails.location.ifBlank { context.getString(R.string.meeting_no_location) }

    fun getSourceString() = calendarMeetingDetails.source.ifBlank { context.getString(R.string.meeting_uknown_source) }

    fun getDescriptionString() = calendarMeetingDetails.description.ifBlank { context.getString(R.string.meeting_no_description) }

    /**
     * Uses the raw title, location and description, so blank values appear as empty text after
     * their labels rather than as placeholders; four labelled lines with no trailing newline.
     */
    private fun getMeetingDetailsAsString(): String {
        return StringBuilder()
            .append(context.getString(R.string.meeting_details_meeting_name)).append(": ").append(calendarMeetingDetails.title).append("\n")
            .append(context.getString(R.string.meeting_details_date_and_time)).append(": ").append(getDateAndTimeString()).append("\n")
            .append(context.getString(R.string.meeting_details_location)).append(": ").append(calendarMeetingDetails.location).append("\n")
            .append(context.getString(R.string.meeting_details_description)).append(": ").append(calendarMeetingDetails.description).toString()
    }

    /**
     * Start time, end time, title, description and location reuse the keys that
     * initializeMeetingData reads. Id, all-day flag, source, provider and calendar id are left
     * out, so this bundle alone lacks the provider extra that initializeMeetingData requires.
     */
    fun getMeetingDetailsAsBundle(): Bundle {
        return bundleOf(
            "CALENDAR_ITEM_START_TIME" to calendarMeetingDetails.startTime,
            "CALENDAR_ITEM_END_TIME" to calendarMeetingDetails.endTime,
            "CALENDAR_ITEM_TITLE" to calendarMeetingDetails.title,
            "CALENDAR_ITEM_DESCRIPTION" to calendarMeetingDetails.description,
            "CALENDAR_EVENT_LOCATION" to calendarMeetingDetails.location,
            "CALENDAR_ITEM_MEETING_DETAILS" to getMeetingDetailsAsString()
        )
    }
}
