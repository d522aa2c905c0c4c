/*
 * Shows a bottom sheet for one calendar item whose start and end Instants, title, description,
 * location and shareable details text arrive in the arguments Bundle. onCreate copies these six
 * values into lateinit fields, which the two click handlers set up in onViewCreated read later.
 * One handler shares the details text through a chooser, and the other opens a prefilled
 * insert-event screen in a calendar app. Each handler dismisses the sheet after launching its
 * intent.
 */
package com.jaltatia.spaces.ui.calendar

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jaltatia.spaces.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.threeten.bp.Instant

class CalendarItemDetailsBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var meetingStartTime: Instant
    private lateinit var meetingEndTime: Instant
    private lateinit var meetingTitle: String
    private lateinit var meetingDescription: String
    private lateinit var meetingLocation: String
    private lateinit var meetingDetails: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet dismisses itself when there are no arguments or any of the six keys is
        // missing. Callers must use these exact keys, and the location key uses an EVENT prefix
        // rather than ITEM.
        arguments?.let { arguments ->
            if (
                arguments.containsKey("CALENDAR_ITEM_START_TIME") &&
                arguments.containsKey("CALENDAR_ITEM_END_TIME") &&
                    arguments.containsKey("CALENDAR_ITEM_TITLE") &&
                    arguments.containsKey("CALENDAR_ITEM_DESCRIPTION") &&
                    arguments.containsKey("CALENDAR_EVENT_LOCATION") &&
                    arguments.containsKey("CALENDAR_ITEM_MEETING_DETAILS")
            ) {
                // Start and end must be stored as Serializable threeten Instant values for these
                // casts to work.
                meetingStartTime = arguments.getSerializable("CALENDAR_ITEM_START_TIME") as Instant
                meetingEndTime = arguments.getSerializable("CALENDAR_ITEM_END_TIME") as Instant
                // The empty-string default applies only when a key is present but mapped to null,
                // since presence was checked above.
                meetingTitle = arguments.getString("CALENDAR_ITEM_TITLE", "")
                meetingDescription = arguments.getString("CALENDAR_ITEM_DESCRIPTION", "")
                meetingLocation = arguments.getString("CALENDAR_EVENT_LOCATION", "")
                meetingDetails = arguments.getString("CALENDAR_ITEM_MEETING_DETAILS", "")
            } else {
                dismiss()
            }
        } ?: dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.calendar_item_details_bottom_sheet_dialog,
        container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each action launches its intent first and then closes the sheet.
        view.findViewById<View>(R.id.share_meeting_details_item).setOnClickListener {
            shareMeetingDetails()
            dismiss()
        }
        view.findViewById<View>(R.id.add_to_calendar_item).setOnClickListener {
            createTheMeetingInAnotherApp()
            dismiss()
        }
    }

    private fun createTheMeetingInAnotherApp() {
        // Begin and end times are passed as epoch milliseconds, so an Instant one second after the
        // epoch becomes 1000.
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                meetingStartTime.toEpochMilli()
            ).putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME,
                meetingEndTime.toEpochMilli()
            ).putExtra(
                Events.TITLE,
                meetingTitle
            ).putExtra(
                Events.DESCRIPTION,
                meetingDescription
            ).putExtra(
                Events.EVENT_LOCATION,
                meetingLocation
            )

        startActivity(intent)
    }

    private fun shareMeetingDetails() {
        // Only the prepared details text is shared, not the individual fields.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, meetingDetails)
        }
        // Always show a chooser dialog.
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    companion object {
        /**
         * The extension function in this package shows the sheet under this tag.
         */
        const val TAG = "CalendarItemDetailsBottomSheetDialogFragment"
    }
}
