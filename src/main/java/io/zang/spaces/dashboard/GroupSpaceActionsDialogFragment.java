/*
 * Bottom-sheet menu of actions for one group space. newInstance reads the topic's permission flags
 * and favorite state from the topic and the API, and stores them with the id and title in the
 * fragment arguments. onCreate copies them into fields, and onViewCreated uses them to set each
 * action's visibility and text. Clicking an action passes the topic id to a
 * GroupSpaceActionsListener and closes the sheet. onAttach picks the listener, preferring the
 * target fragment, then the parent fragment, then the host context.
 */
package io.zang.spaces.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.spaces.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganTopic;

public class GroupSpaceActionsDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "GroupSpaceActionsDialogFragment";

    public static final String ARG_TOPIC_ID = "ARG_TOPIC_ID";
    public static final String ARG_TOPIC_LABEL = "ARG_TOPIC_LABEL";
    public static final String ARG_TOPIC_CAN_EDIT = "ARG_TOPIC_CAN_EDIT";
    public static final String ARG_TOPIC_IS_FAVORITE = "ARG_TOPIC_IS_FAVORITE";
    public static final String ARG_TOPIC_CAN_FAVORITE = "ARG_TOPIC_CAN_FAVORITE";
    public static final String ARG_TOPIC_CAN_ARCHIVE = "ARG_TOPIC_CAN_ARCHIVE";
    public static final String ARG_TOPIC_CAN_LEAVE = "ARG_TOPIC_CAN_LEAVE";
    public static final String ARG_TOPIC_CAN_DELETE = "ARG_TOPIC_CAN_DELETE";

    private String topicId;
    private String topicLabel;
    private boolean topicCanEdit;
    private boolean topicIsFavorite;
    private boolean topicCanFavorite;
    private boolean topicCanArchive;
    private boolean topicCanLeave;
    private boolean topicCanDelete;

    private GroupSpaceActionsListener listener;

    /**
     * The flags are computed once here, so the sheet shows the topic's state at creation time.
     * Keeping them in the arguments rather than in fields lets them survive the system recreating
     * the fragment.
     */
    @NonNull
    public static GroupSpaceActionsDialogFragment newInstance(@NonNull LoganTopic topic, @NonNull LoganAPI api) {

        boolean topicCanEdit = topic.canEditSettings();
        boolean topicIsFavorite = topic.isPinned;
        boolean topicCanFavorite = api.topicCanFavorite(topic);
        boolean topicCanArchive = api.topicCanArchive(topic);
        boolean topicCanLeave = topic.canQuit();
        boolean topicCanDelete = api.topicCanDelete(topic);

        GroupSpaceActionsDialogFragment dialogFragment = new GroupSpaceActionsDialogFragment();
        // The capacity of 8 matches the eight values put below; it only sizes the bundle.
        Bundle args = new Bundle(8);
        args.putString(ARG_TOPIC_ID, topic.iden);
        args.putString(ARG_TOPIC_LABEL, topic.title);
        args.putBoolean(ARG_TOPIC_CAN_EDIT, topicCanEdit);
        args.putBoolean(ARG_TOPIC_IS_FAVORITE, topicIsFavorite);
        args.putBoolean(ARG_TOPIC_CAN_FAVORITE, topicCanFavorite);
        args.putBoolean(ARG_TOPIC_CAN_ARCHIVE, topicCanArchive);
        args.putBoolean(ARG_TOPIC_CAN_LEAVE, topicCanLeave);
        args.putBoolean(ARG_TOPIC_CAN_DELETE, topicCanDelete);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // One of these three must implement the interface. Otherwise listener stays null and the
        // click handlers below throw NullPointerException.
        if (getTargetFragment() instanceof GroupSpaceActionsListener) {
            listener = (GroupSpaceActionsListener) getTargetFragment();
        } else if (getParentFragment() instanceof GroupSpaceActionsListener) {
            listener = (GroupSpaceActionsListener) getParentFragment();
        } else if (context instanceof  GroupSpaceActionsListener) {
            listener = (GroupSpaceActionsListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments set by newInstance. getBoolean returns false for a missing key, so
        // a missing flag hides its action.
        Bundle args = getArguments();
        topicId = args.getString(ARG_TOPIC_ID);
        topicLabel = args.getString(ARG_TOPIC_LABEL);
        topicCanEdit = args.getBoolean(ARG_TOPIC_CAN_EDIT);
        topicIsFavorite = args.getBoolean(ARG_TOPIC_IS_FAVORITE);
        topicCanFavorite = args.getBoolean(ARG_TOPIC_CAN_FAVORITE);
        topicCanArchive = args.getBoolean(ARG_TOPIC_CAN_ARCHIVE);
        topicCanLeave = args.getBoolean(ARG_TOPIC_CAN_LEAVE);
        topicCanDelete = args.getBoolean(ARG_TOPIC_CAN_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_space_actions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView labelView = view.findViewById(R.id.label);
        labelView.setText(topicLabel);
        TextView settingsView = view.findViewById(R.id.action_settings);
        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs after the callback, so the sheet closes whatever the listener
                // does.
                listener.onActionSettings(topicId);
                dismiss();
            }
        });
        // Settings appears only when the topic allows editing.
        settingsView.setVisibility(topicCanEdit ? View.VISIBLE : View.GONE);
        TextView favoriteView = view.findViewById(R.id.action_favorite);
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionFavorite(topicId);
                dismiss();
            }
        });
        // The label toggles: a pinned topic offers removing the favorite, an unpinned one offers
        // adding it.
        favoriteView.setText(topicIsFavorite ? R.string.remove_favorite : R.string.add_favorite);
        favoriteView.setVisibility(topicCanFavorite ? View.VISIBLE : View.GONE);
        TextView leaveView = view.findViewById(R.id.action_leave);
        leaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionLeave(topicId);
                dismiss();
            }
        });
        leaveView.setVisibility(topicCanLeave ? View.VISIBLE : View.GONE);
    }

    /**
     * Implemented by whichever host onAttach finds. Each method receives the id of the topic the
     * sheet was opened for.
     */
    public interface GroupSpaceActionsListener {

        void onActionSettings(@NonNull String topicId);
        void onActionFavorite(@NonNull String topicId);
        void onActionArchive(@NonNull String topicId);
        void onActionLeave(@NonNull String topicId);
        void onActionDelete(@NonNull String topicId);
    }
}
