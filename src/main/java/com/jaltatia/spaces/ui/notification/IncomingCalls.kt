/*
 * Builds the incoming-call notification and the intents behind it. createIncomingCallNotification
 * combines three parts: a full-screen intent that opens IncomingCallActivity with the offer, an
 * accept action that starts ConferenceActivity, and a decline action that broadcasts to
 * CallDeclinedBroadcastReceiver. Each of these carries the call id and is marked one-shot and
 * immutable. The pending intents use separate request codes 1, 2 and 3, and the action labels are
 * tinted green and red. The accept intent builder is also exposed so an IncomingCall can be
 * accepted without the notification.
 */
package com.jaltatia.spaces.ui.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat.Action
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationCompat.CATEGORY_CALL
import androidx.core.app.NotificationCompat.PRIORITY_MAX
import com.jaltatia.android.spaces.utilities.createActivityPendingIntent
import com.jaltatia.android.spaces.utilities.createBroadcastPendingIntent
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.setUniqueIdentifier
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.call.CallDeclinedBroadcastReceiver
import com.jaltatia.spaces.call.IncomingCall
import com.jaltatia.spaces.call.IncomingCallOffer
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.IncomingCallActivity

/**
 * Returns the builder rather than a built notification, so the caller can still adjust it before
 * building; it is ongoing, with max priority and the call category.
 */
internal fun Context.createIncomingCallNotification(offer: IncomingCallOffer): Builder {
    return Builder(this, "Spaces Calling").apply {
        priority = PRIORITY_MAX
        setOngoing(true)
        setSmallIcon(R.drawable.ic_notif_call_accept_white_24dp)
        setContentTitle(getString(R.string.incoming_call))
        setContentText(offer.displayName)
        setCategory(CATEGORY_CALL)

        setFullScreenIntent(createIncomingCallFullScreenPendingIntent(offer), true)

        addAction(createAcceptCallAction(offer))
        addAction(createDeclineCallAction(offer.callId))

        // From Android O on, the sound comes from the notification channel and setSound is
        // ignored, so the default ringtone is set here only for older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setSound(getDefaultRingtoneUri())
        }
    }
}

private fun getDefaultRingtoneUri(): Uri =
    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

/*
 * Full screen intent that opens the incoming call screen for the given offer.
 */
private fun Context.createIncomingCallFullScreenPendingIntent(
    offer: IncomingCallOffer
): PendingIntent? {
    return createActivityPendingIntent(
        this,
        createIncomingCallActivityIntent(offer),
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
        1
    )
}

/**
 * NEW_TASK lets the activity start from a context that is not an activity, and NO_USER_ACTION
 * marks the launch as not user-initiated.
 */
fun Context.createIncomingCallActivityIntent(offer: IncomingCallOffer): Intent {
    return Intent(Intent.ACTION_MAIN, null).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        setClass(this@createIncomingCallActivityIntent, IncomingCallActivity::class.java)
        putExtra("INCOMING_CALL", offer)
        setUniqueIdentifier(offer.callId)
    }
}

private fun Context.createAcceptCallAction(offer: IncomingCallOffer): Action {
    // The offer's topicId is what ends up in the SPACE_ID extra of the accept intent.
    return createAcceptCallAction(offer.callType, offer.callId, offer.topicId)
}

private fun Context.createAcceptCallAction(
    callType: CallType,
    callId: String,
    topicId: String
): Action {
    val acceptActionText = getActionText(
        R.string.accept,
        R.color.conf_button_green_bg
    )
    return Action.Builder(
        R.drawable.ic_notif_call_accept_white_24dp,
        acceptActionText,
        createAcceptCallPendingIntent(callType, callId, topicId)
    ).build()
}

private fun Context.createDeclineCallAction(callId: String): Action {
    val declineActionText = getActionText(
        R.string.decline,
        R.color.conf_button_red_bg
    )
    return Action.Builder(
        R.drawable.ic_notif_call_decline_white_24dp,
        declineActionText,
        createDeclineCallPendingIntent(callId)
    ).build()
}

private fun Context.createAcceptCallPendingIntent(
    callType: CallType,
    callId: String,
    spaceId: String
): PendingIntent? {
    return createActivityPendingIntent(
        this,
        createAcceptIncomingCallIntent(callType, callId, spaceId),
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
        2
    )
}

/**
 * Decline goes to a broadcast receiver instead of an activity, so declining brings up no screen.
 */
private fun Context.createDeclineCallPendingIntent(callId: String): PendingIntent? {
    return createBroadcastPendingIntent(
        this,
        3,
        createDeclineIncomingCallIntent(callId),
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Builds the same accept intent from an IncomingCall, whose spaceId fills the SPACE_ID extra.
 */
internal fun Context.createAcceptIncomingCallIntent(incomingCall: IncomingCall): Intent {
    return createAcceptIncomingCallIntent(
        incomingCall.callType,
        incomingCall.callId,
        incomingCall.spaceId
    )
}

internal fun Context.createAcceptIncomingCallIntent(
    callType: CallType,
    callId: String,
    spaceId: String
): Intent {
    // The custom action plus the call id, space id and call type extras are all the activity
    // receives about the call.
    val intent = Intent("com.jaltatia.spaces.ACCEPT_CALL").apply {
        setClass(this@createAcceptIncomingCallIntent, ConferenceActivity::class.java)
        putExtra("SPACES_CALL_ID", callId)
        putExtra("SPACE_ID", spaceId)
        putExtra("SPACES_CALL_TYPE", callType)
    }
    return intent.setUniqueIdentifier(callId)
}

private fun Context.createDeclineIncomingCallIntent(callId: String): Intent {
    val intent = Intent("com.jaltatia.spaces.DECLINE_CALL").apply {
        setClass(this@createDeclineIncomingCallIntent, CallDeclinedBroadcastReceiver::class.java)
        putExtra("SPACES_CALL_ID", callId)
    }
    return intent.setUniqueIdentifier(callId)
}

private fun Context.getActionText(
    @StringRes stringRes: Int,
    @ColorRes colorRes: Int
): Spannable {
    // The color span covers the whole label, from 0 to its length; for a six-letter label that is
    // 0 to 6.
    return SpannableString(this.getText(stringRes)).apply {
        setSpan(ForegroundColorSpan(this@getActionText.getColorCompat(colorRes)), 0, length, 0)
    }
}
