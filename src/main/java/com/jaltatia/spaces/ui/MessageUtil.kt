/*
 * Builds the long-press action menu for a message and turns message HTML into displayable text.
 * onMessageContextMenu adds Copy, Edit, Share and Remove items, each gated by checks on the space,
 * the current user and an optional beingEdited predicate. That predicate also blocks editing a
 * chat reply while its parent message is being edited. getMessageForDisplay cleans the HTML, pads
 * empty blockquote and pre blocks through replaceEmptyLineToNbsp, and renders it with HtmlCompat,
 * falling back to plain text if rendering throws.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Menu
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.trimTrailingWhitespace
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.ParentMessageStub
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.util.HtmlTagHandler
import com.jaltatia.spaces.util.cleanHtml
import com.jaltatia.spaces.util.dropHtml
import com.jaltatia.spaces.util.getMessageAsParagraph
import com.jaltatia.spaces.util.htmlMode
import io.zang.spaces.api.CategoryCode
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import org.slf4j.LoggerFactory

fun onMessageContextMenu(
        view: View,
        space: Space,
        message: MessageData,
        user: UserInfo,
        messageFragmentListener: MessageFragmentListener,
        beingEdited: ((NonMeetingMessageData) -> Boolean)? = null,
        messagePos: Int = RecyclerView.NO_POSITION,
        allowSharePostsTasks: Boolean = false) {

    // Wrapping the view's context with AppTheme styles the popup with the app theme, and the same
    // wrapper is handed to the copy action.
    val context = ContextThemeWrapper(view.context, R.style.AppTheme)
    val popupMenu = PopupMenu(context, view)
    val menu = popupMenu.menu

    if (message is NonMeetingMessageData && !message.content.bodyText.isNullOrEmpty()) {
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.str_copy).setOnMenuItemClickListener {
            copyMessageToClipboard(context, message)
            true
        }
    }

    if (canEditMessage(message, beingEdited, space, user.id)) {
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.edit).setOnMenuItemClickListener {
            // The cast holds because canEditMessage returns true only for NonMeetingMessageData.
            messageFragmentListener.onMessageEdit(message as NonMeetingMessageData, messagePos)
            true
        }
    }

    if (message.isPostOrTask && allowSharePostsTasks) {
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.share).setOnMenuItemClickListener {
            messageFragmentListener.onShareMessage(message)
            true
        }
    }

    when {
        // Remove is offered only when canRemoveMessage allows it: the space is active, and the
        // user either sent the message or is an admin in a non-direct space.
        space.canRemoveMessage(message, user) -> menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.remove).setOnMenuItemClickListener {
            messageFragmentListener.onDeleteMessage(message)
            true
        }
    }

    // When no action qualified, a single disabled placeholder item is added, so the user sees a
    // popup instead of nothing.
    if (menu.size() == 0) {
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.no_actions).setOnMenuItemClickListener {
            true
        }.isEnabled = false
    }

    if (menu.size() > 0) {
        popupMenu.show()
    }
}

private fun canEditMessage(message: MessageData, beingEdited: ((NonMeetingMessageData) -> Boolean)?, space: Space, me: String): Boolean {
    return message is NonMeetingMessageData && message.canEdit(space, me, beingEdited)
}


private fun NonMeetingMessageData.canEdit(space: Space, me: String, beingEdited: ((NonMeetingMessageData) -> Boolean)?): Boolean {
    // Editing needs a space that allows edits, a message sent by me, and that message not already
    // being edited. Chats also need their parent not to be in edit mode, while ideas and tasks
    // skip that check. Any other category code is never editable.
    if (space.allowsEdits && isFromMe(me) && !isInEditMode(beingEdited)
            && (categoryCode == CategoryCode.LM_CATEGORYCODE_CHAT && !hasParentInEditMode(space, beingEdited)
                    || categoryCode == CategoryCode.LM_CATEGORYCODE_IDEA
                    || categoryCode == CategoryCode.LM_CATEGORYCODE_TASK)) {
        return true
    } else {
        return false
    }
}

/**
 * Edits are refused to guests, and also when company policy denies content creation or sending
 * chat is denied.
 */
private val Space.allowsEdits
    get() = !isCompanyPolicyContentCreationDenied
            && !isSendChatPermissionDenied
            && !isGuest

private fun MessageData.hasParentInEditMode(space: Space, beingEdited: ((NonMeetingMessageData) -> Boolean)?): Boolean {
    val parent = parentMessage(space)
    return parent != null && parent.isInEditMode(beingEdited)
}

/**
 * A null predicate means no message is being edited, so this returns false.
 */
internal fun NonMeetingMessageData.isInEditMode(beingEdited: ((NonMeetingMessageData) -> Boolean)?) =
        beingEdited != null && beingEdited(this)

/**
 * Only a chat message with a parent stub resolves a parent, looked up by its identity in the
 * space.
 */
private fun MessageData.parentMessage(space: Space): NonMeetingMessageData? =
        if (this is ChatMessageData) {
            parentMsg?.let { it.messageOf(space) }
        } else {
            null
        }

private fun ParentMessageStub.messageOf(space: Space): NonMeetingMessageData? =
        space.getMessageById(identity!!) as NonMeetingMessageData?

fun getMessageForDisplay(messageText: String?, context: Context): Spanned {
    // pre-process the html so that empty blockquote and pre blocks keep an empty line
    val messageForDisplay = replaceEmptyLineToNbsp(getMessageAsParagraph(messageText.cleanHtml(true)))

    // If HtmlCompat throws, the processed HTML is logged and spanned becomes null, which selects
    // the plain-text fallback below.
    val spanned = try {
        HtmlCompat.fromHtml(messageForDisplay, htmlMode, null, HtmlTagHandler(context))
    } catch (e: Exception) {
        LoggerFactory.getLogger("MessageUtil").error("Failed to parse html: {}", messageForDisplay)
        null
    }

    // The fallback strips the HTML from the original, unprocessed text. Both paths trim trailing
    // whitespace.
    return (spanned?.trimTrailingWhitespace() ?: SpannableStringBuilder(messageText.dropHtml()).trimTrailingWhitespace()) as Spanned
}

/**
 * The XML parser with pretty-printing off keeps the rest of the markup as it was, apart from the
 * blocks edited below.
 */
fun replaceEmptyLineToNbsp(text : String?) : String {
    with(Jsoup.parse(text, "", Parser.xmlParser())
            .outputSettings(Document.OutputSettings().prettyPrint(false))){
        getElementsByTag("blockquote").forEach { element ->
            replaceBrFromElement(element)
        }

        getElementsByTag("pre").forEach { element ->
            replaceBrFromElement(element)
        }

        return html()
    }
}

/**
 * For example, a blockquote holding only a br has the br removed and a non-breaking space
 * appended. It then renders as one blank line instead of collapsing.
 */
private fun replaceBrFromElement(element: Element) {
    if (!element.hasText() && element.isBlock) {
        element.getElementsByTag("br").remove()
        element.append("&nbsp;")
    }
}

/**
 * The sender may always remove their own message in an active space. A member whose role is
 * "admin" may also remove other people's messages, but not in direct spaces.
 */
fun Space.canRemoveMessage(message: MessageData, me: UserInfo) = isActive && (message.sender.id == me.id || "admin" == getMemberRole(me) && !isDirect)
