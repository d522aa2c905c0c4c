/*
 * A full-screen dialog where the user picks which members a roster shows and how it is sorted,
 * writing each choice straight into a MembersViewModel shared with the parent fragment. A checkbox
 * press toggles one filter, and a sort radio click sets one sort order. The view model then emits
 * a RosterFilter on filterFlow, and updateFilterState redraws every control from it, so what is on
 * screen follows the emitted filter. All widgets must be bound in onViewCreated before collection
 * starts, because updateFilterState touches every lateinit view.
 */
package com.jaltatia.spaces.ui.space.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jaltatia.spaces.R
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MemberFilterDialogFragment: DaggerDialogFragment() {

    companion object {
        const val TAG = "MemberFilterDialogFragment"
    }

    private lateinit var toolbar: Toolbar
    private lateinit var inMeetingCheckBox: CheckBox
    private lateinit var activeTalkerCheckBox: CheckBox
    private lateinit var handRaisedCheckBox: CheckBox
    private lateinit var offlineCheckBox: CheckBox
    private lateinit var adminCheckBox: CheckBox
    private lateinit var memberCheckBox: CheckBox
    private lateinit var guestCheckBox: CheckBox
    private lateinit var sortByRole: RadioButton
    private lateinit var sortByJoinAsc: RadioButton
    private lateinit var sortByJoinDesc: RadioButton
    private lateinit var sortByNameAsc: RadioButton
    private lateinit var sortByNameDesc: RadioButton
    private lateinit var resetButton: Button

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The owner is the parent fragment, so this dialog and its parent share one view model
     * instance. The dialog must be shown as a child fragment, or requireParentFragment throws. The
     * injected factory is read only when the view model is first accessed.
     */
    private val viewModel: MembersViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style combined with the full-screen theme makes the dialog cover the screen
        // instead of floating as a small window.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return LayoutInflater.from(context).inflate(R.layout.dialog_members_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        // Closing only dismisses the dialog; nothing is applied or reverted, since each change has
        // already gone to the view model.
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
        resetButton = view.findViewById(R.id.reset_filter)
        // The controls update only when the view model emits the reset filter.
        resetButton.setOnClickListener {
            resetFilter()
        }

        // Only user presses toggle filters; programmatic state updates are ignored
        inMeetingCheckBox = view.findViewById<CheckBox>(R.id.filter_status_in_meeting).apply {
            // updateFilterState sets isChecked, which fires this listener with isPressed false.
            // Without this guard, each emission would toggle the filter again and emit once more.
            setOnCheckedChangeListener { button, _ ->
                if (button.isPressed.not()) return@setOnCheckedChangeListener
                viewModel.toggleFilterBy(ShowInMeetingFilter)
            }
        }
        activeTalkerCheckBox = view.findViewById<CheckBox>(R.id.filter_status_active_talker).apply {
            setOnCheckedChangeListener { button, _ ->
                if (button.isPressed.not()) return@setOnCheckedChangeListener
                viewModel.toggleFilterBy(ShowActiveTalkerFilter)
            }
        }
        handRaisedCheckBox = view.findViewById<CheckBox>(R.id.filter_status_hand_raised).apply {
            setOnCheckedChangeListener { button, _ ->
                if (button.isPressed.not()) return@setOnCheckedChangeListener
                viewModel.toggleFilterBy(ShowHandRaisedFilter)
            }
        }
        offlineCheckBox = view.findViewById<CheckBox>(R.id.filter_status_offline).apply {
            setOnCheckedChangeListener { button, _ ->
                if (button.isPressed.not()) return@setOnCheckedChangeListener
                viewModel.toggleFilterBy(ShowOfflineFilter)
            }
        }
        adminCheckBox = view.findViewById<CheckBox>(R.id.filter_role_admin).apply {
            setOnCheckedChangeListener { button, _ ->
                if (button.isPressed.not()) return@setOnCheckedChangeListener
                viewModel.toggleFilterBy(ShowAdminFilter)
            }
        }
        memberCheckBox = view.findViewById<CheckBox>(R.id.filter_role_member).apply {
            setOnCheckedChangeListener { button, _ ->
                if (button.isPressed.not()) return@setOnCheckedChangeListener
                viewModel.toggleFilterBy(ShowMemberFilter)
            }
        }
        guestCheckBox = view.findViewById<CheckBox>(R.id.filter_role_guest).apply {
            setOnCheckedChangeListener { button, _ ->
                if (button.isPressed.not()) return@setOnCheckedChangeListener
                viewModel.toggleFilterBy(ShowGuestFilter)
            }
        }
        // Sort buttons use click listeners rather than checked-change listeners, so the
        // programmatic isChecked writes in updateFilterState never call setFilterSortBy.
        sortByRole = view.findViewById<RadioButton>(R.id.sort_by_role).apply {
            setOnClickListener {
                viewModel.setFilterSortBy(RosterSortBy.ROLE)
            }
        }
        sortByJoinAsc = view.findViewById<RadioButton>(R.id.sort_by_join_ascending).apply {
            setOnClickListener {
                viewModel.setFilterSortBy(RosterSortBy.JOIN_TIME_ASCENDING)
            }
        }
        sortByJoinDesc = view.findViewById<RadioButton>(R.id.sort_by_join_descending).apply {
            setOnClickListener {
                viewModel.setFilterSortBy(RosterSortBy.JOIN_TIME_DESCENDING)
            }
        }
        sortByNameAsc = view.findViewById<RadioButton>(R.id.sort_by_name_ascending).apply {
            setOnClickListener {
                viewModel.setFilterSortBy(RosterSortBy.NAME_ASCENDING)
            }
        }
        sortByNameDesc = view.findViewById<RadioButton>(R.id.sort_by_name_descending).apply {
            setOnClickListener {
                viewModel.setFilterSortBy(RosterSortBy.NAME_DESCENDING)
            }
        }
        // flowWithLifecycle collects only while the lifecycle is at least STARTED. Collection
        // stops when the dialog is stopped and resubscribes when it starts again, redrawing from
        // the latest filter.
        lifecycleScope.launch {
            viewModel.filterFlow.flowWithLifecycle(lifecycle).collectLatest { filter ->
                updateFilterState(filter)
            }
        }
    }

    private fun resetFilter() {
        viewModel.resetFilter()
    }

    /**
     * The view model's flags are kept, but what is shown is gated by meeting state. For example,
     * with hasActiveMeeting false and showInMeeting true, the in-meeting box is disabled and
     * unchecked while the filter still holds true.
     */
    internal fun updateFilterState(rosterFilter: RosterFilter) {
        val hasActiveMeeting = rosterFilter.hasActiveMeeting
        val activeMeetingExists = rosterFilter.isInActiveMeeting
        val isDirect = rosterFilter.isDirect
        inMeetingCheckBox.run {
            isEnabled = hasActiveMeeting
            isChecked = hasActiveMeeting && rosterFilter.showInMeeting
        }
        activeTalkerCheckBox.run {
            // Active talker needs both a meeting to exist and the roster to be in it. With
            // hasActiveMeeting true but isInActiveMeeting false, the box is disabled and
            // unchecked.
            isEnabled = hasActiveMeeting && activeMeetingExists
            isChecked = hasActiveMeeting && activeMeetingExists && rosterFilter.showActiveTalker
        }
        handRaisedCheckBox.run {
            // Direct rosters hide hand-raised and all three role filters. Only the visibility
            // changes, so their checked state is still set from the filter.
            visibility = if (isDirect) View.GONE else View.VISIBLE
            isEnabled = hasActiveMeeting
            isChecked = hasActiveMeeting && rosterFilter.showHandRaised
        }
        offlineCheckBox.run {
            // The offline filter is not tied to meeting state, and its enabled flag is never
            // changed here.
            isChecked = rosterFilter.showOffline
        }
        adminCheckBox.run {
            visibility = if (isDirect) View.GONE else View.VISIBLE
            isChecked = rosterFilter.showAdmin
        }
        memberCheckBox.run {
            visibility = if (isDirect) View.GONE else View.VISIBLE
            isChecked = rosterFilter.showMember
        }
        guestCheckBox.run {
            visibility = if (isDirect) View.GONE else View.VISIBLE
            isChecked = rosterFilter.showGuest
        }
        // Each radio is checked only if sortBy equals its value, so exactly one is checked when
        // sortBy is one of these five values.
        sortByRole.isChecked = rosterFilter.sortBy == RosterSortBy.ROLE
        sortByJoinAsc.isChecked = rosterFilter.sortBy == RosterSortBy.JOIN_TIME_ASCENDING
        sortByJoinDesc.isChecked = rosterFilter.sortBy == RosterSortBy.JOIN_TIME_DESCENDING
        sortByNameAsc.isChecked = rosterFilter.sortBy == RosterSortBy.NAME_ASCENDING
        sortByNameDesc.isChecked = rosterFilter.sortBy == RosterSortBy.NAME_DESCENDING
    }

}
