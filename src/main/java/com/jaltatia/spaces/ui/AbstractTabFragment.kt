/*
 * Base for the fragments shown in a space's tabs. Once its view exists, the fragment feeds the
 * activity view model's current space into its own view model, tied to the view lifecycle. It also
 * builds share links for messages through that view model.
 */
package com.jaltatia.spaces.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.shareUri
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractTabFragment<V : AbstractTabViewModel> : DaggerFragment(), BaseTopicTabFragment {
    @Inject
    @DefaultSharedPreferences
    protected lateinit var preferences: SharedPreferences

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)
    protected val logTag: String = objectIdentity

    protected abstract val viewModel: V
    protected abstract val activityViewModel: SpaceActivityViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerWithViewModels()
    }

    protected open fun registerWithViewModels() {
        // The observer uses viewLifecycleOwner, so it is removed when the view is destroyed. A
        // recreated view registers once more in onViewCreated, without duplicates.
        activityViewModel.spaceLiveData.observe(viewLifecycleOwner, viewModel::onActivityTopicChanged)
    }

    protected fun shareMessageLink(message: MessageData) {
        val context = requireContext()
        // The link comes from the tab view model and is handed to the system share flow through
        // the fragment's context.
        val uri = viewModel.uriForMessage(message)
        context.shareUri(uri)
    }
}
