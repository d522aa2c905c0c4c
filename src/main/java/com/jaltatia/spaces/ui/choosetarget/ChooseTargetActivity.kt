/*
 * Lets the user pick a space as the target for an action passed in through the launching intent,
 * then hands that action on to MainActivity. The screen shows two tabs, group spaces then direct
 * spaces, in a ViewPager2 whose adapter builds one fragment per tab. The fragments report the
 * choice back through the SpaceInteractionListener callbacks. Each successful callback reads the
 * "INTENT_ACTION" extra, sets its target space id and starts MainActivity with it, and this
 * activity always finishes afterwards.
 */
package com.jaltatia.spaces.ui.choosetarget

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.ExternalTargetableIntentAction
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.choosetarget.ChooseTargetActivityTabs.DIRECT_SPACES
import com.jaltatia.spaces.ui.choosetarget.ChooseTargetActivityTabs.GROUP_SPACES
import com.jaltatia.spaces.ui.dashboard.SpaceInteractionListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class ChooseTargetActivity : DaggerAppCompatActivity(), SpaceInteractionListener {

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    /**
     * These lazy lookups must not be read before setContentView in onCreate has run, since the
     * views do not exist until then.
     */
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tabLayout) }
    private val viewPager by lazy { findViewById<ViewPager2>(R.id.viewPager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.choose_target_activity)

        // The list order sets the tab order: position 0 is group spaces and position 1 is direct
        // spaces.
        val tabs = listOf(GROUP_SPACES, DIRECT_SPACES)
        val adapter = ChooseTargetFragmentStateAdapter(this, tabs).also {
            viewPager.adapter = it
        }

        // Titles come from the same adapter that builds the pages, so each tab label matches the
        // page at its position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = getString(adapter.getLabelResId(position))
        }.attach()

        supportActionBar?.title = getString(R.string.share_to_jaltatia_spaces)
    }

    override fun onSpaceSelected(spaceId: String) {
        // The extra must be present: the !! throws a NullPointerException if this activity was
        // started without it.
        val action = intent.getParcelableExtra<ExternalTargetableIntentAction>("INTENT_ACTION")!!
        action.targetSpaceId = spaceId
        val intent = Intent(this, MainActivity::class.java).putExtra("INTENT_ACTION", action)
        startActivity(intent)
        // Finishing keeps the chooser off the back stack once the action has been forwarded.
        finish()
    }

    override fun onSelfSpaceSelected() {
        // The current user's personal meeting room acts as the self space; with no login session
        // or no room, this is null.
        val spaceId = currentUserManager.loginSession?.personalMeetingRoom?.identity
        if (spaceId != null) {
            val action = intent.getParcelableExtra<ExternalTargetableIntentAction>("INTENT_ACTION")!!
            action.targetSpaceId = spaceId
            startActivity(Intent(this, MainActivity::class.java).putExtra("INTENT_ACTION", action))
        } else {
            Toast.makeText(this, R.string.failed_to_open_space, Toast.LENGTH_SHORT).show()
        }
        // This runs on both branches, so when the lookup fails the chooser closes after the toast
        // instead of staying open.
        finish()
    }
}
