/*
 * Shows the calendar items held by a CalendarViewModel as a RecyclerView list, with a spinner, an
 * empty-day view and an error view. Data flows one way: the view model publishes calendarList and
 * shouldProgressBarBeShown, and the observers in onViewCreated toggle views and feed the adapter.
 * A tapped row goes back to the view model, which publishes navigateToMeetingDetails, and the
 * fragment turns that into a CalendarItemActivity launch. While resumed, a local broadcast
 * receiver asks the view model to reload the list.
 */
package com.jaltatia.spaces.ui.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.ui.dashboard.CalendarItemModel
import com.jaltatia.spaces.ui.dashboard.CalendarItemModelDiffCallback
import com.jaltatia.spaces.ui.dashboard.CalendarRecyclerViewAdapter
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class CalendarItemsFragment : DaggerFragment() {

    /**
     * Filled by dagger.android injection, and it must be set before calendarViewModel is first
     * read, because the lazy delegate calls the factory producer on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val calendarViewModel: CalendarViewModel by viewModels(factoryProducer = { viewModelFactory })
    /**
     * Assigned in onViewCreated before the list observer is registered, so submitList never meets
     * an uninitialised adapter.
     */
    private lateinit var adapter: CalendarRecyclerViewAdapter

    /**
     * Nullable so onDestroyView can drop the view reference while the fragment instance itself
     * outlives its view.
     */
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_meetings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks do not start the activity here; they are routed through the view model and come
        // back through the navigateToMeetingDetails observer below.
        adapter = CalendarRecyclerViewAdapter(CalendarItemModelDiffCallback()) { item ->
            calendarViewModel.navigateToMeetingDetails(item)
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.meetings_recycler_view).also {
            it.adapter = adapter
        }

        val noMoreMeetingsTodayView = view.findViewById<View>(R.id.no_more_meetings_today_view)
        val couldNotRetrieveMeetingsView = view.findViewById<View>(R.id.could_not_retrieve_meetings_view)
        val progressBar = view.findViewById<ProgressBar>(R.id.meetings_progress_bar)

        calendarViewModel.shouldProgressBarBeShown.observe(viewLifecycleOwner) { shouldProgressBarBeShown ->
            progressBar.visibility = if (shouldProgressBarBeShown) View.VISIBLE else View.GONE
        }

        // A null list means retrieval failed and shows only the error view. An empty list shows
        // only the no-more-meetings view. Anything else shows the list. The spinner is hidden in
        // every case.
        calendarViewModel.calendarList.observe(viewLifecycleOwner) { calendarList ->
            progressBar.visibility = View.GONE

            when {
                calendarList == null -> {
                    recyclerView?.visibility = View.GONE
                    noMoreMeetingsTodayView.visibility = View.GONE
                    couldNotRetrieveMeetingsView.visibility = View.VISIBLE
                }

                calendarList.isEmpty() -> {
                    recyclerView?.visibility = View.GONE
                    noMoreMeetingsTodayView.visibility = View.VISIBLE
                    couldNotRetrieveMeetingsView.visibility = View.GONE
                }

                else -> {
                    recyclerView?.visibility = View.VISIBLE
                    noMoreMeetingsTodayView.visibility = View.GONE
                    couldNotRetrieveMeetingsView.visibility = View.GONE

                    // The diff callback lets the adapter compare the new models with the current
                    // ones and update only the rows that changed.
                    adapter.submitList(buildCalendarItemModels(calendarList))
                }
            }
        }

        // A null item means there is nothing to open. Otherwise each field of the item is copied
        // into an extra under its own fixed string key.
        calendarViewModel.navigateToMeetingDetails.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                Intent(activity, CalendarItemActivity::class.java)
                    .apply {
                        putExtra("CALENDAR_ITEM_ID", item.id)
                        putExtra("CALENDAR_ITEM_TITLE", item.title)
                        putExtra("CALENDAR_ITEM_START_TIME", item.startTime)
                        putExtra("CALENDAR_ITEM_END_TIME", item.endTime)
                        putExtra("CALENDAR_ITEM_IS_ALL_DAY", item.isAllDay)
                        putExtra("CALENDAR_EVENT_LOCATION", item.location)
                        putExtra("CALENDAR_ITEM_SOURCE", item.source)
                        putExtra("CALENDAR_ITEM_DESCRIPTION", item.description)
                        putExtra("CALENDAR_ITEM_PROVIDER", item.provider)
                        putExtra("CALENDAR_ITEM_CALENDAR_ID", item.calendarId)
                    }
                    .also { startActivity(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume and unregistered in onPause, so changes broadcast while the
        // fragment is paused are never received; a list already shown is reloaded here to pick
        // them up (before the first list the spinner stays).
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            availableToJoinBroadcastReceiver,
            IntentFilter("CALENDAR_JOINING_AVAILABILITY_CHANGED")
        )
        // isInitialized is true once any value has been set, including null, so a resume after a
        // failed load also retries.
        if (calendarViewModel.calendarList.isInitialized) calendarViewModel.updateCalendarList()
    }

    override fun onPause() {
        // Unregistering before super.onPause mirrors the registration in onResume, so the receiver
        // is never registered twice.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            availableToJoinBroadcastReceiver
        )
        super.onPause()
    }

    // Reloads the list when the joinable state of calendar items changes
    private val availableToJoinBroadcastReceiver = object : BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main thread, and this only fires while the
        // fragment is resumed.
        override fun onReceive(context: Context, intent: Intent) {
            calendarViewModel.updateCalendarList()
        }
    }

    /**
     * Needs requireContext, so it is called only from the list observer, which is bound to the
     * view lifecycle.
     */
    private fun buildCalendarItemModels(calendarList: List<CalendarItem>): List<CalendarItemModel> = calendarList.map {
        CalendarItemModel(it, requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the RecyclerView release its view holders. A new adapter is
        // built on the next onViewCreated.
        recyclerView?.adapter = null
        recyclerView = null
    }

    companion object {

        fun newInstance() = CalendarItemsFragment()
    }
}
