/*
 * Hosts a stack of preference screens in one container. On a fresh start onCreate shows the
 * subclass's main fragment. Each preference that names a fragment class is built through the
 * fragment factory and pushed onto the back stack, and the action bar takes that preference's
 * title. The title is saved and restored across recreation and goes back to the main title when
 * the stack empties. Up navigation pops one screen, or finishes the activity when none is left.
 * setupViewModels runs in onCreate before mainPreferenceFragment is first read.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.jaltatia.spaces.R
import dagger.android.support.DaggerAppCompatActivity

internal abstract class AbstractSettingsActivity
 : DaggerAppCompatActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    abstract fun setupViewModels()

    abstract val mainPreferenceFragment : Fragment
    abstract val mainScreenTitle : String

    private val EXTRA_TITLE = "SpaceSettingsActivityTitle"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupViewModels()

        // The main fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing stack, and replacing it again would drop the screen the user was
        // on.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings_container, mainPreferenceFragment)
                .commit()
        } else {
            title = savedInstanceState.getCharSequence(EXTRA_TITLE)
        }

        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                setTitle(mainScreenTitle)
            }
        }
    }

    override fun onNavigateUp(): Boolean {
        return onSupportNavigateUp()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Pops one settings screen if there is one; with an empty back stack the activity finishes
        // instead, and true is returned in both cases.
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        }
        finish()
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(EXTRA_TITLE, title)
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        // Instantiate the new Fragment
        val args: Bundle? = pref.extras
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            pref.fragment!!
        ).apply {
            arguments = args
        }
        // Replace the existing Fragment with the new Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, fragment)
            .addToBackStack(null)
            .commit()

        title = pref.title
        return true
    }
}
