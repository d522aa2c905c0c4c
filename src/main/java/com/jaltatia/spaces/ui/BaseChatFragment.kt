/*
 * Drives a space's chat tab: it shows the message list, tracks who is typing, pages in older
 * messages and turns the chat input's text, @mentions and attachments into send or edit requests
 * on the view model. API listeners are registered in onResume and removed in onPause, and they
 * feed typing, paging and policy updates back into the views. A send or edit first parks its data
 * in the view model. askForMentionsConfirmationIfNeeded then either sends it at once or opens a
 * dialog whose child-fragment result triggers the send. Paging uses the paging and didPage flags.
 * requestPage sets paging, onPaging sets didPage, and onListAdapterCommit reads didPage after the
 * new list is committed to restore the scroll position and stop the refresh spinner.
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.jaltatia.android.spaces.utilities.applicationContext
import com.jaltatia.android.spaces.utilities.deviceOrientation
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.getDocumentFile
import com.jaltatia.android.spaces.utilities.getFilePickerIntent
import com.jaltatia.android.spaces.utilities.getHeightDp
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.android.spaces.utilities.isKeyboardVisible
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.android.spaces.utilities.surrogateSafeTrim
import com.jaltatia.android.spaces.utilities.throttleFirst
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MAX_ATTACHMENT_SIZE
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.PagingListener
import com.jaltatia.spaces.api.ParticipantListener
import com.jaltatia.spaces.api.PartyOnlineListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageContent
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PostMessageContent
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskMessageContent
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.conference.model.ActiveCallMonitor
import com.jaltatia.spaces.conference.model.ActiveCallMonitorListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.attachment.FileInfo
import com.jaltatia.spaces.ui.attachment.FilePreviewFragment
import com.jaltatia.spaces.ui.attachment.PictureCapturer
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity
import com.jaltatia.spaces.ui.attachment.getVideoPlayerPlayList
import com.jaltatia.spaces.ui.common.MentionsListAdapter
import com.jaltatia.spaces.util.htmlMode
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.linkedin.android.spyglass.ui.MentionsEditText

import io.zang.spaces.api.CategoryCode
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.ui.space.MarkAsReadProvider
import io.zang.spaces.ui.space.model.MessageModel

import java.io.File
import java.util.Locale
import java.util.concurrent.locks.ReentrantReadWriteLock

import javax.inject.Inject

import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Constants
import org.wordpress.aztec.toolbar.AztecToolbar

/**
 * Base for chat tabs whose view model extends AbstractChatTabViewModel. The fragment is its own
 * listener for the API, the message adapter, the mention editor and the suggestion list, so many
 * callbacks below arrive from those components rather than from user code.
 */
abstract class BaseChatFragment<V : AbstractChatTabViewModel> : AbstractTabFragment<V>(),
    MessageFragmentListener, PagingListener, ParticipantListener, MessageListener,
    MessageModifiedListener, MarkAsReadProvider, CorporatePoliciesProvider, PartyOnlineListener,
    MentionSelectionListener, QueryTokenReceiver, MentionsEditText.MentionWatcher, SuggestionsResultListener,
    SuggestionsVisibilityManager, InputFieldFocusable {

    @Inject protected lateinit var currentUserManager: CurrentUserManager
    @Inject protected lateinit var api: LoganAPI
    @Inject protected lateinit var conferenceManager: ConferenceManager
    /**
     * Watched so that photo and video capture are turned off while a call is active; see
     * updateCameraButtonsEnabled and activeCallMonitorListener.
     */
    @Inject protected lateinit var activeCallMonitor: ActiveCallMonitor

    override val tabType: SpaceTabType = SpaceTabType.CHAT_TAB

    private lateinit var typingIndicatorText: TextView
    /**
     * True from the moment requestPage asks for older messages until the new page is committed or
     * the API reports there is no more data; it also drives the swipe-refresh spinner.
     */
    private var paging = false
    /**
     * Elapsed-realtime instant before which no new page may be requested; pushed one second ahead
     * when the view is created and after every handled page.
     */
    private var pagingRecoveryTime: Long = 0
    protected lateinit var adapter: MessageListAdapter
    protected lateinit var layoutManager: LinearLayoutManager
    private lateinit var messageList: RecyclerView
    internal lateinit var chatInput: ChatInput
    /**
     * Set by onPaging and consumed once by onListAdapterCommit, which then keeps the reading
     * position instead of jumping to the newest message.
     */
    private var didPage = false
    private lateinit var root: ViewGroup
    private lateinit var loadingSpinner: View
    private lateinit var dropOverlay: ViewGroup
    private lateinit var suggestionsView: RecyclerView
    private lateinit var suggestionsNotAvailable: TextView
    private lateinit var mentionsEditText: AztecText
    private lateinit var rteToolbar: AztecToolbar
    private lateinit var aztec: Aztec
    /**
     * Marks a mention inserted from the suggestion list, so onMentionAdded appends a space only in
     * that case and not for mentions added any other way.
     */
    private var isUserInsertedMention: Boolean = false
    /**
     * Kept between launching the capture and onActivityResult, which hands it the result and drops
     * it once it reports it has handled the request.
     */
    protected var camera: PictureCapturer? = null
    protected lateinit var listener: MeetingInteractionListener

    protected open val isNotVisibleTab: Boolean
        get() = false

    /**
     * Last known keyboard state, compared in keyboardGlobalLayoutListener so the toolbar and chat
     * input react only when the state actually changes.
     */
    private var keyboardOpen: Boolean = false
    /**
     * False on displays 480 dp tall or less; only then is the keyboard listener installed that
     * hides the toolbar in landscape.
     */
    private val fitsChatInput: Boolean
        get() {
            val dm = resources.displayMetrics
            return dm.getHeightDp() > 480f
        }

    /**
     * Called after the adapter commits a new list, with the item count from before the commit. It
     * picks one of four outcomes: jump to the newest message on first fill, leave the position
     * alone while the user is scrolling, keep the position after a page of older messages, or
     * follow new messages to the bottom when the user has not scrolled away and is not editing.
     */
    internal fun onListAdapterCommit(oldSize: Int) {
        val itemCount = adapter.itemCount
        // First non-empty list, e.g. 0 items before and 30 after: scroll to position 29, the
        // newest message.
        if (oldSize == 0 && itemCount > 0) {
            layoutManager.scrollToPosition(itemCount - 1)
        } else if (itemCount > 0) {
            // While the list is being dragged or is flinging, the position is left alone. A
            // pending page is still closed here so the spinner does not stay on.
            if (messageList.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                if (didPage) {
                    lifecycleScope.launch { setPaging(false) }
                    didPage = false
                }
                return
            }
            if (didPage) {
                lifecycleScope.launch { setPaging(false) }
                // After paging, e.g. 20 items before and 50 after, this scrolls to position 50 -
                // 19 = 31.
                layoutManager.scrollToPosition(itemCount - (oldSize - 1))
                didPage = false
                return
            }
            // hasScrolled is kept by the scroll listener in onViewCreated; edit mode is excluded
            // so the message being edited is not scrolled away.
            if (!viewModel.hasScrolled.value && !viewModel.isEditMode) {
                layoutManager.scrollToPosition(itemCount - 1)
            }
        }
    }

    /**
     * Content shared into the app from outside is delivered as an event on the activity view model
     * and placed into the chat input by prePopulateChatContent.
     */
    override fun registerWithViewModels() {
        super.registerWithViewModels()
        activityViewModel.prePopulatedChatContent.observe(
            viewLifecycleOwner
        ) { event: ShareWithSpaceData -> prePopulateChatContent(event) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must handle meeting join and end requests; any other host fails
        // fast here, before any view exists.
        if (context !is MeetingInteractionListener) {
            throw AssertionError("\$context must implement MeetingInteractionListener")
        }
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.message_fragment, container, false)
    }

    /**
     * Wires the input's mention editor to this fragment as tokenizer receiver, suggestions manager
     * and mention watcher, and fills the suggestion list from the view model. It must run after
     * onViewCreated has found chatInput and mentionsEditText.
     */
    private fun setupForMentions() {
        setupMentionsFragmentResultListeners()

        val context = requireContext()

        suggestionsView = chatInput.findViewById(R.id.rvSuggestions)
        suggestionsNotAvailable = chatInput.findViewById(R.id.txv_no_suggestions_available)

        mentionSuggestionsAdapter = MentionsListAdapter(this)
        suggestionsView.layoutManager = LinearLayoutManager(context)
        suggestionsView.itemAnimator = null
        suggestionsView.adapter = mentionSuggestionsAdapter

        // Queries start at '@' and break on space, period, newline or the Aztec end-of-buffer
        // marker; the marker is included so the editor's internal buffer end also closes a query.
        val tokenizerConfig = WordTokenizerConfig.Builder()
            .setExplicitChars("@")
            .setMaxNumKeywords(4)
            .setThreshold(1)
            .setWordBreakChars(" .\n${Constants.END_OF_BUFFER_MARKER}")
            .build()

        val mentionSpanConfig = MentionSpanConfig.Builder()
            .setMentionTextColor(context.getColorCompat(R.color.chat_mention_foreground))
            .setMentionTextBackgroundColor(context.getColorCompat(R.color.chat_mention_background))
            .build()

        // The tokenizer, receiver, visibility manager and watcher set here are cleared again in
        // onDestroyView so the editor holds no reference to the destroyed view.
        mentionsEditText.setTokenizer(CustomWordTokenizer(tokenizerConfig))
        mentionsEditText.setQueryTokenReceiver(this)
        mentionsEditText.setSuggestionsVisibilityManager(this)
        mentionsEditText.addMentionWatcher(this)
        mentionsEditText.setMentionSpanConfig(mentionSpanConfig)

        // Each new suggestion list from the view model is sent to the adapter;
        // onReceiveSuggestionsResult is what updates it.
        viewModel.mentionSuggestionsLiveData.observe(viewLifecycleOwner) { refreshMentionSuggestionsList() }

        viewModel.spaceLiveData.observe(viewLifecycleOwner) { space ->
            handleSpaceChanged(space)
        }

        // Shows or hides the mention button in the input according to whether the view model
        // reports @mentions as supported.
        viewModel.atMentionsSupported.observe(viewLifecycleOwner) { atMentionsSupported: Boolean ->
            chatInput.updateMentionButton(atMentionsSupported)
        }
    }

    private fun refreshMentionSuggestionsList() {
        mentionSuggestionsAdapter.submitList(viewModel.mentionSuggestionsLiveData.value)
    }

    /**
     * The request keys match those given to SendMentionsDialogFragment and the delete dialog. A
     * false result still clears the parked send or edit data, so a cancelled dialog leaves nothing
     * pending.
     */
    private fun setupMentionsFragmentResultListeners() {
        setChildFragmentResultListener("mentionsConfirmationRequest") { _, bundle ->
            sendPendingMessage(bundle.getBoolean("mentionsConfirmationResult"))
        }

        setChildFragmentResultListener("mentionsEditConfirmationRequest") { _, bundle ->
            sendPendingEditedMessage(bundle.getBoolean("mentionsConfirmationResult"))
        }

        // A result without a message identity deletes nothing.
        setChildFragmentResultListener("delete_message_confirmation") { _, bundle ->
            bundle.getString("message_identity")?.let { messageId ->
                viewModel.deleteMessageById(messageId)
            }
        }
    }

    /**
     * Builds the list, finds the views, restores attachments and edit state kept in the view
     * model, and hooks up input, scroll, keyboard and drag handling. Message models are collected
     * last, after every view they touch has been assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attachment taps go through throttleFirst with a 250 ms window on the view's lifecycle
        // scope; the action is cleared in onDestroyView, and onMessageAttachmentClicked checks it
        // for null.
        attachmentClickAction = throttleFirst(250L, viewLifecycleOwner.lifecycleScope) { fileInfo: FileInfo ->
            handleAttachment(fileInfo)
        }

        updatePagingRecoveryTime()

        // When there is no login session, the adapter's background work runs on the view model
        // scope with the Default dispatcher.
        val messageListAdapter = MessageListAdapter(
            this,
            this,
            api,
            currentUserManager,
            viewModel.parsedLinksCache,
            viewLifecycleOwner.lifecycleScope,
            currentUserManager.loginSession?.scope ?: (viewModel.viewModelScope + Dispatchers.Default)
        )
        adapter = messageListAdapter

        val layoutManager = LinearLayoutManager(context)
        // Items are laid out from the bottom, so a short chat sits above the input like a
        // conversation.
        layoutManager.stackFromEnd = true
        this.layoutManager = layoutManager

        messageList = view.findViewById(R.id.message_list)
        // Item animations are turned off for the message list.
        messageList.itemAnimator = null
        messageList.adapter = messageListAdapter
        messageList.layoutManager = layoutManager
        emptyMessageView = view.findViewById(R.id.empty_message_view)

        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        // Pulling down asks for older messages; requestPage decides whether the request actually
        // goes out.
        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                requestPage()
            }
        })

        messageListContainer = view.findViewById(R.id.message_list_container)
        typingIndicator = view.findViewById(R.id.typing_indicator)
        typingIndicatorText = view.findViewById(R.id.typing_indicator_text)
        chatInputContainer = view.findViewById(R.id.chat_input_area)
        chatInput = view.findViewById(R.id.input_container)
        mentionsEditText = chatInput.findViewById(R.id.edit)
        rteToolbar = chatInput.findViewById(R.id.areToolbar)
        aztec = chatInput.aztec
        root = view.findViewById(R.id.message_fragment_root)
        loadingSpinner = view.findViewById(R.id.progress_bar)
        dropOverlay = view.findViewById(R.id.drop_overlay)
        chatInput.setCorporatePolicyProvider(this)

        // Edit state lives in the view model, so a recreated view puts the selected message back
        // into the input.
        if (viewModel.isEditMode) {
            restoreEditingMode()
        }

        // Attachments saved in onDestroyView are given back to the input, along with whether a
        // call is active.
        chatInput.restoreAttachmentView(viewModel.newAttachments, viewModel.removedAttachments, activeCallMonitor.isActiveCall())
        updateCameraButtonsEnabled()

        setupForMentions()

        // Pasted files go through the same size and readability checks as picked or dropped files.
        aztec.setOnFilePastedListener(object : AztecText.OnFilePastedListener {
            override fun onFilePasted(uri: Uri) {
                lifecycleScope.launch {
                    handleAttachments(listOf(uri))
                }
            }
        })

        chatInput.setListener(object : ChatInputListener {
            override fun onSendWithAttachment(
                text: String,
                newAttachments: List<DocumentFile>,
                mentions: List<MessageMentionData>
            ) {
                // Sends are parked in the view model so a confirmation dialog can complete them
                // later through sendPendingMessage.
                viewModel.messageSendData.value = MessageSendData(text, newAttachments, mentions)
                askForMentionsConfirmationIfNeeded(mentions)
            }

            override fun onSendUpdateRequest(
                message: NonMeetingMessageData,
                newAttachments: List<DocumentFile>,
                mentions: List<MessageMentionData>,
                newBody: String
            ) {
                // Edits are parked the same way and completed by sendPendingEditedMessage.
                viewModel.messageEditData.value =
                    MessageEditData(message, newAttachments, mentions, newBody)
                askForMentionsConfirmationIfNeeded(mentions, true)
            }

            override fun onAttachRequest(requestType: AttachmentRequestType) {
                handleAttachRequest(requestType)
            }

            override fun onAttachDropped(event: DragEvent) {
                // Drops are refused when the space forbids uploads or when the company policy from
                // the login session forbids attachments.
                if (isUploadingAttachmentsDenied() || isCompanyPolicyAttachmentDenied()) {
                    showNotAllowedToUploadFilesToast()
                } else {
                    requireActivity().handleDropEvent(event) { handleAttachments(listOf(it.uri)) }
                }
            }

            // Typing notices go out only while a space is loaded and a login session exists.
            override fun onPartyTypingStarted() {
                viewModel.spaceLiveData.value?.let { space ->
                    currentUserManager.loginSession?.sendPartyIsTypingEvent(space.identity)
                }
            }

            override fun onCancelEditMode() {
                cancelEditMode()
            }
        })

        // Tracks whether the user has moved away from the newest messages and hides the keyboard
        // when the user drags the list.
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val count = adapter.itemCount
                // With 100 items, a last visible position of 94 is below 95, so hasScrolled
                // becomes true; at 96 it becomes false. With 5 items or fewer, the flag is not
                // changed.
                if (count > HAS_SCROLLED_OFFSET) {
                    viewModel.hasScrolled.value =
                        layoutManager.findLastVisibleItemPosition() < count - HAS_SCROLLED_OFFSET
                }

                // Only a drag that moves the list closes the keyboard; programmatic scrolls and
                // flings do not.
                if (dy != 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    recyclerView.hideKeyboard()
                }
            }
        })

        keyboardOpen = view.isKeyboardVisible()

        // On short screens the toolbar state is set once now and then updated on every layout pass
        // that changes keyboard visibility.
        if (!fitsChatInput) {
            setToolbarVisibility(requireActivity())
            view.viewTreeObserver.addOnGlobalLayoutListener(keyboardGlobalLayoutListener)
        }

        // The whole list area is a drop target. Entering shows the overlay, leaving or ending
        // hides it, and a drop applies the same policy checks as the input's own drop handler.
        swipeRefresh.setOnDragListener { _, dragEvent ->
            when (dragEvent.action) {
                DragEvent.ACTION_DROP -> {
                    if (isUploadingAttachmentsDenied() || isCompanyPolicyAttachmentDenied()) {
                        showNotAllowedToUploadFilesToast()
                    } else {
                        requireActivity().handleDropEvent(dragEvent) { handleAttachments(listOf(it.uri)) }
                    }
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    dropOverlay.showOverlay(swipeRefresh)
                }
                DragEvent.ACTION_DRAG_ENDED, DragEvent.ACTION_DRAG_EXITED -> {
                    dropOverlay.showOverlay(swipeRefresh, false)
                }
            }
            // Every drag event is accepted, so the area keeps receiving the later events of the
            // drag.
            return@setOnDragListener true
        }

        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        collectFlow(viewModel.chatMessageModels) { submitMessageModels(it) }
    }

    /**
     * Activities that are not a ToolbarHost are left unchanged.
     */
    private fun setToolbarVisibility(activity: Activity) {
        if (activity !is ToolbarHost) return

        // Hide the toolbar when keyboard is open in landscape
        if (activity.deviceOrientation == Configuration.ORIENTATION_LANDSCAPE && keyboardOpen) {
            activity.hideToolbar()
        } else {
            activity.showToolbar()
        }
    }

    /**
     * Reacts to the observed space. Without a space, typing state, list and input policies are
     * reset. With one, the input is bound to it, hidden for archived spaces, given any pending
     * shared content, and a spinner is shown until the chat messages are ready.
     */
    internal fun handleSpaceChanged(space: Space?) {
        if (space == null) {
            stopTypingStateForAll()
            showBlankMessageList()
            applyPolicies()
            return
        }

        chatInput.prepareForSpace(space.identity)
        chatInput.visibility = if (!space.isArchived) View.VISIBLE else View.GONE

        // Shared content may arrive before the space does; this retries it once the space is
        // known.
        if (activityViewModel.prePopulatedChatContent.value != null) {
            activityViewModel.prePopulatedChatContent.value?.let { prePopulateChatContent(it) }
        }

        if (!space.areChatMessagesReady) {
            loadingSpinner.visibility = View.VISIBLE
            emptyMessageView.visibility = View.GONE
            messageList.visibility = View.GONE
        }
    }

    /**
     * Places shared text and files into the input. It returns early, keeping the shared data, when
     * there is no space yet or nothing to share, so handleSpaceChanged can retry. Otherwise the
     * data is cleared first so it is applied only once, even when policy then refuses it.
     */
    internal fun prePopulateChatContent(data: ShareWithSpaceData) {
        val text = data.text
        val files = data.files

        if (!viewModel.hasSpace() || (text == null && files.isNullOrEmpty())) return

        activityViewModel.clearPrePopulatedChatContent()

        if (isSendChatDenied()) {
            showNotAllowedToSendMessagesToast()
            return
        }

        chatInput.reset()
        if (!files.isNullOrEmpty()) {
            // Here the attachment check uses the session's denyAttachments setting; the drop
            // handlers use settingsIsAddAttachmentDenied instead.
            if (isUploadingAttachmentsDenied() ||
                currentUserManager.loginSession?.settings?.denyAttachments == true
            ) {
                showNotAllowedToUploadFilesToast()
            } else {
                lifecycleScope.launch {
                    handleAttachments(files)
                }
            }
        }

        // The text is set even when the files were refused.
        if (text != null) {
            chatInput.text = text
        }
    }

    /**
     * Space and role changes for other spaces are ignored; for the current space the send and
     * upload policies are applied again.
     */
    private fun handleSpaceUpdated(spaceUpdated: Space) {
        if (spaceUpdated.isEqualTo(viewModel.spaceLiveData.value)) {
            lifecycleScope.launch {
                applyPolicies()
            }
        }
    }

    private fun handleAttachRequest(attachRequest: AttachmentRequestType) {
        when (attachRequest) {
            AttachmentRequestType.ATTACH_REQ_PHOTO -> attachCommentFileTakePicture(true)
            AttachmentRequestType.ATTACH_REQ_VIDEO -> attachCommentFileTakePicture(false)
            // Request code 0 is how onActivityResult recognises the file picker result; every
            // other code goes to the camera.
            AttachmentRequestType.ATTACH_REQ_FILE -> startActivityForResult(getFilePickerIntent(), 0)
            else -> Unit
        }
    }

    private fun updateCameraButtonsEnabled() {
        val enableCameras = !activeCallMonitor.isActiveCall()

        chatInput.enableCameraBasedAttachments(enableCameras)
    }

    /**
     * Replaces any earlier capture; only the newest PictureCapturer is asked about a result.
     */
    private fun attachCommentFileTakePicture(isPhoto: Boolean) {
        camera = PictureCapturer().apply {
            capture(this@BaseChatFragment, isPhoto)
        }
    }

    /**
     * Call-state changes may arrive from outside the main thread, so the button update is launched
     * on the lifecycle scope.
     */
    private val activeCallMonitorListener = ActiveCallMonitorListener { isActiveCall ->
        lifecycleScope.launch { chatInput.enableCameraBasedAttachments(!isActiveCall) }
    }

    private lateinit var mentionSuggestionsAdapter: MentionsListAdapter
    private var isKeyboardOpened = false
    protected val hasNetwork: Boolean
        get() = viewModel.hasNetwork

    /**
     * A page may be requested only when none is in progress and at least one second has passed
     * since the last handled page or since the view was created.
     */
    private val canRequestNewPage: Boolean
        get() = !paging && SystemClock.elapsedRealtime() >= pagingRecoveryTime

    override fun getSendChatDeniedMessage(): Int {
        return R.string.not_allowed_to_send_messages
    }

    override fun handleInputFieldFocus(event: MotionEvent) {
        chatInput.handleInputFieldFocus(event)
    }

    /**
     * Listeners are active only while the fragment is resumed, and policies are reapplied in case
     * the space changed in the meantime.
     */
    override fun onResume() {
        super.onResume()
        api.addSpaceListener(spaceListener)
        api.addParticipantListener(this)
        api.addPartyOnlineListener(this)
        api.addMessageListener(this)
        api.addMessageModifiedListener(this)
        api.addPagingListener(this)
        activeCallMonitor.addActiveCallListener(activeCallMonitorListener)
        applyPolicies()
    }

    /**
     * Unsent input is saved before the listeners are removed, so the draft survives leaving the
     * tab.
     */
    override fun onPause() {
        super.onPause()
        saveInput()
        api.removeSpaceListener(spaceListener)
        api.removeParticipantListener(this)
        api.removePartyOnlineListener(this)
        api.removeMessageListener(this)
        api.removeMessageModifiedListener(this)
        api.removePagingListener(this)
        activeCallMonitor.removeActiveCallListener(activeCallMonitorListener)
    }

    /**
     * Copies the input's attachment lists into the view model for onViewCreated to restore, and
     * drops every listener that points back at this fragment or its views.
     */
    override fun onDestroyView() {
        attachmentClickAction = null
        if (chatInput.isEditMode) {
            chatInput.clearEditMode()
        }
        viewModel.newAttachments = chatInput.newAttachments
        viewModel.removedAttachments = chatInput.removedAttachments

        chatInput.setListener(null)

        swipeRefresh.setOnRefreshListener(null)

        mentionsEditText.setTokenizer(null)
        mentionsEditText.setQueryTokenReceiver(null)
        mentionsEditText.setSuggestionsVisibilityManager(null)
        mentionsEditText.removeMentionWatcher(this)

        // Mirrors the condition under which onViewCreated added the layout listener.
        if (!fitsChatInput) {
            requireView().viewTreeObserver.removeOnGlobalLayoutListener(keyboardGlobalLayoutListener)
        }

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both space updates and role changes can change what the user may send or upload.
     */
    protected val spaceListener = object : SpaceListener {
        override fun onSpaceUpdated(space: Space) {
            handleSpaceUpdated(space)
        }

        override fun onSpaceRoleChanged(space: Space) {
            handleSpaceUpdated(space)
        }
    }

    /**
     * Only successful results are handled. Code 0 is the file picker, which may return a single
     * URI in data or several in clipData; any other code is offered to the pending camera capture.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            0 -> {
                lifecycleScope.launch {
                    // With no intent, the list is empty and handleAttachments adds nothing.
                    val documentUris: MutableList<Uri> = when {
                        data == null -> mutableListOf()
                        data.data != null -> mutableListOf(data.data!!)
                        else -> // Multi-File selection
                            data.clipData?.let { mutableListOf<Uri>().apply {
                                for (i in 0 until it.itemCount) it.getItemAt(i).uri?.let { uri -> add(uri) }
                            }} ?: mutableListOf()
                    }
                    handleAttachments(documentUris)
                }
            }
            else -> camera?.let {
                if (it.onActivityResult(requestCode, resultCode)) {
                    it.file?.let { file -> onAttachment(file) }
                    camera = null
                }
            }
        }
    }

    /**
     * Checks a batch all together: URIs that cannot be resolved are skipped, but one missing,
     * empty or oversized file rejects the whole batch with a toast. For example, with three files
     * where the second is 0 bytes, none of them is added.
     */
    internal fun handleAttachments(documentUris: List<Uri>) {
        val attachments = documentUris.mapNotNull { uri ->
            applicationContext.getDocumentFile(uri)
        }

        for (attachment in attachments) {
            if (!attachment.isFile || attachment.length() == 0L) {
                log.warn("File is missing, empty, or not readable")
                showErrorToast(R.string.failed_prepare_attachment)
                return
            }
            if (attachment.length() > MAX_ATTACHMENT_SIZE) {
                showErrorToast(R.string.file_too_big)
                return
            }
        }
        chatInput.addNewAttachments(attachments)
    }

    /**
     * Checks a captured photo or video for readability and size before it is added as a single
     * attachment.
     */
    private fun onAttachment(file: File?) {
        if (file == null || !file.canRead()) {
            showErrorToast(R.string.failed_prepare_attachment)
            return
        }
        if (file.length() > MAX_ATTACHMENT_SIZE) {
            showErrorToast(R.string.file_too_big)
            return
        }
        chatInput.addNewAttachment(DocumentFile.fromFile(file))
    }

    /**
     * A message from a party ends that party's typing indicator at once instead of waiting for the
     * seven-second timeout.
     */
    override fun onMessage(message: MessageData) {
        if (matchesSpaceId(message)) {
            typingUpdateJobMap[message.sender.id]?.cancel()
            stopTypingStateForParty(message.sender)
        }
    }

    /**
     * Runs in a coroutine so setPaging can switch to the main thread. A refused request still
     * clears the paging flag so the pull-to-refresh spinner stops.
     */
    protected fun requestPage() {
        lifecycleScope.launch {
            if (!canRequestNewPage) {
                setPaging(false)
                return@launch
            }
            setPaging(true)
            viewModel.pageSpaceMessages()
        }
    }

    /**
     * An edited message also ends the sender's typing indicator.
     */
    override fun onMessageUpdated(message: MessageData) {
        if (matchesSpaceId(message)) {
            typingUpdateJobMap[message.sender.id]?.cancel()
            stopTypingStateForParty(message.sender)
        }
    }

    /**
     * If the message being edited is deleted elsewhere, the input and edit state are cleared and
     * the user is told why.
     */
    override fun onMessagesDeleted(spaceId: String, messageIds: List<String>) {
        if (viewModel.isEditMode) {
            if (messageIds.contains(viewModel.selectedMessage!!.identity)) {
                lifecycleScope.launch {
                    chatInput.reset()
                    viewModel.clearEditMode()
                    showErrorToast(R.string.notify_editing_item_removed)
                }
            }
        }
    }

    /**
     * Only a page this fragment asked for, in the chat realm of the current space, is handled. It
     * starts the one-second cool-down and lets onListAdapterCommit keep the reading position.
     */
    override fun onPaging(space: Space, realm: LoganAPIRealm) {
        if (!canHandlePaging(space, realm)) {
            return
        }
        updatePagingRecoveryTime()
        didPage = true
    }

    private fun canHandlePaging(space: Space, realm: LoganAPIRealm): Boolean {
        return paging &&
            realm == LoganAPIRealm.CHAT &&
            space.isEqualTo(viewModel.spaceLiveData.value)
    }

    /**
     * Only meeting messages react to selection, by opening meeting details; other categories do
     * nothing here.
     */
    override fun onMessageSelected(messageId: String, view: View) {
        viewModel.spaceLiveData.value
            ?.getMessageById(messageId)
            ?.takeIf { it.categoryCode == CategoryCode.LM_CATEGORYCODE_MEETING }
            ?.let {
                requireContext().startMeetingDetailsActivity(messageId)
            }
    }

    /**
     * The current draft is saved before the input is reset and loaded with the message. The 300 ms
     * delay gives the input time to change size before the list scrolls the message to the top.
     */
    override fun onMessageEdit(message: NonMeetingMessageData, position: Int) {
        saveInput()
        chatInput.reset()
        chatInput.initEditMode(message, false, true)
        viewModel.clearEditMode()
        viewModel.selectedMessage = message
        lifecycleScope.launch {
            delay(300L)
            scrollToSelected(position)
        }
    }

    /**
     * Snaps the item to the top of the list; NO_POSITION is ignored.
     */
    private fun scrollToSelected(itemPos: Int) {
        if (itemPos != RecyclerView.NO_POSITION) {
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int = SNAP_TO_START
            }
            smoothScroller.targetPosition = itemPos
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Runs on every layout pass but acts only when keyboard visibility flips, then updates the
     * toolbar and tells the input. Without an attached view or activity it does nothing.
     */
    private val keyboardGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            view?.let { v ->
                val isOpen = v.isKeyboardVisible()
                val hasChanged = keyboardOpen != isOpen
                keyboardOpen = isOpen

                if (!hasChanged) return@OnGlobalLayoutListener

                activity?.let {
                    setToolbarVisibility(it)
                    chatInput.onKeyboardVisibilityChanged()
                }
            }
        }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so taps are only handled while the view
     * exists.
     */
    private var attachmentClickAction: ((FileInfo) -> Unit)? = null

    /**
     * Audio and video files with a path open the player with a playlist built from the space,
     * starting at this file; an empty playlist opens nothing. Every other attachment opens the
     * preview dialog.
     */
    internal fun handleAttachment(fileInfo: FileInfo) {
        val fileName: String? = fileInfo.attachment.path
        if (!fileName.isNullOrEmpty() &&
            (FileType.AUDIO == fileInfo.attachment.fileType ||
                FileType.VIDEO == fileInfo.attachment.fileType)
        ) {
            val playList = fileInfo.getVideoPlayerPlayList(viewModel.space)
            if (playList.isNotEmpty()) {
                val intent = Intent(requireContext(), VideoPlayerActivity::class.java)
                    .putParcelableArrayListExtra("playlist", ArrayList(playList))
                    .putExtra("startWith", fileName)
                    .putExtra("MESSAGE_ID", fileInfo.messageId)
                startActivity(intent)
            }
        } else {
            FilePreviewFragment.newInstance(fileInfo.attachment, fileInfo.messageId)
                .show(childFragmentManager, "FilePreviewFragment")
        }
    }

    /**
     * The null case is only logged; no preview opens.
     */
    override fun onMessageAttachmentClicked(attachment: Attachment, messageId: String, view: View) {
        if (attachmentClickAction != null) {
            attachmentClickAction?.invoke(FileInfo(attachment, messageId))
        } else {
            log.warn("Attempt to invoke the attachmentClickAction throttle when it's null")
        }
    }

    /**
     * Join and end requests are passed to the host only with network and a loaded space; otherwise
     * they are dropped silently.
     */
    override fun onMeetingJoin(message: MeetingMessageData) {
        if (hasNetwork) {
            log.debug("Reporting meeting join action to {}", listener.getObjectIdentity())
            if (viewModel.hasSpace()) {
                listener.onMeetingJoin(message.meeting(viewModel.space))
            }
        }
    }

    override fun onMeetingEnd(message: MeetingMessageData) {
        if (hasNetwork) {
            if (viewModel.hasSpace()) {
                listener.onMeetingEnd(message.meeting(viewModel.space))
            }
        }
    }

    /*
     * Opens up message context menu
     * @param view View from which menu is created (and shown from)
     */
    override fun onMessageActions(message: MessageData, view: View, messagePos: Int) {
        val space = viewModel.space
        onMessageContextMenu(
            view,
            space,
            message,
            currentUserManager.userInfo!!,
            this,
            MessageEditModeCheck(this),
            messagePos,
            viewModel.canSharePostsTasks
        )
    }

    /**
     * The actual delete happens when the dialog returns its result under
     * delete_message_confirmation.
     */
    override fun onDeleteMessage(message: MessageData) {
        RemoveMessageConfirmationDialogFragment
            .newInstance(message.identity, message.category)
            .show(childFragmentManager, "RemoveMessageConfirmationDialog")
    }

    override fun onShareMessage(message: MessageData) {
        shareMessageLink(message)
    }

    /**
     * Messages still being sent get no menu.
     */
    override fun onUnsentMessageActions(sendMessageEntity: SendMessageEntity, view: View, messagePos: Int) {
        if (sendMessageEntity.messageContent.outgoingStatus == OutgoingMessageStatus.SENDING) return
        viewModel.onUnsentMessageContextMenu(sendMessageEntity.messageContent.messageId, view)
    }

    /**
     * The next four checks read the session or space flags; a missing session or space counts as
     * allowed.
     */
    override fun isCompanyPolicyAttachmentDenied(): Boolean {
        return currentUserManager.loginSession?.settingsIsAddAttachmentDenied == true
    }

    override fun isSpaceCompanyPolicyAttachmentDenied(): Boolean {
        return viewModel.spaceLiveData.value?.isCompanyPolicyAttachmentDenied == true
    }

    override fun isSpaceUploadAttachmentDenied(): Boolean {
        return viewModel.spaceLiveData.value?.isAttachmentUploadPermissionDenied == true
    }

    override fun isSendChatDenied(): Boolean {
        return viewModel.spaceLiveData.value?.isSendingMessagesDenied == true
    }

    /**
     * Same rule as above: with no space loaded, uploads are not denied.
     */
    private fun isUploadingAttachmentsDenied(): Boolean {
        return viewModel.spaceLiveData.value?.isAttachmentUploadDenied == true
    }

    private lateinit var chatInputContainer: ViewGroup

    private fun saveInput() {
        chatInput.saveUnsentMessage()
    }

    /**
     * Compares the message's topic with the current space.
     */
    protected fun matchesSpaceId(message: MessageData): Boolean {
        return viewModel.matchesSpaceId(message.topicId)
    }

    /**
     * Typing events from other spaces are only logged.
     */
    override fun onParticipantTyping(spaceId: String, senderInfo: LoganUserInfo) {
        log.debug("Remote party is typing in space {}, Participant: {}", spaceId, senderInfo.identity)
        if (viewModel.matchesSpaceId(spaceId)) {
            showIsTypingInfo(senderInfo)
        }
    }

    /**
     * A party going offline in this space stops its typing indicator; coming online changes
     * nothing.
     */
    override fun onPartyOnlineForSpace(party: LoganUserInfo, online: Boolean, space: Space) {
        if (!online && viewModel.matchesSpaceId(space.identity)) {
            typingUpdateJobMap[party.identity]?.cancel()
            stopTypingStateForParty(party)
        }
    }

    /**
     * Restarts the seven-second timeout for a party that keeps typing, so the indicator stays up
     * while notices keep arriving.
     */
    private fun showIsTypingInfo(senderInfo: LoganUserInfo) {
        with(senderInfo.identity) {
            if (typingUpdateJobMap.containsKey(this)) {
                typingUpdateJobMap[this]?.cancel()
                typingUpdateJobMap.remove(this)
            }
        }
        startTypingStateForParty(senderInfo)
    }

    private lateinit var typingIndicator: ViewGroup
    /**
     * Guards typingParties, which holds each typing party once, in arrival order.
     */
    private val typingPartiesLock = ReentrantReadWriteLock()
    private val typingParties = mutableListOf<LoganUserInfo>()
    /**
     * One timeout job per party identity. It is replaced on every new typing notice and removed
     * when the party stops.
     */
    private val typingUpdateJobMap = HashMap<String, Job>()

    /**
     * Starts the timeout, adds the party if it is not yet listed and refreshes the indicator.
     */
    private fun startTypingStateForParty(senderInfo: LoganUserInfo) {
        typingUpdateJobMap[senderInfo.identity] =
            lifecycleScope.launch {
                // Without a new notice within seven seconds, the party is taken off the indicator.
                delay(7000)
                stopTypingStateForParty(senderInfo)
            }

        typingPartiesLock.write {
            if (!typingParties.contains(senderInfo)) {
                typingParties.add(senderInfo)
            }
        }
        updateTypingIndicator()
    }

    /**
     * Serialises indicator updates so overlapping launches apply their transitions one after
     * another.
     */
    private val typingUpdateMutex = Mutex()

    /**
     * The party count is read when the coroutine runs, not when it is launched, so the latest
     * state is shown.
     */
    private fun updateTypingIndicator() {
        lifecycleScope.launch {
            typingUpdateMutex.withLock {
                val isTyping = typingPartiesLock.read { typingParties.size > 0 }

                val transition = AutoTransition().apply {
                    ordering = TransitionSet.ORDERING_TOGETHER
                    addTarget(typingIndicator)
                }

                if (isTyping) {
                    typingIndicatorText.text =
                        HtmlCompat.fromHtml(typingIndicatorMessage, htmlMode)
                    TransitionManager.beginDelayedTransition(chatInputContainer, transition)
                    typingIndicator.visibility = View.VISIBLE
                } else {
                    TransitionManager.beginDelayedTransition(chatInputContainer, transition)
                    typingIndicator.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Bold names for one or two parties; any other count gives the generic text. With zero parties
     * the text is never built, because updateTypingIndicator only reads it when someone is typing.
     */
    private val typingIndicatorMessage: String
        get() = typingPartiesLock.read {
            when {
                typingParties.size == 2 -> {
                    getString(
                        R.string.two_users_are_typing,
                        "<b>${getParticipantName(typingParties.first().displayName)}</b>",
                        "<b>${getParticipantName(typingParties[1].displayName)}</b>"
                    )
                }
                typingParties.size == 1 -> getString(
                    R.string.single_user_is_typing,
                    "<b>${getParticipantName(typingParties.first().displayName)}</b>"
                )
                else -> getString(R.string.many_users_are_typing)
            }
        }

    // Long names are shortened to the first name plus the initial of the last name
    private fun getParticipantName(name: String): String {
        // Names of 16 characters or fewer stay as they are. A longer name keeps its first word,
        // cut to 16 characters, or to 7 when more than one party is typing, followed by the last
        // word passed through surrogateSafeTrim, upper-cased and ended with a period.
        var shortenedName = name
        var maxLength = 16

        // For example, a 22-character name of two words with one party typing keeps an
        // 11-character first word whole and adds the shortened second word.
        if (name.length > maxLength) {
            val names = name.trim().split("\\s+".toRegex())
            if (typingParties.size > 1) {
                maxLength = 7
            }
            if (names.isNotEmpty()) {
                shortenedName = names[0]
                if (shortenedName.length > maxLength) {
                    shortenedName = shortenedName.surrogateSafeTrim(maxLength)
                }
                if (names.size > 1) {
                    shortenedName = shortenedName + " " +
                        names[names.size - 1].surrogateSafeTrim().uppercase(Locale.ROOT) + "."
                }
            }
        }
        return shortenedName
    }

    /**
     * Parties are matched by identity, so a different LoganUserInfo instance for the same person
     * is also removed.
     */
    private fun stopTypingStateForParty(sender: UserInfo) {
        typingPartiesLock.write {
            typingParties.removeAll { it.identity == sender.id }
        }
        typingUpdateJobMap.remove(sender.id)
        updateTypingIndicator()
    }

    /**
     * Used when the space goes away; pending timeout jobs are only forgotten, and if they fire
     * later they just remove a party that is no longer listed.
     */
    private fun stopTypingStateForAll() {
        typingPartiesLock.write {
            typingParties.clear()
        }
        typingUpdateJobMap.clear()
        updateTypingIndicator()
    }

    /**
     * Non-empty results replace the view model's suggestions and show the list; an empty result
     * shows a no-matches message instead.
     */
    override fun onReceiveSuggestionsResult(result: SuggestionsResult, bucket: String) {
        val suggestionsList = result.suggestions

        if (suggestionsList.isNotEmpty()) {
            suggestionsNotAvailable.visibility = View.GONE
            viewModel.updateMentionSuggestions(result)
            showSuggestionsList()
        } else {
            val message = getString(R.string.suggestions_no_matches)
            showSuggestionsNotAvailableMessage(message)
            hideSuggestionsList()
        }
    }

    /**
     * The mention editor calls this to hide suggestions; a request to show is ignored, because
     * showing happens in onReceiveSuggestionsResult.
     */
    override fun displaySuggestions(display: Boolean) {
        if (!display) {
            exitSuggestionsMode()
        }
    }

    override fun isDisplayingSuggestions() = suggestionsView.visibility == View.VISIBLE

    /**
     * Answers a mention query synchronously. Active rich-text styles are cleared first so the
     * mention is not formatted. Personal spaces get a not-available message and no list. The
     * returned list names the only bucket used, or is empty when nothing was queried.
     */
    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        val buckets = mutableListOf<String>()
        val space = viewModel.spaceLiveData.value

        if (space != null && queryToken.isValid()) {
            if (mentionsEditText.formattingIsApplied()) {
                aztec.toolbar.resetToggleSelection()
                aztec.visualEditor.selectedStyles.clear()
            }
            if (!space.isPersonal) {
                buckets.add("members_bucket")
                val suggestions = generateMembersSuggestions(queryToken, space, resources)
                onReceiveSuggestionsResult(suggestions, "members_bucket")
            } else {
                val message =
                    getString(R.string.mentions_not_available_in_personal_meeting_rooms)
                showSuggestionsNotAvailableMessage(message)
                hideSuggestionsList()
            }
        } else {
            exitSuggestionsMode()
        }
        return buckets
    }

    /**
     * Hides both the list and the not-available message.
     */
    private fun exitSuggestionsMode() {
        suggestionsNotAvailable.visibility = View.GONE
        hideSuggestionsList()
    }

    private fun hideSuggestionsList() {
        suggestionsView.visibility = View.GONE
    }

    private fun showSuggestionsList() {
        suggestionsView.visibility = View.VISIBLE
    }

    /**
     * Raising the flag before insertMention lets onMentionAdded recognise this insertion.
     */
    override fun onMentionSelected(mention: Mentionable) {
        viewModel.clearMentionSuggestions()
        isUserInsertedMention = true
        mentionsEditText.insertMention(mention)
    }

    private fun showSuggestionsNotAvailableMessage(message: String) {
        suggestionsNotAvailable.text = message
        suggestionsNotAvailable.visibility = View.VISIBLE
    }

    /**
     * Decides whether a parked send or edit needs confirmation. A mention of all members in this
     * space asks when the space has 5 or more mentionable members; otherwise, 5 or more distinct
     * other users ask. In every other case the message goes out directly.
     */
    private fun askForMentionsConfirmationIfNeeded(mentions: List<MessageMentionData>, isEdit: Boolean = false) {
        val spaceMention =
            mentions.firstOrNull { it.type == "all_members" }
        val requestKey =
            if (isEdit) "mentionsEditConfirmationRequest" else "mentionsConfirmationRequest"

        if (spaceMention != null) {
            // An all-members mention for a different space neither sends nor clears the parked
            // data.
            if (viewModel.matchesSpaceId(spaceMention.id)) {
                val memberCount = viewModel.space.mentionableMembers.size
                if (memberCount >= 5) {
                    showMentionsConfirmationDialog(memberCount, true, requestKey)
                } else if (isEdit) {
                    sendPendingEditedMessage(true)
                } else {
                    sendPendingMessage(true)
                }
            }
        } else {
            // For example, six user mentions where two name the same person and one names the
            // current user give 4 unique targets, so the message is sent without a dialog.
            if (mentions.size >= 5) {
                val uniqueTargets = mentions.filter {
                    it.type == "user" &&
                        it.id != currentUserManager.userIdentity
                }.map { it.id }.toSet()

                if (uniqueTargets.size >= 5) {
                    showMentionsConfirmationDialog(uniqueTargets.size, false, requestKey)
                } else if (isEdit) {
                    sendPendingEditedMessage(true)
                } else {
                    sendPendingMessage(true)
                }
            } else {
                if (isEdit) {
                    sendPendingEditedMessage(true)
                } else {
                    sendPendingMessage(true)
                }
            }
        }
    }

    /**
     * The dialog returns its answer under requestKey, which the listeners in
     * setupMentionsFragmentResultListeners route to the send or edit path.
     */
    private fun showMentionsConfirmationDialog(
        peopleToNotify: Int,
        spaceMention: Boolean,
        requestKey: String
    ) {
        SendMentionsDialogFragment
            .newInstance(peopleToNotify, spaceMention, requestKey)
            .show(childFragmentManager, "SendMentionsDialogFragment")
    }

    /**
     * Sends the parked message when confirmed and resets the input; parked data is cleared in both
     * cases, so it is used only once.
     */
    private fun sendPendingMessage(isSend: Boolean) {
        if (isSend) {
            viewModel.messageSendData.value?.let { data ->
                handleSendWithAttachments(
                    data.text,
                    data.documentFiles,
                    data.mentions
                )
            }
            chatInput.reset()
        }
        viewModel.messageSendData.value = null
    }

    /**
     * Same as sendPendingMessage, for the parked edit.
     */
    private fun sendPendingEditedMessage(isEdit: Boolean) {
        if (isEdit) {
            viewModel.messageEditData.value?.let { data ->
                handleOnSendUpdateRequest(
                    data.message,
                    data.documentFiles,
                    data.mentions,
                    data.newBody
                )
            }
            chatInput.reset()
        }
        viewModel.messageEditData.value = null
    }

    /**
     * Sends through the view model with the chat kind and no parent; without a space nothing is
     * sent, but the list still scrolls to the bottom.
     */
    private fun handleSendWithAttachments(
        text: String,
        documentFiles: List<DocumentFile>,
        mentions: List<MessageMentionData>,
        localMessageId: String? = null
    ) {
        viewModel.spaceLiveData.value?.let {
            viewModel.sendMessage(
                it,
                text,
                null,
                documentFiles,
                mentions,
                localMessageId,
                "chat"
            )
        }
        scrollToBottom()
    }

    /**
     * The edited message carries the newly chosen mentions; the new body text is passed
     * separately.
     */
    private fun handleOnSendUpdateRequest(
        message: NonMeetingMessageData,
        documentFiles: List<DocumentFile>,
        mentions: List<MessageMentionData>,
        newBody: String
    ) {
        val space = viewModel.spaceLiveData.value ?: return
        viewModel.updateMessage(
            space,
            message.replacingMentions(mentions),
            documentFiles,
            newBody
        )
    }

    /**
     * Rebuilds each of the three message kinds with the same fields and content, changing only the
     * mention list.
     */
    private fun NonMeetingMessageData.replacingMentions(newMentions: List<MessageMentionData>): NonMeetingMessageData {
        return when (this) {
            is ChatMessageData ->
                ChatMessageData(
                    identity,
                    created,
                    modified,
                    sender,
                    topicId,
                    ChatMessageContent(
                        content.bodyText,
                        content.description,
                        newMentions,
                        content.attachments
                    ),
                    parentMsg,
                    localId,
                    isLocal
                )

            is PostMessageData ->
                PostMessageData(
                    identity,
                    created,
                    modified,
                    sender,
                    topicId,
                    PostMessageContent(
                        content.bodyText,
                        content.description,
                        newMentions,
                        content.attachments
                    ),
                    chatCount,
                    localId,
                    isLocal
                )

            is TaskMessageData ->
                TaskMessageData(
                    identity,
                    created,
                    modified,
                    sender,
                    topicId,
                    TaskMessageContent(
                        content.bodyText,
                        content.description,
                        newMentions,
                        content.attachments,
                        content.assignees,
                        content.dueDate,
                        content.status
                    ),
                    chatCount,
                    localId,
                    isLocal
                )
        }
    }

    /**
     * With an empty adapter this asks for position -1.
     */
    protected fun scrollToBottom() {
        layoutManager.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onMentionDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
        // no-op
    }

    /**
     * Adds a space after a mention picked from the suggestion list. The flag is cleared before the
     * insert, so any callback during the insert sees it as false.
     */
    override fun onMentionAdded(mention: Mentionable, text: String, start: Int, end: Int) {
        if (isUserInsertedMention) {
            isUserInsertedMention = false
            mentionsEditText.editableText.insert(end + 1, " ")
        }
    }

    override fun onMentionPartiallyDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
        // no-op
    }

    companion object {
        /** Debug: view lifecycle events. */
        protected const val DEBUG_LIFECYCLE = false
        /**
         * Number of items from the end beyond which the last visible item counts as scrolled away.
         */
        protected const val HAS_SCROLLED_OFFSET = 5
    }

    /**
     * The flag is set on the calling thread; the spinner is updated on the main thread.
     */
    private suspend fun setPaging(paging: Boolean) {
        this.paging = paging
        withContext(Dispatchers.Main) { updateRefreshingProgress() }
    }

    /**
     * Example: with elapsedRealtime at 50,000 ms, the next page may be requested from 51,000 ms
     * on.
     */
    private fun updatePagingRecoveryTime() {
        pagingRecoveryTime = SystemClock.elapsedRealtime() + 1_000
    }

    /**
     * When the API has no more history, paging ends and the spinner stops; the paging flag stays
     * false until the user pulls again.
     */
    override fun onPagingNoMoreData(space: Space, realm: LoganAPIRealm) {
        if (!canHandlePaging(space, realm)) return
        lifecycleScope.launch { setPaging(false) }
    }

    /**
     * The third argument is true only when the conference manager finds no conference for the
     * space.
     */
    private fun restoreEditingMode() {
        val conference = viewModel.spaceLiveData.value?.let {
            conferenceManager.queryConferenceForSpace(it)
        }
        viewModel.selectedMessage?.let {
            chatInput.initEditMode(it, true, conference == null)
        }
    }

    private fun updateRefreshingProgress() {
        swipeRefresh.isRefreshing = paging
    }

    /**
     * Empty lists show the spinner until the space reports its messages are ready, then the empty
     * view. Non-empty lists are submitted with the old count captured beforehand, so
     * onListAdapterCommit can compare sizes once the commit is done and the fragment is resumed.
     */
    private fun submitMessageModels(messages: List<MessageModel>) {
        if (!viewModel.hasSpace()) {
            return
        }

        val space = viewModel.space
        val isEmpty = messages.isEmpty()

        if (isEmpty) {
            adapter.submitList(emptyList())

            if (!space.areChatMessagesReady) {
                loadingSpinner.visibility = View.VISIBLE
            } else {
                loadingSpinner.visibility = View.GONE
                showEmptyChatView()
            }
        } else {
            loadingSpinner.visibility = View.GONE
            showMessageList()
            val itemCount = adapter.itemCount
            adapter.submitList(space, messages) {
                lifecycleScope.launchWhenResumed { onListAdapterCommit(itemCount) }
            }
        }
    }

    /**
     * Used when there is no space; hides the empty view as well, so neither placeholder is shown.
     */
    private fun showBlankMessageList() {
        adapter.submitList(emptyList())
        emptyMessageView.visibility = View.GONE
    }

    /**
     * Called on resume, on space changes and on space updates. When sending is denied, all pending
     * sends, edits, confirmation dialogs, input and edit mode are cleared, with a toast only if
     * the user had content. Otherwise the input is refreshed and warns about attachments that can
     * no longer be uploaded.
     */
    private fun applyPolicies() {
        if (isSendChatDenied()) {
            if (chatInput.text.isNotEmpty() || chatInput.hasAttachments) {
                showNotAllowedToSendMessagesToast()
            }
            viewModel.messageSendData.value = null
            viewModel.messageEditData.value = null
            val dialog = childFragmentManager
                .findFragmentByTag("SendMentionsDialogFragment") as SendMentionsDialogFragment?
            dialog?.dismiss()
            chatInput.reset()

            // Checked after the reset, since the reset alone does not leave edit mode in the view
            // model.
            if (viewModel.isEditMode) {
                cancelEditMode()
            }
        } else {
            if (isUploadingAttachmentsDenied() && chatInput.hasAttachments) {
                showNotAllowedToUploadFilesToast()
            }

            chatInput.update()
        }
        updateCameraButtonsEnabled()
    }

    private fun cancelEditMode() {
        viewModel.clearEditMode()
    }

    /**
     * Pull-to-refresh is enabled when the list becomes visible.
     */
    private fun showMessageList() {
        swipeRefresh.isEnabled = true
        emptyMessageView.visibility = View.GONE
        messageList.visibility = View.VISIBLE
    }

    private lateinit var emptyMessageView: View
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var messageListContainer: ViewGroup

    /**
     * swipeRefresh.isEnabled is not changed here.
     */
    private fun showEmptyChatView() {
        messageList.visibility = View.GONE
        emptyMessageView.visibility = View.VISIBLE
    }

    /**
     * Show an error {@code Toast}.
     */
    protected fun showErrorToast(stringId: Int) {
        // Launched on the lifecycle scope so callers on any thread can request a toast.
        lifecycleScope.launch { requireContext().showToast(stringId) }
    }

    private fun showNotAllowedToSendMessagesToast() {
        lifecycleScope.launch {
            Toast.makeText(requireContext(), R.string.not_allowed_to_send_messages, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showNotAllowedToUploadFilesToast() {
        lifecycleScope.launch {
            Toast.makeText(requireContext(), R.string.not_allowed_upload_files, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Collection is tied to the view lifecycle and is cancelled in onDestroyView.
     */
    private fun <T> collectFlow(flow: Flow<T>, action: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { flow.collect { action(it) } }
    }

    /** @return true if the provided message is in edit mode */
    internal fun isInEditMode(message: NonMeetingMessageData): Boolean {
        // False when nothing is being edited, because a null identity never equals the message's
        // identity.
        return viewModel.selectedMessage?.identity.equals(message.identity)
    }
}
