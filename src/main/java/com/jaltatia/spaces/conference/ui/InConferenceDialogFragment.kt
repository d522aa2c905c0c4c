/*
 * Base for dialog fragments that must close when their conference ends. getConference prefers the
 * activity-scoped ConferenceViewModel's conference and falls back to the injected
 * ConferenceManager's. onAttach dismisses at once when there is no conference or it is closing,
 * and otherwise registers as a finished listener. onDetach unregisters, and the finish callback
 * defers the dismiss until the fragment is resumed.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.ui.ConferenceViewModel
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/**
 * The base class for building dialog fragments to be used in an activity
 * which has a [ConferenceViewModel].
 */
abstract class InConferenceDialogFragment : DaggerDialogFragment(), ConferenceFinishedListener {
    protected val viewModel: ConferenceViewModel by activityViewModels { viewModelFactory }

    protected fun getConference(): Conference? =
        if (viewModel.hasConference) {
            viewModel.conference
        } else {
            conferenceManager.conference
        }

    @Inject protected lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject protected lateinit var conferenceManager: ConferenceManager

    override fun onAttach(context: Context) {
        // DaggerDialogFragment injects in onAttach, so this call must come before getConference,
        // which reads the injected factory and manager.
        super.onAttach(context)
        getConference().apply {
            if (this == null || closing) {
                dismiss()
            } else {
                addFinishedListener(this@InConferenceDialogFragment)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        getConference()?.removeFinishedListener(this)
    }

    override fun onConferenceFinished(conference: Conference) {
        // Dismiss only once the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            dismiss()
        }
    }
}
