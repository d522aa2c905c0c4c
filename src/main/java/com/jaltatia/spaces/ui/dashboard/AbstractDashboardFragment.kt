/*
 * Adds a voicemail action to the options menu of dashboard fragments, but only in standalone mode.
 * onCreate reads the standalone flag and turns the options menu on or off. onCreateOptionsMenu
 * inflates the menu, binds the action view's icon and badge, starts the action disabled and sends
 * clicks to the shared view model. Each settings update then re-reads badge, visibility and
 * enabled state from that view model.
 */
package com.jaltatia.spaces.ui.dashboard

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.paging.ExperimentalPagingApi
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Base class for dashboard fragments that show the voicemail action in the options menu.
 */
@ExperimentalPagingApi
abstract class AbstractDashboardFragment : DaggerFragment() {

    protected val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))

    /**
     * Created lazily, so the injected factory is read only on first use, after injection.
     */
    protected val dashboardViewModel by viewModels<DashboardViewModel> { viewModelFactory }

    @Inject protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set only in onCreateOptionsMenu; the update methods use them, so they must not run before
     * the menu exists.
     */
    private lateinit var voiceMailItem: MenuItem
    private lateinit var voicemailActionItem: View
    private lateinit var voicemailBadge: ImageView
    private lateinit var voicemailIcon: ImageView

    private var standaloneMode: Boolean = false

    companion object {
        const val EXTRA_STANDALONE_MODE_HISTORY = "STANDALONE_MODE_HISTORY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //by default fragment is created in standalone mode
        standaloneMode = arguments?.getBoolean(EXTRA_STANDALONE_MODE_HISTORY) ?: true

        // When false, onCreateOptionsMenu is never called, so no voicemail views or observer are
        // set up.
        setHasOptionsMenu(standaloneMode)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_history, menu)
        voiceMailItem = menu.findItem(R.id.item_voicemail)

        // Throws if the inflated item has no action view.
        voicemailActionItem = voiceMailItem.actionView!!
        voicemailBadge = voicemailActionItem.findViewById(R.id.voicemail_badge)
        voicemailIcon = voicemailActionItem.findViewById(R.id.voicemail_action_icon)
        // Stays disabled until the first settings update arrives.
        updateVoicemailEnabledState(false)

        voicemailActionItem.setOnClickListener {
            dashboardViewModel.callVoicemail()
        }
        // The emitted Boolean is ignored; the handler reads every flag from the view model.
        dashboardViewModel.userSettingsUpdatedLiveData
            .observe(viewLifecycleOwner, this::updateVoicemailButton)

        return super.onCreateOptionsMenu(menu, inflater)
    }

    private fun updateVoicemailEnabledState(enabled: Boolean) {
        voicemailActionItem.isEnabled = enabled
        voicemailIcon.isEnabled = enabled
    }

    private fun updateVoicemailButton(settingsUpdated: Boolean) {
        voicemailBadge.visibility =
            if (dashboardViewModel.showVoicemailBadge) View.VISIBLE else View.GONE
        voiceMailItem.isVisible = dashboardViewModel.showVoicemailButton
        //hide the whole custom voicemail action when the voicemail button is hidden
        voicemailActionItem.visibility =
            if (dashboardViewModel.showVoicemailButton) View.VISIBLE else View.GONE

        updateVoicemailEnabledState(dashboardViewModel.voicemailEnabled)
    }
}
