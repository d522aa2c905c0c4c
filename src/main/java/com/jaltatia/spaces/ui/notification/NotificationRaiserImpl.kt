/*
 * Turns app events into Android notifications and withdraws them again. Each notification is
 * posted under the hashCode of a topic, space or call id. Generic pushes and chat are untagged and
 * share one id space. Failed-message, call and waiting-room notifications add a tag, so they can
 * appear next to a chat notification for the same space. The chat state lives in the shown
 * notification: each add, edit or removal reads its MessagingStyle back through
 * getNotificationForTopic, changes the message list and reposts it, so this class caches nothing.
 */
package com.jaltatia.spaces.ui.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.toBitmap
import com.jaltatia.android.spaces.utilities.createBroadcastPendingIntent
import com.jaltatia.android.spaces.utilities.getMutableFlag
import com.jaltatia.android.spaces.utilities.setUniqueIdentifier
import com.jaltatia.spaces.ACTION_ADMIT_ALL
import com.jaltatia.spaces.ACTION_REJECT_ALL
import com.jaltatia.spaces.WAITING_ROOM_ACCEPT_ALL_REQUEST_CODE
import com.jaltatia.spaces.WAITING_ROOM_OPEN_ROSTER_REQUEST_CODE
import com.jaltatia.spaces.WAITING_ROOM_REJECT_ALL_REQUEST_CODE
import com.jaltatia.spaces.WaitingRoomActionsBroadcastReceiver
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.call.IncomingCallOffer
import com.jaltatia.spaces.model.notification.BodyResourceType
import com.jaltatia.spaces.model.notification.MessageNotification
import com.jaltatia.spaces.model.notification.matchesMessageId
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.SpaceTabType
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.notification.NotificationData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.briveza.log.UcLog
import javax.inject.Inject
import org.threeten.bp.OffsetDateTime
import javax.inject.Singleton

/**
 * One shared instance, so every caller uses the same NotificationManager and id scheme.
 */
@Singleton
class NotificationRaiserImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val notificationManager: NotificationManager,
    private val powerManager: PowerManager
) : NotificationRaiser {

    private val logTag = "NotificationRaiser"

    private val resources: Resources = context.resources

    /**
     * Converts [NotificationData] to Android notification and display it.
     */
    override fun raiseNotification(data: NotificationData) {
        // The partial wake lock keeps the CPU running while the avatar loads. Passing 5_000L to
        // acquire makes the lock release itself after five seconds.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Spaces::Notification")
        wakeLock.acquire(5_000L) // in ms
        // The builder is filled here but posted only from the Glide callbacks below, so this
        // method returns before the notification appears.
        with<NotificationCompat.Builder, Unit>(prepareNotificationBuilder(data)) {
            // notify runs once the circle-cropped avatar has been set as the large icon, or the
            // error avatar when the picture fails to load.
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setLargeIcon(resource)
                    UcLog.d(logTag, "Raising notification for topic ${data.topicId}")
                    // Posted untagged under the topicId hash, the same key that
                    // cancelNotifications and getNotificationForTopic use, so a later push for the
                    // topic replaces this one.
                    notificationManager.notify(getNotificationId(data), build())
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // If errorDrawable is null, the large icon is cleared and the notification is
                    // still posted.
                    setLargeIcon(errorDrawable?.toBitmap())
                    notificationManager.notify(getNotificationId(data), build())
                }
            }

            // The load runs asynchronously. When the sender's picture cannot be loaded, the common
            // avatar is used.
            Glide.with(context)
                .asBitmap()
                .load(data.sender.pictureUrl)
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop()
                .into(target)
        }
    }

    override fun cancelNotifications(topicId: String) {
        // Removes only the untagged notification with this hash: a generic push, or the chat
        // notification of a space whose id equals topicId. Tagged notifications stay.
        notificationManager.cancel(topicId.hashCode())
    }

    override fun cancelAllNotifications() {
        notificationManager.cancelAll()
    }

    private fun prepareNotificationBuilder(data: NotificationData) =
        context.createNotification(
            data.title,
            fillBodyTemplate(data.body, data.bodyResource),
            context.getNotificationPendingIntent(data)
        )

    /**
     * Replaces only the first MARK_RESOURCE marker. With a placeholder type, the text after the
     * marker becomes the format argument: "Team {resid} a.pdf" with SHARED_A_FILE gives "Team "
     * plus has_shared_file formatted with "a.pdf". With any other type, the resource text is
     * inserted and the rest follows after one space, and the result is trimmed. A null
     * bodyResource or a missing marker returns the body unchanged.
     */
    private fun fillBodyTemplate(body: String, bodyResource: BodyResourceType?): String {
        bodyResource?.let { resourceType ->
            val index = body.indexOf(MARK_RESOURCE)
            return if (index >= 0) {
                var text = body.take(index) // it's safe, index is verified and never negative
                text = if (resourceType.usesPlaceholder) {
                    // Adding MARK_RESOURCE.length skips the seven marker characters, so a marker
                    // at index 5 leaves the text from index 12 onward.
                    text + resources.getString(resourceType.resourceString, body.substring(index + MARK_RESOURCE.length).trim())
                } else {
                    "${text}${resources.getString(resourceType.resourceString)} ${body.substring(index + MARK_RESOURCE.length).trim()}".trim()
                }
                text
            } else {
                body
            }
        }
        return body
    }

    private fun getNotificationId(data: NotificationData): Int {
        return data.topicId.hashCode()
    }

    override fun raiseChatNotification(notification: MessageNotification, isSingleParty: Boolean, url: String?, attachmentBody: String?) {
        // One MessagingStyle notification per space; a new message is added to the ones shown.
        val style = getChatStyle(notification.spaceId)
        // Title and group flag are overwritten on every call, so the newest message's values apply
        // to the whole conversation.
        style.conversationTitle = notification.title
        style.isGroupConversation = !isSingleParty
        style.addMessage(notification.toStyleMessage(url, attachmentBody))
        notifyChat(notification.spaceId, notification.title, notification.category, notification.msgId, notification.sender.id, style)
    }

    override fun updateMessageInChatNotification(notification: MessageNotification, url: String?, attachmentBody: String?) {
        val style = getChatStyle(notification.spaceId)
        // Only a message in the currently shown notification can be edited. When none matches,
        // nothing is posted, so an edit never brings back a dismissed notification.
        val index = style.messages.indexOfFirst { it.matchesMessageId(notification.msgId) }
        if (index < 0) return
        // Replacing in place keeps the edited message at its position in the conversation.
        style.messages[index] = notification.toStyleMessage(url, attachmentBody)
        notifyChat(notification.spaceId, notification.title, notification.category, notification.msgId, notification.sender.id, style)
    }

    override fun removeMessagesFromChatNotification(messageIds: List<String>, space: Space) {
        val style = getChatStyle(space.identity)
        // removeAll returns false when no message matched, and then nothing is reposted.
        if (!style.messages.removeAll { message -> messageIds.any { message.matchesMessageId(it) } }) return
        // An emptied conversation is cancelled rather than posted with no messages.
        val last = style.messages.lastOrNull() ?: return cancelNotificationsForSpace(space.identity)
        // The last remaining message supplies the msgId and sender key for the content intent. Its
        // msgId falls back to an empty string when its extras lack KEY_MESSAGE_ID.
        val msgId = last.extras.getString(KEY_MESSAGE_ID) ?: ""
        notifyChat(space.identity, style.conversationTitle?.toString(), null, msgId, last.person?.key, style)
    }

    override fun getNotificationForTopic(topicId: String): Notification? =
        notificationManager.activeNotifications.firstOrNull { it.tag == null && it.id == topicId.hashCode() }?.notification

    override fun cancelNotificationsForSpace(spaceId: String) = cancelNotifications(spaceId)

    override fun raiseFailedMessageNotificationForTopic(title: String, spaceId: String, auxiliary: Boolean) {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "com.jaltatia.spaces.NAVIGATE_TO_CHAT"
            // The data URI holds spaceId, so each space gets its own PendingIntent even though all
            // spaces share request code 0. Extras alone do not separate PendingIntents.
            data = Uri.fromParts("zspfail", spaceId, null)
            putExtra("SPACE_ID", spaceId)
            putExtra("AUXILIARY_SESSION", auxiliary)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val body = context.getString(R.string.failed_message_notification, title)
        // The TAG_FAILED_MESSAGE tag keeps this from replacing the chat notification posted under
        // the same spaceId hash.
        notificationManager.notify(TAG_FAILED_MESSAGE, spaceId.hashCode(), context.createNotification(title, body, pendingIntent).build())
    }

    override fun cancelFailedMessagesNotificationForSpace(spaceId: String) {
        notificationManager.cancel(TAG_FAILED_MESSAGE, spaceId.hashCode())
    }

    override fun raiseIncomingCallNotification(offer: IncomingCallOffer) {
        // Keyed by the callId hash under TAG_INCOMING_CALL, so cancelIncomingCallNotification must
        // get the same callId.
        notificationManager.notify(TAG_INCOMING_CALL, offer.callId.hashCode(), context.createIncomingCallNotification(offer).build())
    }

    override fun cancelIncomingCallNotification(callId: String) {
        notificationManager.cancel(TAG_INCOMING_CALL, callId.hashCode())
    }

    override fun raiseWaitingRoomRejectedNotification(spaceId: String, spaceName: String) {
        val body = context.getString(R.string.access_denied_space, spaceName)
        // There is no content intent, so a tap only dismisses it through auto-cancel. The rejected
        // and failed notifications share tag and id, so for one space the later one replaces the
        // earlier.
        notificationManager.notify(TAG_WAITING_ROOM, spaceId.hashCode(), context.createNotification(spaceName, body, null).build())
    }

    override fun raiseWaitingRoomFailedNotification(spaceId: String, spaceName: String) {
        val body = context.getString(R.string.failed_to_open_space)
        notificationManager.notify(TAG_WAITING_ROOM, spaceId.hashCode(), context.createNotification(spaceName, body, null).build())
    }

    override fun raiseWaitingRoomParticipantsWaitingNotification(spaceId: String, spaceName: String) {
        val roster = Intent(context, GroupSpaceActivity::class.java).putExtra("SPACE_ID", spaceId)
            .putExtra("TARGET_TAB", SpaceTabType.MEMBERS_TAB).setUniqueIdentifier(spaceId)
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent that already
        // exists.
        val pendingIntent = PendingIntent.getActivity(context, WAITING_ROOM_OPEN_ROSTER_REQUEST_CODE, roster, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = context.createNotification(spaceName, context.getString(R.string.people_waiting), pendingIntent)
            .addAction(createWaitingRoomAction(ACTION_ADMIT_ALL, spaceId, WAITING_ROOM_ACCEPT_ALL_REQUEST_CODE, R.drawable.ic_check_circle_black_24dp, R.string.menu_admit_all))
            .addAction(createWaitingRoomAction(ACTION_REJECT_ALL, spaceId, WAITING_ROOM_REJECT_ALL_REQUEST_CODE, R.drawable.ic_close_black_24dp, R.string.menu_reject_all))
        // A tag of its own lets this notification stay next to the rejected or failed notification
        // for the same space.
        notificationManager.notify(TAG_WAITING_ROOM_PARTICIPANTS, spaceId.hashCode(), builder.build())
    }

    private fun createWaitingRoomAction(action: String, spaceId: String, requestCode: Int, icon: Int, title: Int): NotificationCompat.Action {
        // The action plus the per-space data URI make each button of each space a distinct
        // PendingIntent, and the receiver gets the space in SPACE_ID.
        val intent = Intent(action, Uri.fromParts("zspwr", spaceId, null), context, WaitingRoomActionsBroadcastReceiver::class.java).putExtra("SPACE_ID", spaceId)
        val pendingIntent = createBroadcastPendingIntent(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Action.Builder(icon, context.getString(title), pendingIntent).build()
    }

    override fun cancelWaitingRoomParticipantsWaitingNotification(spaceId: String) {
        notificationManager.cancel(TAG_WAITING_ROOM_PARTICIPANTS, spaceId.hashCode())
    }

    private fun getChatStyle(spaceId: String): NotificationCompat.MessagingStyle =
        getNotificationForTopic(spaceId)?.let { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) }
            ?: NotificationCompat.MessagingStyle(Person.Builder().setName(context.getString(R.string.notification_me)).build())

    private fun MessageNotification.toStyleMessage(url: String?, attachmentBody: String?): NotificationCompat.MessagingStyle.Message {
        val filledBody = fillBodyTemplate(body, bodyResource)
        // Attachment text goes on its own line after the filled body. A null or empty
        // attachmentBody leaves the body as it is.
        val text = if (attachmentBody.isNullOrEmpty()) filledBody else "$filledBody\n$attachmentBody".trim()
        // The message time is created converted to epoch milliseconds. A null or unparsable
        // created value uses the current time.
        val time = created?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() } ?: System.currentTimeMillis()
        val person = Person.Builder().setName(sender.displayName).setKey(sender.id).build()
        return NotificationCompat.MessagingStyle.Message(text, time, person).apply {
            // removeMessagesFromChatNotification reads this id back from the last message after
            // the style is rebuilt from the notification.
            extras.putString(KEY_MESSAGE_ID, msgId)
            // A url attaches its URI to the message as data with MIME type "image/".
            url?.let { setData("image/", Uri.parse(it)) }
        }
    }

    private fun notifyChat(spaceId: String, title: String?, category: String?, msgId: String, senderId: String?, style: NotificationCompat.MessagingStyle) {
        // The body is null because the MessagingStyle supplies the visible text.
        val builder = context.createNotification(title, null, context.getNotificationPendingIntent(spaceId, category, msgId, senderId))
            .setStyle(style)
            .addAction(createReplyAction(spaceId, title))
            .addAction(createMarkAsReadAction(spaceId))
        // Posted untagged under the spaceId hash, so it replaces the previous chat notification
        // for the space.
        notificationManager.notify(spaceId.hashCode(), builder.build())
    }

    /**
     * The data URI holds spaceId, so reply and mark-as-read PendingIntents stay distinct per space
     * although both use request code 0.
     */
    private fun createActionIntent(action: String, spaceId: String, spaceName: String?) =
        Intent(action, Uri.fromParts("zspact", spaceId, null), context, NotificationActionBroadcastReceiver::class.java)
            .putExtra("SPACE_ID", spaceId)
            .putExtra("SPACE_NAME", spaceName)

    private fun createReplyAction(spaceId: String, spaceName: String?): NotificationCompat.Action {
        // The reply text is filled in by the system, so this PendingIntent must be mutable.
        val intent = createActionIntent("com.jaltatia.spaces.intents.NOTIFICATION_SEND_MESSAGE", spaceId, spaceName)
        val pendingIntent = createBroadcastPendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or getMutableFlag())
        // The typed reply reaches the broadcast in the RemoteInput results under
        // "key_quick_reply".
        val remoteInput = RemoteInput.Builder("key_quick_reply").setLabel(context.getString(R.string.notification_reply)).build()
        return NotificationCompat.Action.Builder(R.drawable.ic_notif_spaces_filled_white_24dp, context.getString(R.string.notification_reply), pendingIntent)
            .addRemoteInput(remoteInput)
            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
            .build()
    }

    private fun createMarkAsReadAction(spaceId: String): NotificationCompat.Action {
        val intent = createActionIntent("com.jaltatia.spaces.intents.NOTIFICATION_MARK_AS_READ", spaceId, null)
        val pendingIntent = createBroadcastPendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Action.Builder(R.drawable.ic_check_circle_black_24dp, context.getString(R.string.notification_mark_as_read), pendingIntent)
            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
            .build()
    }
}

private const val KEY_MESSAGE_ID = "key_message_id_extra"
private const val TAG_FAILED_MESSAGE = "FailedMessage"
private const val TAG_INCOMING_CALL = "IncomingCall"
private const val TAG_WAITING_ROOM = "WaitingRoom"
private const val TAG_WAITING_ROOM_PARTICIPANTS = "WaitingRoomParticipants"
