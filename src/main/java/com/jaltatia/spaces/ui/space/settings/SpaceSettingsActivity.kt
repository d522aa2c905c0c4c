/*
 * Hosts the space settings screens in a single container. On first launch it picks the third-party
 * room screen or the main settings screen, and it pushes preference-linked screens onto the back
 * stack. The title follows each change: it is set from the chosen screen or preference and kept in
 * saved state across recreation. It is reset when the back stack empties and can be replaced by a
 * child screen through a fragment result. View model events either finish the activity or toggle
 * the progress bar.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.spaces.R
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Settings activity driver class, in charge of interactions with Space Settings viewModel, and delegates display to Space Settings fragments
 */
class SpaceSettingsActivity : DaggerAppCompatActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory is injected by Dagger and used lazily, so the view model is first created after
     * injection.
     */
    private val viewModel by viewModels<SpaceSettingsViewModel> { viewModelFactory }
    private lateinit var contentLoadingProgressBar: ContentLoadingProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.eventLiveData.observe(this) { onEvent(it) }
        contentLoadingProgressBar = findViewById(R.id.progress_bar)
        // Runs only on first creation; after recreation the fragment manager restores the shown
        // screen and the title comes from the saved state instead.
        if (savedInstanceState == null) {
            viewModel.setSpaceFromBundle(intent?.extras)
            // A missing intent or extra selects the main settings screen.
            val isThirdPartyRoomMode = intent != null
                    && intent.getBooleanExtra(THIRD_PARTY_ROOM_MODE, false)
            val fragment: Fragment
            val title = if (isThirdPartyRoomMode) {
                fragment = SpaceSettingsThirdPartyRoomFragment()
                getString(R.string.third_party_room)
            } else {
                fragment = SpaceSettingsMainFragment()
                getString(R.string.settings)
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings_container, fragment)
                .commit()
            this.title = title
        } else {
            title = savedInstanceState.getCharSequence(TITLE_TAG)
        }
        // When the last pushed screen is popped, the title returns to the settings title, even
        // when the root screen is the third-party room screen.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                setTitle(R.string.settings)
            }
        }
        // A child screen can rename the activity by posting a bundle with TITLE_TAG under this
        // key; a bundle without that entry leaves the title unchanged.
        setFragmentResultListener(SPACE_SETTINGS_FRAGMENT_RESULT) { _, bundle ->
            bundle.getString(TITLE_TAG, null)?.let(::setTitle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(TITLE_TAG, title)
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        val extras = pref.extras // Get the arguments from the preference
        // The preference must name a fragment class, or the !! throws; the preference extras
        // become the new screen's arguments.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, pref.fragment!!).apply {
            arguments = extras
        }
        // Replace the contents of the container with the new fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, fragment)
            .addToBackStack(null)
            .commit()

        // The pushed screen takes the preference's title; returning true tells the preference
        // framework that the navigation is handled here.
        title = pref.title
        return true
    }

    override fun onNavigateUp() = onSupportNavigateUp()

    /**
     * Up pops one pushed screen if there is one; with none left, it closes the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (!supportFragmentManager.popBackStackImmediate()) {
            finish()
        }
        return true
    }

    /**
     * A null event does nothing. ContentLoadingProgressBar may delay showing, so a Loading quickly
     * followed by Idle might never display the bar.
     */
    private fun onEvent(event: SpaceSettingsEvent?) {
        when (event) {
            null -> Unit
            FinishActivity -> finish()
            Idle -> contentLoadingProgressBar.hide()
            Loading -> contentLoadingProgressBar.show()
        }
    }

    companion object {
        const val TITLE_TAG = "TITLE_TAG"
        const val THIRD_PARTY_ROOM_MODE = "THIRD_PARTY_ROOM_MODE"
        const val SPACE_SETTINGS_FRAGMENT_RESULT = "SPACE_SETTINGS_FRAGMENT_RESULT"
    }
}
