/*
 * Base screen for picking one setting from a list of radio buttons, where a tap either places a
 * call or saves the choice. onCreate reads the preselected item and wizard mode from the arguments
 * and sets the toolbar title. onViewCreated binds the shared views and ties the progress bar to
 * the opt-in state of the activity-scoped UserSettingsViewModel. Subclasses build their buttons
 * with createRadioButtonWithValue. Each tap stores the button's tag in selectedItemId before
 * calling call() or save(), so those see the new selection.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.ui.common.ErrorCompatibleRadioButton
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class SettingSelectorFragment : DaggerFragment() {

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

    @Inject
    protected lateinit var phoneCallMaker: PhoneCallMaker

    /**
     * Scoped to the hosting activity, so fragments in the same activity share one instance. The
     * factory lambda runs only on first access, so viewModelFactory must already be injected by
     * then.
     */
    protected val userSettingsViewModel by activityViewModels<UserSettingsViewModel> { viewModelFactory }

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var contentLoadingProgressBar: ContentLoadingProgressBar
    /**
     * Starts as the passed-in argument, or an empty string if none was given, and is replaced by a
     * button's tag on each tap.
     */
    protected lateinit var selectedItemId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was created without an arguments bundle.
        selectedItemId = requireArguments().getString(EXTRA_SELECTED_ITEM, "")
        wizardMode = requireArguments().getBoolean(EXTRA_WIZARD_MODE, false)
        // Without this the fragment's onOptionsItemSelected would not receive the toolbar home
        // item.
        setHasOptionsMenu(true)
        (activity as UserSettingsActivity).supportActionBar?.setTitle(getString(toolbarTitle))
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_settings_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
        userSettingsViewModel.optInInProgress.observe(viewLifecycleOwner, Observer { onOptInOperationUpdated(it) })
        contentLoadingProgressBar = view.findViewById(R.id.progress_bar)
        radioGroup = view.findViewById(R.id.radio_group)
        listDescription = view.findViewById(R.id.list_description)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every menu item, so all of them are consumed here, not only home.
        if (item.itemId == android.R.id.home)
            activity?.onBackPressed()
        return true
    }

    /**
     * String resource id supplied by each subclass and read in onCreate.
     */
    @get:StringRes
    protected abstract val toolbarTitle: Int

    @Suppress("SameParameterValue")
    protected fun createRadioButtonWithValue(value: String, tag: String): ErrorCompatibleRadioButton {
        val radioButton = LayoutInflater.from(context).inflate(R.layout.radio_button_settings_flavor, null)
            .findViewById<View>(R.id.radio_button) as ErrorCompatibleRadioButton
        // Each button gets a fresh id so the RadioGroup can tell its buttons apart when tracking
        // the checked one.
        radioButton.id = View.generateViewId()
        radioButton.tag = tag
        radioButton.setTitle(value)
        radioButton.setOnClickListener {
            selectedItemId = tag
            // The Boolean results of call() and save() are ignored here.
            if (wizardMode) call() else save()
        }
        return radioButton
    }

    private fun onOptInOperationUpdated(optingIn: Boolean) {
        // ContentLoadingProgressBar applies its own minimum delay and show time, so quick
        // operations may never show it.
        if (optingIn) contentLoadingProgressBar.show()
        else contentLoadingProgressBar.hide()
    }

    protected lateinit var listDescription: TextView

    protected var wizardMode = false

    protected lateinit var radioGroup: RadioGroup

    /**
     * Invoked on tap when wizardMode is true, after selectedItemId is updated.
     */
    abstract fun call(): Boolean

    /**
     * Invoked on tap when wizardMode is false, after selectedItemId is updated.
     */
    abstract fun save(): Boolean

    companion object {
        const val EXTRA_SELECTED_ITEM = "EXTRA_SELECTED_ITEM"
        const val EXTRA_WIZARD_MODE = "EXTRA_WIZARD_MODE"
    }
}
