/*
 * Base fragment for picking a maximum video resolution from four radio buttons. Clicks only record
 * the choice, which is handed to the subclass's saveUserSetting when the view is destroyed, and
 * only if the user clicked a button. Subclasses show the current value through
 * setupPreferenceViews, which needs the buttons bound in onViewCreated first.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MaxVideoResolution
import dagger.android.support.DaggerFragment

abstract class AbstractMaxResolutionFragment : DaggerFragment() {

    protected lateinit var resolution720P: RadioButton
    protected lateinit var resolution480P: RadioButton
    protected lateinit var resolution360P: RadioButton
    protected lateinit var resolutionNone: RadioButton

    /**
     * Stays null until a button is clicked, which is how onDestroyView tells an untouched screen
     * from a real choice.
     */
    private var userSelection: MaxVideoResolution? = null

    abstract fun saveUserSetting(maxVideoResolution: MaxVideoResolution)

    /**
     * Checks the button matching the receiver value; the buttons are lateinit, so calling this
     * before onViewCreated throws.
     */
    protected fun MaxVideoResolution.setupPreferenceViews() {

        when (this) {
            MaxVideoResolution.RESOLUTION_720P -> resolution720P.isChecked = true
            MaxVideoResolution.RESOLUTION_480P -> resolution480P.isChecked = true
            MaxVideoResolution.RESOLUTION_360P -> resolution360P.isChecked = true
            MaxVideoResolution.RESOLUTION_NONE -> resolutionNone.isChecked = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_space_settings_maximum_video_resolution, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(false)

        // Each click overwrites the stored value, so tapping several buttons keeps only the last
        // one.
        resolution720P = view.findViewById(R.id.max_video_resolution_720p)
        resolution720P.setOnClickListener {
            userSelection = MaxVideoResolution.RESOLUTION_720P
        }

        resolution480P = view.findViewById(R.id.max_video_resolution_480p)
        resolution480P.setOnClickListener {
            userSelection = MaxVideoResolution.RESOLUTION_480P
        }

        resolution360P = view.findViewById(R.id.max_video_resolution_360p)
        resolution360P.setOnClickListener {
            userSelection = MaxVideoResolution.RESOLUTION_360P
        }

        resolutionNone = view.findViewById(R.id.max_video_resolution_none)
        resolutionNone.setOnClickListener {
            userSelection = MaxVideoResolution.RESOLUTION_NONE
        }
    }

    override fun onDestroyView() {
        // The user's choice, if any, is saved when the view is destroyed.
        userSelection?.let { saveUserSetting(it) }
        super.onDestroyView()
    }
}
