package com.jaltatia.spaces.ui

import android.graphics.Rect
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.android.spaces.utilities.shareUri
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.isEdited
import com.jaltatia.spaces.api.json.outgoingStatus
import com.jaltatia.spaces.db.space.ParentMsg
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.google.android.material.button.MaterialButton
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.MemberChooserListener
import kotlinx.coroutines.launch
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(),
    MessageListener, MessageModifiedListener, CorporatePoliciesProvider,
    ForegroundNotificationHandler, MemberChooserListener, IAztecToolbarClickListener {

    lateinit var chatInput: ChatInput

    private var totalUploadAttachmentProgress = 0

    private lateinit var post: NonMeetingMessageData

    lateinit var descRw: AztecText
    lateinit var titleRw: EditText
    private lateinit var rteToolbarAztec: AztecToolbar

    private var status: MaterialButton? = null

    val descriptionMentions = mutableListOf<MessageMentionData>()

    /**
     * The send runs in lifecycleScope, so it is cancelled if the activity is destroyed before it
     * completes.
     */
    private fun sendPendingPost(isConfirmed: Boolean) {
        lifecycleScope.launch {
            sendPendingPostInScope(isConfirmed, this@CreateTaskActivity)
        }
    }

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
        // Cleared whether or not the edit was confirmed, so a declined edit is dropped, not kept
        // for later.
        viewModel.messageEditData.value = null
    }

    private fun handleSendWithAttachments(
        text: String,
        documentFiles: List<DocumentFile>,
        mentions: List<MessageMentionData>,
        localMessageId: String? = null
    ) {
        // Progress restarts at zero for each new send, so totals from an earlier upload are not
        // carried over.
        totalUploadAttachmentProgress = 0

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
                parentBody = post.content.bodyText,
                status = post.getStatus(),
                chatCount = post.chatCount ?: 0
            )
        }
    }

    private fun handleOnSendUpdateRequest(
        message: NonMeetingMessageData,
        documentFiles: List<DocumentFile>,
        mentions: List<MessageMentionData>,
        newBody: String
    ) {
        getParentSpace()?.let { space ->
            viewModel.updateMessage(space, message, documentFiles, newBody)
        }
    }

    /**
     * Only ACTION_DOWN is inspected, and the event is always passed on to super, so views still
     * receive the touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            chatInput.handleInputFieldFocus(event)

            if (descRw.isFocused) {
                val outRect = Rect()
                descRw.getGlobalVisibleRect(outRect)
                rteToolbarAztec.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    descRw.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun setupMentionsFragmentResultListeners() {
        // Bundle.getBoolean returns false when the key is absent, so a missing result counts as
        // declined.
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
        setFragmentResultListener("delete_message_confirmation") { _, bundle ->
            bundle.getString("message_identity")?.let {
                viewModel.deleteMessageById(it)
            }
            // Deleting a chat reply keeps this screen open. Any other category, or none, closes
            // it, since that deletion removed the shown post itself.
            if (bundle.getString("message_category") != "chat") finish()
        }
    }

    private fun onSave() {
        // Whitespace-only titles count as blank and block saving.
        if (titleRw.text.toString().isBlank()) {
            titleRw.error = getString(R.string.empty)
        } else {
            // Mentions are parsed before the confirmation step, which is given
            // descriptionMentions.
            parseMentions()
            askForMentionsConfirmationIfNeeded(
                descriptionMentions,
                isDescription = true,
                isEdit = false
            )
        }
    }

    private fun onShare() {
        shareUri(this, viewModel.uriForMessage(post))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_new_post, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Every visibility rule below starts with hasPost. && short-circuits, so post is never
        // read before it is assigned, which would throw.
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

        // Retry and discard share one rule: only a local post whose outgoing status is failed. A
        // null status hides both.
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
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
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

            R.id.item_discard -> {
                // A null localId does nothing, but the item is still reported as handled. The !!
                // below expects a status because the item is only visible when that status is
                // failed.
                post.localId?.let {
                    viewModel.showUnsentMessageDeleteConfirmationDialog(
                        it,
                        this,
                        post.outgoingStatus(spacesDatabase)!!,
                        post.category,
                        isEdited = post.isEdited()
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
}
