/*
 * A RecyclerView list adapter that draws one space's message stream, plus helpers for message
 * backgrounds, timestamps and upload progress. submitList(space, list) records the space and hands
 * the list to ListAdapter diffing. onCreateViewHolder and onBindViewHolder then pick a holder and
 * a model class from the same view type. Holders for received content call back into
 * sendMarkAsReadForMessage, which checks the space's last-read time against a stored watermark
 * before starting the delayed markSpaceAsRead request. The space and the watermark are state
 * shared by these steps, so nothing is marked read until submitList has supplied a space.
 */
package com.jaltatia.spaces.ui

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.debounceNoArgs
import com.jaltatia.android.spaces.utilities.inflateChildView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.ParsedLink
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.ui.space.MarkAsReadProvider
import io.zang.spaces.ui.space.model.MessageAttachmentModel
import io.zang.spaces.ui.space.model.MessageChatModel
import io.zang.spaces.ui.space.model.MessageModel
import io.zang.spaces.ui.space.model.MessageModelType
import io.zang.spaces.ui.space.model.MessagePostChatModel
import io.zang.spaces.ui.space.model.MessagePostModel
import io.zang.spaces.ui.space.model.MessageSeparatorModel
import io.zang.spaces.ui.space.model.MessageTaskChatModel
import io.zang.spaces.ui.space.model.MessageTaskModel
import io.zang.spaces.ui.space.model.MessageUnreadLineModel
import io.zang.spaces.ui.space.model.OutgoingMessageModel
import io.zang.spaces.ui.space.model.UnsentMessageExistingAttachmentModel
import io.zang.spaces.ui.space.model.UnsentMessageNewAttachmentModel
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.os.Build
import android.widget.ProgressBar
import com.jaltatia.spaces.api.json.isEdited
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity
import io.zang.spaces.api.OutgoingMessageStatus

/**
 * parsedLinksCache and viewLifecycleCoroutineScope are only passed on to text-message holders, and
 * markAsReadCoroutineScope is only used to build the mark-as-read debounce.
 */
class MessageListAdapter internal constructor(private val listener: MessageFragmentListener,
                         private val markAsReadProvider: MarkAsReadProvider,
                         private val api: LoganAPI,
                         private val currentUserManager: CurrentUserManager,
                         private val parsedLinksCache: MutableMap<Uri, ParsedLink>,
                         private val viewLifecycleCoroutineScope: CoroutineScope,
                         markAsReadCoroutineScope: CoroutineScope) :
        ListAdapter<MessageModel, RecyclerView.ViewHolder>(MessageDiffCallback()) {

    /**
     * postMarkAsReadDelayed calls this wrapper rather than markAsReadInternal directly; the
     * wrapper is built from the delay constant and the mark-as-read scope.
     */
    private val markAsReadDebounce = debounceNoArgs(MARK_AS_READ_DELAY_MILLIS, markAsReadCoroutineScope, ::markAsReadInternal)

    /**
     * Null until the first submitList(space, ...); while it is null, sendMarkAsReadForMessage does
     * nothing.
     */
    private var space: Space? = null
    /**
     * Epoch-millisecond modified time of the message that last triggered a mark-as-read, where 0
     * means none yet for the current space.
     */
    private var markAsReadSentForTime: Long = 0

    /**
     * Read from currentUserManager on every access, so a bind uses whatever session is current and
     * gets null when there is none.
     */
    private val loginSession: LoginSession?
        get() = currentUserManager.getLoginSession()

    /**
     * Four layouts are shared among the view types. Holders for received items get
     * sendMarkAsReadForMessage, but unsent and outgoing holders do not, so drafts never trigger
     * mark-as-read. Any type not listed falls back to MessageViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MessageModelType.VIEW_TYPE_SEPARATOR.viewType -> SeparatorViewHolder(parent.inflateChildView(R.layout.list_item_message_separator))
            MessageModelType.VIEW_TYPE_UNREAD_LINE.viewType -> UnreadViewHolder(parent.inflateChildView(R.layout.list_item_message_unread))
            MessageModelType.VIEW_TYPE_POST.viewType -> MessagePostViewHolder(parent.inflateChildView(R.layout.list_item_chat_task), listener, this::sendMarkAsReadForMessage)
            MessageModelType.VIEW_TYPE_POST_CHAT.viewType -> MessagePostChatViewHolder(parent.inflateChildView(R.layout.list_item_chat_task), listener, this::sendMarkAsReadForMessage)
            MessageModelType.VIEW_TYPE_TASK.viewType -> MessageTaskViewHolder(parent.inflateChildView(R.layout.list_item_chat_task), listener, this::sendMarkAsReadForMessage)
            MessageModelType.VIEW_TYPE_MEETING.viewType -> MeetingCardViewHolder(parent.inflateChildView(R.layout.list_item_chat_meeting), listener, this::sendMarkAsReadForMessage)
            MessageModelType.VIEW_TYPE_TASK_CHAT.viewType -> MessageTaskChatViewHolder(parent.inflateChildView(R.layout.list_item_chat_task), listener, this::sendMarkAsReadForMessage)
            MessageModelType.VIEW_TYPE_UNSENT_MESSAGE.viewType -> OutgoingMessageViewHolder(parent.inflateChildView(R.layout.list_item_message_container), listener)
            MessageModelType.VIEW_TYPE_UNSENT_POST_TASK.viewType -> OutgoingTaskPostViewHolder(parent.inflateChildView(R.layout.list_item_chat_task), listener)
            MessageModelType.VIEW_TYPE_MESSAGE_ATTACHMENT.viewType -> MessageAttachmentViewHolder(parent.inflateChildView(R.layout.list_item_message_attachment_container), listener, this::sendMarkAsReadForMessage)
            MessageModelType.VIEW_TYPE_UNSENT_MESSAGE_NEW_ATTACHMENT.viewType -> UnsentMessageNewAttachmentViewHolder(parent.inflateChildView(R.layout.list_item_message_attachment_container), listener)
            MessageModelType.VIEW_TYPE_UNSENT_MESSAGE_EXISTING_ATTACHMENT.viewType -> UnsentMessageExistingAttachmentViewHolder(parent.inflateChildView(R.layout.list_item_message_attachment_container), listener)
            else -> MessageViewHolder(parent.inflateChildView(R.layout.list_item_message_container), listener, this::sendMarkAsReadForMessage)
        }
    }

    /**
     * Each branch casts the holder and model to the classes onCreateViewHolder chose for the same
     * view type, so the two when blocks must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            MessageModelType.VIEW_TYPE_SEPARATOR.viewType -> (holder as SeparatorViewHolder).bindTo(getItem(position) as MessageSeparatorModel)
            MessageModelType.VIEW_TYPE_UNREAD_LINE.viewType -> (holder as UnreadViewHolder).bindTo(getItem(position) as MessageUnreadLineModel)
            MessageModelType.VIEW_TYPE_POST.viewType -> (holder as MessagePostViewHolder).bindTo(getItem(position) as MessagePostModel)
            MessageModelType.VIEW_TYPE_POST_CHAT.viewType -> (holder as MessagePostChatViewHolder).bindTo(getItem(position) as MessagePostChatModel)
            MessageModelType.VIEW_TYPE_TASK.viewType -> (holder as MessageTaskViewHolder).bindTo(getItem(position) as MessageTaskModel)
            MessageModelType.VIEW_TYPE_MEETING.viewType -> (holder as MeetingCardViewHolder).bindTo(getItem(position) as MessageMeetingModel)
            MessageModelType.VIEW_TYPE_TASK_CHAT.viewType -> (holder as MessageTaskChatViewHolder).bindTo(getItem(position) as MessageTaskChatModel)
            // Only plain messages get the link cache, the view scope and a parser that goes
            // through the current login session, and it yields null when no one is logged in.
            MessageModelType.VIEW_TYPE_MESSAGE.viewType -> (holder as MessageViewHolder).bindTo(getItem(position) as MessageChatModel, parsedLinksCache, viewLifecycleCoroutineScope, { uri -> loginSession?.parseLink(uri) })
            MessageModelType.VIEW_TYPE_MESSAGE_ATTACHMENT.viewType -> (holder as MessageAttachmentViewHolder).bindTo(getItem(position) as MessageAttachmentModel)
            MessageModelType.VIEW_TYPE_UNSENT_MESSAGE.viewType -> (holder as OutgoingMessageViewHolder).bindTo(getItem(position) as OutgoingMessageModel)
            MessageModelType.VIEW_TYPE_UNSENT_MESSAGE_NEW_ATTACHMENT.viewType -> (holder as UnsentMessageNewAttachmentViewHolder).bindTo(getItem(position) as UnsentMessageNewAttachmentModel)
            MessageModelType.VIEW_TYPE_UNSENT_MESSAGE_EXISTING_ATTACHMENT.viewType -> (holder as UnsentMessageExistingAttachmentViewHolder).bindTo(getItem(position) as UnsentMessageExistingAttachmentModel)
            // Unsent posts and tasks bind the same OutgoingMessageModel class as unsent plain
            // messages.
            MessageModelType.VIEW_TYPE_UNSENT_POST_TASK.viewType -> (holder as OutgoingTaskPostViewHolder).bindTo(getItem(position) as OutgoingMessageModel)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the model itself, which keeps creation and binding consistent
        // for each position.
        return getItem(position)!!.type.viewType
    }

    /**
     * For example, moving from space A to space B resets the watermark to 0, but resubmitting A
     * keeps it. On the first call space is null, so nothing is reset and the watermark is still 0.
     */
    fun submitList(space: Space, list: List<MessageModel>, commitCallback: Runnable) {
        // Switching to another space resets the mark-as-read watermark
        if (this.space != null && this.space!!.identity != space.identity) {
            markAsReadSentForTime = 0
        }
        this.space = space
        // Hands off to ListAdapter, which runs commitCallback once the diffed list is committed.
        submitList(list, commitCallback)
    }

    /**
     * Suppose lastRead is 1000 and the watermark is 0, and a message modified at 1500 passes, so
     * the watermark becomes 1500. A later message at 1600 is skipped while lastRead stays 1000,
     * because 1000 >= 1500 fails. It passes again once the space's last-read time reaches 1500.
     */
    internal fun sendMarkAsReadForMessage(message: MessageData) {
        if (space != null && markAsReadProvider.canMarkAsRead() && space!!.hasUnreadMessagesOrMentions
                && space!!.messagesLastReadTime >= markAsReadSentForTime
                && space!!.messagesLastReadTime < message.modifiedSafe.toEpochMilli()) {
            postMarkAsReadDelayed(message.modifiedSafe.toEpochMilli())
        }
    }

    private fun postMarkAsReadDelayed(messagesLastReadTime: Long) {
        // The watermark is set before the debounced call, so binds that follow at once are
        // filtered by the new value.
        markAsReadSentForTime = messagesLastReadTime
        markAsReadDebounce()
    }

    internal suspend fun markAsReadInternal() {
        // Uses the space held when the call runs, which is never null here because only the
        // guarded path reaches the debounce.
        api.markSpaceAsRead(space!!)
    }
}

/**
 * 512 * 1024 is 524288 bytes, and this file does not read it.
 */
const val IMAGE_SIZE_THRESHOLD_BYTES = 512 * 1024

private const val MARK_AS_READ_DELAY_MILLIS = 500L

/**
 * Any non-null status on our own message selects the unsent background. The status is ignored for
 * messages from others.
 */
internal fun messageBackground(isFromMe: Boolean, outgoingMessageStatus: OutgoingMessageStatus? = null) =
    if (isFromMe) {
        if (outgoingMessageStatus != null)
            R.drawable.message_background_ours_unsent
        else R.drawable.message_background_ours
    } else {
        R.drawable.message_background_theirs
    }

/**
 * Edited messages get createdDate formatted into the edited_timestamp string, while other messages
 * show createdDate unchanged.
 */
internal fun getMessageTimeStamp(context: Context, message: MessageData, model: MessageModel) =
    if (message.isEdited) {
        context.getString(R.string.edited_timestamp, model.createdDate)
    } else {
        model.createdDate
    }

internal fun ProgressBar.updateProgressWithFile(newAttachmentEntity: SendMessageNewAttachmentEntity) {
    // Float division keeps fractions; for example, 256 of 1024 bytes gives 0.25 * 100 = 25. A
    // fileSize of 0 gives 0 when nothing is uploaded (NaN.toInt()) and Int.MAX_VALUE otherwise.
    val progress = ((newAttachmentEntity.uploadSize / newAttachmentEntity.fileSize.toFloat()) * 100).toInt()
    // The animated setProgress(int, boolean) overload exists from API 24 (N), and older devices
    // only show an indeterminate bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The bar stays indeterminate until some bytes are counted.
        isIndeterminate = progress == 0
        setProgress(progress, true)
    } else {
        isIndeterminate = true
    }
}

fun ProgressBar.updateProgressWithMessage(message: SendMessageEntity) {
    // Totals span all new attachments. For example, files of 100 and 300 bytes with 50 and 150
    // uploaded give 200 / 400, which is 50. An empty list gives 0 / 0f = NaN, which converts to 0.
    val fullSize = message.newAttachments.sumOf { it.fileSize }
    val uploadSize = message.newAttachments.sumOf { it.uploadSize }
    val progress = ((uploadSize / fullSize.toFloat()) * 100).toInt()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        isIndeterminate = progress == 0
        setProgress(progress, true)
    } else {
        isIndeterminate = true
    }
}
