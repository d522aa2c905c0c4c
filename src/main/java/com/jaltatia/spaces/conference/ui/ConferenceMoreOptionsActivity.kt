/*
 * Shows the conference's more-options settings screen, which may appear over the lock screen. Two
 * view models from the injected factory feed it. The conference one supplies the space, which is
 * handed to the space-settings one. A finish event from either view model closes the activity.
 */
package com.jaltatia.spaces.conference.ui

import android.os.Bundle

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jaltatia.android.spaces.utilities.allowOverLockScreen
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.AbstractSettingsActivity
import com.jaltatia.spaces.ui.space.settings.Idle
import com.jaltatia.spaces.ui.space.settings.Loading
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsEvent
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsViewModel

import javax.inject.Inject

internal class ConferenceMoreOptionsActivity : AbstractSettingsActivity() {

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models come from the same injected factory, so injection must finish before either
     * is first read.
     */
    private val conferenceMoreOptionsViewModel by viewModels<ConferenceMoreOptionsViewModel> { viewModelFactory }
    private val spaceSettingsViewModel by viewModels<SpaceSettingsViewModel> { viewModelFactory }

    override val mainScreenTitle: String get() = getString(R.string.more_options)

    override val mainPreferenceFragment: Fragment get() = ConferenceMoreOptionsMainFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        allowOverLockScreen(this)
    }

    override fun setupViewModels() {
        conferenceMoreOptionsViewModel.eventLiveData.observe(this, Observer(::onEvent))
        spaceSettingsViewModel.eventLiveData.observe(this, Observer(::onEvent))
        // The space is read once with !!, so this throws if the conference view model holds no
        // conference yet.
        spaceSettingsViewModel.externalSetSpace(conferenceMoreOptionsViewModel.conferenceLiveData.value!!.space)
    }

    private fun onEvent(event: ConferenceMoreOptionsEvent?) = when (event) {
        is FinishActivity -> finish()
        null -> Unit
    }

    private fun onEvent(event: SpaceSettingsEvent?) = when (event) {
        is com.jaltatia.spaces.ui.space.settings.FinishActivity -> finish()
        Idle, Loading, null -> Unit
    }

}
