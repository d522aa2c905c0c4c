/*
 * Shows one post or task with its comment thread, and lets the user edit the title, the rich-text
 * description with @mentions, the attachments and, for tasks, the status, due date and assignee.
 * onCreate asks the view model to load or create the message, and postMessageLiveData hands it to
 * handlePostMessageRetrieved, which stores it in post and calls fill and applyMode. fill copies
 * the post into the views and fetches the comments into messages. fillMessages then merges in
 * unsent entities from the view model and rebuilds the activity list. Server callbacks (onMessage,
 * onMessageUpdated, onMessagesDeleted) are deferred until the activity is resumed. Saving runs
 * onSave, then the mention check, then an optional SendMentionsDialogFragment whose fragment
 * result calls sendPendingPost and finally save; viewModel.isEditingPostOrTask (whole post) and
 * viewModel.isEditMode (one comment) hold the two editing states.
 */
package com.jaltatia.spaces.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.text.util.Linkify
import android.view.DragEvent
import android.view.DragEvent.ACTION_DRAG_ENDED
import android.view.DragEvent.ACTION_DRAG_ENTERED
import android.view.DragEvent.ACTION_DRAG_EXITED
import android.view.DragEvent.ACTION_DROP
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.dismissDialogFragmentByTag
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.getDocumentFile
import com.jaltatia.android.spaces.utilities.getDocumentUris
import com.jaltatia.android.spaces.utilities.getFilePickerIntent
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.android.spaces.utilities.isKeyboardVisible
import com.jaltatia.android.spaces.utilities.isSafeForUi
import com.jaltatia.android.spaces.utilities.removeIfCompat
import com.jaltatia.android.spaces.utilities.rootView
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.android.spaces.utilities.shareUri
import com.jaltatia.android.spaces.utilities.throttleFirst
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MAX_ATTACHMENT_SIZE
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageContent
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MESSAGE_COMPARATOR
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.MessagesResponse
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.ParentMessageStub
import com.jaltatia.spaces.api.json.Participant
import com.jaltatia.spaces.api.json.PostMessageContent
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskAssignee
import com.jaltatia.spaces.api.json.TaskMessageContent
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.asAttachment
import com.jaltatia.spaces.api.json.asParticipant
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.api.json.contentBodyTextAsHtml
import com.jaltatia.spaces.api.json.contentDescriptionAsHtml
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.api.json.isEdited
import com.jaltatia.spaces.api.json.outgoingStatus
import com.jaltatia.spaces.conference.model.ActiveCallMonitor
import com.jaltatia.spaces.conference.model.ActiveCallMonitorListener
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory
import com.jaltatia.spaces.conference.ui.MinimizedConferenceHost
import com.jaltatia.spaces.db.space.ParentMsg
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.db.space.asAttachment
import com.jaltatia.spaces.db.space.asMessageMentionDataList
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.MentionItem
import com.jaltatia.spaces.model.attachment.AttachmentDownloader
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.ui.attachment.FileInfo
import com.jaltatia.spaces.ui.attachment.FilePreviewFragment
import com.jaltatia.spaces.ui.attachment.PictureCapturer
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity
import com.jaltatia.spaces.ui.attachment.getVideoPlayerPlayList
import com.jaltatia.spaces.ui.common.MentionsListAdapter
import com.jaltatia.spaces.util.asFormattedMessageTimestamp
import com.jaltatia.spaces.util.containsHtml
import com.jaltatia.spaces.util.formatMessageDateAndTimestamp
import com.jaltatia.spaces.util.playMessageNotificationSound
import com.jaltatia.spaces.util.prepareForMentions
import com.jaltatia.spaces.util.textToHtmlWithoutPTags
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.linkedin.android.spyglass.ui.MentionsEditText
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.CategoryCode
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.OutgoingAttachmentStatus
import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.ui.space.model.asMessageAttachmentModel
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooser
import io.zang.spaces.widgets.MemberChooserListener
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Constants
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

/**
 * Listens for new, modified and deleted messages from the API, supplies attachment and chat
 * policies to ChatInput, decides whether notifications are shown, receives MemberChooser picks,
 * and implements the Aztec toolbar callbacks.
 */
class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener, MessageModifiedListener, CorporatePoliciesProvider,
    ForegroundNotificationHandler, MemberChooserListener, IAztecToolbarClickListener {

    companion object {
        /**
         * A single bucket name, used both by the comment editor and by the description editor when
         * they report member suggestions to the mention library.
         */
        private const val COMMENTS_SUGGESTIONS_BUCKET = "members_bucket"
    }

    /**
     * The logger is named after this instance's object identity, so log lines from different
     * instances can be told apart.
     */
    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity())

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    protected lateinit var sharedPreferences: SharedPreferences
    @Inject
    protected lateinit var currentUserManager: CurrentUserManager
    @Inject
    protected lateinit var api: LoganAPI
    @Inject
    protected lateinit var activeCallMonitor: ActiveCallMonitor
    @Inject
    protected lateinit var conferenceHostFactory: ConferenceHostFactory
    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor
    @Inject
    protected lateinit var attachmentDownloader: AttachmentDownloader
    private var minimizedConferenceHost: MinimizedConferenceHost? = null

    /**
     * Created lazily with the injected factory, so it must not be read before
     * DaggerAppCompatActivity has injected the fields in super.onCreate.
     */
    internal val viewModel: CreateTaskViewModel by viewModels { viewModelFactory }

    /**
     * Every attachment click, whether on a comment or on the post's attachment list, ends here
     * through onAttachmentClicked and is passed to handleAttachment.
     */
    private val attachmentClickAction: (FileInfo) -> Unit = { handleAttachment(it) }

    /**
     * Formats the post's creation time as day, full month name, year, then 12-hour time with an
     * AM/PM marker, in the device locale.
     */
    private val dateFormat: DateFormat by lazy { SimpleDateFormat("d MMMM yyyy, h:mma", Locale.getDefault()) }

    private val mentionsEditableFactory: MentionsEditText.MentionsEditableFactory by lazy {
        MentionsEditText.MentionsEditableFactory.getInstance()
    }

    /**
     * Handles the long clicks, attachment clicks and delete requests raised by the comment views
     * that getMessageView builds, and by the post's own delete menu item.
     */
    private val messageListener = object : MessageFragmentListener {

        override fun onMessageActions(message: MessageData, view: View, messagePos: Int) {
            // Throws IllegalArgumentException for any other message type, for example a meeting
            // message.
            require(message is NonMeetingMessageData)

            // Take currently displayed space object to process actions on messages like edit/delete.
            viewModel.spaceLiveData.value?.let { currentlyDisplaySpace ->
                when {
                    // An unsent local message gets the view model's unsent-message menu. Every
                    // other message gets the normal context menu, which uses EditModeChecker to
                    // ask this activity whether the message is being edited. Nothing happens while
                    // no space has been loaded.
                    message.isLocal -> viewModel.onUnsentMessageContextMenu(message.identity, view)
                    else -> onMessageContextMenu(
                        view,
                        currentlyDisplaySpace,
                        message,
                        loginSession!!.userInfo,
                        this,
                        EditModeChecker(this@CreateTaskActivity),
                        messagePos
                    )
                }
            }
        }

        // Starts editing a comment in the chat input.
        override fun onMessageEdit(message: NonMeetingMessageData, messagePos: Int) =
            editComment(message)

        override fun onMessageAttachmentClicked(
            attachment: Attachment,
            messageId: String,
            view: View
        ) = onAttachmentClicked(attachment, messageId)

        // The user's answer comes back through the "delete_message_confirmation" fragment result
        // registered in setupMentionsFragmentResultListeners.
        override fun onDeleteMessage(message: MessageData) = supportFragmentManager.showRemoveMessageConfirmationDialogFragment(
            message.identity, message.category
        )
    }

    /**
     * The displayed post or task. It stays uninitialized until postMessageLiveData delivers it,
     * which is why so many methods check ::post.isInitialized first. save, handleCreatePostResult
     * and handleMessageUpdated replace it with a new object.
     */
    private lateinit var post: NonMeetingMessageData

    private lateinit var root : ViewGroup
    private lateinit var scroll : NestedScrollView
    private lateinit var titleRo : TextView
    internal lateinit var titleRw: EditText
    private lateinit var status : MaterialButton
    /**
     * The task's completion flag as the user is editing it. fill loads it from the post,
     * onStatusClick toggles it, and save writes it as "completed" or "pending".
     */
    private var completed = false
    private lateinit var date: MaterialButton
    /**
     * The due date being edited; null shows the default label. fill sets it only when the post
     * content has a due date, and onDateClick overwrites it.
     */
    private var dueDate: LocalDate? = null
    private lateinit var descRo: TextView
    @VisibleForTesting
    internal lateinit var descRw: AztecText
    private lateinit var assigneeView: View
    private lateinit var assigneeIcon : ImageView
    private lateinit var assigneeLabel: TextView
    /**
     * The assignee that the parent space reports for the task. getAssignee recomputes it whenever
     * the post or the space changes.
     */
    private var assigneeMember: Member? = null
    /**
     * The member picked in the chooser during this editing session. setTaskAssignee and save
     * prefer it over assigneeMember, and cancelEdit clears it.
     */
    private var selectedAssigneeMember: Member? = null
    private lateinit var activityHeader : View
    private lateinit var activityContainer : ViewGroup
    private lateinit var activityList: EditableList
    private lateinit var attachmentsHeader : View
    private lateinit var attachmentsButton: ImageView
    /**
     * Non-null only while a MemberChooser is attached to root. dismissAssigneeDialog removes it
     * and nulls this field.
     */
    private var assigneeDialog: MemberChooser? = null
    private lateinit var attachmentsList: EditableList
    // marked as uploaded again when editing mode is left
    private var attachmentsTmp: MutableList<Attachment>? = null
    /**
     * Decides where picked files go: true sends them to the chat input of a new comment, false
     * sends them to the post's own attachment list. Camera results are accepted only when it is
     * true.
     */
    private var attachForComment = false
    /**
     * The highest upload percentage reported so far, so the progress bar never moves backwards. It
     * is reset to 0 before each new send or save.
     */
    private var totalUploadAttachmentProgress = 0
    // chat stuff

    private lateinit var attachmentsContainer: ViewGroup
    /**
     * Holds the capturer between launching the camera and onActivityResult, which hands the file
     * on and then clears this field.
     */
    private var camera: PictureCapturer? = null
    internal lateinit var chatInput: ChatInput
    private lateinit var attachmentsOverlay: ViewGroup
    /**
     * The comments fetched from the server. null means they have not been fetched yet, and fill
     * uses that to start the fetch. Unsent comments are not stored here; fillMessages merges them
     * in on each rebuild.
     */
    private var messages: MutableList<ChatMessageData>? = null
    private lateinit var outgoingStatusTextView: TextView
    /**
     * The keyboard visibility seen at the last global layout pass, so ChatInput is told only when
     * it actually changes.
     */
    private var keyboardOpen = false
    private var editableRecommendedHeight = 0

    // Mentions in chat
    private lateinit var commentsSuggestionsView: RecyclerView
    private lateinit var commentsSuggestionsNotAvailable: TextView
    private lateinit var commentsOverlay: ViewGroup
    private lateinit var commentsMentionsEditText: AztecText
    private lateinit var alphaView: View

    /**
     * Filled again by every parseMentions call. askForMentionsConfirmationIfNeeded reads it and
     * save copies it into the new post content.
     */
    internal val descriptionMentions =  mutableListOf<MessageMentionData>()

    /**
     * Set once the user picks a comment suggestion. From then on, commentsMentionWatcher inserts a
     * space after each added mention.
     */
    private var isUserInsertedMention = false
    // Mentions in Description
    private lateinit var descriptionSuggestionsView: RecyclerView
    private lateinit var descriptionSuggestionsNotAvailable: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var rteToolbarAztec: AztecToolbar
    private lateinit var visualEditor: SourceViewEditText
    private lateinit var aztec: Aztec
    private lateinit var aztecDescription: Aztec

    private val commentsMentionWatcher = object : MentionsEditText.MentionWatcher {

        override fun onMentionAdded(
            mention: Mentionable,
            text: String,
            start: Int,
            end: Int
        ) {
            // Inserts a space into the comment editor at end + 1 after a mention the user picked
            // from the list.
            if (isUserInsertedMention) {
                commentsMentionsEditText.editableText.run {
                    insert(end + 1, " ")
                }
            }
        }

        override fun onMentionDeleted(
            mention: Mentionable,
            text: String,
            start: Int,
            end: Int
        ) {
        }

        override fun onMentionPartiallyDeleted(
            mention: Mentionable,
            text: String,
            start: Int,
            end: Int
        ) {
        }
    }

    /**
     * The mention library calls displaySuggestions(false) to close the list. A true value is
     * ignored because the result listener shows the list itself.
     */
    private val commentsSuggestionsVisibilityManager = object : SuggestionsVisibilityManager {

        override fun displaySuggestions(display: Boolean) {
            if (!display) {
                exitCommentsSuggestionsMode()
            }
        }

        override fun isDisplayingSuggestions() =
            commentsSuggestionsView.visibility == View.VISIBLE
    }

    /**
     * Results are pushed to the view model, whose live data feeds the adapter through submitList.
     * An empty result hides the list and shows the "no matches" text instead.
     */
    private val commentsSuggestionsResultListener = SuggestionsResultListener { result, _ ->
        val suggestions = result.suggestions
        if (suggestions.isNotEmpty()) {
            commentsSuggestionsNotAvailable.visibility = View.GONE
            viewModel.setCommentsMentionSuggestions(result.suggestions)
            showCommentsSuggestionsList()
        } else {
            showCommentsSuggestionsNotAvailableMessage(getString(R.string.suggestions_no_matches))
            hideCommentsSuggestionsList()
        }
    }

    /**
     * Returns the bucket names that the mention library should wait for. A valid token in a loaded
     * space yields the one bucket, whose results are generated and delivered at once. A personal
     * space, an invalid token or no space yields an empty list, and the suggestion UI is hidden or
     * shows a message.
     */
    private val commentsQueryTokenReceiver = QueryTokenReceiver { queryToken ->
        viewModel.spaceLiveData.value?.takeIf {
            queryToken.isValid()
        }?.run {
            // Clears any active bold or similar toggle, so that the mention text about to be
            // inserted is not styled.
            if (commentsMentionsEditText.formattingIsApplied()) {
                aztec.toolbar.resetToggleSelection()
                aztec.visualEditor.selectedStyles.clear()
            }
            if (isPersonal) {
                showCommentsSuggestionsNotAvailableMessage(
                    getString(
                        R.string.mentions_not_available_in_personal_meeting_rooms
                    )
                )
                hideCommentsSuggestionsList()
                emptyList()
            } else {
                listOf(COMMENTS_SUGGESTIONS_BUCKET).also {
                    commentsSuggestionsResultListener.onReceiveSuggestionsResult(
                        generateMembersSuggestions(queryToken, this, resources),
                        COMMENTS_SUGGESTIONS_BUCKET
                    )
                }
            }
        } ?: run {
            exitCommentsSuggestionsMode()
            emptyList()
        }
    }

    /**
     * Empties the list before inserting the picked member into the comment text, so that the list
     * disappears at once.
     */
    private val commentsMentionSelectionListener = MentionSelectionListener {
        viewModel.setCommentsMentionSuggestions(emptyList())
        isUserInsertedMention = true
        commentsMentionsEditText.insertMention(it)
    }

    /**
     * In the description, a space is always inserted at end + 1 after a new mention, whether it
     * was picked from the list or not.
     */
    private val descriptionMentionWatcher = object : MentionsEditText.MentionWatcher {

        override fun onMentionAdded(
            mention: Mentionable,
            text: String,
            start: Int,
            end: Int
        ) {
            descRw.editableText.run {
                insert(end + 1, " ")
            }
        }

        override fun onMentionDeleted(
            mention: Mentionable,
            text: String,
            start: Int,
            end: Int
        ) {
        }

        override fun onMentionPartiallyDeleted(
            mention: Mentionable,
            text: String,
            start: Int,
            end: Int
        ) {
        }
    }

    private val descriptionSuggestionsVisibilityManager = object : SuggestionsVisibilityManager {

        override fun displaySuggestions(display: Boolean) {
            if (!display) {
                exitDescriptionSuggestionsMode()
            }
        }

        override fun isDisplayingSuggestions() =
            descriptionSuggestionsView.visibility == View.VISIBLE
    }

    private val descriptionSuggestionsResultListener = SuggestionsResultListener { result, _ ->
        val suggestions = result.suggestions
        if (suggestions.isNotEmpty()) {
            descriptionSuggestionsNotAvailable.visibility = View.GONE
            viewModel.setDescriptionMentionSuggestions(result.suggestions)
            showDescriptionSuggestionsList()
        } else {
            showDescriptionSuggestionsNotAvailableMessage(getString(R.string.suggestions_no_matches))
            hideDescriptionSuggestionsList()
        }
    }

    /**
     * Works like commentsQueryTokenReceiver, except that the active formatting is cleared only
     * when the space is not personal.
     */
    private val descriptionQueryTokenReceiver = QueryTokenReceiver { queryToken ->
        viewModel.spaceLiveData.value?.takeIf {
            queryToken.isValid()
        }?.run {
            if (isPersonal) {
                showDescriptionSuggestionsNotAvailableMessage(
                    getString(
                        R.string.mentions_not_available_in_personal_meeting_rooms
                    )
                )
                hideDescriptionSuggestionsList()
                emptyList()
            } else {
                if (descRw.formattingIsApplied()) {
                    aztecDescription.toolbar.resetToggleSelection()
                    aztecDescription.visualEditor.selectedStyles.clear()
                }
                listOf(COMMENTS_SUGGESTIONS_BUCKET).also {
                    descriptionSuggestionsResultListener.onReceiveSuggestionsResult(
                        generateMembersSuggestions(queryToken, this, resources),
                        COMMENTS_SUGGESTIONS_BUCKET
                    )
                }
            }
        } ?: run {
            exitDescriptionSuggestionsMode()
            emptyList()
        }
    }

    private val descriptionMentionSelectionListener = MentionSelectionListener {
        viewModel.setDescriptionMentionSuggestions(emptyList())
        descRw.insertMention(it)
    }

    /**
     * Both adapters are built when the fields are initialized, with their selection listeners.
     * setupForMentions attaches them to the RecyclerViews.
     */
    private val commentsMentionSuggestionsAdapter = MentionsListAdapter(commentsMentionSelectionListener)

    private val descriptionMentionSuggestionsAdapter = MentionsListAdapter(descriptionMentionSelectionListener)

    /**
     * On each change of the active call, launches ActiveCallCameraAttachmentUpdate with the new
     * flag. setupViews sets the initial camera state from isActiveCall.
     */
    private val activeCallMonitorListener = object : ActiveCallMonitorListener {
        override fun onActiveCallChange(callActive: Boolean) {
            lifecycleScope.launch(block = ActiveCallCameraAttachmentUpdate(this@CreateTaskActivity, callActive))
        }
    }

    /**
     * Receives the chat input's requests to send or edit comments, to attach files and to leave
     * comment editing.
     */
    private val chatInputListener = object : ChatInputListener {

        override fun onSendWithAttachment(
            text: String,
            newAttachments: List<DocumentFile>,
            mentions: List<MessageMentionData>
        ) {
            // The pending send is kept in the view model so that it is still there when the
            // mentions confirmation dialog reports back through sendPendingMessage.
            viewModel.messageSendData.value = MessageSendData(text, newAttachments, mentions)
            askForMentionsConfirmationIfNeeded(mentions, isDescription = false, isEdit = false)
        }

        override fun onSendUpdateRequest(
            message: NonMeetingMessageData,
            newAttachments: List<DocumentFile>,
            mentions: List<MessageMentionData>,
            newBody: String
        ) {
            // The pending edit is kept in the view model in the same way and is completed by
            // sendPendingEditedMessage.
            viewModel.messageEditData.value = MessageEditData(message, newAttachments, mentions, newBody)
            askForMentionsConfirmationIfNeeded(mentions, isDescription = false, isEdit = true)
        }

        override fun onAttachRequest(requestType: AttachmentRequestType) {
            // Marks the coming picker or camera result as belonging to a comment, so that
            // handleAttachments and onAttachment send it to the chat input.
            attachForComment = true
            when (requestType) {
                AttachmentRequestType.ATTACH_REQ_PHOTO -> attachCommentFileTakePicture(true)
                AttachmentRequestType.ATTACH_REQ_VIDEO -> attachCommentFileTakePicture(false)
                AttachmentRequestType.ATTACH_REQ_FILE -> attachCommentFileFilesystem()
                else -> Unit
            }
        }

        override fun onCancelEditMode() {
            viewModel.clearEditMode()
            // The list is rebuilt so that the highlight getMessageView gives the selected message
            // is removed.
            fillMessages()
        }

        override fun onAttachCorporatePolicyDenied() =
            showDenyAttachmentsMessage()

        override fun onAttachDropped(event: DragEvent) {
            // A file dropped on the chat input is handled by AttachDroppedHandler, not by the post
            // attachment drop targets set up in updateAddAttachmentButtonVisibility.
            handleDropEvent(event, AttachDroppedHandler(this@CreateTaskActivity))
        }
    }

    // A post is new when it has been loaded but has no identity yet.
    private fun isNew(): Boolean =
        ::post.isInitialized && post.identity.isEmpty()

    private val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    private val spacesDatabase: SpacesDatabase
        get() = currentUserManager.spacesDatabase

    /**
     * Read-only comes from the view model's view of the space, and it hides the edit, delete,
     * save, retry and discard menu items.
     */
    internal val readOnly: Boolean get() = viewModel.isSpaceReadOnly

    private val taskButtonSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.task_button_size)

    /**
     * false until the post has loaded, so the delete item stays hidden before then.
     */
    private val canDeleteMessage: Boolean
        get() = if (::post.isInitialized) viewModel.canDeleteMessage(post) else false

    /**
     * Besides setting up the screen, registers API message listeners and the active-call listener
     * here; onDestroy removes them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both early exits finish before setContentView, so no view field is bound. onDestroy
        // guards the view fields with isInitialized for this reason.
        if (intent.extras == null) {
            log.error("null intent extras")
            finish()
            return
        }

        if (currentUserManager.loginSession == null) {
            log.warn("User not logged in, so can not edit a post or task")
            finish()
            return
        }

        setContentView(R.layout.activity_post_task)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }

        minimizedConferenceHost = conferenceHostFactory.createConferenceHost(this)
        editableRecommendedHeight = taskButtonSize

        // A connectivity change only refreshes the options menu.
        networkStatusMonitor.connectivityLiveData.observe(this) { connected -> invalidateOptionsMenu() }

        // The LiveData observers are registered before bindViews. This works because LiveData
        // delivers values only after the owner is started, which is after onCreate returns.
        viewModel.postMessageLiveData.observe(this) { message ->
            if (message != null) {
                handlePostMessageRetrieved(message)
            }
        }
        viewModel.spaceLiveData.observe(this, SpaceUpdateHandler(this)::invoke)

        viewModel.unsentMessagesLiveData.observe(this, UnsentMessagesHandler(this)::invoke)

        viewModel.eventLiveData.observe(this, EventHandler(this)::invoke)
        // With no MESSAGE_ID a new message is created in the "messageSpaceId" space, with the
        // given category; "messageSpaceId" must then be present, or the !! throws. Otherwise the
        // existing message is loaded, and "isEditing" says whether to open it in editing mode.
        val messageId = intent.getStringExtra("MESSAGE_ID")

        if (messageId.isNullOrEmpty()) {
            viewModel.setNewMessage(intent.getStringExtra("messageSpaceId")!!,
                                    intent.getStringExtra("category"))
        } else {
            viewModel.getPostMessage(messageId, intent.getBooleanExtra("isEditing", false))
        }

        bindViews()
        setupViews()
        setupForMentions()
        // A file pasted into the comment editor is handed to FilePastedHandler.
        aztec.setOnFilePastedListener(object : AztecText.OnFilePastedListener {
            override fun onFilePasted(uri: Uri) {
                // The coroutine is cancelled with the activity; the pasted file goes to the comment
                // being written.
                lifecycleScope.launch(block = FilePastedHandler(uri, this@CreateTaskActivity))
            }
        })

        api.addMessageListener(this)
        api.addMessageModifiedListener(this)
        activeCallMonitor.addActiveCallListener(activeCallMonitorListener)

        // Register global listener to be notified of soft keyboard visibility changes.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val isVisible = rootView.isKeyboardVisible
            val changed = isVisible != keyboardOpen
            keyboardOpen = isVisible
            if (changed) {
                chatInput.onKeyboardVisibilityChanged()
            }
        }
    }

    /**
     * Must run before setupViews and setupForMentions, which use these fields.
     */
    private fun bindViews() {
        root = findViewById(R.id.root)
        scroll = findViewById(R.id.scroll)
        chatInput = findViewById(R.id.message_input_container)

        titleRo = findViewById(R.id.title_ro)
        titleRw = findViewById(R.id.title_rw)

        status = findViewById(R.id.status)
        date = findViewById(R.id.date)
        assigneeView = findViewById(R.id.assignee)
        assigneeIcon = findViewById(R.id.assignee_ico)
        assigneeLabel = findViewById(R.id.assignee_label)

        descRo = findViewById(R.id.desc_ro)
        descRw = findViewById(R.id.desc_rw)

        rteToolbarAztec = findViewById(R.id.areToolbar)
        visualEditor = findViewById(R.id.visualEditor)

        attachmentsButton = findViewById(R.id.header_att_button)
        attachmentsHeader = findViewById(R.id.header_att)
        attachmentsList = findViewById(R.id.section_att)

        activityHeader = findViewById(R.id.header_act)
        activityList = findViewById(R.id.section_act)

        alphaView = findViewById(R.id.unsent_message_alpha_view)
        outgoingStatusTextView = findViewById(R.id.outgoing_status_text_view)
        progressBar = findViewById(R.id.attachment_progress_bar)

        commentsOverlay = findViewById(R.id.drop_overlay_comments)
        attachmentsOverlay = findViewById(R.id.drop_overlay_attachments)

        activityContainer = findViewById(R.id.container_act)
        attachmentsContainer = findViewById(R.id.container_att)

        // The comment suggestion views are looked up inside chatInput. The description ones use
        // the same ids but are looked up from the activity.
        commentsSuggestionsView = chatInput.findViewById(R.id.rvSuggestions)
        commentsSuggestionsNotAvailable = chatInput.findViewById(R.id.txv_no_suggestions_available)
        descriptionSuggestionsView = findViewById(R.id.rvSuggestions)
        descriptionSuggestionsNotAvailable = findViewById(R.id.txv_no_suggestions_available)

        commentsMentionsEditText = chatInput.findViewById(R.id.edit)
    }

    private fun setupViews() {
        // Stays disabled until handleSpaceUpdated finds that the post is a task.
        assigneeView.isEnabled = false

        configureRichTextToolbarForDescription()

        // The header button adds files to the post itself, so attachForComment is cleared before
        // the picker opens.
        attachmentsButton.setOnClickListener {
            root.hideKeyboard()
            attachForComment = false
            attachCommentFileFilesystem()
        }

        chatInput.setListener(chatInputListener)
        chatInput.setCorporatePolicyProvider(this)
        chatInput.enableCameraBasedAttachments(enabled = !activeCallMonitor.isActiveCall())

        // Scrolling hides the keyboard unless the description editor has focus, so that scrolling
        // while typing a long description does not close it.
        scroll.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!descRw.hasFocus()) {
                v.hideKeyboard()
            }
        })
    }

    /**
     * Depends on bindViews, because it reads chatInput.aztec and both editors. It gives the
     * comment and description editors the same tokenizer settings and mention colours, but their
     * own receivers, watchers and adapters.
     */
    private fun setupForMentions() {
        setupMentionsFragmentResultListeners()

        // Setup the RecyclerView
        commentsSuggestionsView.layoutManager = LinearLayoutManager(this)
        commentsSuggestionsView.adapter = commentsMentionSuggestionsAdapter

        descriptionSuggestionsView.layoutManager = LinearLayoutManager(this)
        descriptionSuggestionsView.adapter = descriptionMentionSuggestionsAdapter

        // The comment editor's Aztec instance is kept in aztec, so that the query receiver can
        // reset its toolbar toggles.
        aztec = chatInput.aztec
        aztec.toolbar.resetToggleSelection()

        // The word tokenizer is a configurable mechanism of accepting and rejecting strings based on
        // user input
        val wordTokenizerConfig = WordTokenizerConfig.Builder()
            .setExplicitChars("@")
            .setMaxNumKeywords(4)
            .setThreshold(1)
            .setWordBreakChars(" .\n" + Constants.END_OF_BUFFER_MARKER)
            .build()

        // Mention span configs allow you to configure mention text color as well as background color
        val mentionSpanConfig = MentionSpanConfig.Builder()
            .setMentionTextColor(getColorCompat(R.color.chat_mention_foreground))
            .setMentionTextBackgroundColor(getColorCompat(R.color.chat_mention_background))
            .build()

        // Each editor gets its own CustomWordTokenizer, built from the shared config.
        commentsMentionsEditText.setTokenizer(CustomWordTokenizer(wordTokenizerConfig))
        commentsMentionsEditText.setQueryTokenReceiver(commentsQueryTokenReceiver)
        commentsMentionsEditText.setSuggestionsVisibilityManager(commentsSuggestionsVisibilityManager)
        commentsMentionsEditText.addMentionWatcher(commentsMentionWatcher)
        commentsMentionsEditText.setMentionSpanConfig(mentionSpanConfig)

        descRw.setTokenizer(CustomWordTokenizer(wordTokenizerConfig))
        descRw.setQueryTokenReceiver(descriptionQueryTokenReceiver)
        descRw.setSuggestionsVisibilityManager(descriptionSuggestionsVisibilityManager)
        descRw.addMentionWatcher(descriptionMentionWatcher)
        descRw.setMentionSpanConfig(mentionSpanConfig)

        // The adapters follow the view model's suggestion lists, which the result and selection
        // listeners set.
        viewModel.commentsMentionSuggestionsLiveData.observe(this, commentsMentionSuggestionsAdapter::submitList)
        viewModel.descriptionMentionSuggestionsLiveData.observe(this, descriptionMentionSuggestionsAdapter::submitList)
    }

    /**
     * Binds the description editor, its source view and its toolbar into one Aztec instance. The
     * two mention plugins convert between mention spans and HTML, so fill's fromHtml and
     * parseMentions' toPlainHtml keep the mentions. The instance is stored in aztecDescription.
     */
    private fun configureRichTextToolbarForDescription() {
        val aztec = Aztec.with(descRw, visualEditor, rteToolbarAztec, this)

        aztec.sourceEditor?.setCalypsoMode(false)
        aztec.visualEditor.setCalypsoMode(false)

        val mentionSpanConfig = MentionSpanConfig.Builder()
                .setMentionTextColor(getColorCompat(R.color.chat_mention_foreground))
                .setMentionTextBackgroundColor(getColorCompat(R.color.chat_mention_background))
                .build()

        aztec.addPlugin(MentionHtmlToSpanPlugin(mentionSpanConfig))
        aztec.addPlugin(MentionSpanToHtmlPlugin())
        aztecDescription = aztec
        // cancelEdit makes both fields non-focusable. A touch makes them focusable in touch mode
        // again, and returning false lets the touch continue to the view.
        titleRw.setOnTouchListener { _, _ ->
            titleRw.isFocusableInTouchMode = true
            false
        }
        descRw.setOnTouchListener { _, _ ->
            descRw.isFocusableInTouchMode = true
            false
        }
        // The formatting toolbar is shown only while the description has focus. dispatchTouchEvent
        // clears focus on taps outside, which hides the toolbar again.
        descRw.setOnFocusChangeListener { _, hasFocus ->
            rteToolbarAztec.setVisibility(if (hasFocus) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Called by SpaceUpdateHandler whenever the space live data changes. It checks access,
     * refreshes the task assignee and policies, marks the post read and rebuilds the comments.
     */
    internal fun handleSpaceUpdated(space: Space?) {
        log.debug("handlePostSpaceChanged: {}", space?.summary)
        if (space == null) return

        // A guest in a non-public space is shown a toast and the activity is closed.
        if (!space.isPublic && space.isGuest) {
            onNoRights()
            finish()
        }

        if (::post.isInitialized) {
            when (post) {
                is TaskMessageData -> {
                    assigneeView.isEnabled = true
                    assigneeMember = getAssignee()
                    setTaskAssignee()
                }
                else -> {}
            }
        }

        if (::post.isInitialized) applyPolicies()

        invalidateOptionsMenu()
        if (::post.isInitialized) sendMarkAsReadForMessage(post)
        fillMessages()
    }

    /**
     * Called by UnsentMessagesHandler with the unsent send entities. post.isLocal is first set to
     * false, then set back to true if any entity's messageId equals post.localId. That entity then
     * drives the top progress bar.
     */
    internal fun onUnsentMessagesChanged(newMessages: List<SendMessageEntity>) {

        if (::post.isInitialized) {
            post.isLocal = false
            if (newMessages.isNotEmpty()) {
                newMessages.forEach { msgEntity: SendMessageEntity ->
                    if (post.localId == msgEntity.messageContent.messageId) {
                        post.isLocal = true
                        // setProgress with animation exists only from API 24. Older devices show
                        // an indeterminate bar instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBar.isIndeterminate = false
                            progressBar.setProgress(calculateSuccessAttachmentProgress(msgEntity), true)
                        } else {
                            progressBar.isIndeterminate = true
                        }
                        // The bar shows only for a local post that has new attachments and is
                        // still sending or queued.
                        val isVisible = post.isLocal && msgEntity.newAttachments.isNotEmpty() && msgEntity.messageContent.outgoingStatus.isSendingOrQueued
                        progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
                    }
                }
            }

            // The comment list and the mode-dependent views are refreshed even when the list of
            // entities is empty.
            fillMessages()
            applyMode()
        }
    }

    /**
     * Sums the sizes of all new attachments, then counts finished files at full size and files in
     * progress at their uploaded bytes. Example: files of 100 and 300 bytes, the first SUCCESS and
     * the second SENDING with 100 uploaded, gives 200 / 400 * 100 = 50. If 60 was reported
     * earlier, 60 is returned.
     */
    private fun calculateSuccessAttachmentProgress(msgEntity: SendMessageEntity): Int {
        var totalSuccessSize: Long = 0
        var resultAttachmentsSize: Long = 0
        msgEntity.newAttachments.forEach { attachmentEntity: SendMessageNewAttachmentEntity ->
            resultAttachmentsSize += attachmentEntity.fileSize
        }
        msgEntity.newAttachments.forEach { attachmentEntity: SendMessageNewAttachmentEntity ->
            if (attachmentEntity.outgoingStatus == OutgoingAttachmentStatus.SUCCESS) {
                totalSuccessSize += attachmentEntity.fileSize
            }
            if (attachmentEntity.outgoingStatus == OutgoingAttachmentStatus.SENDING) {
                totalSuccessSize += attachmentEntity.uploadSize
            }
        }
        // When all sizes are zero, the float division gives NaN, and toInt turns it into 0, so the
        // stored maximum is returned unchanged.
        val displaySuccessSize = totalSuccessSize.toFloat() / resultAttachmentsSize * 100
        val accurateDisplaySuccessSize = displaySuccessSize.toInt()
        // The reported progress never goes backwards
        if (totalUploadAttachmentProgress < accurateDisplaySuccessSize) totalUploadAttachmentProgress = accurateDisplaySuccessSize
        return totalUploadAttachmentProgress
    }

    /**
     * Takes a post delivered by the view model and sets up the screen for it. It wires the
     * task-only click handlers, applies policies, decides on editing mode, fills the views and
     * restores any comment edit left from an earlier instance.
     */
    private fun handlePostMessageRetrieved(message: NonMeetingMessageData) {
        this.post = message
        // A "SPACE_ID" extra overrides the post's own topicId as the space to load.
        viewModel.updatePostSpace(intent.getStringExtra("SPACE_ID") ?: post.topicId)
        if (post is TaskMessageData) {
            status.setOnClickListener { onStatusClick() }
            date.setOnClickListener { onDateClick() }
            assigneeView.setOnClickListener { onAssigneeClick() }
        } else {
            status.setOnClickListener(null)
            date.setOnClickListener(null)
            assigneeView.setOnClickListener(null)

        }
        applyPolicies()

        // An editing flag that is already true in the view model is kept. Otherwise a new post
        // starts in editing mode.
        if (!viewModel.isEditingPostOrTask) viewModel.isEditingPostOrTask = isNew()

        fill()

        applyMode()

        // Waits for the first layout pass, so that chatInput is measured before the saved comment
        // edit and its attachments are restored. The listener then removes itself, so it runs only
        // once.
        if (viewModel.isEditMode) root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                chatInput.initEditMode(viewModel.selectedMessage!!, restoreUnsent = true, showKeyboard = false)
                chatInput.restoreAttachmentView(viewModel.newAttachments, viewModel.removedAttachments, activeCallMonitor.isActiveCall())
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Either sends at once or asks for confirmation first. dialogId is the fragment result key
     * that carries the user's answer back to the matching send method.
     */
    private fun askForMentionsConfirmationIfNeeded(mentions: List<MessageMentionData>, isDescription: Boolean, isEdit: Boolean) {
        val mentionAll = mentions.find { it.type == "all_members" }
        val dialogId = if (isDescription) "postDescriptionMentionsConfirmationRequest" else if (isEdit) "mentionsEditConfirmationRequest" else "mentionsConfirmationRequest"

        // An "all_members" mention of this space asks for confirmation only when the space has
        // more than 6 members. The count shown is the member count minus one; for example, 10
        // members shows 9.
        if (mentionAll != null) {
            val space = viewModel.spaceLiveData.value
            if (space != null && mentionAll.id == space.identity) {
                if (space.members.size > 6) {
                    showMentionsConfirmationDialog(space.members.size - 1, isSpaceMention = true, dialogId)
                } else {
                    when {
                        isDescription -> sendPendingPost(true)
                        isEdit -> sendPendingEditedMessage(true)
                        else -> sendPendingMessage(true)
                    }
                }
            }
        } else {
            // Otherwise, confirmation needs more than 5 distinct users, not counting the current
            // user. For example, 7 mentions with one user mentioned twice and one self-mention
            // leave 5 users, so the message is sent without asking.
            if (mentions.size > 5) {
                val mentionedRecipientCount = mentions
                        .filter { it.type == "user" && it.id != currentUserManager.userIdentity }
                        .map { it.id }
                        .toSet()
                        .size

                if (mentionedRecipientCount > 5) {
                    showMentionsConfirmationDialog(mentionedRecipientCount, isSpaceMention = false, dialogId)
                } else {
                    when {
                        isDescription -> sendPendingPost(true)
                        isEdit -> sendPendingEditedMessage(true)
                        else -> sendPendingMessage(true)
                    }
                }
            } else {
                when {
                    isDescription -> sendPendingPost(true)
                    isEdit -> sendPendingEditedMessage(true)
                    else -> sendPendingMessage(true)
                }
            }
        }
    }

    /**
     * The dialog's tag, "SendMentionsDialogFragment", lets applyPolicies dismiss it when sending
     * becomes denied.
     */
    private fun showMentionsConfirmationDialog(peopleToNotify: Int, isSpaceMention: Boolean, id: String) {
        SendMentionsDialogFragment.newInstance(peopleToNotify, isSpaceMention, id)
                .show(supportFragmentManager, "SendMentionsDialogFragment")
    }

    /**
     * A declined confirmation just drops the pending send. In both cases the view model's pending
     * data is cleared.
     */
    private fun sendPendingMessage(isConfirmed: Boolean) {
        if (isConfirmed) {
            viewModel.messageSendData.value?.let { handleSendWithAttachments(it.text, it.documentFiles, it.mentions) }
            chatInput.reset()
        }

        viewModel.messageSendData.value = null
    }

    /**
     * Runs SendPendingPostTask in the lifecycle scope. The call to save, which is a suspend
     * function, happens there.
     */
    private fun sendPendingPost(isConfirmed: Boolean) {
        lifecycleScope.launch {
            SendPendingPostTask(isConfirmed, this@CreateTaskActivity).invoke(this)
        }
    }

    /**
     * Works like sendPendingMessage, but for a pending comment edit.
     */
    private fun sendPendingEditedMessage(isConfirmed: Boolean) {
        if (isConfirmed) {
            viewModel.messageEditData.value?.let {
                handleOnSendUpdateRequest(
                    it.message,
                    it.documentFiles,
                    it.mentions,
                    it.newBody
                )
            }
            chatInput.reset()
        }
        viewModel.messageEditData.value = null
    }

    /**
     * Sends a comment as a "chat" message whose parent is this post, along with the task's status
     * and its chat count, or 0 when that count is null. The progress maximum is reset so that the
     * new upload starts from zero.
     */
    private fun handleSendWithAttachments(
        text: String,
        documentFiles: List<DocumentFile>,
        mentions: List<MessageMentionData>,
        localMessageId: String? = null
    ) {
        totalUploadAttachmentProgress = 0

        // Without a parent space nothing is sent; getParentSpace logs the error.
        getParentSpace()?.let { space ->
            viewModel.sendMessage(
                space,
                text,
                ParentMsg(
                    post.identity, post.category
                ),
                documentFiles,
                mentions,
                localMessageId,
                category = "chat",
                taskStatus = post.status,
                taskChatCount = post.chatCount ?: 0
            )
        }
    }

    private fun handleOnSendUpdateRequest(
        message: NonMeetingMessageData,
        documentFiles: List<DocumentFile>,
        mentions: List<MessageMentionData>,
        newBody: String
    ) {
        // The comment is updated only when a parent space can be found.
        getParentSpace()?.let { space ->
            viewModel.updateMessage(space, message, documentFiles, newBody)
        }
    }

    /**
     * On each press, lets the chat input handle focus first. The description editor loses focus
     * when the press lands outside both the editor and its toolbar, which hides the toolbar.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            chatInput.handleInputFieldFocus(event)

            if (descRw.isFocused) {
                val outRect = Rect()
                descRw.getGlobalVisibleRect(outRect)
                val toolbarRect = Rect()
                rteToolbarAztec.getGlobalVisibleRect(toolbarRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt()) &&
                    !toolbarRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    descRw.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Each key matches one of the dialog ids built in askForMentionsConfirmationIfNeeded, and
     * "mentionsConfirmationResult" carries the user's yes or no.
     */
    private fun setupMentionsFragmentResultListeners() {
        setFragmentResultListener("postDescriptionMentionsConfirmationRequest") { _, bundle ->
            sendPendingPost(
                bundle.getBoolean(
                    "mentionsConfirmationResult"
                )
            )
        }

        setFragmentResultListener("mentionsConfirmationRequest") { _, bundle ->
            sendPendingMessage(
                bundle.getBoolean(
                    "mentionsConfirmationResult"
                )
            )
        }

        setFragmentResultListener("mentionsEditConfirmationRequest") { _, bundle ->
            sendPendingEditedMessage(bundle.getBoolean("mentionsConfirmationResult"))
        }
        // Deletes the confirmed message. Any category other than "chat" means the post or task
        // itself was deleted, so the activity closes.
        setFragmentResultListener("delete_message_confirmation") { _, bundle ->
            bundle.getString("message_identity")?.let {
                viewModel.deleteMessageById(it)
            }
            if (bundle.getString("message_category") != "chat") finish()
        }
    }

    /**
     * A blank title only sets an error on the field. Otherwise the description mentions are parsed
     * first, so that the confirmation check sees the current ones.
     */
    private fun onSave() {
        if (titleRw.text.toString().isBlank()) {
            titleRw.error = getString(R.string.empty)
        } else {
            parseMentions()
            askForMentionsConfirmationIfNeeded(
                descriptionMentions,
                isDescription = true,
                isEdit = false
            )
        }
    }

    private fun onShare() {
        shareUri(viewModel.uriForMessage(post))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_post, menu)
        return true
    }

    /**
     * Menu rules: edit and delete are shown for a remote post while viewing, save while editing,
     * and retry and discard only for a local post whose send has failed. Share also needs the
     * "posts_tasks_deep_links_sharing" preference, which defaults to false.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val hasPost = ::post.isInitialized

        menu.findItem(R.id.item_edit).isVisible = hasPost
            && !viewModel.isEditingPostOrTask
            && !readOnly
            && !isSendChatDenied()
            && !post.isLocal

        menu.findItem(R.id.item_delete).isVisible =
            hasPost && canDeleteMessage && !viewModel.isEditingPostOrTask && !readOnly && !post.isLocal

        menu.findItem(R.id.item_save).isVisible =
            hasPost && viewModel.isEditingPostOrTask && !readOnly && !post.isLocal

        menu.findItem(R.id.item_share).isVisible =
            sharedPreferences.getBoolean(
                "posts_tasks_deep_links_sharing", false
            ) && hasPost && !viewModel.isEditingPostOrTask && !post.isLocal

        menu.findItem(R.id.item_retry).isVisible =
            hasPost && !viewModel.isEditingPostOrTask && !readOnly && post.isLocal &&
                post.outgoingStatus(spacesDatabase)?.isFailed == true

        menu.findItem(R.id.item_discard).isVisible =
            hasPost && !viewModel.isEditingPostOrTask && !readOnly && post.isLocal &&
                post.outgoingStatus(spacesDatabase)?.isFailed == true

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                chatInput.hideKeyboard()
                onBackPressed()
                true
            }

            R.id.item_edit -> {
                onTapEdit()
                true
            }

            R.id.item_delete -> {
                onDelete()
                true
            }

            // Discarding a failed local post asks for confirmation and closes the activity
            // afterwards. isNew tells the dialog whether the post was never sent or was an edit.
            R.id.item_discard -> {
                post.localId?.let {
                    viewModel.showUnsentMessageDeleteConfirmationDialog(
                        it,
                        this,
                        post.outgoingStatus(spacesDatabase)!!,
                        post.category,
                        isNew = !post.isEdited
                    ) {
                        finish()
                    }
                }

                true
            }

            R.id.item_share -> {
                onShare()
                true
            }

            R.id.item_save -> {
                onSave()
                true
            }

            R.id.item_retry -> {
                post.localId?.let { viewModel.retryMessage(it) }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The grey overlay stays while the post is local. The failure text names an edit failure or a
     * send failure, and it shows only when the send has failed.
     */
    private fun updateSendingStatus() {
        val status = post.outgoingStatus(spacesDatabase)
        alphaView.isVisible = post.isLocal
        outgoingStatusTextView.text =
            if (status == OutgoingMessageStatus.FAILED_TO_EDIT) {
                getString(R.string.failed_to_edit_message)
            } else {
                getString(R.string.failed_to_send_message)
            }
        outgoingStatusTextView.isVisible = post.isLocal && status?.isFailed == true
    }

    /**
     * Sets up at most one drop target. While editing the post, files dropped on the attachments
     * section join the post. While viewing, files dropped on the comment list go to the chat
     * input. With uploads denied, neither target is active. Each drag listener returns true, so
     * that it keeps receiving the rest of the drag.
     */
    private fun updateAddAttachmentButtonVisibility() {
        attachmentsButton.isVisible = canShowAddAttachmentButton
        when {
            canShowAddAttachmentButton -> {
                attachmentsContainer.setOnDragListener { _, event ->
                    when (event.action) {
                        ACTION_DRAG_ENTERED -> {
                            attachmentsOverlay.showOverlay(attachmentsContainer)
                        }
                        ACTION_DRAG_EXITED, ACTION_DRAG_ENDED -> {
                            attachmentsOverlay.showOverlay(attachmentsContainer, false)
                        }
                        ACTION_DROP -> {
                            handleDropEvent(event, CreateTaskActivityAddPostAttachment(this))
                        }
                        else -> {
                        }
                    }
                    true
                }
                activityList.setOnDragListener(null)
            }
            canAddAttachmentsToComments -> {
                activityList.setOnDragListener { _, event ->
                    when (event.action) {
                        ACTION_DRAG_ENTERED -> {
                            commentsOverlay.showOverlay(activityContainer)
                        }
                        ACTION_DRAG_EXITED, ACTION_DRAG_ENDED -> {
                            commentsOverlay.showOverlay(activityContainer, false)
                        }
                        ACTION_DROP -> {
                            handleDropEvent(event, CreateTaskActivityAddAttachmentToInput(this))
                        }
                        else -> {
                        }
                    }
                    true
                }
                attachmentsContainer.setOnDragListener(null)
            }
            else -> {
                attachmentsContainer.setOnDragListener(null)
                activityList.setOnDragListener(null)
            }
        }
    }

    /**
     * Switches the views between viewing and editing, using viewModel.isEditingPostOrTask. New
     * posts have no comment section or chat input.
     */
    internal fun applyMode() {
        val editMode = viewModel.isEditingPostOrTask
        val isTask = post is TaskMessageData
        chatInput.isVisible = !editMode && !isNew()
        titleRo.isVisible = !editMode
        titleRw.isVisible = editMode
        date.isVisible = isTask
        assigneeView.isVisible = isTask
        status.isVisible = isTask
        descRo.isVisible = !editMode
        descRw.isVisible = editMode
        rteToolbarAztec.isVisible = editMode && descRw.hasFocus()
        updateAddAttachmentButtonVisibility()
        activityHeader.isVisible = !isNew()
        activityList.isVisible = !isNew()
        // startEdit and rollback bracket the list changes made during editing. Leaving editing
        // without save's commit rolls them back.
        if (editMode) {
            activityList.startEdit()
            attachmentsList.startEdit()
            // The attachments section is shown for editing only when uploads are allowed.
            if (!isUploadAttachmentDenied()) {
                attachmentsContainer.isVisible = true
            }
        } else {
            activityList.rollback()
            attachmentsList.rollback()
            attachmentsTmp?.forEach {
                it.uploaded = true
            }
        }
        setStatus()
        // Tasks show their due date in the date button. Posts reuse that button for the creation
        // date.
        if (isTask) setDueDate() else setCreatedDate()
        invalidateOptionsMenu()

        // The keyboard is hidden when returning to viewing an existing post.
        if (!isNew() && !editMode) {
            root.hideKeyboard()
        }
    }

    /**
     * Commits the list edits, drops deleted attachments and activity messages,
     * then updates the existing post/task or sends it as a new one.
     */
    suspend fun save() {
        // EditableList holds views, so the commits run on the main thread even though save runs on
        // another coroutine context.
        withContext(Dispatchers.Main) {
            activityList.commit()
            attachmentsList.commit()
        }

        // Only deleted attachments that are already uploaded matter here. attachmentsLeft keeps
        // each existing attachment whose first component matches no deleted fileId.
        val attachmentViewsDeleted: List<Attachment> = attachmentsList.itemsDeleted()?.map { v -> v.tag as Attachment }?.filter { it.uploaded } ?: listOf()
        attachmentsList.resetDeleted()
        val attachmentsLeft = post.content.attachments?.filter { attachment ->
            val (id) = attachment
            !attachmentViewsDeleted.any { it.fileId == id }
        }

        // Every comment row the user deleted while editing is removed from messages and deleted on
        // the server. The list is committed again only if something was removed.
        val itemsDeleted: List<ChatMessageData> = activityList.itemsDeleted()?.mapNotNull { it.tag as ChatMessageData? } ?: listOf()
        activityList.resetDeleted()

        totalUploadAttachmentProgress = 0

        itemsDeleted.forEach {
            val (id) = it
            messages?.removeIfCompat { message -> message.identity == id }
            viewModel.deleteMessageById(id)
        }

        if (itemsDeleted.isNotEmpty()) withContext(Dispatchers.Main) {
            activityList.commit()
        }

        // New files are collected for upload and also kept in attachmentsTmp, so that fill can
        // still show them until handleCreatePostResult or handleMessageUpdated clears it.
        val attachmentsUpload = attachmentsList.items().mapNotNull { view ->
            val item = view.tag as Attachment
            if (!item.uploaded && item.documentFile != null) {
                attachmentsTmp?.add(item) ?: run {
                    attachmentsTmp = mutableListOf()
                    attachmentsTmp?.add(item)
                }
                item.documentFile
            } else {
                null
            }
        }

        // A title containing HTML is passed through textToHtmlWithoutPTags; plain text is kept as
        // typed.
        val textPlain = if(titleRw.text.toString().containsHtml()) titleRw.text.toString().textToHtmlWithoutPTags() else titleRw.text.toString()
        val description = parseMentions()

        // The post is rebuilt from the edited fields with its identity, dates, sender and local
        // state unchanged. Any type other than post or task throws IllegalArgumentException.
        post = when (post) {
            is PostMessageData -> {
                PostMessageData(post.identity, post.created, post.modified, post.sender as Participant, post.topicId,
                        PostMessageContent(textPlain, description, ArrayList(descriptionMentions), attachmentsLeft),
                        post.chatCount, post.localId, post.isLocal)
            }
            is TaskMessageData -> {
                // At most one assignee is stored: the member picked in this session, otherwise the
                // existing assignee, otherwise none.
                val assignees = selectedAssigneeMember?.let { assignee -> listOf(TaskAssignee(assignee.identity)) } ?: assigneeMember?.let { assignee -> listOf(TaskAssignee(assignee.identity)) } ?: listOf()
                TaskMessageData(post.identity, post.created, post.modified, post.sender as Participant, post.topicId,
                        TaskMessageContent(textPlain, description, ArrayList(descriptionMentions), attachmentsLeft,
                                assignees, dueDate?.let { date -> date.getAsDueDateInstant() }, if(completed) "completed" else "pending"),
                        post.chatCount, post.localId, post.isLocal)
            }
            else -> throw IllegalArgumentException()
        }

        // An existing post is updated. A new one is sent with its category, description,
        // assignees, status and, for tasks, the due date or a default one. The returned local id
        // lets onUnsentMessagesChanged find its send entity.
        if (post.identity.isNotEmpty()) {
            val space = getParentSpace()

            if (space == null) {
                log.warn("Saving post/task without parent space")
            } else {
                post.localId = viewModel.updateMessage(space, post, attachmentsUpload, textPlain)
            }

        } else {
            viewModel.spaceLiveData.value?.let {
                post.localId = viewModel.sendMessage(it, post.content.bodyText.orEmpty(), null, attachmentsUpload, post.content.mentions, null,
                        post.category, post.content.description,
                        if (post is TaskMessageData) contentDueDateToLocalDateTime((post as TaskMessageData).content.dueDate) ?: LocalDateTime.from(getDefaultDueDateInstant()) else null,
                        post.assigneeIds, post.status)
            }

            // Marking the new post local hides the edit and delete items until the server copy
            // arrives through onMessage.
            post.isLocal = true
        }
    }

    /**
     * @return description HTML prepared for mentions
     */
    private fun parseMentions(): String {
        // Rebuilds descriptionMentions from the mention spans in the description text, then
        // converts the text to HTML. Each span's mention must be a MentionItem, or the cast
        // throws.
        val mentionsAsText = descRw.mentionsText

        val mentionsEditable = getAsMentionsEditable(mentionsAsText)
        descriptionMentions.clear()

        val mentions = mentionsEditable.mentionSpans
        mentions.forEach {
            val mention = it.mention as MentionItem

            descriptionMentions.add(
                    MessageMentionData(
                            mention.mentionableId,
                            mention.mentionTypeString,
                            it.displayString
                    )
            )
        }

        val htmlString = aztecDescription.visualEditor.toPlainHtml(mentionsEditable)
        return htmlString.prepareForMentions
    }

    private fun getAsMentionsEditable(text: CharSequence) =
            mentionsEditableFactory.newEditable(text) as MentionsEditable

    /**
     * @param message post creation result
     */
    private fun onCreatePostResult(message: NonMeetingMessageData?) {
        lifecycleScope.launchWhenResumed {
            handleCreatePostResult(message)
        }
    }

    /**
     * A null result only shows a failure toast. Otherwise the server copy replaces the local post
     * and the held attachments are dropped. An empty messages list means fill rebuilds the
     * comments without fetching them.
     */
    private fun handleCreatePostResult(message: NonMeetingMessageData?) {
        if (message == null) {
            showToast(R.string.operation_failed, Toast.LENGTH_SHORT)
            return
        }

        // also remove tmp attachments
        attachmentsTmp = null

        // track post and mark it remote
        post = message
        if (messages == null) {
            messages = ArrayList()
        }
        post.isLocal = false

        applyMode()
        fill()
    }

    private fun attachCommentFileTakePicture(photoNotVideo: Boolean) {
        camera = PictureCapturer().also {
            it.capture(this, photoNotVideo)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) {
            return
        }
        // request code 0 is the file picker
        if (requestCode == 0) {
            if (data == null) {
                log.warn("Uri is null")
                showToast(R.string.failed_prepare_attachment, Toast.LENGTH_SHORT)
            } else {
                val uris = getDocumentUris(data)
                handleAttachments(uris)
            }
        } else {
            if (camera?.onActivityResult(requestCode, resultCode) == true) {
                camera?.file?.let { file -> onAttachment(file) }
                camera = null
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun attachCommentFileFilesystem() {
        startActivityForResult(getFilePickerIntent(), 0)
    }

    /**
     * Camera files are accepted only for comments and only when they are readable and within
     * MAX_ATTACHMENT_SIZE; they go to the chat input.
     */
    private fun onAttachment(file: File?) {
        if (file == null || !file.canRead() || !attachForComment) {
            showToast(R.string.failed_prepare_attachment, Toast.LENGTH_SHORT)
            return
        }
        // files above 1 GiB are rejected
        if (file.length() > MAX_ATTACHMENT_SIZE) {
            showToast(R.string.file_too_big, Toast.LENGTH_SHORT)
            return
        }
        // create documentFile
        val documentFile = DocumentFile.fromFile(file)
        chatInput.addNewAttachment(documentFile)
    }

    /**
     * URIs that cannot be resolved are skipped without notice. One empty, non-file or oversized
     * file cancels the whole batch, so picking three files where the second is empty attaches
     * nothing.
     */
    private fun handleAttachments(documentUris: List<Uri>) {
        val documentFiles = mutableListOf<DocumentFile>()

        // check & get files
        documentUris.forEach { uri ->
            val docFile = applicationContext.getDocumentFile(uri)
            docFile?.let { documentFiles.add(it) }
        }
        documentFiles.forEach { file ->
            if (!file.isFile || file.length() == 0L) {
                log.warn("File is missing, empty, or not readable")
                showToast(R.string.failed_prepare_attachment, Toast.LENGTH_SHORT)
                return
            }
            // files above 1 GiB are rejected
            if (file.length() > MAX_ATTACHMENT_SIZE) {
                showToast(R.string.file_too_big, Toast.LENGTH_SHORT)
                return
            }
        }

        // process chosen files
        if (attachForComment) {
            chatInput.addNewAttachments(documentFiles)
        } else {
            addToPostAttachments(documentFiles)
        }
    }

    /**
     * The view built by getFileView carries the Attachment as its tag, which save reads back to
     * find deleted items and items still to upload.
     */
    internal fun addToPostAttachments(documentFile: DocumentFile?) {
        val attachment = documentFile?.asAttachment(false)
        if (attachment == null) {
            log.error("Cannot process file")
            showToast(R.string.failed_prepare_attachment, Toast.LENGTH_SHORT)
            return
        }
        val view = getFileView(attachment)
        attachmentsList.addItem(view, "attachment")
    }

    private fun addToPostAttachments(documentFiles: List<DocumentFile>) {
        documentFiles.forEach(::addToPostAttachments)
    }

    /**
     * Prefers the login session's space for the post's topicId, and falls back to the space held
     * in the live data.
     */
    private fun getParentSpace(): Space? {
        if (this::post.isInitialized) {
            val space = loginSession?.spaceById(post.topicId)
            if (space != null) {
                return space
            }
        }
        val space = viewModel.spaceLiveData.value
        if (space == null) {
            log.error("parentSpace is null")
        }
        return space
    }

    /**
     * Works only while editing. DatePickerDialog counts months from 0 and LocalDate from 1, so
     * picking March gives month 2, which is stored as 3.
     */
    private fun onDateClick() {
        if (readOnly || !viewModel.isEditingPostOrTask) {
            return
        }
        root.hideKeyboard()

        val date = dueDate ?: getDefaultDueDate()
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            dueDate = LocalDate.of(year, month + 1, day)
            setDueDate()
        }
        DatePickerDialog(
                this, listener, date.year, date.monthValue - 1, date.dayOfMonth,
        ).show()
    }

    /**
     * Opens a MemberChooser inside root with the parent space's assignable members. This needs a
     * parent space, or the !! throws.
     */
    private fun onAssigneeClick() {
        if (readOnly || !viewModel.isEditingPostOrTask) {
            return
        }
        root.hideKeyboard()

        assigneeDialog = MemberChooser.createIn(root).also {
            it.setup(getParentSpace()!!.assignableMembers, this::onMemberSelected)
        }
    }

    /**
     * Returns whether a chooser was open, so onBackPressed can use a back press just to close it.
     */
    private fun dismissAssigneeDialog(): Boolean {
        val assigneeDialog = assigneeDialog ?: return false

        assigneeDialog.hideKeyboard()
        root.removeView(assigneeDialog)
        this.assigneeDialog = null
        return true
    }

    /**
     * A null member only closes the chooser and keeps the current assignee.
     */
    override fun onMemberSelected(member: Member?) {
        if (member != null) {
            selectedAssigneeMember = member
            setTaskAssignee()
        }
        dismissAssigneeDialog()
    }

    /**
     * Toggles completion only while editing, and repaints both the status and the due date, since
     * both colours depend on it.
     */
    private fun onStatusClick() {
        if (readOnly || !viewModel.isEditingPostOrTask) {
            return
        }
        root.hideKeyboard()
        completed = !completed
        setStatus()
        setDueDate()
    }

    /**
     * The label and picture come from the member picked in this session, then from the existing
     * assignee, otherwise the default label is shown.
     */
    private fun setTaskAssignee() {
        val label: String?
        val iconSrc: String?
        when {
            selectedAssigneeMember != null -> {
                label = selectedAssigneeMember?.userInfo?.displayName
                iconSrc = selectedAssigneeMember?.userInfo?.pictureUrl
            }
            assigneeMember != null -> {
                label = assigneeMember?.userInfo?.displayName
                iconSrc = assigneeMember?.userInfo?.pictureUrl
            }
            else -> {
                label = null
                iconSrc = null
            }
        }
        setAssigneeLabel(label, iconSrc)
    }

    /**
     * For plain posts, the assignee area shows the sender.
     */
    private fun updateTaskAssignee() {
        val label = post.sender.displayName
        val iconSrc = post.sender.pictureUrl
        setAssigneeLabel(label, iconSrc)
    }

    /**
     * The default avatar is set first, so a previous picture does not remain. Glide loads a round
     * picture only when there is a label.
     */
    private fun setAssigneeLabel(label: String?, iconSrc: String?) {
        assigneeIcon.setImageResource(R.drawable.ic_common_avatar_36dp)
        if (label == null) {
            assigneeLabel.text = getString(R.string.assignee_label_default)
        } else {
            assigneeLabel.text = label
            Glide.with(this)
                .load(iconSrc)
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop()
                .into(assigneeIcon)
        }
    }

    /**
     * Tasks only. The colour comes from completion and from the due date stored in the post
     * content, read through contentPost, not from the local dueDate field.
     */
    private fun setStatus() {
        val contentPost = post
        if (contentPost is TaskMessageData) {
            val isDueDateToday = contentPost.isContentDueDateToday()
            val isDueDateBeforeToday = contentPost.isContentDueDateBeforeToday()
            val color = getTaskStatusColor(completed, isDueDateBeforeToday, isDueDateToday)
            val icon = getTaskDrawable(completed)

            status.setIconResource(icon)
            status.text = getString(if (completed) R.string.completed else R.string.in_progress)

            val colorStateList = ColorStateList.valueOf(getColorCompat(color))
            status.iconTint = colorStateList
            status.strokeColor = colorStateList
            status.setTextColor(colorStateList)
        }
    }

    /**
     * Tasks only. The date shows as LocalDate.toString, in year-month-day form, or as the default
     * label when there is none. The colour follows the same rules as setStatus.
     */
    private fun setDueDate() {
        val contentPost = post
        if (contentPost is TaskMessageData) {
            val isDueDateToday = contentPost.isContentDueDateToday()
            val isDueDateBeforeToday = contentPost.isContentDueDateBeforeToday()
            val color = getTaskStatusColor(completed, isDueDateBeforeToday, isDueDateToday)
            if (dueDate == null) {
                date.text = getString(R.string.assignee_label_default)
            } else {
                date.text = dueDate?.toString()
            }

            val colorStateList = ColorStateList.valueOf(getColorCompat(color))
            date.iconTint = colorStateList
            date.strokeColor = colorStateList
            date.setTextColor(colorStateList)
        }
    }

    private fun setCreatedDate() {
        date.text = when {
            dueDate ==  null -> getString(R.string.assignee_label_default)
            else -> post.created?.let {
                dateFormat.format(it)
            } ?: ""
        }
    }

    /**
     * Builds one comment row: avatar, name, linkified text, timestamp or send status, attachment
     * previews and long-click actions. It is tagged with the message so that save can map deleted
     * rows back to messages.
     */
    private fun getMessageView(msg: ChatMessageData): View {
        val rootView = layoutInflater.inflate(R.layout.list_item_task_activity_container, null)
        val messageContainer = rootView.findViewById<LinearLayout>(R.id.message_container)
        val userpicLeft = rootView.findViewById<ImageView>(R.id.userpic_left)
        val username = rootView.findViewById<TextView>(R.id.username)
        val messageText = rootView.findViewById<TextView>(R.id.message_text)
        val timeStamp = rootView.findViewById<TextView>(R.id.time_stamp)
        val attachmentProgressBar = rootView.findViewById<ProgressBar>(R.id.attachment_progress_bar)

        // max size of an attachment preview
        val maxSizeAttachmentImage =
            resources.getDimension(R.dimen.max_post_attachment_thumbnail_size).toInt()

       // The comment being edited in the chat input gets the input background colour; other rows
       // are transparent.
       val colorRes = when (viewModel.selectedMessage?.identity == msg.identity) {
            true -> R.color.message_input_background
            else -> R.color.transparent
        }

        rootView.setBackgroundColor(getColorCompat(colorRes))

        // avatar
        Glide
            .with(this)
            .load(msg.sender.pictureUrl)
            .error(R.drawable.ic_common_avatar_36dp)
            .circleCrop()
            .into(userpicLeft)

        // user name
        username.text = msg.sender.displayName

        // message text
        val parsedMessage = msg.contentBodyTextAsHtml
        if (parsedMessage.isEmpty()) {
            messageText.visibility = View.GONE
        } else {
            messageText.text = getMessageForDisplay(parsedMessage, this)
            messageText.visibility = View.VISIBLE
            Linkify.addLinks(messageText, Linkify.ALL)
        }

        // msg timestamp with edit timestamp
        val formattedDate : String = msg.created?.let {
            // Comments from today show only the time format; older ones include the date as well.
            if (DateUtils.isToday(it.toEpochMilli())) {
                it.asFormattedMessageTimestamp(this)
            } else {
                formatMessageDateAndTimestamp(this, it)
            }
        } ?: ""

        val outgoingStatus = msg.outgoingStatus(spacesDatabase)
        // Local comments show their send status instead of a time. Remote ones are marked as
        // edited when modified differs from created.
        timeStamp.text = if (msg.isLocal) {
            outgoingStatus?.getAsLocalizedString()?.orEmpty().orEmpty()
        } else {
            if (msg.created == msg.modifiedSafe) {
                formattedDate
            } else {
                getString(R.string.edited_timestamp, formattedDate)
            }
        }

        msg.content.attachments?.forEach { attachment ->
            val userIdentity = currentUserManager.userIdentity!!
            val messageAttachment = attachment.asMessageAttachmentModel(
                this,
                userIdentity,
                msg,
                false
            )

            val view = MessageAttachmentView(this)
            val mediaTypeImageResourceSmall = messageAttachment.fileIconType.imageResourceSmall
            with(view) {
                setFilename(messageAttachment.filename)
                setFileSize(messageAttachment.fileSize)
                setFileTypeImageResource(mediaTypeImageResourceSmall)

                if (messageAttachment.isVideo) {
                    loadVideoPreview(
                        messageAttachment.path,
                        messageAttachment.id,
                        maxSizeAttachmentImage,
                        messageAttachment.fileIconType
                    )
                } else {
                    // Images at or below IMAGE_SIZE_THRESHOLD_BYTES load in full from their path.
                    // Larger images, and images whose size is unknown but counted as 0, load the
                    // thumbnail; other file types use the thumbnail too.
                    val imagePath = when {
                        messageAttachment.isImage -> {
                            val fileSize = messageAttachment.attachment.fileSize ?: 0L
                            if (fileSize <= IMAGE_SIZE_THRESHOLD_BYTES) {
                                // small enough, load the full image
                                messageAttachment.path
                            } else {
                                // bigger, use thumbnail
                                messageAttachment.thumbnailUrl
                            }
                        }
                        else -> {
                            messageAttachment.thumbnailUrl
                        }
                    }
                    loadImagePreview(
                        imagePath,
                        maxSizeAttachmentImage,
                        messageAttachment.fileIconType,
                        !messageAttachment.isImage
                    )
                }

                setOnClickListener {
                    messageListener.onMessageAttachmentClicked(
                        attachment,
                        msg.identity,
                        it
                    )
                }
                setOnLongClickListener {
                    messageListener.onMessageActions(msg, it, -1)
                    true
                }
            }

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            messageContainer.addView(view, layoutParams)
        }

        // message actions
        rootView.rootView.setOnLongClickListener {
            when (msg.isLocal) {
                true -> {
                    // unsent messages - context menu
                    viewModel.onUnsentMessageContextMenu(msg.identity, rootView)
                }
                else -> {
                    // hide context menu for fake intro message
                    if (!(msg as NonMeetingMessageData).isFakeIntro(resources)) {
                        messageListener.onMessageActions(msg, it, -1)
                    }
                }
            }
            true
        }
        // store message data on the view
        rootView.tag = msg

        if (msg.isLocal) {
            username.setTextAppearance(R.style.chat_task_message_unsent)
            messageText.setTextAppearance(R.style.chat_task_message_unsent)

            // Sending or queued comments get a progress bar from their send entity. Failed ones
            // get the error icon next to the status text.
            when(outgoingStatus) {
                OutgoingMessageStatus.SENDING, OutgoingMessageStatus.QUEUED -> {
                    timeStamp.setTextAppearance(R.style.chat_message_sending)

                    getUnsentMessagesBelongingToThisPost()
                        .filter {
                            it.messageContent.messageId == msg.identity
                        }.forEach {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                attachmentProgressBar.isIndeterminate = false
                                attachmentProgressBar.setProgress(
                                    calculateSuccessAttachmentProgress(it),
                                    false)
                            } else {
                                attachmentProgressBar.isIndeterminate = true
                            }
                        }
                }
                OutgoingMessageStatus.FAILED_TO_SEND, OutgoingMessageStatus.FAILED_TO_EDIT -> {
                    timeStamp.setTextAppearance(R.style.chat_message_unsent)
                    timeStamp.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_neo_error_red_16dp, 0, 0, 0)
                }
                else -> {}
            }

            // The bar shows only for a local comment with attachments that is still sending or
            // queued.
            val hasAttachments = !msg.content.attachments.isNullOrEmpty()
            val isSendingOrQueued = outgoingStatus?.isSendingOrQueued ?: false
            attachmentProgressBar.visibility = when (hasAttachments && isSendingOrQueued) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        return rootView
    }

    private fun OutgoingMessageStatus.getAsLocalizedString(): String {
        return getString(outgoingStatusStringId)
    }

    private fun getFileView(attachment: Attachment): View =
        layoutInflater.inflate(R.layout.list_item_task_attachment, null)
            .apply { bindView(this, attachment) }

    /**
     * The preview uses the thumbnail URL, or else the preview URL. A tap shows a toast for files
     * not yet uploaded, and opens uploaded ones only once the post is remote.
     */
    private fun bindView(view: View, attachment: Attachment) {
        val previewImage: ImageView = view.findViewById(R.id.preview_image)
        (view.findViewById(R.id.filename) as TextView).text = attachment.name
        val imageUrl = attachment.thumbnailUrl ?: attachment.previewUrl
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.ic_outline_insert_drive_file_24)
            .error(R.drawable.ic_outline_insert_drive_file_24)
            .into(previewImage)
        view.setOnClickListener {
            root.hideKeyboard()
            if (!attachment.uploaded) {
                showToast(R.string.cannot_open_file, Toast.LENGTH_SHORT)
            } else if (!post.isLocal) {
                onAttachmentClicked(attachment, post.identity)
            }
        }
        view.tag = attachment
    }

    /**
     * Audio or video with a local path opens VideoPlayerActivity on a playlist starting at that
     * path; nothing opens if the playlist is empty. Everything else opens FilePreviewFragment.
     */
    internal fun handleAttachment(fileInfo: FileInfo) {
        val localPath = fileInfo.attachment.path
        if (!localPath.isNullOrEmpty() && fileInfo.isAudioOrVideo) {
            val playlist = fileInfo.getVideoPlayerPlayList(viewModel.space)
            if (playlist.isNotEmpty()) {
                Intent(this, VideoPlayerActivity::class.java)
                    .putParcelableArrayListExtra("playlist", ArrayList(playlist))
                    .putExtra("startWith", localPath)
                    .putExtra("MESSAGE_ID", fileInfo.messageId)
                    .apply {
                        startActivity(this)
                    }
            }
        } else {
            FilePreviewFragment.newInstance(fileInfo.attachment, fileInfo.messageId)
                .show(supportFragmentManager, "FilePreviewFragment")
        }
    }

    private fun onAttachmentClicked(attachment: Attachment, messageId: String) {
        attachmentClickAction.invoke(FileInfo(attachment, messageId))
    }

    /**
     * Rebuilds the comment list from messages plus the view model's unsent entities. Edited unsent
     * comments replace their remote copies by identity, and the list is sorted. The last one is
     * marked read, then new unsent comments not already listed by localId are appended.
     */
    internal fun fillMessages() {
        if (!::post.isInitialized) return
        if (messages == null) {
            messages = arrayListOf()
        }
        val mutableMessages = messages!!.toMutableList()
        val listOfUnsentMessageOfThisTaskOrPost = getUnsentMessagesBelongingToThisPost()

        // update already added messages
        listOfUnsentMessageOfThisTaskOrPost
            .filterNot { it.messageContent.isNew }
            .forEach {
                val index = mutableMessages.indexOfFirst { message ->
                    message.identity == it.messageContent.messageId
                }
                if (index >= 0) {
                    mutableMessages[index] = it.asChatMessageData
                }
            }

        mutableMessages.sortWith(MESSAGE_COMPARATOR)

        // mark the last message as read
        mutableMessages.lastOrNull()?.run {
            sendMarkAsReadForMessage(this as NonMeetingMessageData)
        }

        // append new unsent messages that are not in the list yet
        listOfUnsentMessageOfThisTaskOrPost
            .filter {
                it.messageContent.isNew && mutableMessages.none { message ->
                    message.localId == it.messageContent.messageId
                }
            }
            .map { it.asChatMessageData }.run {
                mutableMessages.addAll(this)
            }

        activityList.reset()

        // A remote post outside the OTHER category first gets a generated intro row, added with
        // true as the second addItem argument.
        if (post.identity.isNotEmpty() &&
            post.categoryCode != CategoryCode.LM_CATEGORYCODE_OTHER &&
            !post.isLocal
        ) {
            val view = getMessageView(
                resources.fakeIntroMessage(post.categoryCode, post.sender as Participant)
            )
            activityList.addItem(view, true, "comment")
        }

        // add with action based on permission of current user
        mutableMessages.forEach {
            // Each comment row gets the inverse of canDeleteMessage for the current user as the
            // second addItem argument.
            activityList.addItem(
                getMessageView(it),
                viewModel.canDeleteMessage(it as NonMeetingMessageData).not(),
                "comment"
            )
        }

        // Auto scroll to bottom in case of editing task
        if (viewModel.isEditMode) {
            // While a comment is being edited, the scroll moves to the end of the list after
            // layout.
            scroll.post { scroll.smoothScrollTo(0, activityList.bottom) }
        }

        updateSendingStatus()
    }

    private fun getUnsentMessagesBelongingToThisPost(): List<SendMessageEntity> {
        return viewModel.unsentMessagesOfPostOrTask(post.identity)
    }

    /**
     * Turns a queued send into a display message. Identity and localId are both the entity's
     * messageId, the sender is the current user, modified is null and isLocal is true.
     */
    private val SendMessageEntity.asChatMessageData: ChatMessageData
        get() = ChatMessageData(
            messageContent.messageId,
            messageContent.created.toInstant(),
            null,
            currentUserManager.userInfo!!.asParticipant,
            messageContent.topicId,
            ChatMessageContent(
                messageContent.bodyText,
                messageContent.description,
                this.mentions.asMessageMentionDataList(),
                newAttachments.map { it.asAttachment }.toMutableList()
            ),
            messageContent.parentMsg?.let { ParentMessageStub(it.parentMsgId, it.parentMsgCategory) },
            messageContent.messageId,
            true
        )

    /**
     * Copies the post into every view and starts the comment fetch when needed. isSafeForUi guards
     * calls that arrive after the activity can no longer update its views.
     */
    internal fun fill() {
        if (!isSafeForUi()) {
            return
        }
        
        // Existing plain posts show their creation date and sender.
        if (post !is TaskMessageData && !isNew()) {
            setCreatedDate()
            updateTaskAssignee()
        }
        val title = getMessageForDisplay(post.contentBodyTextAsHtml, this)
        titleRo.text = title
        // Both title fields get the same text, and the editable one puts the cursor at the end.
        titleRw.setText(title)
        titleRw.setSelection(titleRw.length())

        if (post is TaskMessageData) {
            val taskMessageData = post as TaskMessageData
            completed = taskMessageData.isCompleted()
            setStatus()
            val postDueDate = taskMessageData.content.dueDate
            if (postDueDate != null) {
                dueDate = postDueDate.getAsDueDateLocalDate()
            }
            setDueDate()
            assigneeMember = getAssignee()
            setTaskAssignee()
        }

        descRo.text = getMessageForDisplay(post.contentDescriptionAsHtml.trim(), this)
        Linkify.addLinks(descRo, Linkify.ALL)

        // The editable description is loaded from HTML through aztecDescription, so the mention
        // plugins rebuild the spans. Any open suggestion list is closed.
        aztecDescription.visualEditor.fromHtml(post.contentDescriptionAsHtml.trim())
        descRw.setSelection(descRw.text.length)
        exitDescriptionSuggestionsMode()

        // existing attachments of the post, followed by the temporarily held ones
        var attachments: MutableList<Attachment>? = post.content.attachments?.toMutableList()
        if (attachmentsTmp != null) {
            if (attachments == null) {
                attachments = attachmentsTmp
            } else {
                attachments.addAll(attachmentsTmp!!)
            }
        }
        attachmentsList.reset()
        // The attachments section is hidden only when uploads are denied, the post has no
        // attachments and it is not being edited.
        if ((isUploadAttachmentDenied()) && (attachments == null || attachments!!.isEmpty()) && !viewModel.isEditingPostOrTask) {
            attachmentsContainer.visibility = View.GONE
        } else {
            attachments?.map(::getFileView)?.forEach{ attachmentsList.addItem(it, "attachment") }
            attachmentsContainer.visibility = View.VISIBLE
        }

        // Comments are fetched once, in the background, through the idea or task endpoint
        // depending on the post type, and then shown on the main thread. New posts have no
        // identity, so nothing is fetched.
        if (messages == null) {
            if (post.identity.isNotEmpty()) {
                lifecycleScope.launch(Dispatchers.Default) {
                    val session = loginSession!!
                    var response: MessagesResponse?
                    if (post !is TaskMessageData) {
                        response = session.fetchIdeaMessages(post.topicId, post.identity)
                    } else {
                        response = session.fetchTaskMessages(post.topicId, post.identity)
                    }
                    @Suppress("UNCHECKED_CAST")
                    messages = (response?.messages ?: emptyList()).toMutableList() as MutableList<ChatMessageData>
                    withContext(Dispatchers.Main) {
                        fillMessages()
                    }
                }
            }
        } else {
            fillMessages()
        }
    }

    /**
     * The toast waits until the activity is resumed.
     */
    private fun onNoRights() {
        lifecycleScope.launchWhenResumed {
            val message = when {
                else -> R.string.cannot_open_entry
            }

            showToast(message, Toast.LENGTH_SHORT)
        }
    }

    /**
     * A comment edit still in progress has its attachment changes copied to the view model, so
     * that handlePostMessageRetrieved can restore them in the next instance. Mention callbacks and
     * API listeners are detached.
     */
    override fun onDestroy() {
        if (this::chatInput.isInitialized) {
            chatInput.setListener(null)
            if (chatInput.isEditMode) {
                viewModel.newAttachments = chatInput.newAttachments
                viewModel.removedAttachments = chatInput.removedAttachments
            }
        }
        if (this::commentsMentionsEditText.isInitialized) {
            commentsMentionsEditText.setTokenizer(null)
            commentsMentionsEditText.setQueryTokenReceiver(null)
            commentsMentionsEditText.setSuggestionsVisibilityManager(null)
            commentsMentionsEditText.removeMentionWatcher(commentsMentionWatcher)
        }
        if (this::descRw.isInitialized) {
            descRw.setTokenizer(null)
            descRw.setQueryTokenReceiver(null)
            descRw.setSuggestionsVisibilityManager(null)
            descRw.removeMentionWatcher(descriptionMentionWatcher)
        }
        api.removeMessageListener(this)
        api.removeMessageModifiedListener(this)
        activeCallMonitor.removeActiveCallListener(activeCallMonitorListener)

        super.onDestroy()
    }

    /**
     * Ignored while already editing or while the post is still local. A comment being edited is
     * dropped first, so only one editing mode is active at a time.
     */
    private fun onTapEdit() {
        if (viewModel.isEditingPostOrTask || post.isLocal) {
            return
        }
        if (viewModel.isEditMode) {
            clearEditComment()
        }
        viewModel.isEditingPostOrTask = true
        fillMessages()
        applyMode()
    }

    /**
     * Only one comment is edited at a time, so the previous one is cleared. The list is rebuilt so
     * that the new selection is highlighted.
     */
    private fun editComment(message: NonMeetingMessageData) {
        viewModel.clearEditMode()
        viewModel.selectedMessage = message
        chatInput.reset()
        chatInput.initEditMode(message, false, true)
        fillMessages()
    }

    private fun clearEditComment() {
        chatInput.reset()
        viewModel.clearEditMode()
        fillMessages()
    }

    /**
     * When sending chat is denied, pending sends, edits and mentions are dropped, the confirmation
     * dialog closes, and both editing modes end. The input, menu and drop targets are refreshed in
     * every case.
     */
    private fun applyPolicies() {
        if (isSendChatDenied()) {
            viewModel.messageSendData.value = null
            viewModel.messageEditData.value = null
            descriptionMentions.clear()
            supportFragmentManager.dismissDialogFragmentByTag("SendMentionsDialogFragment")
            if (viewModel.isEditMode) {
                clearEditComment()
            }
            if (viewModel.isEditingPostOrTask) {
                cancelEdit()
            }
        }
        chatInput.update()
        invalidateOptionsMenu()
        updateAddAttachmentButtonVisibility()
    }

    private fun onDelete() {
        messageListener.onDeleteMessage(post)
    }

    /**
     * Only post, task and chat messages matter here, and handling waits until the activity is
     * resumed.
     */
    override fun onMessageUpdated(message: MessageData) {
        if (message !is NonMeetingMessageData) return
        lifecycleScope.launchWhenResumed {
            handleMessageUpdated(message)
        }
    }

    /**
     * An update to the displayed post cancels editing, with a toast, and replaces the post. An
     * update to one of its comments is merged into messages.
     */
    private fun handleMessageUpdated(msg: NonMeetingMessageData) {
        if (!this::post.isInitialized) { // not displayed yet, exiting
            return
        }
        if (post.identity == msg.identity) { // Post is updated
            if (viewModel.isEditingPostOrTask) { // We are editing the post/task
                cancelEdit()
                showToast(R.string.entity_has_been_updated, Toast.LENGTH_LONG)
            }
            post = msg
            attachmentsTmp = null
            fill()
        } else { // comment is updated
            if (msg is ChatMessageData && post.identity == msg.parentMsg?.identity) {
                lifecycleScope.launchWhenResumed {
                    handleChildMessageUpdated(msg)
                }
            }
        }
    }

    /**
     * The old copy is removed by identity and the new one added, then the list is sorted again. If
     * comments are not loaded yet, only the rebuild happens.
     */
    private fun handleChildMessageUpdated(msg: ChatMessageData) {
        messages?.apply {
            removeIfCompat { it.identity == msg.identity }
            add(msg)
            sortWith(MESSAGE_COMPARATOR)
        }
        fillMessages()
    }

    /**
     * Only deletions in the parent space are handled.
     */
    override fun onMessagesDeleted(spaceId: String, messageIds: List<String>) {
        getParentSpace()?.apply {
            if (isEqualToId(spaceId)) {
                lifecycleScope.launchWhenResumed {
                    handleMessagesDeleted(messageIds)
                }
            }
        }
    }

    /**
     * Deleting the comment being edited ends comment editing. Deleting the post itself closes the
     * activity. Otherwise messages is replaced and the list rebuilt, but only if one of the ids
     * was listed.
     */
    private fun handleMessagesDeleted(messageIds: List<String>) {
        if (viewModel.isEditMode) {
            if (messageIds.contains(viewModel.selectedMessage!!.identity)) {
                chatInput.reset()
                viewModel.clearEditMode()
                showToast(R.string.notify_editing_item_removed, Toast.LENGTH_LONG)
            }
        }
        if (messageIds.contains(post.identity)) {
            showToast(if (viewModel.isEditingPostOrTask) {
                R.string.notify_editing_item_removed
            } else {
                R.string.notify_viewing_item_removed
            }, Toast.LENGTH_LONG)
            finish()
            return
        }
        // Remove messages to be deleted from UI
        messages?.apply {
            val filterResult = partition { messageIds.contains(it.identity) }
            filterResult.first.takeIf { it.isNotEmpty() }?.apply {
                messages = filterResult.second.toMutableList()
                fillMessages()
            }
        }
    }

    /**
     * Duplicates are ignored. Local entries are dropped from messages before the new comment is
     * added, since fillMessages merges unsent comments again from the view model.
     */
    private fun handleChildMessageAdded(msg: ChatMessageData) {
        if (messages!!.any { it.identity == msg.identity }) {
            return
        }

        val filtered = messages!!.filter { !it.isLocal }
        val new = filtered.toMutableList()
        new.add(msg)

        val view = getMessageView(msg)
        activityList.addItem(view, "comment")

        // The view scrolls to the end only while the post is being viewed, not edited.
        if (!viewModel.isEditingPostOrTask) {
            scroll.post {
                scroll.smoothScrollTo(0, scroll.getChildAt(0).height)
            }
        }
        messages = new
        fillMessages()
    }

    /**
     * While a new post waits for its server copy, any incoming post or task is taken as the
     * result. For an existing post, its comments are added only after the first fetch; before
     * that, the fetch will include them.
     */
    override fun onMessage(message: MessageData) {
        if (message !is NonMeetingMessageData) {
            return
        }

        if (!::post.isInitialized)
            return

        if (post.identity.isEmpty() && message.isPostOrTask) {
            onCreatePostResult(message)
            post.isLocal = false
        } else if (post.identity.isNotEmpty() && message is ChatMessageData) {
            if (post.identity == message.parentMsg?.identity) {
                if (messages != null) {
                    lifecycleScope.launchWhenResumed {
                        handleChildMessageAdded(message)
                    }
                }
            }
        }
    }

    /**
     * Cancelling a new post closes the activity. Otherwise the edited state is discarded: fill
     * reloads the saved values and applyMode switches back to viewing.
     */
    private fun cancelEdit() {
        if (isNew()) {
            finish()
        }
        titleRw.error = null
        viewModel.isEditingPostOrTask = false
        selectedAssigneeMember = null
        descRw.isFocusable = false
        titleRw.isFocusable = false
        fill()
        applyMode()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!dismissAssigneeDialog()) {
            if (::post.isInitialized && viewModel.isEditingPostOrTask) {
                cancelEdit()
            } else if (viewModel.isEditMode) {
                clearEditComment()
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * A comment on the displayed post is not shown as a notification. Only the sound plays, when
     * the session's settings allow it.
     */
    override fun shouldShowNotification(message: MessageData): Boolean {
        return if (isChildMessage(message)) {
            val loginSession = loginSession
            if (loginSession != null && loginSession.settingsCanSound) {
                playMessageNotificationSound()
            }
            false
        } else {
            true
        }
    }

    private fun isChildMessage(message: MessageData): Boolean {
        if (!isNew() && message is ChatMessageData && ::post.isInitialized) {
            if (post.identity == message.parentMsg?.identity) {
                return true
            }
        }

        return false
    }

    /**
     * Only FinishCreateTask closes the activity; other events and null are ignored.
     */
    fun onEvent(event: CreateTaskEvent?) {
        if (event != null && event is FinishCreateTask) {
            finish()
        }
    }

    /**
     * New posts have no server identity yet, so they are never marked read.
     */
    private fun sendMarkAsReadForMessage(message: NonMeetingMessageData) {
        if (!isNew()) {
            viewModel.sendMarkAsReadForMessage(message)
        }
    }

    private fun showDenyAttachmentsMessage() {
        showToast(R.string.company_policy_file_uploads_disabled, Toast.LENGTH_SHORT)
    }

    /**
     * This property and canAddAttachmentsToComments depend on the editing flag in opposite ways,
     * so at most one of them is true.
     */
    private val canShowAddAttachmentButton: Boolean get() {
        return viewModel.isEditingPostOrTask && !isUploadAttachmentDenied()
    }

    private val canAddAttachmentsToComments: Boolean get() {
        return !viewModel.isEditingPostOrTask && !isUploadAttachmentDenied()
    }

    private fun isUploadAttachmentDenied(): Boolean {
        return  isSendChatDenied() || isCompanyPolicyAttachmentDenied() ||
                isSpaceCompanyPolicyAttachmentDenied() || isSpaceUploadAttachmentDenied()
    }

    /**
     * With no login session, attachments count as denied.
     */
    override fun isCompanyPolicyAttachmentDenied(): Boolean {
        val loginSession = loginSession
        return if (loginSession != null && !loginSession.settingsIsAddAttachmentDenied) {
            false
        } else {
            true
        }
    }

    override fun isSpaceCompanyPolicyAttachmentDenied(): Boolean {
        return viewModel.isSpaceCompanyPolicyAttachmentDenied
    }

    override fun isSpaceUploadAttachmentDenied(): Boolean {
        return viewModel.isSpaceUploadAttachmentDenied
    }

    override fun isSendChatDenied(): Boolean {
        return viewModel.isSendChatDenied
    }

    private fun exitCommentsSuggestionsMode() {
        commentsSuggestionsNotAvailable.visibility = View.GONE
        hideCommentsSuggestionsList()
    }

    private fun exitDescriptionSuggestionsMode() {
        descriptionSuggestionsNotAvailable.visibility = View.GONE
        hideDescriptionSuggestionsList()
    }

    private fun showCommentsSuggestionsList() {
        commentsSuggestionsView.visibility = View.VISIBLE
    }

    private fun hideCommentsSuggestionsList() {
        commentsSuggestionsView.visibility = View.GONE
    }

    private fun showDescriptionSuggestionsList() {
        descriptionSuggestionsView.visibility = View.VISIBLE
    }

    private fun hideDescriptionSuggestionsList() {
        descriptionSuggestionsView.visibility = View.GONE
    }

    private fun showCommentsSuggestionsNotAvailableMessage(message: String) {
        commentsSuggestionsNotAvailable.text = message
        commentsSuggestionsNotAvailable.visibility = View.VISIBLE
    }

    private fun showDescriptionSuggestionsNotAvailableMessage(message: String) {
        descriptionSuggestionsNotAvailable.text = message
        descriptionSuggestionsNotAvailable.visibility = View.VISIBLE
    }

    /**
     * Called through EditModeChecker by the message context menu. Returns true for the post while
     * it is edited, or for the comment being edited.
     */
    fun isInEditMode(message: NonMeetingMessageData): Boolean {
        if (viewModel.isEditingPostOrTask && post.identity == message.identity) {
            return true
        }
        if (viewModel.isEditMode && viewModel.selectedMessage?.identity == message.identity) {
            return true
        }
        return false
    }

    private fun showToast(msgId: Int, length: Int) {
        Toast.makeText(this, getString(msgId), length).show()
    }

    fun handleNetworkConnection(isConnected: Boolean) {}

    override fun getSendChatDeniedMessage(): Int {
        return R.string.not_allowed_to_send_messages
    }

    /**
     * These Aztec toolbar callbacks do nothing here, and the media button reports the click as not
     * handled.
     */
    override fun onToolbarCollapseButtonClicked() {}

    override fun onToolbarExpandButtonClicked() {}

    override fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean) {}

    override fun onToolbarHeadingButtonClicked() {}

    override fun onToolbarHtmlButtonClicked() {}

    override fun onToolbarListButtonClicked() {}

    override fun onToolbarMediaButtonClicked(): Boolean {
        return false
    }

    /**
     * Returns null when no parent space can be found.
     */
    private fun getAssignee(): Member? =
        getParentSpace()?.let { it.taskAssignee(post) }
}
