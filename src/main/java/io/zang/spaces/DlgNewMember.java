/*
 * Builds the list of people to invite to an existing topic, or to include when a new topic is
 * created, and then sends or creates. Text typed in the search box drives loganAPI.searchPeople,
 * and the results plus any typed email address fill tableSearchData. Tapping a search row merges
 * it into tableChosenData, with duplicates found through NewMemberMeta.sameUser. Send either hands
 * flattened email and role pairs to ScrMain.startTopic or calls loganAPI.invite and shows its
 * progress and result. After create, one of initWithTopic or initForNewGroupTopic must run before
 * use, because setupViews looks up every view and a null topic selects new-topic mode; the stopped
 * flag, set by dismiss, makes later text, search and dismiss calls do nothing.
 */
package io.zang.spaces;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.api.Member;
import com.jaltatia.spaces.util.ThreadsKt;
import com.bumptech.glide.Glide;
import com.briveza.os.DroidTweaks;
import com.google.android.material.button.MaterialButton;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganEndpoints;
import io.zang.spaces.api.LoganTopic;
import com.jaltatia.spaces.api.LoganUserInfo;
import io.zang.spaces.templates.IBackButtonConsumer;
import io.zang.spaces.widgets.NewMemberCell;
import io.zang.spaces.widgets.SimpleCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.StringUtil;
import util.UiUtil;

/**
 * Root view inflated from dlg_new_member; it consumes back presses by closing itself, collapses
 * its header on short layouts, and swaps between the chosen list and a full-height search list as
 * the search text changes.
 */
public class DlgNewMember extends RelativeLayout implements IBackButtonConsumer {

    /**
     * One chosen invitee, identified by an email, a user, or both; role starts as roles[0] or a
     * member's current role, and fixedRole is set for personal topics.
     */
    public static class NewMemberMeta {
        public String email;
        public LoganUserInfo user;
        public String role;
        public boolean fixedRole;

        public boolean sameUser(NewMemberMeta meta) {
            if (meta == null) {
                return false;
            }
            if (meta == this) {
                return true;
            }
            if (this.user != null && this.user == meta.user) {
                return true;
            }

            String e2 = meta.email;
            if (e2 == null) {
                e2 = (meta.user == null) ? null : meta.user.getUsername();
            }
            String e1 = this.email;
            if (e1 == null) {
                e1 = (this.user == null) ? null : this.user.getUsername();
            }

            return e2 != null && e1 != null && e2.equalsIgnoreCase(e1);
        }

        /**
         * Needs user to be non-null whenever email is null.
         */
        public String getEmail() {
            return (email == null) ? user.getUsername() : email;
        }
    }

    /**
     * Backs the chosen ListView; every change must be followed by
     * tableChosenObservable.notifyChanged so the adapter redraws.
     */
    public final List<NewMemberMeta> tableChosenData = new ArrayList<>();
    public final DataSetObservable tableChosenObservable = new DataSetObservable();

    private EditText edit;
    private View editFrame;
    private ListView tableSearch;
    private ListView tableChosen;
    private ImageView logoResults;
    private View logoResultsContainer;
    private TextView textResults;
    /**
     * Role choices built in setupViews; roles[0] is the default role given to a newly picked
     * person.
     */
    public String[] roles;

    /**
     * Holds LoganUserInfo results, a String for a typed email, or a single null meaning nothing
     * was found.
     */
    private final List<Object> tableSearchData = new ArrayList<>();
    private final DataSetObservable tableSearchObservable = new DataSetObservable();

    private TextView title;
    private TextView desc;
    private MaterialButton buttonIncludeAll;
    private MaterialButton buttonCopyLink;
    private MaterialButton buttonSend;
    private LoganTopic topic;
    /**
     * Latest search text, compared by reference in onSearchResults to drop responses for older
     * text.
     */
    private String searchFor;
    /**
     * Set once by dismiss; from then on text changes, search results and refreshes are ignored.
     */
    private boolean stopped;
    private final LoganAPI loganAPI;
    private MaterialButton buttonCancel;
    private boolean newTopicMode = false;
    private EditText editTopic;
    /**
     * Cached because shrink detaches this view, after which findViewById can no longer find it.
     */
    private View top_inner_container = null;

    public DlgNewMember(Context context) {
        super(context);
        loganAPI = LoganAPI.shared();
    }

    public DlgNewMember(Context context, AttributeSet attrs) {
        super(context, attrs);
        loganAPI = LoganAPI.shared();
    }

    public DlgNewMember(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loganAPI = LoganAPI.shared();
    }

    /**
     * Inflates with no parent, so the caller must add the view and then call an init method.
     */
    public static DlgNewMember create(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return (DlgNewMember) inflater.inflate(R.layout.dlg_new_member, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            int h = b - t;
            // Collapses the header when the height is under 360dp; at density 2 that is 720 px, so
            // a 700 px tall dialog shrinks.
            shrink(h < UiUtil.sizeFromDp(360, getContext()));
        }
    }

    /**
     * Passing true swaps the header for an 8dp spacer, and false puts the header back; checking
     * child 0 makes repeated calls with the same value do nothing.
     */
    private void shrink(boolean b) {
        if (top_inner_container == null) {
            top_inner_container = findViewById(R.id.top_inner_container);
        }
        LinearLayout topContainer = findViewById(R.id.top_container);

        if (b) {
            if (topContainer.getChildAt(0) == top_inner_container) {
                topContainer.removeAllViews();
                View v = new View(getContext());
                topContainer.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().density * 8.0f));
            }
        } else {
            if (topContainer.getChildAt(0) != top_inner_container) {
                topContainer.removeAllViews();
                topContainer.addView(top_inner_container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Derives mode and role choices from topic, wires every button and both adapters; topic must
     * already be set.
     */
    private void setupViews() {
        newTopicMode = topic == null;

        String role;
        if (newTopicMode) {
            // The creator of a new topic counts as admin, so gets the full role list.
            role = "admin";
        } else {
            LoganUserInfo me = loganAPI.me();
            role = (me == null) ? null : topic.getMemberRole(me);
        }
        // A null role becomes empty so equals does not throw; any non-admin role gets only guest.
        if (role == null) {
            role = "";
        }
        // Personal topics offer only guest whatever the caller's role.
        if (topic != null && topic.isPersonal()) {
            roles = new String[]{"guest"};
        } else {
            if (role.equals("admin")) {
                roles = new String[]{"member", "admin", "guest"};
            } else {
                roles = new String[]{"guest"};
            }
        }

        buttonIncludeAll = findViewById(R.id.include_all_button);
        buttonIncludeAll.setOnClickListener(v -> onTapIncludeAll());
        buttonCopyLink = findViewById(R.id.copy_link_button);
        buttonCopyLink.setOnClickListener(v -> onTapCopyLink());

        if (topic != null && topic.isPersonal()) {
            buttonIncludeAll.setVisibility(GONE);
        }

        buttonSend = findViewById(R.id.button_send);
        buttonSend.setText(newTopicMode ? R.string.create : R.string.send);
        buttonSend.setOnClickListener(v -> {
            if (newTopicMode) {
                onCreateTopic();
            } else {
                onInvite();
            }
        });

        buttonCancel = findViewById(R.id.button_cancel);
        buttonCancel.setText(R.string.cancel);
        buttonCancel.setOnClickListener(v -> dismiss());

        title = findViewById(com.daasuu.bl.R.id.title);
        desc = findViewById(R.id.subtitle);

        int title = newTopicMode ? R.string.lets_get_started : R.string.invite_people;
        this.title.setText(title);

        String descVal;
        if (newTopicMode) {
            descVal = getContext().getString(R.string.new_space_desc);
        } else if (topic.isPersonal()) {
            descVal = getContext().getString(R.string.my_meeting_room);
        } else {
            descVal = topic.title;
        }
        desc.setText(descVal);

        View topicNameFrame = findViewById(R.id.edit_topic_name_frame);
        // Removes the include-all and copy-link row, since both handlers read topic, which is null
        // here.
        if (newTopicMode) {
            ((LinearLayout) findViewById(R.id.buttons)).removeAllViews();
            editTopic = findViewById(R.id.edit_topic_name);
            editTopic.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // In new-topic mode the send button depends on the name, so each name edit
                    // re-checks it.
                    applyButtonSendState();
                }
            });
        } else {
            topicNameFrame.setVisibility(GONE);
        }

        editFrame = findViewById(R.id.edit_frame);
        edit = findViewById(R.id.edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the search box goes through onNewText, which toggles the search
                // view and starts a search.
                onNewText(s.toString());
            }
        });

        tableSearch = findViewById(R.id.table_search);
        tableChosen = findViewById(R.id.table);
        logoResults = findViewById(R.id.icon_status);
        logoResultsContainer = findViewById(R.id.icon_status_container);
        textResults = findViewById(R.id.text_status);

        // Adapter over tableChosenData, redrawn through tableChosenObservable; recycled
        // NewMemberCell views are reused and set up with the entry and this dialog.
        tableChosen.setAdapter(new ListAdapter() {
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                tableChosenObservable.registerObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                tableChosenObservable.unregisterObserver(observer);
            }

            @Override
            public int getCount() {
                return tableChosenData.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                NewMemberCell cell = (convertView instanceof NewMemberCell) ?
                        (NewMemberCell) convertView :
                        NewMemberCell.create(getContext());
                cell.setup(tableChosenData.get(position), DlgNewMember.this);
                return cell;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public boolean isEmpty() {
                return tableChosenData.isEmpty();
            }

            @Override
            public boolean areAllItemsEnabled() {
                return true;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        });
        // Starts disabled, as nothing is chosen and the name is empty.
        applyButtonSendState();

        // Only SimpleCell rows act; the null nothing-found row is also disabled through isEnabled.
        tableSearch.setOnItemClickListener((parent, view, position, id) -> {
            SimpleCell cell = (view instanceof SimpleCell) ? (SimpleCell) view : null;
            if (cell == null) {
                return;
            }
            onSearchItem(cell);
        });
        tableSearch.setAdapter(new ListAdapter() {
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                tableSearchObservable.registerObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                tableSearchObservable.unregisterObserver(observer);
            }

            @Override
            public int getCount() {
                return tableSearchData.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            // Renders three kinds of row: null shows the nothing-found message, a LoganUserInfo
            // shows name, username and avatar, and anything else is a typed email.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SimpleCell cell = (convertView instanceof SimpleCell) ? (SimpleCell) convertView : null;
                if (cell == null) {
                    cell = SimpleCell.create(getContext());
                }

                Object user = tableSearchData.get(position);
                cell.tagObj = user;

                cell.text1.setVisibility(VISIBLE);

                if (user == null) {
                    cell.text1.setVisibility(GONE);

                    cell.icon.setImageResource(R.drawable.ic_search_black_24dp);
                    cell.text2.setText(R.string.nothing_found);
                } else if (user instanceof LoganUserInfo) {
                    LoganUserInfo info = (LoganUserInfo) user;
                    cell.text1.setText(info.getDisplayName());
                    cell.text2.setText(info.getUsername());
                    Glide.with(cell.icon).load(info.getPictureUrl())
                            .placeholder(R.drawable.ic_common_avatar_36dp)
                            .error(R.drawable.ic_common_avatar_36dp)
                            .circleCrop()
                            .into(cell.icon);
                } else {
                    // An email row shows the same string on both text lines.
                    cell.icon.setImageResource(R.drawable.ic_mail_outline_black_24dp);
                    cell.text1.setText(user.toString());
                    cell.text2.setText(user.toString());
                }

                return cell;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public boolean isEmpty() {
                return tableSearchData.isEmpty();
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                // Only the null placeholder row is disabled.
                return tableSearchData.get(position) != null;
            }
        });
    }

    /**
     * Turns the tapped row's tag into a NewMemberMeta and merges it into the chosen list, then
     * clears the search box, which through onNewText("") empties the search results.
     */
    private void onSearchItem(SimpleCell view) {
        Object tag = view.tagObj;
        NewMemberMeta meta;
        if (tag == null) {
            meta = null;
        } else if (tag instanceof LoganUserInfo) {
            LoganUserInfo info = (LoganUserInfo) tag;
            meta = new NewMemberMeta();
            meta.user = info;
        } else {
            meta = new NewMemberMeta();
            meta.email = tag.toString();
        }
        if (meta != null) {
            meta.fixedRole = topic != null && topic.isPersonal();
            final NewMemberMeta m = meta;

            boolean handled = false;
            boolean changed = false;
            for (int i = 0; i < tableChosenData.size(); i++) {
                NewMemberMeta mm = tableChosenData.get(i);
                if (m.sameUser(mm)) {
                    handled = true;
                    if (mm.user == null && m.user != null) {
                        changed = true;
                        mm.user = m.user;
                    }
                    break;
                }
            }
            if (!handled) {
                m.role = roles[0];
                // Requires me() to be non-null; picking your own address in a personal topic gets
                // admin instead of guest.
                if (topic != null && topic.isPersonal() && loganAPI.me().getUsername().equalsIgnoreCase(m.getEmail())) {
                    m.role = "admin";
                }
                tableChosenData.add(m);
            }
            // Redraws only when an entry was added or gained a user.
            if (!handled || changed) {
                tableChosenObservable.notifyChanged();
            }
        }
        DroidTweaks.hideKeyboard(edit);
        edit.setText("");
        edit.clearFocus();
        applyButtonSendState();
        showHideSearchView();
    }

    /**
     * Adds every topic member except the current user; an existing entry for the same person takes
     * the member's user and current role, and one redraw covers all changes.
     */
    private void onTapIncludeAll() {
        DroidTweaks.hideKeyboard(edit);
        LoganUserInfo me = loganAPI.me();
        for (Member mi : topic.getMembers()) {
            if (mi.getUserInfo().isEqualTo(me)) {
                continue;
            }

            NewMemberMeta meta = new NewMemberMeta();
            meta.user = mi.getUserInfo();
            meta.role = mi.getRole();

            boolean found = false;
            for (int i = 0; i < tableChosenData.size(); i++) {
                NewMemberMeta item = tableChosenData.get(i);
                if (meta.sameUser(item)) {
                    item.user = meta.user;
                    item.role = meta.role;
                    found = true;
                    break;
                }
            }
            if (!found) {
                tableChosenData.add(meta);
            }
        }
        tableChosenObservable.notifyChanged();
        applyButtonSendState();
    }


    /**
     * Copies the personal room address, the web app base plus /u/ and the username, when the topic
     * is personal to me; otherwise the base plus /spaces/ and the topic id.
     */
    private void onTapCopyLink() {
        LoganEndpoints endpoints = LoganEndpoints.shared();
        LoganUserInfo me = loganAPI.me();

        String webAppServerUrl = endpoints.webAppServerUrl();
        String text;
        if (topic.isPersonalFor(me.getIdentity())) {
            text = webAppServerUrl + "/u/" + me.getUsername();
        } else {
            text = webAppServerUrl + "/spaces/" + topic.iden;
        }

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getContext().getString(R.string.dialin_information), text);
        clipboard.setPrimaryClip(clip);

        UCToast.show(getContext(), 1, getContext().getString(R.string.copied), null, 0);
    }


    /**
     * Flattens the chosen list into alternating email and role strings, so two entries give [e1,
     * r1, e2, r2]; an empty or null email falls back to the username, and an empty list gives an
     * immutable empty list.
     */
    private List<String> createEmailAndRolesArray() {
        List<NewMemberMeta> list = tableChosenData;
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> ret = new ArrayList<>(list.size() * 2);
        for (NewMemberMeta meta : list) {
            ret.add((meta.email == null || meta.email.isEmpty()) ? meta.user.getUsername() : meta.email);
            ret.add(meta.role);
        }
        return ret;
    }

    /**
     * Search mode applies while the search box is focused and not empty; returning early when the
     * state is unchanged avoids redoing visibility and layout rules.
     */
    private void showHideSearchView() {
        boolean showSearchView = edit.hasFocus() && edit.length() > 0;
        boolean currentState = tableSearch.getVisibility() == VISIBLE;
        if (currentState == showSearchView) {
            return;
        }

        if (newTopicMode) {
            findViewById(R.id.edit_topic_name_frame).setVisibility(showSearchView ? GONE : VISIBLE);
        }

        tableSearch.setVisibility(showSearchView ? VISIBLE : GONE);

        // Cancel and the topic-name frame go GONE, while the rest go INVISIBLE and keep their
        // space.
        buttonCancel.setVisibility(showSearchView ? GONE : VISIBLE);
        buttonIncludeAll.setVisibility(showSearchView ? INVISIBLE : VISIBLE);
        buttonCopyLink.setVisibility(showSearchView ? INVISIBLE : VISIBLE);
        title.setVisibility(showSearchView ? INVISIBLE : VISIBLE);
        desc.setVisibility(showSearchView ? INVISIBLE : VISIBLE);
        buttonSend.setVisibility(showSearchView ? INVISIBLE : VISIBLE);
        tableChosen.setVisibility(showSearchView ? INVISIBLE : VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editFrame.getLayoutParams();
        // In search mode the edit frame moves to the top of the dialog; otherwise it sits below
        // the buttons row.
        if (showSearchView) {
            params.removeRule(BELOW);
            params.addRule(ALIGN_PARENT_TOP, TRUE);
        } else {
            params.removeRule(ALIGN_PARENT_TOP);
            params.addRule(BELOW, R.id.buttons);
        }

        // Setting the params again makes the frame lay itself out with the new rules.
        editFrame.setLayoutParams(params);
    }

    /**
     * Empty text clears results without a server call and with searched false, so no nothing-found
     * row appears; other text starts a search whose callback carries that same String object.
     */
    private void onNewText(String text) {
        if (stopped) {
            return;
        }
        showHideSearchView();

        searchFor = text;
        if (text.isEmpty()) {
            refresh(null, false);
        } else {
            loganAPI.searchPeople(text, i -> onSearchResults(i, text));
        }
    }

    /**
     * In new-topic mode only a non-blank name enables send, even with nobody chosen; in invite
     * mode at least one chosen entry is needed.
     */
    public void applyButtonSendState() {
        boolean sendEnabled = false;
        boolean inputEmpty;
        if (newTopicMode) {
            inputEmpty = editTopic.getText().toString().trim().isEmpty();
        } else {
            inputEmpty = tableChosenData == null || tableChosenData.isEmpty();
        }
        if (!inputEmpty) {
            sendEnabled = true;
        }
        buttonSend.setEnabled(sendEnabled);
    }

    private void onSearchResults(List<LoganUserInfo> list, Object searchForValue) {
        if (stopped) {
            return;
        }
        // Reference comparison: each edit stores a new String in searchFor, so a late response for
        // "al" after typing "ali" fails this check and is dropped.
        if (searchForValue != searchFor) {
            return;
        }

        refresh(list, true);
    }

    private void refresh(final List<LoganUserInfo> list, final boolean searched) {
        if (stopped) {
            return;
        }
        // Runs the list update and notifyChanged on the UI thread whichever thread called in.
        ThreadsKt.runOnUiThread(() -> refreshInternal(list, searched));
    }

    /**
     * Rebuilds the search rows and leaves out the current user.
     */
    private void refreshInternal(final List<LoganUserInfo> list, final boolean searched) {
        LoganUserInfo me = loganAPI.me();
        tableSearchData.clear();

        for (int i = 0; list != null && i < list.size(); i++) {
            LoganUserInfo user = list.get(i);
            if (user.isEqualTo(me)) {
                continue;
            }
            tableSearchData.add(user);
        }
        // A typed valid email is offered as its own row even when the search found it as a user
        // too.
        if (StringUtil.isEmail(searchFor)) {
            tableSearchData.add(searchFor);
        }
        if (tableSearchData.isEmpty() && searched) {
            tableSearchData.add(null);
        }
        tableSearchObservable.notifyChanged();
    }

    @Override
    public boolean handledBackButton() {
        // Back is always consumed, closing the dialog.
        dismiss();
        return true;
    }

    /**
     * Hides the keyboard on every call, but asks the shared ScrMain, when present, to remove this
     * modal only once.
     */
    private void dismiss() {
        DroidTweaks.hideKeyboard(edit);
        if (stopped) {
            return;
        }
        stopped = true;

        ScrMain scrMain = ScrMain.getShared();
        if (scrMain != null) {
            scrMain.removeModal(this);
        }
    }

    /**
     * For use after create; returns this so calls can chain.
     */
    public DlgNewMember initForNewGroupTopic() {
        setupViews();
        return this;
    }

    /**
     * Sets topic before setupViews, which reads it.
     */
    public DlgNewMember initWithTopic(LoganTopic topic) {
        this.topic = topic;
        this.setupViews();
        return this;
    }

    /**
     * Moves the result handling onto the UI thread, since it changes views.
     */
    private void onInviteCompleted(final boolean ok) {
        ThreadsKt.runOnUiThread(() -> onInviteCompletedInternal(ok));
    }

    /**
     * Replaces the processing title, icon and text shown by onInvite with the success or error
     * ones.
     */
    private void onInviteCompletedInternal(boolean ok) {
        if (ok) {
            title.setText(R.string.invitations_sent);

            logoResults.setImageResource(R.drawable.ic_member_success_200dp);
            textResults.setText(R.string.invitation_notes);
        } else {
            title.setText(R.string.error_occurred);

            logoResults.setImageResource(R.drawable.ic_member_error_200dp);
            textResults.setText(R.string.something_went_wrong_note);
        }
    }


    /**
     * Repeats the non-blank name rule, then dismisses before handing the name and flat email and
     * role list to startTopic; the list may be empty.
     */
    private void onCreateTopic() {
        String val = editTopic.getText().toString().trim();
        if (val.isEmpty()) {
            return;
        }
        List<String> arr = createEmailAndRolesArray();
        dismiss();
        ScrMain.getShared().startTopic(val, arr);
    }

    /**
     * Shows the processing panel, sends the invite, and reports success only when the result is a
     * non-null true.
     */
    private void onInvite() {
        List<NewMemberMeta> list = tableChosenData;
        if (list.isEmpty()) {
            return;
        }

        DroidTweaks.hideKeyboard(edit);
        textResults.setText(R.string.connecting_server);
        logoResults.setImageResource(R.drawable.ic_member_processing_200dp);
        logoResultsContainer.setVisibility(VISIBLE);
        title.setText(R.string.sending_invitations);

        List<String> arrayEmailAndRoles = createEmailAndRolesArray();

        LoganTopic topic = this.topic;
        loganAPI.invite(topic, arrayEmailAndRoles, (i, loganErrorObj) -> onInviteCompleted(i != null && i.booleanValue()));

        // Added last so it lies over every child, blocking further edits while any tap closes the
        // dialog.
        View v = new View(getContext());
        v.setOnClickListener(view -> dismiss());
        addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
