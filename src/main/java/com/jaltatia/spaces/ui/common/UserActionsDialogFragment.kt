/*
 * Bottom sheet listing account-related actions. Each tap publishes a fragment result under
 * USER_ACTIONS_REQUEST, with the chosen UserActionsItem stored under USER_ACTION, and then
 * dismisses the sheet. Which entries are visible depends on the current login session and on a
 * developer-tools preference. A preference listener is registered for the lifetime of the view, so
 * the developer entry can appear or disappear while the sheet is open.
 */
package com.jaltatia.spaces.ui.common

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R
import com.jaltatia.spaces.base.canEnableDeveloperTools
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment
import com.jaltatia.spaces.model.CurrentUserManager
import javax.inject.Inject

class UserActionsDialogFragment : DaggerBottomSheetDialogFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @DefaultSharedPreferences
    @Inject
    protected lateinit var preferences: SharedPreferences

    /**
     * Kept as a field because onSharedPreferenceChanged updates its visibility after the view has
     * been built.
     */
    private lateinit var actionDeveloper: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.user_actions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered per view and unregistered in onDestroyView, so no callback touches
        // actionDeveloper after its view is gone.
        preferences.registerOnSharedPreferenceChangeListener(this)

        view.findViewById<TextView>(R.id.action_account).apply {
            // Hidden for guest sessions and when there is no session at all.
            isVisible = hasUserIdentity()

            setOnClickListener {
                // The caller receives this by listening for USER_ACTIONS_REQUEST and reading the
                // action with the Bundle.userAction extension.
                setFragmentResult(USER_ACTIONS_REQUEST, bundleOf(USER_ACTION to UserActionsItem.ACCOUNT))

                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.action_preferences).apply {
            isVisible = hasUserIdentity()

            setOnClickListener {
                setFragmentResult(USER_ACTIONS_REQUEST, bundleOf(USER_ACTION to UserActionsItem.USER_PREFERENCES))

                dismiss()
            }
        }

        actionDeveloper = view.findViewById<TextView>(R.id.action_developer_tools).apply {
            isVisible = canEnableDeveloperTools()

            setOnClickListener {
                setFragmentResult(USER_ACTIONS_REQUEST, bundleOf(USER_ACTION to UserActionsItem.DEVELOPER_OPTIONS))

                dismiss()
            }
        }

        // No visibility is set for this entry or for feedback, so both keep whatever visibility
        // the layout gives them.
        view.findViewById<TextView>(R.id.action_user_guide).apply {
            setOnClickListener {
                setFragmentResult(USER_ACTIONS_REQUEST, bundleOf(USER_ACTION to UserActionsItem.USER_GUIDE))

                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.action_feedback).apply {
            setOnClickListener {
                setFragmentResult(USER_ACTIONS_REQUEST, bundleOf(USER_ACTION to UserActionsItem.FEEDBACK))

                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.action_sign_out).apply {
            // Shown for any session, guests included, unlike account and preferences.
            isVisible = hasLoginSession()

            setOnClickListener {
                setFragmentResult(USER_ACTIONS_REQUEST, bundleOf(USER_ACTION to UserActionsItem.SIGN_OUT))

                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Only the developer-tools key matters here. Any other key, or a null key, leaves the sheet
     * unchanged.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "enable_developer_tools" -> actionDeveloper.isVisible = canEnableDeveloperTools()
        }
    }

    /**
     * For a null session the safe call yields null, and null == false is false. Only a non-guest
     * session returns true.
     */
    private fun hasUserIdentity() = currentUserManager.loginSession?.isGuestUser() == false
    private fun hasLoginSession() = currentUserManager.loginSession != null
    private fun canEnableDeveloperTools() = preferences.canEnableDeveloperTools

    enum class UserActionsItem { ACCOUNT, USER_PREFERENCES, DEVELOPER_OPTIONS, USER_GUIDE, RELEASE_NOTES, FEEDBACK, SIGN_OUT }

    companion object {
        const val TAG = "UserActionsDialogFragment"
        const val USER_ACTION = "USER_ACTION"
        const val USER_ACTIONS_REQUEST = "USER_ACTIONS_REQUEST"

        @JvmStatic
        fun newInstance() = UserActionsDialogFragment().apply {
            // An empty arguments Bundle. No arguments are read by this fragment.
            arguments = Bundle()
        }
    }
}
