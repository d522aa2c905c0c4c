/*
 * Hosts the report workflow. On first creation it reads the optional MESSAGE_TEXT extra from the
 * launching intent, builds a SendReportFragment from it and places that fragment in the container.
 * It then shows the action bar with an up arrow that acts like back.
 */
package com.jaltatia.spaces.ui.report

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaltatia.spaces.R

/**
 * Workflow starter activity that starts preparing a report. Redirects to
 * [SendReportFragment] where the remaining UI workflow is located.
 */
class SendReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_container)

        // This runs only on first creation: after recreation the fragment manager restores the
        // existing fragment, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            val messageText: String? = intent.getStringExtra("MESSAGE_TEXT")
            val fragment = SendReportFragment.newInstance(messageText)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }

        supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)
        }
    }


    /**
     * Up is treated as back, and because the fragment transaction is not added to the back stack,
     * this finishes the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        @Suppress("DEPRECATION")
        onBackPressed()
        return true
    }

    override fun onNavigateUp(): Boolean = onSupportNavigateUp()
}
