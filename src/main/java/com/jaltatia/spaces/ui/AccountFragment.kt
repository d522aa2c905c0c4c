/*
 * Inflates the shared user-actions layout and turns each of its rows into a button whose
 * visibility follows the current sign-in state. A click hands the chosen UserActionsItem to the
 * activity's fragment manager as a USER_ACTIONS_REQUEST result. The fragment keeps no state beyond
 * its injected fields, which must be set before onViewCreated reads them.
 */
package com.jaltatia.spaces.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.jaltatia.spaces.R
import com.jaltatia.spaces.base.canEnableDeveloperTools
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment.Companion.USER_ACTION
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment.Companion.USER_ACTIONS_REQUEST
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment.UserActionsItem
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The account tab of the main screen: the user's actions as a page. A chosen action goes to the
 * activity as a USER_ACTIONS_REQUEST result, as from the user actions sheet.
 */
class AccountFragment : DaggerFragment() {

    /**
     * Source of the login session; a null session means nobody is signed in.
     */
    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    /**
     * Read here only for canEnableDeveloperTools.
     */
    @DefaultSharedPreferences
    @Inject
    protected lateinit var preferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.user_actions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loginSession = currentUserManager.loginSession
        // A null session gives null, which is not false, so both guests and signed-out users get
        // false and the preferences row is hidden.
        val hasUserIdentity = loginSession?.isGuestUser() == false

        // This page is the account, so it does not offer itself.
        view.findViewById<View>(R.id.action_account).isVisible = false
        bindAction(view, R.id.action_preferences, UserActionsItem.USER_PREFERENCES, hasUserIdentity)
        bindAction(view, R.id.action_developer_tools, UserActionsItem.DEVELOPER_OPTIONS, preferences.canEnableDeveloperTools)
        bindAction(view, R.id.action_user_guide, UserActionsItem.USER_GUIDE, true)
        bindAction(view, R.id.action_feedback, UserActionsItem.FEEDBACK, true)
        // Any session, guest or registered, can be signed out of.
        bindAction(view, R.id.action_sign_out, UserActionsItem.SIGN_OUT, loginSession != null)
    }

    /**
     * A hidden row still gets its listener. The result goes to the activity's fragment manager
     * rather than this fragment's parent, so a result listener registered on the activity receives
     * it.
     */
    private fun bindAction(view: View, viewId: Int, item: UserActionsItem, visible: Boolean) {
        view.findViewById<View>(viewId).apply {
            isVisible = visible
            setOnClickListener {
                // The activity is looked up at click time; requireActivity throws if the fragment
                // is no longer attached by then.
                requireActivity().supportFragmentManager
                    .setFragmentResult(USER_ACTIONS_REQUEST, bundleOf(USER_ACTION to item))
            }
        }
    }
}
