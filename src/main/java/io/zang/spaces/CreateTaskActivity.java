/*
 * Shows one task or idea entry of a topic, lets the user edit it, and lists its attachments and
 * the replies posted under it. createFor puts the entry and its topic into a static slot. onCreate
 * reads and clears that slot, resolves the topic, builds the views, then calls fill to load values
 * and applyMode to switch between the read and edit layouts. Saving goes through save, which
 * commits list edits, deletes removed replies, gathers new local files for upload and hands the
 * entry to the API; the result returns through onCreatePostResult. Listeners registered in
 * onCreate and removed in onDestroy deliver new replies, changes, removals and topic events, while
 * the editing, isNew, isTask and readOnly fields decide what is shown and which actions take
 * effect.
 */
package io.zang.spaces;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.documentfile.provider.DocumentFile;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.api.AttachmentToUpload;
import com.jaltatia.spaces.api.Member;
import com.jaltatia.spaces.api.MessageModifiedListener;
import com.jaltatia.spaces.api.MessageOperationType;
import com.jaltatia.spaces.api.SendMessageListener;
import com.jaltatia.spaces.api.ThumbnailToUpload;
import com.jaltatia.spaces.model.TopicListener;
import com.jaltatia.spaces.util.ContextsKt;
import com.jaltatia.spaces.util.IntentsKt;
import com.jaltatia.spaces.util.UrisKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briveza.extra.BoolRef;
import com.briveza.log.UcLog;
import com.briveza.os.DroidTweaks;

import dagger.android.support.DaggerAppCompatActivity;

import io.zang.spaces.api.CategoryCode;
import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganAPIMessageListener;
import io.zang.spaces.api.LoganFile;
import io.zang.spaces.api.LoganMessage;
import io.zang.spaces.api.LoganMessages;
import io.zang.spaces.api.LoganTopic;
import com.jaltatia.spaces.api.LoganUserInfo;
import io.zang.spaces.interfaces.IMessageHistoryView;
import io.zang.spaces.util.TaskUtil;
import com.jaltatia.spaces.ui.AttachmentRequestType;
import com.jaltatia.spaces.ui.ChatInput;
import com.jaltatia.spaces.ui.ChatInputListener;
import com.jaltatia.spaces.ui.attachment.PictureCapturer;
import com.jaltatia.spaces.api.json.NonMeetingMessageData;
import com.jaltatia.spaces.api.json.MessageMentionData;
import android.view.DragEvent;
import io.zang.spaces.widgets.EditableList;
import io.zang.spaces.widgets.MemberChooser;
import io.zang.spaces.widgets.MessageFilesLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import util.Callback1P;
import util.Callback3P;
import util.DateWorks;
import util.MessageUtil;

/**
 * Acts as its own listener for incoming messages, message changes, decoded image paths (the
 * three-argument onCallback) and member picks from the assignee chooser (the one-argument
 * onCallback).
 */
public final class CreateTaskActivity extends DaggerAppCompatActivity implements
        LoganAPIMessageListener, MessageModifiedListener, IMessageHistoryView, Callback3P<String, Object, Integer>, Callback1P<Member>{

    /**
     * Tag used for every log line and warning this screen writes.
     */
    private static final String ID = "CreateTaskActivity";
    @Inject
    protected LoganAPI api;
    /**
     * Static hand-off slot holding {entry, topic}; createFor fills it just before starting the
     * activity, and onCreate reads both items and then sets it back to null. It is shared by every
     * instance, so only one pending launch can be held at a time.
     */
    private static Object[] parcel;
    /**
     * True while the title and description editors and the list edit modes are active. It starts
     * equal to isNew and is changed by onTapEdit, onSave and cancelEdit.
     */
    private boolean editing = false;
    private Toolbar toolbar;
    private RelativeLayout root;
    private NestedScrollView scroll;
    private LinearLayout bottom_container;
    private View status, date, assignee;
    private ImageView buttonAttachments, statusIcon, dateIcon, assigneeIcon;
    private TextView titleRo, descRo, statusLabel, dateLabel, assigneeLabel;
    private EditText titleRw, descRw;
    private EditableList listActivity, listAttachments;
    private View headerActivity;
    /**
     * Working copy of the due date: fill loads it from the entry, the date picker changes it, and
     * save writes it back for tasks only.
     */
    private Date dueDate;
    /**
     * Assignee picked in the chooser or found by assignee(); save stores only its identity.
     */
    private Member assigneeMember;
    /**
     * Working completion flag toggled by onStatusClick; save turns it into the stored status text
     * "completed" or "pending".
     */
    private boolean completed;
    private MemberChooser assigneeDialog;
    private LoganTopic topic;
    /**
     * Chooses where a picked file goes: true sends it to the reply composer, false adds it to the
     * entry's own attachment list. The header attach button clears it and the composer's attach
     * request sets it.
     */
    private boolean attachForComment;
    private ChatInput chatInput;
    /**
     * Capturer kept between starting a capture and onActivityResult, then dropped once its file
     * has been handed on.
     */
    private PictureCapturer camera = null;
    /**
     * Replies under the entry. It stays null until fetched or until the first successful save, and
     * the handlers that add or remove replies do nothing while it is null.
     */
    private List<LoganMessage> messages;
    /**
     * Local files passed to the API in the last save. fill keeps showing them next to the entry's
     * attachments until a successful result clears the list.
     */
    private List<LoganFile> attachmentsTmp;
    private boolean isTask;
    private LoganMessage message;
    /**
     * Height of an editable row; setStatus and setDueDate use half of it as the corner radius of
     * the edit-mode pill background.
     */
    private int editableRecommendedHeight;

    /**
     * True for an entry without an iden; it turns false only after the save result returns an
     * entry.
     */
    private boolean isNew;
    /**
     * Deletion, archiving and any other topic update all go to handleTopicUpdated, which decides
     * whether the screen must close.
     */
    private final TopicListener topicListener = new TopicListener() {
        @Override
        public void onTopicUpdated(LoganTopic topic) {
            handleTopicUpdated(topic);
        }

        @Override
        public void onTopicDeleted(LoganTopic topic) {
            handleTopicUpdated(topic);
        }

        @Override
        public void onTopicArchived(LoganTopic topic) {
            handleTopicUpdated(topic);
        }
    };
    /**
     * Null until a topic is known. save and the status, date and assignee clicks treat null like
     * true, and the menu shows edit, save and delete only when it is exactly false.
     */
    private Boolean readOnly = null;
    /**
     * Created while the activity is being built, so runnables posted to it from onCallback run on
     * the UI thread.
     */
    protected final Handler handler = new Handler();

    /**
     * Reads the hand-off slot, resolves the topic and access rights, then builds and fills the
     * screen; with no slot contents or no way to find the topic, it closes instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_task);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        editableRecommendedHeight =
                getResources().getDimensionPixelSize(R.dimen.EDITABLE_RECOMMENDED_HEIGHT);

        // parcel is filled by createFor and is empty after recreation, which closes the screen; a
        // message without an iden is an unsaved entry, which drives isNew and the edit-first mode.
        if (parcel == null) {
            finish();
            return;
        }
        // Slot order is fixed by createFor: index 0 is the entry, index 1 is the topic, which may
        // be null.
        message = (LoganMessage) parcel[0];
        isNew = message.iden == null;
        isTask = message.getCategoryCode() == CategoryCode.LM_CATEGORYCODE_TASK;

        topic = (LoganTopic) parcel[1];
        // Cleared at once, so a later launch without createFor finds nothing and closes.
        parcel = null;

        // When no topic was handed over but the entry names one, joining checks access in the
        // background: a missing topic or guest membership closes the screen through onNoRights. A
        // cached topic is used if present; otherwise it is fetched, and readOnly and the menu are
        // updated on the UI thread when it arrives.
        if (topic == null && message != null && message.topicId != null) {
            api.joinTopicById(message.topicId, null, loganTopic -> {
                if (loganTopic == null || loganTopic.isGuest()) {
                    onNoRights();
                }
            });
            topic = api.topicById(message.topicId);
            if (topic == null) {
                api.fetchTopic(message.topicId, null, loganTopic -> runOnUiThread(() -> {
                    topic = loganTopic;
                    setReadOnly();
                    invalidateOptionsMenu();
                }));
            }
        }
        // With neither a topic nor a topic id there is nothing to check access against, so the
        // screen closes before any view is built.
        if (topic == null && (message == null || message.topicId == null)) {
            onNoRights();
            return;
        }

        // setupViews must run first because fill and applyMode write into the views. editing is
        // set before both so they pick the right layout. setReadOnly runs last and leaves readOnly
        // null while a topic fetch is still pending.
        setupViews();
        editing = isNew;
        fill();
        applyMode();
        api.addMessageListener(this);
        api.addMessageModifiedListener(this);
        api.addTopicListener(topicListener);
        setReadOnly();
    }


    /**
     * Looks up every view, wires the task-only click handlers and the header attach button, and
     * builds the reply composer at the bottom with the listener that sends replies.
     */
    public void setupViews() {
        root = findViewById(R.id.root);
        // Local copy captured by the lambdas below for hiding the keyboard.
        final RelativeLayout root = this.root;

        scroll = findViewById(R.id.scroll);

        bottom_container = findViewById(R.id.bottom_container);

        titleRo = findViewById(R.id.title_ro);
        titleRw = findViewById(R.id.title_rw);

        status = findViewById(R.id.status);
        statusIcon = findViewById(R.id.status_ico);
        statusLabel = findViewById(R.id.status_label);

        date = findViewById(R.id.date);
        dateIcon = findViewById(R.id.date_ico);
        dateLabel = findViewById(R.id.date_label);

        assignee = findViewById(R.id.assignee);
        assigneeIcon = findViewById(R.id.assignee_ico);
        assigneeLabel = findViewById(R.id.assignee_label);

        descRo = findViewById(R.id.desc_ro);
        descRw = findViewById(R.id.desc_rw);

        buttonAttachments = findViewById(R.id.header_att_button);
        listAttachments = findViewById(R.id.section_att);

        headerActivity = findViewById(R.id.header_act);
        listActivity = findViewById(R.id.section_act);

        // The header button adds files to the entry itself, so it clears attachForComment before
        // opening the picker.
        buttonAttachments.setOnClickListener(view -> {
            DroidTweaks.hideKeyboard(root);
            attachForComment = false;
            attachCommentFileFilesystem();
        });

        // Only tasks react to taps on status, date and assignee; for ideas the rows are display
        // only.
        if (isTask) {
            status.setOnClickListener(view -> onStatusClick());
            date.setOnClickListener(view -> onDateClick());
            assignee.setOnClickListener(view -> onAssigneeClick());

        } else {
            status.setOnClickListener(null);
            date.setOnClickListener(null);
            assignee.setOnClickListener(null);
        }

        // The composer is built in code and attached to bottom_container at the end of this
        // method. applyMode later hides it while editing or for an unsaved entry.
        chatInput = new ChatInput(this);
        chatInput.setListener(new ChatInputListener() {
            @Override
            public void onSendWithAttachment(final String text, final List<? extends DocumentFile> newAttachments, final List<MessageMentionData> mentions) {
                // Only the first composer attachment is sent; any further ones are ignored here.
                final DocumentFile documentFile = newAttachments.isEmpty() ? null : newAttachments.get(0);
                AttachmentToUpload attachToUpload = null;
                if (documentFile != null) {

                    // The file descriptor and thumbnail come from the document's Uri. A thumbnail
                    // is wrapped only when both the main descriptor and the thumbnail's own
                    // descriptor could be opened.
                    ParcelFileDescriptor pfd = UrisKt.getParcelFileDescriptor(CreateTaskActivity.this, documentFile.getUri());
                    File thumb = UrisKt.getThumbnailFile(CreateTaskActivity.this, documentFile.getUri());

                    ThumbnailToUpload thumbToUpload = null;

                    if(thumb != null && pfd != null) {
                        DocumentFile thumbDocFile = DocumentFile.fromFile(thumb);
                        ParcelFileDescriptor thumbPfd = UrisKt.getParcelFileDescriptor(CreateTaskActivity.this, thumbDocFile.getUri());
                        if (thumbPfd != null) {
                            thumbToUpload = new ThumbnailToUpload(thumbDocFile, thumbPfd);
                        }
                    }

                    // When the main descriptor cannot be opened, attachToUpload stays null and the
                    // reply is sent with null in its place.
                    if (pfd != null) {
                        attachToUpload = new AttachmentToUpload(documentFile, pfd, thumbToUpload);
                    }
                }
                // A reply needs a topic; without one nothing is sent. The entry's iden goes along
                // with the text.
                LoganTopic topic = parentTopic();
                if (topic != null) {
                    api.sendMessageWithAttachment(topic, text, message.iden, attachToUpload, new SendMessageListener() {
                        @Override
                        public void onMessageSent() {

                        }
                        @Override
                        public void onFileUploadFailed() {
                            UcLog.w(ID, "File uploading failed during sending message with attachment");
                            UCToast.show(CreateTaskActivity.this, UCToast.POPUP_KIND_ERROR, null,
                                    getString(R.string.failed_prepare_attachment), UCToast.TOAST_DURATION_SHORT);
                        }
                    });
                }
            }

            @Override
            public void onSendUpdateRequest(NonMeetingMessageData m, List<? extends DocumentFile> a, List<MessageMentionData> mentions, String newBody) {
            }

            @Override
            public void onAttachDropped(DragEvent event) {
            }

            @Override
            public void onCancelEditMode() {
            }

            @Override
            public void onAttachRequest(final AttachmentRequestType type) {
                // Shifting the ordinal by one makes the first enum constant 1 and the second 2,
                // e.g. ordinal 0 becomes request type 1.
                final int requestType = type.ordinal() + 1;
                attachForComment = true;
                // Types 1 (photo) and 2 (video) go to the camera helper, with an image asked only for type 1;
                // every other type opens the file picker.
                switch (requestType) {
                    case 1:
                    case 2:
                        attachCommentFileTakePicture(requestType == 1);
                        break;

                    default:
                        attachCommentFileFilesystem();
                        break;
                }
            }
        });

        // Full width, with the height fitting the composer's content.
        bottom_container.addView(chatInput, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Leaves edit mode before save so the following fill and applyMode show the read layout. save
     * has already written the editor values into the entry, so fill shows them before the server
     * answers. When save returns early because the user is read-only, fill reloads the unchanged
     * entry and the edits are dropped.
     */
    public void onSave() {
        editing = false;
        save();
        fill();
        applyMode();
    }

    // arguments methods >>>

    public static void createFor(final Context context, final LoganMessage LoganMessage, final LoganTopic visible) {
        // An explicitly passed topic wins; the entry's own xTopic is used only when none is
        // passed. For example, createIn passes null, so the topic attached to the new entry is
        // used.
        LoganTopic forTopic = LoganMessage.xTopic != null && visible == null ? LoganMessage.xTopic : visible;
        final Object[] parcel = new Object[]{LoganMessage, forTopic};

        final Intent intent = new Intent(context, CreateTaskActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // The entry and topic travel through the static slot rather than Intent extras, so
        // onCreate receives these same instances.
        CreateTaskActivity.parcel = parcel;

        context.startActivity(intent);
    }

    /**
     * Builds an unsaved entry (no iden) of the chosen kind in the given topic and opens it, so it
     * starts in edit mode.
     */
    public static void createIn(final Context context, final LoganTopic topic, final boolean isTask) {
        if (topic == null) {
            UcLog.e(ID, "createIn() null topic");
            return;
        }

        final LoganMessage message = new LoganMessage();
        message.setCategory(isTask ? "task" : "idea");
        message.topicId = topic.iden;
        message.xTopic = topic;
        // New tasks start with the current moment as due date; ideas get none.
        if(isTask) {
            message.contentDueDate = new Date();
        }

        createFor(context, message, null);
    }

    // options menu >>>

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_post, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Boolean.FALSE.equals treats a null readOnly like true, so all three items stay hidden
        // until the topic is known. Delete also requires a saved entry that is the user's own or a
        // user who is a topic admin.
        menu.findItem(R.id.item_edit).setVisible(!editing && Boolean.FALSE.equals(readOnly));
        menu.findItem(R.id.item_delete).setVisible(!editing && Boolean.FALSE.equals(readOnly) && canDelete());
        menu.findItem(R.id.item_save).setVisible(editing && Boolean.FALSE.equals(readOnly));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_delete:
                onDelete();
                return true;
            case R.id.item_edit:
                onTapEdit();
                return true;
            case R.id.item_save:
                onSave();
                return true;
            // The Up button goes through onBackPressed, so an open chooser, an open viewer or edit
            // mode is closed first instead of leaving the screen.
            case android.R.id.home:
                DroidTweaks.hideKeyboard(toolbar);
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Switches every view between the read and edit layouts from editing, isNew and isTask, then
     * refreshes the menu and hides the keyboard.
     */
    private void applyMode() {
        // The composer is hidden while editing and for an unsaved entry, which has no iden that
        // replies could be sent with.
        chatInput.setVisibility(editing || isNew ? View.GONE : View.VISIBLE);

        titleRo.setVisibility(editing ? View.GONE : View.VISIBLE);
        titleRw.setVisibility(editing ? View.VISIBLE : View.GONE);

        // Date and assignee rows are hidden only for a new idea. Saved ideas reuse them for the
        // creation date and the author, which fill sets.
        date.setVisibility(!isTask && isNew ? View.GONE : View.VISIBLE);
        assignee.setVisibility(!isTask && isNew ? View.GONE : View.VISIBLE);
        status.setVisibility(isTask ? View.VISIBLE : View.GONE);

        descRo.setVisibility(editing ? View.GONE : View.VISIBLE);
        descRw.setVisibility(editing ? View.VISIBLE : View.GONE);
        buttonAttachments.setVisibility(editing ? View.VISIBLE : View.GONE);

        // Replies exist only for saved entries, so the activity section is hidden for a new one.
        headerActivity.setVisibility(isNew ? View.GONE : View.VISIBLE);
        listActivity.setVisibility(isNew ? View.GONE : View.VISIBLE);

        // In onSave, save calls commit on both lists before this method runs, so the rollback here
        // follows that commit.
        if (editing) {
            listActivity.startEdit();
            listAttachments.startEdit();
        } else {
            listActivity.rollback();
            listAttachments.rollback();
        }

        // Status and date backgrounds depend on editing, so both are redrawn on every mode switch.
        setStatus();

        // Ideas have no due date and show their creation date in the date row instead.
        if (isTask) {
            setDueDate();
        } else {
            setCreatedDate();
        }

        invalidateOptionsMenu();
        DroidTweaks.hideKeyboard(root);
    }

    /**
     * Applies edits to the entry and sends it to the API. Only a user who is known not to be
     * read-only gets past the first check.
     */
    private void save() {
        if (readOnly == null || readOnly) {
            return;
        }
        List<View> list;

        // Lists are committed first so the deleted-item lists read below contain this round's
        // removals.
        listActivity.commit();
        listAttachments.commit();

        // Removed attachments that were never uploaded are simply dropped. Uploaded ones are
        // removed from both the attachments and the links lists, because fill shows entries from
        // either one.
        list = listAttachments.itemsDeleted();
        listAttachments.resetDeleted();

        for (int i = 0; list != null && i < list.size(); i++) {
            View view = list.get(i);
            LoganFile attachment = (LoganFile) view.getTag();

            if (!attachment.xNotUploaded) {
                attachment.removeFrom(message.attachments);
                attachment.removeFrom(message.links);
            }
        }

        // Each removed reply row is taken out of the local list and deleted through the API.
        list = listActivity.itemsDeleted();
        listActivity.resetDeleted();

        for (int i = 0; list != null && i < list.size(); i++) {
            View view = list.get(i);
            LoganMessage LoganMessage = (LoganMessage) view.getTag();

            if (LoganMessage != null) {
                LoganMessage.removeFrom(messages);
                api.deleteMessage(LoganMessage);
            }
        }

        // The rows are rebuilt only when at least one reply was removed.
        if (list != null && !list.isEmpty()) {
            fillMessages();
        }

        // Only files marked xNotUploaded are new. Each is wrapped with its descriptor and an
        // optional thumbnail, and is also added to attachmentsTmp so fill keeps showing it until
        // the result arrives, even when its descriptor could not be opened.
        Collection<AttachmentToUpload> newAttachments = new ArrayList<>();

        List<View> views = listAttachments.items();
        for (View v : views) {
            LoganFile file = (LoganFile) v.getTag();
            if (!file.xNotUploaded) {
                continue;
            }

            final DocumentFile documentFile = file.getDocumentFile();
            if (documentFile == null) {
                UcLog.w(ID, "DocumentFile is missed in attachment " + file.toString());
                continue;
            }

            ThumbnailToUpload thumbnailToUpload = null;

            // A thumbnail is optional; without a file or a descriptor for it, the attachment goes
            // up without one.
            File thumbFile = UrisKt.getThumbnailFile(CreateTaskActivity.this, documentFile.getUri());
            if(thumbFile != null) {
                DocumentFile thumbDocFile = DocumentFile.fromFile(thumbFile);
                ParcelFileDescriptor pfd = UrisKt.getParcelFileDescriptor(CreateTaskActivity.this, thumbDocFile.getUri());
                if (pfd != null) {
                    thumbnailToUpload = new ThumbnailToUpload(thumbDocFile, pfd);
                }
            }

            ParcelFileDescriptor pfd = UrisKt.getParcelFileDescriptor(CreateTaskActivity.this, documentFile.getUri());
            if (pfd != null) {
                newAttachments.add(new AttachmentToUpload(documentFile, pfd, thumbnailToUpload));
            }

            if (attachmentsTmp == null) {
                attachmentsTmp = new ArrayList<>();
            }
            attachmentsTmp.add(file);
        }


        // The title editor holds the plain body and the description editor holds the HTML that
        // fill loaded, so both are written back as they stand.
        message.setContentBody(titleRw.getText().toString());
        message.setContentDescription(descRw.getText().toString());

        if (isTask) {
            message.contentStatus = completed ? "completed" : "pending";
            message.contentDueDate = dueDate;
            // The assignee list is replaced by one holding at most one identity, and it is empty
            // when nobody is chosen.
            message.contentAssignees = new ArrayList<>();
            if (assigneeMember != null) {
                message.contentAssignees.add(assigneeMember.getIdentity());
            }
        }

        // Tasks and ideas use different API calls but share one result handler.
        if (isTask) {
            api.setTask(message, newAttachments, this::onCreatePostResult);
        } else {
            api.setIdea(message, newAttachments, this::onCreatePostResult);
        }
    }

    /**
     * Drops the result when the screen can no longer show it; otherwise moves it onto the UI
     * thread.
     */
    private void onCreatePostResult(@Nullable final LoganMessage message) {
        if (!ContextsKt.isSafeForUi(this)) {
            return;
        }

        runOnUiThread(() -> {
            handleCreatePostResult(message);
        });
    }

    /**
     * On success the returned entry replaces the local one and the temporary files are dropped,
     * since the returned entry is expected to list them. Setting messages to an empty list makes
     * the following fill rebuild replies from memory instead of fetching them, e.g. for a
     * brand-new entry. applyMode runs first with isNew false, so the composer and the activity
     * section appear. On failure a toast is shown and the entry keeps the values save wrote into
     * it.
     */
    private void handleCreatePostResult(@Nullable final LoganMessage message) {
        if (message != null) {
            attachmentsTmp = null;
            this.message = message;

            if (messages == null) {
                messages = new ArrayList<>();
            }

            isNew = false;
            applyMode();
            fill();
        } else {
            UCToast.show(this, UCToast.POPUP_KIND_ERROR, getString(R.string.error), getString(R.string.operation_failed), UCToast.TOAST_DURATION_SHORT);
        }
    }

    /**
     * A fresh capturer is made for each request and kept in camera until onActivityResult hands
     * over its file.
     */
    private void attachCommentFileTakePicture(final boolean fromGallery) {
        camera = new PictureCapturer();
        camera.capture(this, fromGallery);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Cancelled or failed results are ignored. Request code 0 belongs to the file picker started
     * by attachCommentFileFilesystem; other codes are offered to the capturer.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 0) {
            if(data != null) {
                onAttachment(data.getData());
            }
        } else {
            final BoolRef completed = new BoolRef();
            completed.val = true;
            // When the capturer claims the result, its file is attached and the capturer is
            // released. A result it does not claim falls through to the superclass.
            if ((camera != null) && camera.onActivityResult(requestCode, resultCode)) {
                if (completed.val) {
                    File file = camera.getFile();
                    if(file != null) {
                        onAttachment(file);
                    }
                    camera = null;
                }
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the file picker with request code 0, which onActivityResult matches.
     */
    private void attachCommentFileFilesystem() {
        final Intent intent = IntentsKt.getFilePickerIntent();
        startActivityForResult(intent, 0);
    }

    /**
     * Handles a captured file. Captures are started only from the composer, which sets
     * attachForComment, so a missing, unreadable or non-reply file only produces an error toast.
     */
    private void onAttachment(final File file) {
        if (file == null || !file.canRead() || !attachForComment) {
            UCToast.show(CreateTaskActivity.this, UCToast.POPUP_KIND_ERROR, null,
                    getString(R.string.failed_prepare_attachment), UCToast.TOAST_DURATION_SHORT);
            return;
        }

        DocumentFile documentFile = DocumentFile.fromFile(file);
        chatInput.addNewAttachment(documentFile);

    }

    /**
     * Handles a file picked through the picker and sends it either to the composer or to the
     * entry's attachment list.
     */
    private void onAttachment(final Uri uri) {
        if (uri == null) {
            UcLog.w(ID, "Uri is null");
            UCToast.show(CreateTaskActivity.this, UCToast.POPUP_KIND_ERROR, null,
                    getString(R.string.failed_prepare_attachment), UCToast.TOAST_DURATION_SHORT);
            return;
        }

        DocumentFile documentFile = UrisKt.getDocumentFile(CreateTaskActivity.this, uri);
        // Missing documents, directories and zero-length files are rejected with a log line and a
        // toast.
        if (documentFile == null || !documentFile.isFile() || documentFile.length() == 0){
            UcLog.w(ID, "File is missed or empty or not readable");
            UCToast.show(CreateTaskActivity.this, UCToast.POPUP_KIND_ERROR, null,
                    getString(R.string.failed_prepare_attachment), UCToast.TOAST_DURATION_SHORT);

            return;
        }

        if (attachForComment) {
            chatInput.addNewAttachment(documentFile);
        } else {
            // Marked as not uploaded so save uploads it and tapping its row shows a notice instead
            // of a preview.
            LoganFile file = LoganFile.loadWithDocumentFile(documentFile);
            if (file != null) {
                file.xNotUploaded = true;
                View view = getFileView(file);
                listAttachments.addItem(view);
            } else {
                UcLog.e(ID, "Cannot process file");
                UCToast.show(CreateTaskActivity.this, UCToast.POPUP_KIND_ERROR, null,
                        getString(R.string.failed_prepare_attachment), UCToast.TOAST_DURATION_SHORT);
            }
        }
    }

    /**
     * Prefers the topic attached to the entry and falls back to the resolved topic field. When
     * neither exists, it logs, flushes the log and returns null.
     */
    private LoganTopic parentTopic() {
        if (message.xTopic != null) {
            return message.xTopic;
        }
        if (topic != null) {
            return topic;
        }
        UcLog.e(ID, "Whoops...");
        UcLog.flush();
        return null;
    }

    /**
     * Returns the first stored assignee identity that belongs to a current topic member. For
     * example, with assignees ["a","b"] where only "b" is a member, the member for "b" is
     * returned; with none matching, or with no topic, the result is null.
     */
    private Member assignee() {
        final LoganTopic parentTopic = parentTopic();

        if(message.contentAssignees != null && parentTopic != null) {

            for (String iden : message.contentAssignees) {
                Member member = parentTopic.memberByUserId(iden);
                if (member != null) {
                    return member;
                }
            }
        }

        return null;
    }

    // events >>>

    private void onDateClick() {
        if (readOnly == null || readOnly) {
            return;
        }

        if (!editing) {
            return;
        }

        DroidTweaks.hideKeyboard(root);

        final Calendar calendar = Calendar.getInstance();
        // An unset due date starts the picker at today.
        if(dueDate == null) {
            dueDate = new Date();
        }
        calendar.setTime(dueDate);

        // Only year, month and day are replaced, so the time of day from the previous due date is
        // kept. For example, 10:30 on the 3rd picked as the 5th gives 10:30 on the 5th.
        final DatePickerDialog.OnDateSetListener listener = (view, year, month, day) -> {
            calendar.set(year, month, day);
            dueDate = calendar.getTime();

            setDueDate();
        };

        new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens the member chooser inside root. The pick comes back through onCallback(Member), which
     * also closes the chooser.
     */
    private void onAssigneeClick() {
        if (readOnly == null || readOnly) {
            return;
        }

        if (!editing) {
            return;
        }

        DroidTweaks.hideKeyboard(root);

        assigneeDialog = MemberChooser.createIn(root);
        assigneeDialog.setup(parentTopic().getMembers(), this);
    }

    /**
     * Removes an open chooser from root and reports whether one was open, so onBackPressed can
     * consume the back press.
     */
    private boolean dismissAssigneeDialog() {
        if (assigneeDialog == null) {
            return false;
        }

        assigneeDialog.hideKeyboard();
        root.removeView(assigneeDialog);
        assigneeDialog = null;

        return true;
    }

    /**
     * A null member leaves the current assignee unchanged; the chooser is closed either way.
     */
    @Override
    public void onCallback(final Member member) {
        if (member != null) {
            assigneeMember = member;
            setTaskAssignee();
        }
        dismissAssigneeDialog();
    }

    /**
     * Toggles completion in edit mode. The date row is redrawn too because its color depends on
     * completion.
     */
    private void onStatusClick() {
        if (readOnly == null || readOnly) {
            return;
        }

        if (!editing) {
            return;
        }

        DroidTweaks.hideKeyboard(root);
        completed = !completed;

        setStatus();
        setDueDate();
    }

    // values >>>

    private void setTaskAssignee() {
        if (assigneeMember != null) {
            setAssignee(assigneeMember.getUserInfo().getDisplayName(), assigneeMember.getUserInfo().getPictureUrl());
        } else {
            setAssignee(null, null);
        }
    }

    private void setPostAssignee() {
        setAssignee(message.sender.getDisplayName(), message.sender.getPictureUrl());
    }

    /**
     * The default avatar is set first so a row with no name keeps it, and a failed image load
     * falls back to the same drawable.
     */
    private void setAssignee(String username, String userpicUrl) {
        assigneeIcon.setImageResource(R.drawable.ic_common_avatar_36dp);
        if (username == null) {
            assigneeLabel.setText("---");
        } else {
            assigneeLabel.setText(username);
            //loading image
            Glide.with(this).load(userpicUrl)
                    .error(R.drawable.ic_common_avatar_36dp)
                    .circleCrop().into(assigneeIcon);
        }
    }

    /**
     * The color comes from TaskUtil, which receives the working completed flag plus due-today and
     * overdue values computed from the entry's stored fields, not from the dueDate being edited.
     */
    private void setStatus() {

        boolean isToday = TaskUtil.isTaskDueToday(message);
        boolean isOverdue = TaskUtil.isTaskOverdue(message, isToday);

        int resId = TaskUtil.getTaskStatusColor(completed, isOverdue, isToday);
        int color = ContextCompat.getColor(this, resId);

        statusIcon.setImageResource(TaskUtil.getTaskDrawable(message));
        statusIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, resId)));
        statusLabel.setText(completed ? R.string.completed : R.string.in_progress);
        statusLabel.setTextColor(color);
        // Only edit mode draws a pill background in the status color, with half the row height as
        // its radius.
        status.setBackground(editing ? Ui.getRoundedButtonBackground(this, 0, color,
                editableRecommendedHeight / 2) : null);
    }

    /**
     * Shows the working due date in the user's locale date format, colored like the status, with
     * the same edit-mode pill.
     */
    private void setDueDate() {

        boolean isToday = TaskUtil.isTaskDueToday(message);
        boolean isOverdue = TaskUtil.isTaskOverdue(message, isToday);

        int resId = TaskUtil.getTaskStatusColor(completed, isOverdue, isToday);
        int color = ContextCompat.getColor(this, resId);

        dateIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, resId)));
        if (dueDate == null) {
            dateLabel.setText("---");
        } else {
            dateLabel.setText(android.text.format.DateFormat.getDateFormat(this).format(dueDate));
        }
        date.setBackground(editing ? Ui.getRoundedButtonBackground(this, 0, color,
                editableRecommendedHeight / 2) : null);
        dateLabel.setTextColor(color);
    }

    /**
     * Shows the entry's creation date, or "---" when it has none.
     */
    private void setCreatedDate() {
        if (message.getCreated() == null) {
            dateLabel.setText("---");
        } else {
            dateLabel.setText(android.text.format.DateFormat.getDateFormat(this).format(message.getCreated()));
        }
    }

    /**
     * True only when the topic and the current user are both known and the user is a member with
     * admin rights.
     */
    private boolean isAdmin() {
        LoganTopic parentTopic = parentTopic();
        LoganUserInfo userInfo = api.me();

        if (parentTopic != null && userInfo != null) {

            Member member = parentTopic.memberByUserId(userInfo.getIdentity());
            if (member != null)
                return member.isAdmin();
        }

        return false;
    }

    /**
     * Unsaved entries cannot be deleted; saved ones can be deleted by their sender or by a topic
     * admin.
     */
    private boolean canDelete() {
        return !isNew && (message.isFromMe() || isAdmin());
    }

    /**
     * Builds one reply row with avatar, name, linkified text and time. Attachment previews load in
     * the background and are appended as images, or as file-name rows when loading fails. The
     * row's tag is the reply so save can find it after deletion.
     */
    private View getMessageView(LoganMessage message) {
        View result = getLayoutInflater().inflate(R.layout.list_item_task_activity_container, null);
        LinearLayout messageContainer = result.findViewById(R.id.message_container);

        ImageView userpic = result.findViewById(R.id.userpic_left);
        final TextView username = result.findViewById(R.id.username);
        final TextView messageText = result.findViewById(R.id.message_text);
        TextView time = result.findViewById(R.id.time_stamp);

        //loading image
        Glide.with(this).load(message.sender.getPictureUrl())
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop().into(userpic);

        username.setText(message.sender.getDisplayName());
        messageText.setText(MessageUtil.getMessageForDisplay(message.getContentBodyTextAsHtml()));
        Linkify.addLinks(messageText, Linkify.ALL);
        time.setText(DateWorks.formatTime(this, message.modifiedSafe().getTime(), false));

        List<LoganFile> files = message.attachments;

        if (files != null && !files.isEmpty()) {
            int mediaSize = getResources().getDimensionPixelSize(R.dimen.task_post_activity_image_max_size);
            for (final LoganFile file : files) {
                final String url = getPreviewUrl(file);
                if (!TextUtils.isEmpty(url)) {
                    // Each attachment gets its own target, so each result is appended to this
                    // row's container.
                    CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ImageView imageView = new ImageView(CreateTaskActivity.this);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            imageView.setAdjustViewBounds(true);
                            imageView.setMaxHeight(mediaSize);
                            imageView.setMaxWidth(mediaSize);
                            imageView.setImageDrawable(resource);
                            messageContainer.addView(imageView);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            TextView fileNameTextView = new TextView(CreateTaskActivity.this);
                            fileNameTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            fileNameTextView.setGravity(Gravity.CENTER_VERTICAL);
                            fileNameTextView.setText(file.getName());
                            fileNameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_attach_black_24dp, 0, 0, 0);
                            fileNameTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.drawable_padding));
                            messageContainer.addView(fileNameTextView);
                        }

                        @Override
                        public void onDestroy() {
                            super.onDestroy();

                            // Clearing on destroy releases the request with the activity; a stop
                            // keeps the loaded image, which the row's ImageView still shows.
                            Glide.with(CreateTaskActivity.this).clear(this);
                        }
                    };

                    // Any earlier request on the target is cleared before the new load starts.
                    Glide.with(this).clear(target);
                    Glide.with(this).load(url).into(target);
                }
            }
        }

        result.setTag(message);
        return result;
    }

    /**
     * Falls back from the thumbnail to the preview to the raw path, skipping null and empty
     * strings at each step.
     */
    private String getPreviewUrl(LoganFile file) {
        if (!TextUtils.isEmpty(file.thumbnailUrl)) {
            return file.thumbnailUrl;
        } else {
            if (!TextUtils.isEmpty(file.previewUrl)) {
                return file.previewUrl;
            } else {
                return file.path;
            }
        }
    }

    /**
     * Builds an attachment row. The tag is the file so save can tell uploaded from pending items.
     * The preview uses thumbnailUrl whenever it is non-null, even when empty, and otherwise
     * previewUrl.
     */
    private View getFileView(final LoganFile file) {
        View result = getLayoutInflater().inflate(R.layout.list_item_task_attachment, null);
        ImageView imageView = result.findViewById(R.id.preview_image);
        TextView textView = result.findViewById(R.id.filename);
        textView.setText(file.getName());

        String previewUrl = file.thumbnailUrl == null ? file.previewUrl : file.thumbnailUrl;

        Glide.with(this).load(previewUrl)
                .placeholder(R.drawable.ic_attach_black_24dp)
                .error(R.drawable.ic_attach_black_24dp)
                .into(imageView);

        result.setOnClickListener(v -> {
            DroidTweaks.hideKeyboard(root);

            // Pending files have no server copy, so tapping one only shows a notice.
            if (file.xNotUploaded) {
                UCToast.show(this, UCToast.POPUP_KIND_INFO, null, getString(R.string.cannot_open_file), UCToast.TOAST_DURATION_SHORT);
            } else {
                MessageFilesLoader.preview(file, message.iden, v);
            }
        });

        result.setTag(file);
        return result;
    }

    /**
     * Sorts the replies by creation time and rebuilds the activity list: an intro row first, then
     * each reply, editable only for admins or for the user's own replies.
     */
    private void fillMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }

        // Replies without a creation time sort before dated ones, and two undated replies compare
        // equal. For example, [Tue, null, Mon] becomes [null, Mon, Tue].
        Collections.sort(messages, new Comparator<LoganMessage>() {
            @Override
            public int compare(LoganMessage o, LoganMessage o1) {
                if (o.getCreated() != null && o1.getCreated() != null) {
                    return o.getCreated().compareTo(o1.getCreated());
                }
                if (o == o1) {
                    return 0;
                } else if (o.getCreated() == null) {
                    return o1.getCreated() == null ? 0 : -1;
                } else {
                    return 1;
                }
            }
        });

        listActivity.reset();

        // A synthesized "created" row comes first for saved entries that have a sender, and is
        // always passed as read-only.
        if (message.iden != null && message.sender != null && message.getCategoryCode() != CategoryCode.LM_CATEGORYCODE_OTHER) {

            String content = isTask ? getString(R.string.created_task) : getString(R.string.created_post);
            LoganMessage systemMessage = LoganMessage.createFakeIntroLoganMessage(message, content);
            View view = getMessageView(systemMessage);
            listActivity.addItem(view, true);

        }

        // Admin status is looked up once and applied to every row.
        boolean isAdmin = isAdmin();

        for (int i = 0; i < messages.size(); i++) {
            LoganMessage LoganMessage = messages.get(i);
            View view = getMessageView(LoganMessage);
            boolean isReadOnly = !(isAdmin || LoganMessage.isFromMe());
            listActivity.addItem(view, isReadOnly);
        }
    }

    /**
     * Loads the entry's values into both read and edit views, rebuilds the attachment list from
     * three sources, and either fetches replies once or rebuilds them from memory.
     */
    private void fill() {
        if (!ContextsKt.isSafeForUi(this)) {
            return;
        }

        // Saved ideas reuse the date and assignee rows for the creation date and the author.
        if (!isTask && !isNew) {
            setCreatedDate();
            setPostAssignee();
        }

        titleRo.setText(message.getContentBodyTextAsHtml());
        Linkify.addLinks(titleRo, Linkify.ALL);
        titleRw.setText(message.getContentBody());
        // The cursor is placed at the end of the text.
        titleRw.setSelection(titleRw.length());

        if (isTask) {
            // Completion, due date and assignee are reloaded from the entry, so leaving edit mode
            // without saving restores them.
            completed = TaskUtil.isTaskCompleted(message);
            setStatus();

            dueDate = message.contentDueDate;
            setDueDate();

            assigneeMember = assignee();
            setTaskAssignee();
        }

        CharSequence content = MessageUtil.getMessageForDisplay(message.getContentDescriptionAsHtml());
        descRo.setText(content);
        Linkify.addLinks(descRo, Linkify.ALL);

        // Like the title's editor, which gets the stored body, this one gets the stored HTML that
        // save writes back.
        descRw.setText(message.getContentDescriptionAsHtml());
        descRw.setSelection(descRw.length());


        List<LoganFile> files = message.attachments;
        // The list is copied before pending files are added so the entry's own attachment list
        // stays unchanged.
        if (attachmentsTmp != null) {
            if (files != null) {
                files = new ArrayList<>(files);
                files.addAll(attachmentsTmp);
            } else {
                files = attachmentsTmp;
            }
        }
        if (message.links != null && !message.links.isEmpty()) {
            if (files == null || files.isEmpty()) {
                files = message.links;
            } else {
                // copy so the message's own attachment list is not extended with its links
                files = new ArrayList<>(files);
                files.addAll(message.links);
            }
        }

        listAttachments.reset();

        for (int i = 0; files != null && i < files.size(); i++) {
            LoganFile file = files.get(i);

            View view = getFileView(file);
            listAttachments.addItem(view);
        }

        // Replies are fetched only while messages is null and the entry has an iden; later calls
        // rebuild from the list in memory.
        listActivity.reset();

        if (messages == null) {
            if (message.iden != null) {
                if (isTask) {
                    api.fetchTaskMessages(message, loganMessages -> handleTaskOrIdeaMessages(loganMessages));
                } else {
                    api.fetchIdeaMessages(message, loganMessages -> handleTaskOrIdeaMessages(loganMessages));
                }
            }
        } else {
            fillMessages();
        }
    }

    /**
     * Stores the fetched replies and rebuilds the rows on the UI thread. A null result leaves
     * messages null, and fillMessages then starts an empty list.
     */
    private void handleTaskOrIdeaMessages(@Nullable LoganMessages LoganMessages) {
        if (!ContextsKt.isSafeForUi(this)) {
            return;
        }

        messages = LoganMessages == null ? null : LoganMessages.getMessages();
        runOnUiThread(() -> fillMessages());
    }

    /**
     * A guest in the topic is read-only. Nothing changes while no topic is known, so readOnly can
     * stay null.
     */
    private void setReadOnly() {
        if (topic == null) {
            return;
        }

        final boolean readOnly = topic.isGuest();
        if (this.readOnly != null && this.readOnly == readOnly) {
            return;
        }

        this.readOnly = readOnly;
    }

    /**
     * Shows an error and closes; it posts to the UI thread because network callbacks call it.
     */
    private void onNoRights() {
        runOnUiThread(() -> {
            UCToast.show(CreateTaskActivity.this, UCToast.POPUP_KIND_ERROR, getString(R.string.error), getString(R.string.cannot_open_entry), UCToast.TOAST_DURATION_SHORT);
            finish();
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate so the entry and topic are already resolved before the read check.
        sendMarkAsReadForMessage(message);
    }

    /**
     * Unhooks the composer listener and the three API listeners registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (chatInput != null) {
            chatInput.setListener(null);
        }
        api.removeMessageListener(this);
        api.removeMessageModifiedListener(this);
        api.removeTopicListener(topicListener);
        super.onDestroy();
    }

    /**
     * Enters edit mode; a second tap while already editing does nothing.
     */
    protected void onTapEdit() {
        if (editing) {
            return;
        }

        editing = true;
        applyMode();
    }

    /**
     * Sends the delete request and closes at once without waiting for the result.
     */
    private void onDelete() {

        if (message != null) {
            api.deleteMessage(message);
        }

        finish();
    }

    // events >>>
    @Override
    public void onMessageUpdated(final LoganMessage message, final MessageOperationType type) {
        runOnUiThread(() -> {
            handleMessageUpdated(message, type);
        });
    }

    /**
     * Changes to this entry reload the screen: edits in progress are cancelled with a notice (an
     * unsaved entry closes instead), and a removal closes the screen. Otherwise only removed
     * replies to this entry are handled; new replies arrive through onMessage.
     */
    private void handleMessageUpdated(final LoganMessage message, final MessageOperationType type) {
        // message updated or removed
        if (this.message != null && this.message.isEqualTo(message)) {
            switch (type) {
                case MODIFIED:
                    if (editing) {
                        cancelEdit();
                        UCToast.show(this, UCToast.POPUP_KIND_INFO, null, getString(R.string.entity_has_been_updated), UCToast.TOAST_DURATION_LONG);
                    }
                    fill();
                    break;

                case REMOVED:
                    UCToast.show(this, UCToast.POPUP_KIND_INFO, null, getString(R.string.entity_has_been_removed), UCToast.TOAST_DURATION_LONG);
                    finish();
                    break;
                default:
                    break;
            }
            return;
        }

        // message replied
        if (messages == null) {
            return;
        }
        if (message.hasParent() && type == MessageOperationType.REMOVED) {
            String parentMessageId = message.getParentMessageId();
            boolean isTheParent = this.message != null && this.message.isEqualToId(parentMessageId);
            if (!isTheParent) {
                return;
            }
            // The first matching reply is removed and the rows are rebuilt.
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).isEqualTo(message)) {
                    messages.remove(i);
                    fillMessages();
                    break;
                }
            }
        }
    }

    /**
     * Ignored until replies have been loaded; otherwise handled on the UI thread.
     */
    private void onMyMessage(final LoganMessage LoganMessage) {
        if (messages == null) {
            return;
        }

        runOnUiThread(() -> handleMyMessage(LoganMessage));
    }

    /**
     * Skips a reply already listed by iden, so one delivered twice shows once. New replies are
     * appended without re-sorting.
     */
    private void handleMyMessage(final LoganMessage LoganMessage) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).iden.equals(LoganMessage.iden)) {
                return;
            }
        }

        messages.add(LoganMessage);

        View view = getMessageView(LoganMessage);
        listActivity.addItem(view);

        if (!editing) {
            // Posted so the scroll happens after the new row has been laid out, using the full
            // height of the content.
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.smoothScrollTo(0, scroll.getChildAt(0).getHeight());
                }
            });
        }
    }

    /**
     * Accepts only saved replies whose parent id matches this saved entry.
     */
    @Override
    public void onMessage(LoganMessage LoganMessage) {
        String parentMessageId = LoganMessage.getParentMessageId();
        if (LoganMessage.iden == null || message.iden == null || !message.isEqualToId(parentMessageId)) {
            return;
        }

        onMyMessage(LoganMessage);
    }

    // other >>>

    @Override
    public void onCallback(final String path, final Object object, final Integer imageBoundsWidth) {
        if (path == null) {
            return;
        }

        final FrameLayout container = (FrameLayout) object;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                ImageView imageView = new ImageView(CreateTaskActivity.this);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                container.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
        });
    }

    /**
     * An unsaved entry has nothing to go back to, so it closes and returns false. Otherwise edit
     * mode ends and fill reloads the entry, discarding editor text.
     */
    private boolean cancelEdit() {
        if (isNew) {
            finish();
            return false;
        }

        editing = false;
        fill();
        applyMode();
        return true;
    }

    /**
     * Back closes, in order, the assignee chooser, the file viewer, then edit mode, and only after
     * that leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (dismissAssigneeDialog() || MessageFilesLoader.closeViewer()) {
            //do nothing
        } else if (editing) {
            cancelEdit();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean messageHistoryViewExpectRead(LoganMessage message) {
        if(isNew || this.message == null){
            return false;
        }

        if (message.getCategoryCode() != CategoryCode.LM_CATEGORYCODE_CHAT) {
            return false;
        }

        return this.message.isEqualToId(message.getParentMessageId());
    }

    /**
     * Closes the screen when an event concerns this topic and its status is anything other than 0.
     */
    private void handleTopicUpdated(LoganTopic topic) {
        if (topic == null || !topic.isEqualTo(this.topic) || topic.getStatus() == 0) {
            return;
        }
        runOnUiThread(this::finish);
    }

    /**
     * Marks the whole topic read only when the entry is saved, the topic has unread messages, the
     * entry changed after the last read time, and exactly one message is unread. For example, with
     * a count of 1 and a last read time before the entry's change time, the call is made; with a
     * count of 2 it is not.
     */
    private void sendMarkAsReadForMessage(LoganMessage message) {
        if(isNew)
            return;
        if (topic == null || !topic.hasUnreadMessages()) {
            return;
        }

        if (topic.messagesLastReadTime >= message.modifiedSafe().getTime()) {
            return;
        }

        if (topic.getUnreadMessagesCount() != 1) {
            return;
        }

        api.setMarkAsRead(topic);
    }
}
