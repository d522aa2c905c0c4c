/*
 * Shows the details of one calendar item, and closes at once when there is no login session.
 * Creation binds an adapter to the attendee list, seeds the view model from the intent extras and
 * starts a details fetch. It then observes the loaded details and a finish flag. The text fields
 * are filled from the view model at creation and again when details arrive, and the menu is
 * rebuilt each time so the join action follows the current location string. Menu actions open that
 * location as a URL or pass a bundle of meeting details to a bottom sheet.
 */
package com.jaltatia.spaces.ui.calendar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.dashboard.CalendarItemAttendeeDiffCallback
import com.jaltatia.spaces.ui.dashboard.MeetingParticipantsRecyclerViewAdapter
import com.jaltatia.spaces.util.iconResourceIdForLocation
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.DaggerAppCompatActivity
import java.util.Locale
import javax.inject.Inject

class CalendarItemActivity : DaggerAppCompatActivity() {
    /**
     * viewModels resolves the factory lazily on first access, so viewModelFactory must already be
     * injected before onCreate first touches viewModel.
     */
    private val viewModel: CalendarItemViewModel by viewModels { viewModelFactory }

    private lateinit var adapter: MeetingParticipantsRecyclerViewAdapter

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session check comes before setContentView, so a screen without a session never
        // inflates its layout or touches the view model.
        if (currentUserManager.getLoginSession() == null) {
            finish()
            return
        }
        this.setContentView(R.layout.activity_meeting_details)
        adapter = MeetingParticipantsRecyclerViewAdapter(CalendarItemAttendeeDiffCallback())
        val meetingAttendeesRecyclerView = findViewById<RecyclerView>(R.id.meeting_attendees_recycler_view)
        meetingAttendeesRecyclerView.adapter = adapter
        // Seeding from the extras must come before the fetch and before initializeViews, which
        // reads the title, time and location strings from this data.
        viewModel.initializeMeetingData(intent.extras)
        viewModel.fetchCalendarItemDetails()
        // Each emission is asserted non-null, so a null posted here throws instead of being
        // skipped.
        viewModel.calendarItemDetails.observe(this) { onCalendarItem(it!!) }
        viewModel.finishMeetingDetails.observe(this) {
            // Only an explicit true closes the screen; false or null leaves it open.
            if (it == true) {
                finish()
            }
        }
        initializeViews()
        // This rebuilds the menu so the join item reflects the location taken from the extras,
        // before any fetched details arrive.
        invalidateOptionsMenu()
    }

    private fun initializeViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.meeting_details)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        capitalizeTitles()
        initializeTextViews()
    }

    private fun initializeTextViews() {
        findViewById<TextView>(R.id.meeting_name_text).text = viewModel.getTitleString()
        findViewById<TextView>(R.id.meeting_date_and_time_text).text = viewModel.getDateAndTimeString()
        findViewById<TextView>(R.id.meeting_location_text).text = (viewModel.getLocationString())
        findViewById<TextView>(R.id.meeting_source_text).text = viewModel.getSourceString()
        findViewById<TextView>(R.id.meeting_description_text).text = (viewModel.getDescriptionString())
    }

    private fun capitalizeTitles() {
        // Locale.ROOT keeps the uppercasing independent of the device language, so a Turkish
        // locale cannot turn i into a dotted capital.
        findViewById<TextInputLayout>(R.id.meeting_name_layout).hint = getString(R.string.meeting_details_meeting_name).uppercase(Locale.ROOT)
        findViewById<TextInputLayout>(R.id.meeting_time_layout).hint = getString(R.string.meeting_details_date_and_time).uppercase(Locale.ROOT)
        findViewById<TextInputLayout>(R.id.meetings_location_layout).hint = getString(R.string.meeting_details_location).uppercase(Locale.ROOT)
        findViewById<TextInputLayout>(R.id.meeting_source_layout).hint = getString(R.string.meeting_details_source).uppercase(Locale.ROOT)
        findViewById<TextInputLayout>(R.id.meeting_description_layout).hint = getString(R.string.meeting_details_description).uppercase(Locale.ROOT)
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_meeting_details, menu)
        val joinMeeting = menu.findItem(R.id.join_meeting)
        joinMeeting.setIcon(iconResourceIdForLocation(viewModel.resultLocationString))
        joinMeeting.isVisible = URLUtil.isValidUrl(viewModel.resultLocationString)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.join_meeting -> {
                // Validity is checked again because the location may have changed since the menu
                // was last built.
                if (URLUtil.isValidUrl(viewModel.resultLocationString)) {
                    val browserIntent = Intent()
                    browserIntent.action = Intent.ACTION_VIEW
                    browserIntent.data = Uri.parse(viewModel.resultLocationString)
                    startActivity(browserIntent)
                }
                true
            }
            R.id.share_meeting_details -> {
                supportFragmentManager.showCalendarItemDetailsBottomSheetDialogFragment(
                    viewModel.getMeetingDetailsAsBundle()
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onCalendarItem(calendarItem: CalendarItemDetails) {
        // Attendees are grouped by the alphabetical name of their response status, not by enum
        // order; sortedBy is stable, so attendees with the same status keep their incoming order.
        adapter.submitList(calendarItem.attendees.sortedBy { it.responseStatus.name })
        findViewById<View>(R.id.meeting_participants_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.meeting_organizer_name).text = calendarItem.organizer
        findViewById<TextView>(R.id.meetings_participants_title).text =
            getString(R.string.meeting_details_participants, calendarItem.attendees.size)
        initializeTextViews()
        // The menu is rebuilt because the fetched details may carry a different location than the
        // extras did.
        invalidateOptionsMenu()
    }
}
