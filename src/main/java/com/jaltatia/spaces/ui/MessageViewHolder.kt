/*
 * Binds one chat message into a row of the message list: bubble side and background, body text
 * with tappable links, sender name with an attachment note, avatar, timestamp, and a web preview
 * for the first link in the body. Each call to bindTo first cancels the previous bind's preview
 * job and clears the preview views, so a recycled row shows nothing stale. The preview comes from
 * the shared parsedLinksCache when present. Otherwise a coroutine in the caller's scope runs
 * linkParser, stores the result in the cache and draws it on the main thread through
 * displayParsedLink.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.utilities.MyLinkMovementMethod
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.ParsedLink
import com.jaltatia.spaces.api.json.hasAttachments
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget

import io.zang.spaces.ui.space.model.MessageChatModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MessageViewHolder(
    view: View, private val listener: MessageFragmentListener,
    private val sendMarkAsReadForMessage: (MessageData) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val view: LinearLayout = view as LinearLayout
    private val userpicLeft: ImageView = view.findViewById(R.id.userpic_left)
    private val userpicRight: ImageView = view.findViewById(R.id.userpic_right)
    private val messageText: TextView = view.findViewById(R.id.message_text)
    private val innerContainer: LinearLayout = view.findViewById(R.id.inner_container)
    private val outerContainer: RelativeLayout = view.findViewById(R.id.outer_container)
    private val webPreviewContainer: View = view.findViewById(R.id.web_preview_container)
    private val urlTitleText: TextView = view.findViewById(R.id.url_title)
    private val urlDescriptionText: TextView = view.findViewById(R.id.url_description)
    private val urlThumbnail: ImageView = view.findViewById(R.id.url_thumbnail)
    private val messageContainer: LinearLayout = view.findViewById(R.id.message_container)
    private val userName: TextView = view.findViewById(R.id.username)
    private val timeStamp: TextView = view.findViewById(R.id.time_stamp)
    /**
     * Preview job from the latest bind. It is cancelled at the start of the next bind, so a slow
     * parse for an old message cannot draw into this row once it is recycled.
     */
    private var parseLinkJob:Job? = null

    fun bindTo(
        model: MessageChatModel,
        parsedLinksCache: MutableMap<Uri, ParsedLink>,
        scope: CoroutineScope,
        linkParser: suspend (Uri) -> ParsedLink?
    ) {
        val message = model.message
        val context = view.context
        parseLinkJob?.cancel()

        sendMarkAsReadForMessage(message)

        // bindingAdapterPosition is read when the press happens, not at bind time, so it stays
        // correct after items above are inserted or removed.
        messageContainer.setOnLongClickListener { v: View ->
            listener.onMessageActions(message, v, bindingAdapterPosition)
            true
        }

        val isOurs = model.isOurs
        view.gravity = if (isOurs) Gravity.END else Gravity.START
        innerContainer.gravity = if (isOurs) Gravity.END else Gravity.START
        messageContainer.setBackgroundResource(messageBackground(isOurs))

        val body = model.body
        // Hides the preview before a new one is chosen, so a body with no links, or one whose
        // parse is still pending, shows no preview from the previous message.
        cleanUrlInfo()
        if (TextUtils.isEmpty(body)) {
            messageText.visibility = View.GONE
            messageText.setOnLongClickListener(null)
        } else {
            messageText.text = getMessageForDisplay(body, context)
            messageText.visibility = View.VISIBLE
            messageText.setOnLongClickListener { v: View ->
                listener.onMessageActions(message, v, bindingAdapterPosition)
                true
            }
            messageText.movementMethod = MyLinkMovementMethod()
            // Only the first link gets a preview. For a body with three links, the other two get
            // none.
            model.body.getLinkList().firstOrNull()?.let { uri ->
                val parsedLink = parsedLinksCache[uri]
                if (parsedLink == null) {
                    parseLinkJob = scope.launch {
                        // A null result leaves the cache unfilled, so the link is parsed again on
                        // the next bind that meets it.
                        val newParsedLink = linkParser(uri) ?: return@launch
                        parsedLinksCache[uri] = newParsedLink
                        // The cache is filled before this check, so a job cancelled by a rebind
                        // still keeps its result for later binds. It just no longer draws into
                        // this row, which may now hold another message.
                        if (!isActive) return@launch
                        withContext(Dispatchers.Main) {
                            displayParsedLink(newParsedLink, context)
                        }
                    }
                } else {
                    displayParsedLink(parsedLink, context)
                }
            }
        }

        val bgColor = if (model.isInEditMode)
            R.color.chat_item_meeting_background
        else
            R.color.transparent
        outerContainer.setBackgroundColor(context.getColorCompat(bgColor))

        userName.visibility = if (model.canShowSenderName) View.VISIBLE else View.GONE

        if (!message.hasAttachments) {
            userName.text = model.senderName
        } else {
            // A size of 1 picks the singular string. Any other size, or a null list, picks the
            // plural, e.g. sender "Ann" with two files gives "Ann " followed by the
            // shared_some_files text.
            val attachedFilesStringRes =
                if (message.content.attachments?.size == 1)
                    R.string.shared_file
                else R.string.shared_some_files
            val attachedFilesString = context.getString(attachedFilesStringRes)
            userName.text = "${model.senderName} $attachedFilesString"
        }

        val userpic: ImageView
        // INVISIBLE keeps a view's space while GONE removes it. Our messages always reserve the
        // left slot and drop the right avatar when pictures are hidden. Others' messages reserve
        // the left slot even when hidden and always drop the right one.
        if (isOurs) {
            userpic = userpicRight
            userpicRight.visibility = if (model.canShowPicture) View.VISIBLE else View.GONE
            userpicLeft.visibility = View.INVISIBLE
        } else {
            userpic = userpicLeft
            userpicLeft.visibility = if (model.canShowPicture) View.VISIBLE else View.INVISIBLE
            userpicRight.visibility = View.GONE
        }
        if (model.canShowPicture) {
            Glide.with(context).load(model.pictureUrl)
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop()
                .into(userpic)
        }

        if (model.timestamp.isEmpty()) {
            timeStamp.visibility = View.GONE
        } else {
            timeStamp.text = model.timestamp
            timeStamp.gravity = if (isOurs) Gravity.END else Gravity.START
            timeStamp.visibility = View.VISIBLE
        }
    }

    /**
     * Called directly for a cached link, and on the main thread from the preview job. A failed
     * thumbnail load shows a placeholder, and tapping the thumbnail opens the link's path through
     * a browsable view intent.
     */
    fun displayParsedLink(parsedLink: ParsedLink, context: Context) {
        webPreviewContainer.visibility = View.VISIBLE
        urlTitleText.text = parsedLink.name
        urlDescriptionText.text = parsedLink.description
        Glide.with(context)
                .asBitmap()
                .load(parsedLink.thumbnailFile)
                .error(R.drawable.ic_neo_image_24dp)
                .into(BitmapImageViewTarget(urlThumbnail))

        urlThumbnail.setOnClickListener {
            // Without a path there is nothing to open.
            if (parsedLink.path == null) return@setOnClickListener
            val intent = Intent().apply {
                this.action = Intent.ACTION_VIEW
                this.addCategory(Intent.CATEGORY_BROWSABLE)
            }
            intent.data = parsedLink.path?.let { pathString -> Uri.parse(pathString) } ?: Uri.EMPTY
            ContextCompat.startActivity(context, intent, null)
        }
    }

    /**
     * Resets the text and hides the container. The thumbnail and its click handler are replaced
     * when a preview is next shown.
     */
    private fun cleanUrlInfo() {
        urlTitleText.text = null
        urlDescriptionText.text = null
        webPreviewContainer.visibility = View.GONE
    }
}
