/*
 * Hosts a MeetingDetailsFragment for the message id in the launching intent and sets up an action
 * bar whose up arrow acts like back.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.os.Bundle
import com.jaltatia.spaces.R
import dagger.android.support.DaggerAppCompatActivity

class MeetingDetailsActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_container)

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            // The activity must be started with a MESSAGE_ID string extra, or the non-null
            // assertion throws.
            val messageId = intent.getStringExtra("MESSAGE_ID")!!
            val fragment =
                MeetingDetailsFragment.newInstance(messageId)
            val tx = supportFragmentManager.beginTransaction()
            tx.replace(R.id.fragment_container, fragment)
            tx.commit()
        }

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.show()
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setTitle(R.string.meeting)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onNavigateUp(): Boolean {
        return onSupportNavigateUp()
    }

    /**
     * Up navigation pops back like the system back button instead of opening a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
