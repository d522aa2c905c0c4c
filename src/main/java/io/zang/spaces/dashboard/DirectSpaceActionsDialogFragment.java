/*
 * Bottom sheet of actions for one direct space: email or call the other party, or hide or delete
 * the space. newInstance copies the topic's id, the other party's display name, username and first
 * phone number into the arguments bundle. onCreate reads them back, so the sheet needs no live
 * topic object after recreation. onAttach picks the callback receiver. onViewCreated binds each
 * row. Email and call launch other apps, while hide and delete hand the topic id to the listener
 * and then dismiss.
 */
package io.zang.spaces.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.model.external.EmailActionsKt;
import com.jaltatia.spaces.model.external.ExternalAppCallIntentKt;
import com.jaltatia.spaces.ui.LocalizedPhoneNumberTypeKt;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.zang.spaces.api.LoganTopic;
import com.jaltatia.spaces.api.LoganUserInfo;
import com.jaltatia.spaces.api.json.UserPhoneNumber;

import java.util.List;

public class DirectSpaceActionsDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "DirectSpaceActionsDialogFragment";

    /**
     * Each key is written in newInstance and read back in onCreate.
     */
    public static final String ARG_TOPIC_ID = "ARG_TOPIC_ID";
    public static final String ARG_TOPIC_LABEL = "ARG_TOPIC_LABEL";
    public static final String ARG_OTHER_PARTY_EMAIL_ADDRESS = "ARG_OTHER_PARTY_EMAIL_ADDRESS";
    public static final String ARG_OTHER_PARTY_PHONE_NUMBER = "ARG_OTHER_PARTY_PHONE_NUMBER";
    public static final String ARG_OTHER_PARTY_PHONE_NUMBER_TYPE = "ARG_OTHER_PARTY_PHONE_NUMBER_TYPE";

    // Callback to trigger updates
    private DirectSpaceActionsListener listener;

    // Args
    private String topicId;
    /**
     * Copies of the arguments, filled in onCreate and read by the row click handlers.
     */
    private String topicLabel;
    private String otherPartyEmailAddress;
    private String otherPartyPhoneNumber;
    private String otherPartyPhoneNumberType;

    /**
     * The topic must return a non-null direct other party, because its user info is read without a
     * check.
     */
    public static DirectSpaceActionsDialogFragment newInstance(LoganTopic topic) {
        DirectSpaceActionsDialogFragment fragment = new DirectSpaceActionsDialogFragment();
        LoganUserInfo userInfo = topic.getDirectOtherParty().getUserInfo();

        // Capacity 5 matches the five keys stored below.
        Bundle args = new Bundle(5);
        args.putString(ARG_TOPIC_ID, topic.iden);
        args.putString(ARG_TOPIC_LABEL, userInfo.getDisplayName());
        // The username is used as the email address. A null or empty username is stored as "", so
        // the field is never null later.
        args.putString(ARG_OTHER_PARTY_EMAIL_ADDRESS,
                TextUtils.isEmpty(userInfo.getUsername()) ? "" : userInfo.getUsername());
        List<UserPhoneNumber> phoneNumbers = userInfo.getPhoneNumbers();
        // Only the first phone number is kept. With an empty list both number keys hold "", which
        // later hides the call row.
        if (phoneNumbers.size() > 0) {
            args.putString(ARG_OTHER_PARTY_PHONE_NUMBER, phoneNumbers.get(0).getValue());
            args.putString(ARG_OTHER_PARTY_PHONE_NUMBER_TYPE, phoneNumbers.get(0).getType());
        } else {
            args.putString(ARG_OTHER_PARTY_PHONE_NUMBER, "");
            args.putString(ARG_OTHER_PARTY_PHONE_NUMBER_TYPE, "");
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Lookup order is target fragment, then parent fragment, then host context. When the sheet
        // is shown through a fragment's child manager, the parent branch matches. If none of them
        // implements the interface, listener stays null.
        if (getTargetFragment() instanceof DirectSpaceActionsListener) {
            listener = (DirectSpaceActionsListener) getTargetFragment();
        } else if (getParentFragment() instanceof DirectSpaceActionsListener) {
            listener = (DirectSpaceActionsListener) getParentFragment();
        } else if (context instanceof DirectSpaceActionsListener) {
            listener = (DirectSpaceActionsListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetch args
        Bundle args = getArguments();
        // Assumes the fragment was built through newInstance, since the arguments are read without
        // a null check.
        topicId = args.getString(ARG_TOPIC_ID);
        topicLabel = args.getString(ARG_TOPIC_LABEL);
        otherPartyEmailAddress = args.getString(ARG_OTHER_PARTY_EMAIL_ADDRESS);
        otherPartyPhoneNumber = args.getString(ARG_OTHER_PARTY_PHONE_NUMBER);
        otherPartyPhoneNumberType = args.getString(ARG_OTHER_PARTY_PHONE_NUMBER_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.direct_space_actions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fill in the label
        final TextView label = view.findViewById(R.id.label);
        label.setText(topicLabel);

        // Email action
        final TextView emailActionView = view.findViewById(R.id.action_email);
        // The row is shown only when the stored username passes isValidEmailAddress, so "" keeps
        // it hidden. Its text is set either way.
        emailActionView.setVisibility(EmailActionsKt.isValidEmailAddress(otherPartyEmailAddress) ? View.VISIBLE : View.GONE);
        emailActionView.setText(otherPartyEmailAddress);
        emailActionView.setOnClickListener(emailView -> {
            // Send email
            EmailActionsKt.sendEmailIntent(requireContext(), otherPartyEmailAddress);
            // Dismissing after launching the intent keeps the sheet from staying open behind the
            // mail app.
            dismiss();
        });

        // Phone number call action
        final TextView phoneCallActionView = view.findViewById(R.id.action_call_user_phone_number);
        // Visibility depends only on the number being empty. The type string does not affect it.
        phoneCallActionView.setVisibility(TextUtils.isEmpty(otherPartyPhoneNumber) ? View.GONE : View.VISIBLE);
        // The row text combines the number with a localized label for its type.
        phoneCallActionView.setText(LocalizedPhoneNumberTypeKt.getPhoneNumberWithType(getResources(),
                otherPartyPhoneNumber, otherPartyPhoneNumberType));
        phoneCallActionView.setOnClickListener(phoneCallView -> {
            // Start a call
            ExternalAppCallIntentKt.placeCallWithExternalApp(requireContext(), otherPartyPhoneNumber);
            dismiss();
        });

        // Hide Action
        view.findViewById(R.id.action_hide).setOnClickListener(hideView -> {
            // Only the id is passed. The listener is responsible for resolving it to a topic.
            listener.onActionHide(topicId);
            dismiss();
        });

        // Delete Action
        view.findViewById(R.id.action_delete).setOnClickListener(deleteView -> {
            listener.onActionDelete(topicId);
            dismiss();
        });
    }

    /**
     * Receiver for the hide and delete rows, found in onAttach.
     */
    public interface DirectSpaceActionsListener {
        void onActionHide(String topicId);
        void onActionDelete(String topicId);
    }
}
