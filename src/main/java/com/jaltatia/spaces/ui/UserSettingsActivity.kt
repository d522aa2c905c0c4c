/*
 * Hosts the settings screens in one fragment container, with its view model, repository and
 * conference host supplied by injection. A normal launch opens the main preferences fragment. An
 * ACTION_PICK launch instead stores the call number from the intent in the shared view model. It
 * then reads the stored preferences and shows a deployment or client selector, depending on the
 * preferred client. Up and back navigation both pop fragments, and the activity finishes once the
 * back stack is empty.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.base.UserPreferencesRepository
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory
import com.jaltatia.spaces.conference.ui.MinimizedConferenceHost
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Activity displaying user preferences
 */
class UserSettingsActivity : DaggerAppCompatActivity() {

    @Inject
    protected lateinit var conferenceHostFactory: ConferenceHostFactory

    internal lateinit var conferenceHost: MinimizedConferenceHost

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    protected val userSettingsViewModel: UserSettingsViewModel by viewModels { viewModelFactory }

    @Inject
    protected lateinit var userPreferencesRepository: UserPreferencesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scr_usr_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.action == Intent.ACTION_PICK) {
            // A missing extra becomes an empty string, so the view model never holds null here.
            userSettingsViewModel.outgoingCallNumber.value = intent.getStringExtra("AURA_CALL_NUMBER") ?: ""
            // A recreated activity gets its selector back from the fragment manager.
            if (savedInstanceState == null) requestMissingConfiguration()
        } else if (savedInstanceState == null) {
            // This runs only on a fresh start, so a recreated activity does not stack a second
            // copy. The back-stack entry lets the first back press pop it, and onBackPressed then
            // finishes.
            supportFragmentManager.beginTransaction().replace(R.id.container, PreferencesMainFragment(),
                    "PreferencesMain").addToBackStack(null).commit()
        }
        // This runs on every onCreate, including recreation, so the host always belongs to the
        // current activity instance.
        conferenceHost = conferenceHostFactory.createConferenceHost(this)
    }

    private fun requestMissingConfiguration() {
        // The preferences are read in a coroutine tied to the activity lifecycle, so the selector
        // is added only after they load.
        lifecycleScope.launch {
            when (userPreferencesRepository.getUserPreferences().preferredAuraClient) {
                // The current system id may be null if the user settings have not loaded yet. This
                // selector is not added to the back stack.
                AuraClientType.CLOUD_CALLING -> supportFragmentManager.beginTransaction().add(R.id.container,
                    DeploymentSelectorFragment.newInstance(true, userSettingsViewModel.userSettings.value?.auraSystemId),
                    "DeploymentSelectorFragment").commit()
                AuraClientType.ASK_ME -> supportFragmentManager.beginTransaction().add(R.id.container,
                    ClientSettingSelectorFragment.newInstance(AuraClientType.ASK_ME.name, true),
                    "ClientSelectorFragment").addToBackStack(null).commit()
                else -> {
                    // Any preferred client other than the two above fails here.
                    throw IllegalStateException("Only ASK_ME and CLOUD_CALLING settings require the selection of a deployment.")
                }
            }
        }
    }

    override fun onNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Up navigation is routed through back handling, so it pops fragments the same way.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // For example, with one pushed fragment, super pops it, the count drops to 0, and the
        // activity closes.
        if (supportFragmentManager.backStackEntryCount == 0) finish()
    }

}
