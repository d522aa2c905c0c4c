/*
 * Shows a bottom-sheet menu of user actions and passes each tap to a listener, closing the sheet
 * after every tap. In onAttach the listener is taken from the target fragment, then the parent
 * fragment, then the host context, and the first one that implements the interface is used. The
 * account and preferences rows appear only for a signed-in, non-guest session. The developer-tools
 * row follows the boolean preference "enable_developer_tools". The fragment watches that
 * preference from onViewCreated until onDestroyView, so the row updates while the sheet is open.
 */
package io.zang.spaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.injection.DaggerBottomSheetDialogFragment;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.LoginSession;

import javax.inject.Inject;

public class UserActionsDialogFragment extends DaggerBottomSheetDialogFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = "UserActionsDialogFragment";

    @Inject
    protected CurrentUserManager currentUserManager;

    /**
     * Set in onAttach and cleared in onDestroyView. The click lambdas call it, so it must be set
     * before any row is tapped.
     */
    private UserActionsListener listener;
    private TextView actionAccount;
    private TextView actionPreferences;
    private TextView actionDeveloper;
    private TextView actionUserGuide;
    private TextView actionFeedback;
    private TextView actionPromote;
    private TextView actionSignOut;

    /**
     * Default shared preferences, taken in onViewCreated. canEnableDeveloperTools reads this
     * field, so it cannot run before onViewCreated.
     */
    private SharedPreferences preferences;

    public UserActionsDialogFragment() {}

    /**
     * Returns a fragment with an empty arguments bundle. No values are passed in.
     */
    public static UserActionsDialogFragment newInstance() {
        UserActionsDialogFragment fragment = new UserActionsDialogFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Checks in a fixed order: target fragment, then parent fragment, then context. If none of
        // them implements UserActionsListener, the field is left as it was.
        if(getTargetFragment() instanceof UserActionsListener) {
            this.listener = (UserActionsListener) getTargetFragment();
        } else if(getParentFragment() instanceof UserActionsListener) {
            this.listener = (UserActionsListener) getParentFragment();
        } else if(context instanceof UserActionsListener)  {
            this.listener = (UserActionsListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_actions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Registered here and unregistered in onDestroyView, so preference changes reach
        // actionDeveloper only while the view exists.
        this.preferences.registerOnSharedPreferenceChangeListener(this);

        this.actionAccount = view.findViewById(R.id.action_account);
        // Depends on currentUserManager, which must be injected before the view is created.
        this.actionAccount.setVisibility(hasUserIdentity() ? View.VISIBLE : View.GONE);
        this.actionAccount.setOnClickListener(v -> { this.listener.onActionAccount(); dismiss(); });

        this.actionPreferences = view.findViewById(R.id.action_preferences);
        this.actionPreferences.setVisibility(hasUserIdentity() ? View.VISIBLE : View.GONE);
        this.actionPreferences.setOnClickListener(v -> { this.listener.onActionPreferences(); dismiss(); });

        this.actionDeveloper = view.findViewById(R.id.action_developer_tools);
        this.actionDeveloper.setOnClickListener(v -> { this.listener.onActionDeveloper(); dismiss(); });
        // Reads the preference fetched at the start of this method, so it must come after that
        // step.
        this.actionDeveloper.setVisibility(canEnableDeveloperTools() ? View.VISIBLE : View.GONE);

        this.actionUserGuide = view.findViewById(R.id.action_user_guide);
        this.actionUserGuide.setOnClickListener(v -> { this.listener.onActionUserGuide(); dismiss(); });

        this.actionFeedback = view.findViewById(R.id.action_feedback);
        this.actionFeedback.setOnClickListener(v -> { this.listener.onActionFeedback(); dismiss(); });

        this.actionPromote = view.findViewById(R.id.action_promote);
        this.actionPromote.setOnClickListener(v -> { this.listener.onActionPromote(); dismiss(); });

        this.actionSignOut = view.findViewById(R.id.action_sign_out);
        this.actionSignOut.setOnClickListener(v -> { this.listener.onActionSignOut(); dismiss(); });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
        // Unregisters so that later preference changes do not reach a destroyed view.
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Returns false when there is no session or when the session is a guest user.
     */
    private boolean hasUserIdentity() {
        LoginSession session = this.currentUserManager.getLoginSession();
        return session != null && !session.isGuestUser();
    }

    private boolean canEnableDeveloperTools() {
        // Returns false when the key has never been written.
        return this.preferences.getBoolean("enable_developer_tools", false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Ignores every other key. It re-reads the value from the stored preferences object
        // instead of using the sharedPreferences argument.
        if("enable_developer_tools".equals(key)) {
            boolean enableDeveloperTools = canEnableDeveloperTools();
            this.actionDeveloper.setVisibility(enableDeveloperTools ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One callback for each menu row; the fragment dismisses itself right after calling it.
     */
    public interface UserActionsListener {
        void onActionAccount();

        void onActionPreferences();

        void onActionDeveloper();

        void onActionUserGuide();

        void onActionFeedback();

        void onActionPromote();

        void onActionSignOut();
    }
}
