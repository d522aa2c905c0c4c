/*
 * A compose bar for a space chat: a rich-text field that supports mentions, a strip of
 * attachments, and buttons that company policy can disable, all reporting to a ChatInputListener.
 * Typing flows through the Aztec editor; the text watcher refreshes the send button and throttles
 * typing events, and sendMessage turns the field into mention-aware HTML before handing it, with
 * the new files, to the listener. Attachments live in three lists (existing, newly picked, removed
 * while editing), and every change is followed by the same refresh calls for the strip, send
 * button and bottom bar. Unsent text is kept per space in SharedPreferences, keyed by the id given
 * to prepareForSpace, so saving does nothing until that call has run. The top-level
 * Uri.toAttachment turns a shared or dropped URI into a DocumentFile, rejecting bad schemes,
 * unreadable files and files over the size limit.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.DragEvent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnReceiveContentListener
import androidx.core.view.ViewCompat
import androidx.core.view.postDelayed
import androidx.documentfile.provider.DocumentFile
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.isBlankOrEndOfBuffer
import com.jaltatia.android.spaces.utilities.isHardwareKeyboardConnected
import com.jaltatia.android.spaces.utilities.isKeyboardVisible
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MAX_ATTACHMENT_SIZE
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageContent
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PostMessageContent
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskMessageContent
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsHtml
import com.jaltatia.spaces.api.json.hasAttachments
import com.jaltatia.spaces.model.MentionItem
import com.jaltatia.spaces.ui.attachment.AttachmentsView
import com.jaltatia.spaces.util.prepareForMentions
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.ui.MentionsEditText
import io.zang.spaces.ui.space.AttachmentsViewListener
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Constants
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.net.toFile
import com.jaltatia.android.spaces.utilities.getDocumentFileFromUri
import com.jaltatia.android.spaces.utilities.hasFileOrContentScheme
import com.jaltatia.android.spaces.utilities.hasFileScheme
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * A custom view that also acts as its own listener for attachment-strip removals, Aztec toolbar
 * clicks and content received by the edit field (pasted, dropped or sent from a keyboard).
 */
class ChatInput : LinearLayout, AttachmentsViewListener, IAztecToolbarClickListener, OnReceiveContentListener {

    /**
     * Assigned in configureRichTextEditToolbar during onFinishInflate, so reading it before
     * inflation finishes throws UninitializedPropertyAccessException.
     */
    lateinit var aztec: Aztec
    private lateinit var attachmentsView: AttachmentsView
    private lateinit var chatInputSeparator: View
    private lateinit var fieldEdit: AztecText
    private lateinit var mentionButton: View
    private lateinit var tvSuggestionsNotAvailable: TextView
    private lateinit var rteToolbarAztec: AztecToolbar
    /**
     * While this is null, sendMessage returns without sending and every attach or drop callback is
     * dropped.
     */
    private var listener: ChatInputListener? = null
    private lateinit var sendButton: View
    /**
     * Set to true when a formatting button is pressed and reset to false when a draft or an edited
     * message is loaded, so a change that is only formatting can still enable the send button.
     */
    private var styleUpdated: Boolean = false
    private lateinit var visualEditor: SourceViewEditText
    private lateinit var rteToolbarLayout: RelativeLayout
    private lateinit var editHint: View
    private lateinit var editContainer: View
    private lateinit var chatInputAttachButton: View
    private lateinit var bottomBarContainer: View
    private lateinit var chatInputContainer: ViewGroup
    private lateinit var dropOverlay: ViewGroup
    private lateinit var chatIconContainer: RelativeLayout
    private lateinit var formatExpandButton: View
    private lateinit var permissionMessage: TextView
    private lateinit var messageInputContainer: View
    private lateinit var closeIcon: View
    private lateinit var closeEditModeButton: View
    private lateinit var attachmentTypeFileButton: View
    private lateinit var attachmentTypePhotoButton: View
    private lateinit var attachmentTypeVideoButton: View
    private lateinit var messageEditingContainer: View
    private var corporatePoliciesProvider: CorporatePoliciesProvider? = null
    /**
     * Time of the last typing event sent to the listener; sendMessage sets it back to 0 so the
     * next keystroke reports typing at once.
     */
    private var lastPartyTypingStartedEventTime = 0L
    /**
     * Minimum gap between typing events: with the last event at 8000 ms, a change at 12000 ms is
     * skipped because 8000 + 5000 = 13000 is later, while a change at 13000 ms fires.
     */
    private val partyTypingEventInterval = 5 * DateUtils.SECOND_IN_MILLIS // 5secs
    /**
     * Non-null exactly while an existing message is being edited; isEditMode is derived from it.
     */
    private var selectedMessage: NonMeetingMessageData? = null
    /**
     * True if either existing attachments or newly picked files are present; the removed list does
     * not count.
     */
    val hasAttachments: Boolean
        get() = attachments.isNotEmpty() || newAttachments.isNotEmpty()
    /**
     * Reads and writes the edit field directly, bypassing the draft and mention handling.
     */
    var text: CharSequence
        get() = fieldEdit.text
        set(text) = fieldEdit.setText(text)
    /**
     * Key of the space whose draft the field holds; saved and restored with the view state so a
     * recreated view does not reload the same draft.
     */
    private var lastSpaceId: String? = null
    /**
     * Coroutine scope for attachment work; onReceiveContent launches on Main explicitly,
     * overriding the IO default.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Local files picked or dropped but not yet sent; they are passed to the listener as a copy.
     */
    val newAttachments = mutableListOf<DocumentFile>()
    /**
     * Existing attachments the user removed while editing; sendMessage uses their fileIds to
     * filter the edited message's attachment list.
     */
    val removedAttachments = mutableListOf<Attachment>()
    /**
     * Attachments already on the message being edited; copy-on-write so iterating the list while
     * it is modified does not throw ConcurrentModificationException.
     */
    private val attachments: MutableList<Attachment> = CopyOnWriteArrayList()
    /**
     * Filled by parseMentions, one entry per mention span; sendMessage clears it before parsing so
     * each send carries only current mentions.
     */
    private val mentions: MutableList<MessageMentionData> = CopyOnWriteArrayList()
    /**
     * Plain text of the message when editing began; isTextUpdated compares the field against it.
     */
    private var textToEdit: String = ""
    /**
     * Gates only the video button; it is combined with the policy checks wherever that button is
     * enabled.
     */
    private var videoAttachmentsEnabled = true

    /**
     * Each policy getter falls back to false when no provider is set, so everything is allowed
     * until setCorporatePolicyProvider is called.
     */
    private val isSpaceUploadAttachmentDenied: Boolean
        get() = corporatePoliciesProvider?.isSpaceUploadAttachmentDenied() ?: false

    private val isSendChatDenied: Boolean
        get() = corporatePoliciesProvider?.isSendChatDenied() ?: false

    private val areAttachmentsDisabled: Boolean
        get() = isSpaceUploadAttachmentDenied || isSendChatDenied

    /**
     * Looked up on every access as a private preference store named by CHAT_STORE.
     */
    private val chatPreferences: SharedPreferences
        get() = context.getSharedPreferences(CHAT_STORE, Context.MODE_PRIVATE)

    /**
     * Each constructor inflates the layout into this view; the children are bound later in
     * onFinishInflate.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.chat_input, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.chat_input, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.chat_input, this, true)
    }

    /**
     * Order matters: bindSubviews must run first because every later step reads lateinit views,
     * and aztec must exist before the refresh calls. The initial refreshes apply the no-provider
     * state, which enables everything.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        bindSubviews()
        configureRichTextEditToolbar()

        mentionButton.setOnClickListener {
            appendAtToEditField()
        }

        sendButton.setOnClickListener { sendMessage() }

        formatExpandButton.setOnClickListener {
            showRichTextToolbar()
        }

        closeIcon.setOnClickListener {
            showChatOptionsToolbar()
        }

        fieldEdit.setHint(R.string.write_a_message)

        fieldEdit.setOnKeyListener { _, keyCode, event ->
            handleKeyEvent(keyCode, event)
        }

        // Lets the mention support split typed text into words so a word after @ can be matched
        // against suggestions.
        fieldEdit.setTokenizer(WordTokenizer())

        // Images and video from keyboards, drag and drop or paste are routed to onReceiveContent.
        ViewCompat.setOnReceiveContentListener(fieldEdit, MIME_TYPES, this)

        chatInputAttachButton.setOnClickListener { onAttachmentButtonClick() }
        updateEditField()
        updateAttachMethods()
        updateSendButton()
        closeEditModeButton.setOnClickListener { cancelEditMode() }
        attachmentTypeFileButton.setOnClickListener { onAttachFileClick() }
        attachmentTypePhotoButton.setOnClickListener { onAttachPhotoClick() }
        attachmentTypeVideoButton.setOnClickListener { onAttachVideoClick() }
    }

    private fun bindSubviews() {
        attachmentsView = findViewById(R.id.input_attachments)
        chatInputSeparator = findViewById(R.id.input_separator)
        editHint = findViewById(R.id.edit_hint_text)
        editContainer = findViewById(R.id.chat_input_container)
        messageInputContainer = findViewById(R.id.chat_input_attachment_edit_container)
        fieldEdit = findViewById(R.id.edit)
        rteToolbarAztec = findViewById(R.id.areToolbar)
        visualEditor = findViewById(R.id.visualEditor)
        chatIconContainer = findViewById(R.id.chat_icon_container)
        rteToolbarLayout = findViewById(R.id.rteToolbarLayout)
        bottomBarContainer = findViewById(R.id.bottom_container)
        chatInputContainer = findViewById(R.id.linearLayoutCompat)
        formatExpandButton = findViewById(R.id.formatExpand)
        closeIcon = findViewById(R.id.close_icon)
        mentionButton = findViewById(R.id.mention)
        tvSuggestionsNotAvailable = findViewById(R.id.txv_no_suggestions_available)
        permissionMessage = findViewById(R.id.notice)
        chatInputAttachButton = findViewById(R.id.chatInputAttach)
        sendButton = findViewById(R.id.send)
        closeEditModeButton = findViewById(R.id.attachment_type_close)
        attachmentTypeFileButton = findViewById(R.id.attachment_type_file)
        attachmentTypePhotoButton = findViewById(R.id.attachment_type_photo)
        attachmentTypeVideoButton = findViewById(R.id.attachment_type_video)
        dropOverlay = findViewById(R.id.drop_overlay_chat_input)
        messageEditingContainer = findViewById(R.id.message_editing_container)
    }

    /**
     * Swaps the icon row for the formatting toolbar with a 100 ms slide; showChatOptionsToolbar
     * does the reverse, so exactly one of the two is visible afterwards.
     */
    private fun showRichTextToolbar() {
        chatIconContainer.visibility = View.GONE
        rteToolbarLayout.visibility = View.VISIBLE
        val slideIn = AnimationUtils.loadAnimation(context, R.anim.abc_slide_in_bottom)
        slideIn.duration = 100
        rteToolbarLayout.startAnimation(slideIn)
    }

    private fun showChatOptionsToolbar() {
        rteToolbarLayout.visibility = View.GONE
        chatIconContainer.visibility = View.VISIBLE
        val slideIn = AnimationUtils.loadAnimation(context, R.anim.abc_slide_in_top)
        slideIn.duration = 100
        chatIconContainer.startAnimation(slideIn)
    }

    /**
     * Checks the last character of the whole text but inserts at the cursor: "hi" gets " @", "hi "
     * gets "@", "hi@" gets nothing, and an empty field gets "@".
     */
    private fun appendAtToEditField() {
        val editText = fieldEdit.text.toString()
        if (editText.isNotEmpty()) {
            when (editText.last()) {
                ' ' -> fieldEdit.editableText.insert(
                    fieldEdit.selectionStart,
                    "@"
                )
                '@' -> {
                }
                else -> {
                    fieldEdit.editableText.insert(
                        fieldEdit.selectionStart,
                        " @"
                    )
                }
            }
        } else {
            fieldEdit.editableText.insert(
                fieldEdit.selectionStart,
                "@"
            )
        }
    }

    /**
     * Binds the Aztec editor to the visual field, the source editor and the toolbar, with this
     * view receiving toolbar clicks. Calypso mode is turned off in both editors, and the two
     * plugins convert mention spans to HTML and back using the mention colours.
     */
    private fun configureRichTextEditToolbar() {
        aztec = Aztec.with(
            fieldEdit,
            visualEditor,
            rteToolbarAztec,
            this
        )
        aztec.sourceEditor?.setCalypsoMode(false)
        aztec.visualEditor.setCalypsoMode(false)
        val mentionsSpanConfig = MentionSpanConfig.Builder()
            .setMentionTextColor(context.getColorCompat(R.color.chat_mention_foreground))
            .setMentionTextBackgroundColor(context.getColorCompat(R.color.chat_mention_background))
            .build()
        aztec.addPlugin(MentionHtmlToSpanPlugin(mentionsSpanConfig))
        aztec.addPlugin(MentionSpanToHtmlPlugin())
        aztec.toolbar.resetToggleSelection()
        // While a finger is down the parent may not intercept touches, so the field can scroll its
        // own text inside a scrolling parent; the parent is released on ACTION_UP, and returning
        // false lets the field handle the touch as usual.
        fieldEdit.setOnTouchListener { v: View, event: MotionEvent ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            fieldEdit.isFocusableInTouchMode = true
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        // Returns the result of requestFocus, so a touch on the bar is consumed only when it moves
        // focus to the field.
        bottomBarContainer.setOnTouchListener { _, _ ->
            fieldEdit.requestFocus()
        }
    }

    /**
     * The single attach button and the expanded bar of per-type buttons are shown one at a time:
     * the bar wins when the keyboard is up, any attachment exists, a hardware keyboard is
     * connected or the caller passes true. Example: no keyboard, no attachments and false gives a
     * visible attach button and a hidden bar.
     */
    private fun updateBottomToolBar(isAttachButton: Boolean) {
        val hideAttachButton = isKeyboardVisible(this)
                || attachments.isNotEmpty()
                || newAttachments.isNotEmpty()
                || isHardwareKeyboardConnected(this)
                || isAttachButton
        chatInputAttachButton.visibility = if(hideAttachButton) View.GONE else View.VISIBLE
        bottomBarContainer.visibility = if(hideAttachButton) View.VISIBLE else View.GONE

        // Must run after the bar's visibility is set, because updateAttachMethods reads it to
        // decide whether the attach button is shown.
        updateAttachMethods()
        if (isHardwareKeyboardConnected(this)) {
            fieldEdit.isFocusableInTouchMode = true
            fieldEdit.requestFocus()
        }
    }

    /**
     * Expects raw screen coordinates from a touch anywhere in the window; only touches outside
     * this view's visible rectangle have an effect. They either drop focus from the field or
     * collapse a bar left open without a keyboard.
     */
    fun handleInputFieldFocus(event: MotionEvent) {
        val rect = Rect()
        getGlobalVisibleRect(rect)
        if (rect.contains(
                event.rawX.toInt(),
                event.rawY.toInt()
            ).not()
        ) {
            if (fieldEdit.isFocused) {
                fieldEdit.clearFocus()
                updateBottomToolBar(false)
            } else if (bottomBarContainer.visibility == View.VISIBLE && !isKeyboardVisible(this)) {
                updateBottomToolBar(false)
            }
        }
    }

    /**
     * The "superState" key must match SUPER_STATE, which the Bundle.superState extension reads
     * back on restore.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "lastSpaceId" to lastSpaceId,
            "superState" to super.onSaveInstanceState()
        )
    }

    /**
     * A state that is not a Bundle came from elsewhere and is passed to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            lastSpaceId = state.getString("lastSpaceId", null)
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * reset clears the text, attachments and edit mode before the listener hears of the cancel, so
     * a listener that reads the view sees it empty.
     */
    private fun cancelEditMode() {
        if (isEditMode) {
            reset()
            listener?.onCancelEditMode()
            messageEditingContainer.visibility = View.GONE
        }
    }

    fun setListener(listener: ChatInputListener?) {
        this.listener = listener
    }

    /**
     * Reapplies every policy-dependent control, since the getters read the provider on each call.
     */
    fun setCorporatePolicyProvider(corporatePoliciesProvider: CorporatePoliciesProvider?) {
        this.corporatePoliciesProvider = corporatePoliciesProvider
        update()
    }

    /**
     * Skipped in edit mode so the text of an edited message is never stored as the space's draft,
     * and skipped before the first prepareForSpace because no key exists yet.
     */
    fun saveUnsentMessage() {
        if (!isEditMode) {
            lastSpaceId?.let { saveUnsentMessage(it) }
        }
    }

    /**
     * A blank id throws IllegalArgumentException. The stored value is mention-aware HTML, and
     * producing it also appends to the mentions list.
     */
    private fun saveUnsentMessage(spaceId: String) {
        require(spaceId.isNotBlank())

        chatPreferences.edit {
            putString(PREFERENCE_KEY_PREFIX + spaceId, parseMentions())
        }
    }

    /**
     * An empty id gives a null message, so the field is only cleared.
     */
    private fun loadUnsentMessage(spaceId: String) {
        val message = spaceId.takeIf { it.isNotEmpty() }
            ?.let { chatPreferences.getString(PREFERENCE_KEY_PREFIX + it, "") }

        // The tag stops the text watcher from reporting this programmatic change as typing; the
        // watcher clears the tag again, which is why it is set once more before the draft is
        // loaded.
        fieldEdit.setTag("NON_USER_EVENT")
        fieldEdit.setText("")
        // The field stays unfocusable until a touch makes it focusable in touch mode again, so
        // loading a draft does not bring up the keyboard.
        fieldEdit.setFocusable(false)

        if (!message.isNullOrEmpty()) {
            fieldEdit.setTag("NON_USER_EVENT")
            aztec.visualEditor.fromHtml(message)
            styleUpdated = false
            fieldEdit.setSelection(fieldEdit.text.length)
        }
    }

    /**
     * Calling it again with the current id returns early and keeps the text and attachments as
     * they are.
     */
    fun prepareForSpace(spaceId: String) {
        require(spaceId.isNotBlank())

        if (spaceId == lastSpaceId) {
            return
        }
        // Runs before lastSpaceId changes, so the old text is stored under the old space's key and
        // not the new one.
        saveUnsentMessage()
        lastSpaceId = spaceId

        clearEditMode()
        clearAttachments()
        loadUnsentMessage(spaceId)
        update()
    }

    /**
     * Refreshes the strip, edit field, attach buttons and send button from the current policy and
     * state.
     */
    fun update() {
        updateAttachments()
        updateEditField()
        updateAttachMethods()
        updateSendButton()
    }

    fun updateMentionButton(mentionsAllowed: Boolean) {
        mentionButton.visibility = if (mentionsAllowed) View.VISIBLE else View.GONE
    }

    /**
     * When sending chat is denied, the input area is replaced by the provider's message (kept
     * unchanged if the provider returns none) and the keyboard is hidden.
     */
    private fun updateEditField() {
        val isSendChatDenied = this.isSendChatDenied
        if (isSendChatDenied) {
            corporatePoliciesProvider?.getSendChatDeniedMessage()?.let {
                permissionMessage.setText(it)
            }
            permissionMessage.visibility = View.VISIBLE
            messageInputContainer.visibility = View.GONE
            formatExpandButton.isEnabled = false
            mentionButton.isEnabled = false
            hideSoftKeyboard()
        } else {
            permissionMessage.visibility = View.GONE
            messageInputContainer.visibility = View.VISIBLE
            formatExpandButton.isEnabled = true
            mentionButton.isEnabled = true
        }
    }

    /**
     * Under an attachment ban, existing and new attachments are dropped and not only hidden;
     * removedAttachments is left alone.
     */
    private fun updateAttachments() {
        enableAttachmentsSelector(!areAttachmentsDisabled)
        if (areAttachmentsDisabled) {
            attachments.clear()
            newAttachments.clear()
            attachmentsView.visibility = View.GONE
            chatInputSeparator.visibility = View.GONE
        } else {
            attachmentsView.visibility = if (hasAttachments) View.VISIBLE else View.GONE
            chatInputSeparator.visibility = if (hasAttachments) View.VISIBLE else View.GONE
            attachmentsView.setAttachmentsViewListener(this)
            attachmentsView.setAttachments(attachments, newAttachments)
        }
    }

    /**
     * Passing true keeps the bottom bar open after files are added; addNewAttachment does the same
     * for one file.
     */
    fun addNewAttachments(documentFiles: List<DocumentFile>) {
        newAttachments.addAll(documentFiles)
        updateAttachments()
        updateSendButton()
        updateBottomToolBar(true)
    }

    fun addNewAttachment(documentFile: DocumentFile) {
        newAttachments.add(documentFile)
        updateAttachments()
        updateSendButton()
        updateBottomToolBar(true)
    }

    /**
     * Two tiers: a company or space-company ban hides the attach controls, while any of the four
     * denials only disables them. Example: with just send-chat denied, the buttons stay visible
     * but disabled and the drag listener is removed.
     */
    private fun updateAttachMethods() {
        val isCompanyAttachmentDenied =
            corporatePoliciesProvider?.isCompanyPolicyAttachmentDenied() ?: false
        val isSpaceCompanyAttachmentDenied =
            corporatePoliciesProvider?.isSpaceCompanyPolicyAttachmentDenied() ?: false
        val isSendChatDenied = this.isSendChatDenied
        val isSpaceUploadAttachmentDenied = this.isSpaceUploadAttachmentDenied
        val attachmentsDeniedForSpace = isCompanyAttachmentDenied
                || isSpaceCompanyAttachmentDenied

        val allowedToAttach = !isCompanyAttachmentDenied
                && !isSpaceCompanyAttachmentDenied
                && !isSendChatDenied
                && !isSpaceUploadAttachmentDenied

        attachmentsView.setOnDragListener(
            if (allowedToAttach) View.OnDragListener { v, event ->
                handleAttachmentDrag(v, event)
            } else null
        )
        // The single attach button is also hidden while the expanded bar is showing, so the two
        // never appear together.
        chatInputAttachButton.isEnabled = allowedToAttach
        chatInputAttachButton.visibility = if (!attachmentsDeniedForSpace &&
            bottomBarContainer.visibility !=  View.VISIBLE)  View.VISIBLE else View.GONE
        attachmentTypeFileButton.isEnabled = allowedToAttach
        attachmentTypeFileButton.visibility = if (!attachmentsDeniedForSpace) View.VISIBLE else View.GONE
        attachmentTypePhotoButton.isEnabled = allowedToAttach
        attachmentTypePhotoButton.visibility = if (!attachmentsDeniedForSpace) View.VISIBLE else View.GONE
        // The video button also needs videoAttachmentsEnabled, which enableCameraBasedAttachments
        // and restoreAttachmentView control.
        attachmentTypeVideoButton.isEnabled = allowedToAttach && videoAttachmentsEnabled
        attachmentTypeVideoButton.visibility = if (attachmentsDeniedForSpace) View.GONE else View.VISIBLE
    }

    /**
     * Returns true for every event so the view keeps receiving events for the whole drag, drop
     * included. The overlay is shown on enter, hidden on exit or end, and the drop itself goes to
     * the listener.
     */
    @VisibleForTesting
    fun handleAttachmentDrag(view: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_ENTERED -> {
                dropOverlay.showOverlay(chatInputContainer)
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                dropOverlay.showOverlay(chatInputContainer, false)
            }
            DragEvent.ACTION_DROP -> {
                listener?.onAttachDropped(event)
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                dropOverlay.showOverlay(chatInputContainer, false)
            }
        }
        return true
    }

    private fun updateSendButton() {
        sendButton.isEnabled = canSendMessage
    }

    /**
     * Sending needs: chat allowed, text that is neither blank nor starting with the end-of-buffer
     * marker (blank is fine if new files exist), and a change in text, attachments or style.
     * Example: a new message with no text and one picked file passes, because outside edit mode
     * the text always counts as changed.
     */
    private val canSendMessage: Boolean
        get() {
            val isSendChatDenied = this.isSendChatDenied
            // True when nothing about attachments changed: no new files, and either not editing or
            // nothing removed.
            val isAttachmentEditMessageInCallError = newAttachments.isEmpty()
                    && (!isEditMode || removedAttachments.isEmpty())
            // && binds tighter than ||, so text that starts with the end-of-buffer marker blocks
            // sending even when files are attached.
            val isEndOfBufferTagCharWithoutText =
                    isBlankOrEndOfBuffer(fieldEdit.text) && newAttachments.isEmpty()
                    || fieldEdit.text.isNotEmpty() && fieldEdit.text[0] == Constants.END_OF_BUFFER_MARKER
            val isRichTextStyleUpdatedWithEdit = styleUpdated && !isEndOfBufferTagCharWithoutText
            return !isSendChatDenied && !isEndOfBufferTagCharWithoutText && (isTextUpdated() || !isAttachmentEditMessageInCallError
                    || isRichTextStyleUpdatedWithEdit)
        }

    /**
     * Outside edit mode this is always true; in edit mode it is false only while the plain text
     * equals the snapshot.
     */
    private fun isTextUpdated(): Boolean {
        return !(isEditMode && fieldEdit.text.toString() == textToEdit)
    }

    /**
     * An existing attachment moves to removedAttachments so an edit request can drop it; a
     * DocumentFile in the overload below is simply discarded.
     */
    private fun removeAttachment(attachment: Attachment) {
        attachments.remove(attachment)
        removedAttachments.add(attachment)
        updateAttachments()
        updateSendButton()
        updateBottomToolBar(false)
    }

    private fun removeAttachments(attachments: List<Attachment>) {
        this.attachments.removeAll(attachments)
        removedAttachments.addAll(attachments)
        updateAttachments()
        updateSendButton()
        updateBottomToolBar(false)
    }

    private fun removeAttachment(attachment: DocumentFile) {
        newAttachments.remove(attachment)
        updateAttachments()
        updateSendButton()
        updateBottomToolBar(false)
    }

    /**
     * In edit mode the listener gets a copy of the selected message with removed fileIds filtered
     * out, plus the new files and mentions. Either way the lists are copied, so later clearing
     * here does not change what the listener received.
     */
    private fun sendMessage() {
        if (listener != null && canSendMessage) {
            mentions.clear()
            val text = parseMentions()

            if (isEditMode) {
                selectedMessage?.let {
                    textToEdit = ""
                    listener?.onSendUpdateRequest(
                        it.replacingAttachments(it.content.attachments?.filter { attachment ->
                            removedAttachments.find { removed -> removed.fileId == attachment.fileId } == null
                        }),
                        ArrayList(newAttachments),
                        ArrayList(mentions),
                        text
                    )
                }
            } else {
                listener?.onSendWithAttachment(
                    text, ArrayList(newAttachments), ArrayList(mentions)
                )
            }

            // Called after a plain send too, not only after an edit.
            listener?.onCancelEditMode()

            lastPartyTypingStartedEventTime = 0L
        }
    }

    /**
     * Rebuilds the same subtype, copying every field but the attachment list. The when has no else
     * branch, so it compiles only while these three subtypes cover every NonMeetingMessageData,
     * and any new subtype needs a branch here.
     */
    private fun NonMeetingMessageData.replacingAttachments(attachments: List<Attachment>?): NonMeetingMessageData {
        return when (this) {
            is ChatMessageData -> ChatMessageData(
                identity,
                created,
                modified,
                sender,
                topicId,
                ChatMessageContent(
                    content.bodyText,
                    content.description,
                    content.mentions,
                    attachments
                ),
                parentMsg,
                localId,
                isLocal
            )
            is PostMessageData -> PostMessageData(
                identity,
                created,
                modified,
                sender,
                topicId,
                PostMessageContent(
                    content.bodyText,
                    content.description,
                    content.mentions,
                    attachments
                ),
                chatCount,
                localId,
                isLocal
            )
            is TaskMessageData -> TaskMessageData(
                identity,
                created,
                modified,
                sender,
                topicId,
                TaskMessageContent(
                    content.bodyText,
                    content.description,
                    content.mentions,
                    attachments,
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
     * Copies the field's mention text into a MentionsEditable and appends one MessageMentionData
     * per span (id, type and display text), then converts it to plain HTML with mention markup. It
     * appends without clearing, and each span's mention must be a MentionItem or the cast throws
     * ClassCastException.
     */
    private fun parseMentions(): String {
        val editor = MentionsEditText.MentionsEditableFactory.getInstance()
        val content = editor.newEditable(fieldEdit.mentionsText) as MentionsEditable
        content.mentionSpans.forEach { span ->
            val item = span.mention as MentionItem
            mentions.add(
                MessageMentionData(
                    item.mentionableId,
                    item.mentionTypeString,
                    span.displayString
                )
            )
        }
        return aztec.visualEditor.toPlainHtml(content).prepareForMentions
    }

    /**
     * Posted POST_DELAY_INTERVAL ms later on the field's queue, so the field can take focus first;
     * the hide variant reads the window token when it runs.
     */
    private fun showSoftKeyboard() {
        fieldEdit.postDelayed(POST_DELAY_INTERVAL) {
            (fieldEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(fieldEdit, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideSoftKeyboard() {
        fieldEdit.postDelayed(POST_DELAY_INTERVAL) {
            (fieldEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(fieldEdit.windowToken, 0)
        }
    }

    val isEditMode: Boolean
        get() = selectedMessage != null

    /**
     * The video flag is set first because addNewAttachments ends in updateAttachMethods, which
     * reads it; an active call therefore leaves the video button disabled.
     */
    fun restoreAttachmentView(
        newAttach: List<DocumentFile>,
        removedAttach: List<Attachment>,
        activeCall: Boolean = false
    ) {
        videoAttachmentsEnabled = !activeCall
        addNewAttachments(newAttach)
        removeAttachments(removedAttach)
        updateAttachments()
        updateSendButton()
        fieldEdit.requestFocus()
    }

    /**
     * Existing attachments are loaded only when the list is empty, so ones restored earlier are
     * kept. With restoreUnsent true the message body is not loaded and the text already in the
     * field stays, without a new snapshot for comparison.
     */
    fun initEditMode(
        message: NonMeetingMessageData,
        restoreUnsent: Boolean,
        showKeyboard: Boolean
    ) {
        clearEditMode()
        selectedMessage = message
        if (message.hasAttachments && attachments.isEmpty()) {
            message.content.attachments?.let { attachments.addAll(it) }
            updateAttachments()
        }
        messageEditingContainer.visibility = View.VISIBLE
        editHint.visibility = View.VISIBLE
        if (!restoreUnsent) {
            // The snapshot is taken after the HTML has been rendered and the cursor moved to the
            // end, so it matches what isTextUpdated later reads from the field.
            aztec.visualEditor.fromHtml(message.contentBodyTextAsHtml.trim())
            fieldEdit.setSelection(fieldEdit.text.length)
            textToEdit = fieldEdit.text.toString()
            styleUpdated = false
        }
        updateSendButton()
        if (showKeyboard) {
            showSoftKeyboard()
        } else {
            hideSoftKeyboard()
        }
        fieldEdit.requestFocus()
    }

    private fun onAttachFileClick() {
        listener?.onAttachRequest(AttachmentRequestType.ATTACH_REQ_FILE)
    }

    private fun onAttachPhotoClick() {
        listener?.onAttachRequest(AttachmentRequestType.ATTACH_REQ_PHOTO)
    }

    private fun onAttachVideoClick() {
        listener?.onAttachRequest(AttachmentRequestType.ATTACH_REQ_VIDEO)
    }

    /**
     * Refreshes the attach controls first, then switches to the icon row and forces the bar open.
     */
    private fun onAttachmentButtonClick() {
        updateAttachMethods()
        showChatOptionsToolbar()
        updateBottomToolBar(true)
    }

    /**
     * Toggles and selected styles are cleared before the text, so the empty field does not keep
     * active formatting; the removed list and mentions are also emptied.
     */
    fun reset() {
        aztec.toolbar.resetToggleSelection()
        aztec.visualEditor.selectedStyles.clear()
        fieldEdit.setText("")
        clearAttachments()
        update()
        mentions.clear()
        tvSuggestionsNotAvailable.visibility = View.GONE
        clearEditMode()
        if (isEditMode) {
            clearAttachments()
        }
    }

    /**
     * Only hides the editing UI and drops the selected message; text and attachments stay, so
     * callers clear them separately.
     */
    @VisibleForTesting
    fun clearEditMode() {
        if (isEditMode) {
            editHint.visibility = View.GONE
            selectedMessage = null
            messageEditingContainer.visibility = View.GONE
        }
    }

    /**
     * Takes effect on the video button at once and in every later refresh, since the flag is
     * stored.
     */
    fun enableCameraBasedAttachments(enabled: Boolean) {
        videoAttachmentsEnabled = enabled
        attachmentTypeVideoButton.isEnabled = !areAttachmentsDisabled && enabled
    }

    private fun enableAttachmentsSelector(isEnabled: Boolean) {
        attachmentTypeFileButton.isEnabled = isEnabled
        attachmentTypePhotoButton.isEnabled = isEnabled
        attachmentTypeVideoButton.isEnabled = isEnabled && videoAttachmentsEnabled
    }

    private fun clearAttachments() {
        attachments.clear()
        newAttachments.clear()
        removedAttachments.clear()
        updateAttachments()
    }

    /**
     * The watcher is attached only while the view is in a window, so no typing events are sent
     * after detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fieldEdit.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        fieldEdit.removeTextChangedListener(textWatcher)
        super.onDetachedFromWindow()
    }

    /**
     * Text changes refresh the send button. After a change, non-empty text with no tag and the
     * interval elapsed reports typing; a tagged (programmatic) change sends nothing; the tag is
     * cleared in every case except when a typing event fires.
     */
    private val textWatcher: TextWatcher = object: TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSendButton()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {
            val now = System.currentTimeMillis()
            if (!TextUtils.isEmpty(s.toString())) {
                if (fieldEdit.tag == null && now >= lastPartyTypingStartedEventTime +
                    partyTypingEventInterval
                ) {
                    listener?.onPartyTypingStarted()
                    lastPartyTypingStartedEventTime = now
                    return
                }
            } else {
                fieldEdit.tag = null
                return
            }
            fieldEdit.tag = null
        }
    }

    override fun onAttachmentRemoved(attachment: Attachment) {
        removeAttachment(attachment)
    }

    override fun onAttachmentRemoved(documentFile: DocumentFile) {
        removeAttachment(documentFile)
    }

    /**
     * Enter with no modifiers sends, but only outside edit mode, with no block format selected and
     * with no soft keyboard visible; otherwise Enter falls through and inserts a line. Back in
     * edit mode cancels editing and consumes the key.
     */
    private fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        val isRichTextSelected = fieldEdit.isBlockFormatSelected()

        if (keyCode == KeyEvent.KEYCODE_ENTER && event.isOnlyEnterPressed() && !isEditMode && !isRichTextSelected) {
            if (!isKeyboardVisible(this)) {
                sendMessage()
                return true
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEditMode) {
                reset()
                listener?.onCancelEditMode()
                return true
            }
        }
        return false
    }

    override fun onToolbarCollapseButtonClicked() {
        // not used
    }

    override fun onToolbarExpandButtonClicked() {
        // not used
    }

    /**
     * Any formatting click counts as a change, so an edited message whose only change is styling
     * can still be sent.
     */
    override fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean) {
        styleUpdated = true
        updateSendButton()
    }

    override fun onToolbarHeadingButtonClicked() {
        // not used
    }

    override fun onToolbarHtmlButtonClicked() {
        // not used
    }

    override fun onToolbarListButtonClicked() {
        // not used
    }

    override fun onToolbarMediaButtonClicked(): Boolean {
        return false
    }

    /**
     * Re-evaluates the bar without forcing it open, so it collapses unless the keyboard,
     * attachments or a hardware keyboard keep it up.
     */
    fun onKeyboardVisibilityChanged() {
        updateBottomToolBar(false)
    }

    // Items carrying a URI are handled asynchronously; all other items are inserted as text.
    override fun onReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat?{
        // Each clip item is handled separately, so a mixed paste can attach files and insert text
        // in one go.
        val split = payload.clip
        for (i in 0 until split.itemCount) {
            val uri = split.getItemAt(i).uri
            if (uri != null) {
                scope.launch(Dispatchers.Main) {
                    ChatInputAttachTask(uri, this@ChatInput).run()
                }
                continue
            }
            fieldEdit.editableText.insert(
                fieldEdit.selectionStart,
                split.getItemAt(i).coerceToText(context)
            )
        }
        // Returning null tells the framework the whole payload was consumed, so no default
        // handling follows.
        return null
    }

    companion object {
        /**
         * Delay in ms before the keyboard is shown or hidden; a draft key is PREFERENCE_KEY_PREFIX
         * followed by the space id.
         */
        internal const val POST_DELAY_INTERVAL = 100L
        private const val PREFERENCE_KEY_PREFIX = "chat.input.s."
        private const val CHAT_STORE = "ChatInput"
    }
}

private const val INPUT_FIELD_TAG = "NON_USER_EVENT"
private val log = LoggerFactory.getLogger("ChatInput")
/**
 * Advertised to keyboards and other sources as the rich content the field accepts.
 */
internal val MIME_TYPES = arrayOf(
    "image/*",
    "video/*"
)
/**
 * Keys of the saved view-state bundle; SUPER_STATE must match the literal used in
 * onSaveInstanceState.
 */
private const val SUPER_STATE = "superState"
private const val LAST_SPACE_ID = "lastSpaceId"

/**
 * Any held Shift, Alt or Ctrl makes this false, so for example Shift+Enter inserts a new line
 * instead of sending.
 */
internal fun KeyEvent.isOnlyEnterPressed() = !isShiftPressed && !isAltPressed && !isCtrlPressed

/**
 * API 33 and later use the typed getParcelable; older versions fall back to the deprecated form,
 * which the annotation silences.
 */
@Suppress("DEPRECATION")
internal val Bundle.superState: Parcelable?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(SUPER_STATE, Parcelable::class.java)
    } else {
        getParcelable(SUPER_STATE)
    }

/**
 * @param handleDocumentFile Function to handle the document file. Should accept [DocumentFile] as the first argument.
 * @param isDragged Is document dragged onto a package view.
 */
suspend fun Uri.toAttachment(
    context: Context,
    handleDocumentFile: (file: DocumentFile) -> Unit,
    isDragged: Boolean = false
) {
    // Only file: and content: URIs go on; anything else shows a toast and stops.
    if (!this.hasFileOrContentScheme) {
        log.warn("Attachment URI is invalid")
        context.showToastSuspend(R.string.failed_prepare_attachment)
        return
    }
    // Granting read access to the app's own package may fail for some URIs; that failure is logged
    // and ignored.
    runCatching { context.grantUriPermission(context.applicationContext.packageName, this, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        .onFailure { log.debug("Failed to grant READ URI permissions.") }

    // File URIs wrap the file directly. For content URIs, dragged ones are resolved with the
    // helper on the IO dispatcher, and others use a single-document wrapper.
    val docFile = if (this.hasFileScheme) {
        DocumentFile.fromFile(this.toFile())
    } else {
        if (isDragged) {
            withContext(Dispatchers.IO) {
                context.getDocumentFileFromUri(this@toAttachment)
            }
        } else {
            DocumentFile.fromSingleUri(context.applicationContext, this)
        }
    }

    if (docFile == null) {
        log.warn("File is missing or not readable")
        context.showToastSuspend(R.string.failed_prepare_attachment)
        return
    } else if (docFile.length() > MAX_ATTACHMENT_SIZE) { // 1 GiB
        context.showToastSuspend(R.string.file_too_big)
        return
    } else if (docFile.isFile) {
        handleDocumentFile.invoke(docFile)
    } else {
        runCatching {
            val directDocFile = context.getDocumentFileFromUri(this, docFile)
            if (directDocFile != null) {
                handleDocumentFile.invoke(directDocFile)
            }
        }.onFailure {
            log.debug("Failure: ${it.message} stacktrace: ${it.stackTraceToString()}")
            context.showToastSuspend(R.string.failed_prepare_attachment)
        }
    }
}
