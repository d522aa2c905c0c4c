package com.jaltatia.spaces.ui

import android.view.DragEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.throttleFirst
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.conference.model.ActiveCallMonitorListener
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.ui.attachment.FileInfo
import com.jaltatia.spaces.ui.common.MentionsListAdapter
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.linkedin.android.spyglass.ui.MentionsEditText
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.MemberChooserListener
import java.text.DateFormat
import kotlinx.coroutines.launch
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener, MessageModifiedListener,
    CorporatePoliciesProvider,
    ForegroundNotificationHandler, MemberChooserListener, IAztecToolbarClickListener {

    companion object {
        private const val COMMENTS_SUGGESTIONS_BUCKET = "members_bucket"
    }

    private val viewModel by viewModels<CreateTaskViewModel> { viewModelFactory }

    // Ignores repeated attachment clicks arriving within 250 ms of the first one.
    private val attachmentClickAction: (FileInfo) -> Unit =
        throttleFirst(250L, lifecycleScope, ::openAttachment)

    lateinit var descRw: AztecText

    private var attachForComment: Boolean = false

    private lateinit var aztecDescription: Aztec
    private lateinit var aztec: Aztec

    private lateinit var commentsMentionsEditText: AztecText
    private lateinit var commentsSuggestionsNotAvailable: TextView
    private lateinit var commentsSuggestionsView: RecyclerView
    private lateinit var descriptionSuggestionsNotAvailable: TextView
    private lateinit var descriptionSuggestionsView: RecyclerView

    private var isUserInsertedMention: Boolean = false

    private val mentionsEditableFactory by lazy {
        MentionsEditText.MentionsEditableFactory()
    }

    private val dateFormat: DateFormat by lazy {
        // Deferred until first use, because the activity cannot serve as a Context while it is
        // being constructed.
        android.text.format.DateFormat.getDateFormat(this)
    }

    private val messageListener = object : MessageFragmentListener {

        override fun onMessageActions(message: MessageData, view: View, messagePos: Int) {
            // Throws IllegalArgumentException if the message is not a NonMeetingMessageData; the
            // edit and context-menu paths below depend on that type.
            require(message is NonMeetingMessageData)

            // Take currently displayed space object to process actions on messages like edit/delete.
            viewModel.spaceLiveData.value?.let { currentlyDisplaySpace ->
                when {
                    // Unsent local messages get their own menu. Every other message needs a
                    // non-null loginSession, or the !! throws.
                    message.isLocal -> viewModel.onUnsentMessageContextMenu(message.identity, view)
                    else -> onMessageContextMenu(
                        view,
                        currentlyDisplaySpace,
                        message,
                        loginSession!!.userInfo,
                        this,
                        ::onMessageContextMenuAction,
                        messagePos
                    )
                }
            }
        }

        override fun onMessageEdit(message: NonMeetingMessageData, messagePos: Int) =
            editComment(message)

        override fun onMessageAttachmentClicked(
            attachment: Attachment,
            messageId: String,
            view: View
        ) = onAttachmentClicked(attachment, messageId)

        override fun onDeleteMessage(message: MessageData) = showRemoveMessageConfirmationDialogFragment(
            supportFragmentManager, message.identity, message.category
        )
    }


    private val commentsMentionWatcher = object : MentionsEditText.MentionWatcher {

        override fun onMentionAdded(
            mention: Mentionable,
            text: String,
            start: Int,
            end: Int
        ) {
            // The trailing space is added only after the user picks a mention from the suggestion
            // list, which sets this flag. The description watcher below always adds it.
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

    private val commentsSuggestionsVisibilityManager = object : SuggestionsVisibilityManager {

        // Only hiding is handled here. The list is shown by the result listener once there are
        // matches.
        override fun displaySuggestions(display: Boolean) {
            if (!display) {
                exitCommentsSuggestionsMode()
            }
        }

        override fun isDisplayingSuggestions() =
            commentsSuggestionsView.visibility == View.VISIBLE
    }

    /**
     * The bucket argument is ignored, so both fields can share one bucket name.
     */
    private val commentsSuggestionsResultListener = SuggestionsResultListener { result, _ ->
        val suggestions = result.suggestions
        // An empty result hides the list and shows the "no matches" text in its place.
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
     * The returned list names the buckets still waiting for results. An empty list means no
     * suggestions will follow.
     */
    private val commentsQueryTokenReceiver = QueryTokenReceiver { queryToken ->
        viewModel.spaceLiveData.value?.takeIf {
            queryToken.isValid()
        }?.run {
            // For comments, active formatting is cleared before the personal-space check, so it
            // happens even when mentions are unavailable. The description receiver clears it only
            // for non-personal spaces.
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
                // The result is delivered synchronously, before the bucket list is returned.
                listOf(COMMENTS_SUGGESTIONS_BUCKET).also {
                    commentsSuggestionsResultListener.onReceiveSuggestionsResult(
                        queryToken.generateMembersSuggestions(this, resources),
                        COMMENTS_SUGGESTIONS_BUCKET
                    )
                }
            }
        } ?: run {
            exitCommentsSuggestionsMode()
            emptyList()
        }
    }

    private val commentsMentionSelectionListener = MentionSelectionListener {
        // Suggestions are cleared first, so the list empties before the mention text changes the
        // query token.
        viewModel.setCommentsMentionSuggestions(emptyList())
        // Marks the next onMentionAdded as coming from a suggestion pick, so it appends a space.
        isUserInsertedMention = true
        commentsMentionsEditText.insertMention(it)
    }

    private val descriptionMentionWatcher = object : MentionsEditText.MentionWatcher {

        override fun onMentionAdded(
            mention: Mentionable,
            text: String,
            start: Int,
            end: Int
        ) {
            // Inserts a space at end + 1 after every added mention, however it was added.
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
                // Reuses the comments bucket name. This is harmless because the result listener
                // ignores the bucket.
                listOf(COMMENTS_SUGGESTIONS_BUCKET).also {
                    descriptionSuggestionsResultListener.onReceiveSuggestionsResult(
                        queryToken.generateMembersSuggestions(this, resources),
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
     * These adapters are built during construction. The selection listeners are declared above
     * them, so they are already initialized when passed in.
     */
    private val commentsMentionSuggestionsAdapter = MentionsListAdapter(commentsMentionSelectionListener)
    private val descriptionMentionSuggestionsAdapter = MentionsListAdapter(descriptionMentionSelectionListener)

    private val activeCallMonitorListener = object : ActiveCallMonitorListener {
        override fun handleIsActiveCall(callActive: Boolean) {
            // Runs the handler on the lifecycle scope, so it executes on the main thread and is
            // cancelled once the activity is destroyed.
            lifecycleScope.launch {
                onActiveCallMonitor(callActive)
            }
        }
    }

    private val chatInputListener = object : ChatInputListener {

        override fun onSendWithAttachment(
            text: String,
            newAttachments: List<DocumentFile>,
            mentions: List<MessageMentionData>
        ) {
            // The pending send is stored in the view model first, so it is still available once
            // any mention confirmation resolves.
            viewModel.messageSendData.value = MessageSendData(text, newAttachments, mentions)
            askForMentionsConfirmationIfNeeded(mentions, isDescription = false, isEdit = false)
        }

        override fun onSendUpdateRequest(
            message: NonMeetingMessageData,
            newAttachments: List<DocumentFile>,
            mentions: List<MessageMentionData>,
            newBody: String
        ) {
            // The pending edit is stored the same way before confirmation.
            viewModel.messageEditData.value = MessageEditData(message, newAttachments, mentions, newBody)
            askForMentionsConfirmationIfNeeded(mentions, isDescription = false, isEdit = true)
        }

        override fun onAttachRequest(requestType: AttachmentRequestType) {
            // The flag is set for every request type, including ones that fall through to Unit.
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
            // Redraws the message list after edit mode is cleared.
            fillMessages()
        }

        override fun onAttachCorporatePolicyDenied() =
            showDenyAttachmentsMessage()

        override fun onAttachDropped(event: DragEvent) {
            handleDropEvent(event) { droppedUri ->
                this@CreateTaskActivity.onAttachDropped(droppedUri)
            }
        }
    }
}
