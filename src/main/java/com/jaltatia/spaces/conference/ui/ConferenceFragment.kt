package com.jaltatia.spaces.conference.ui

import android.annotation.TargetApi
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_ONE_SHOT
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.jaltatia.android.spaces.mpaas.api.MpaasNetworkStatus
import com.jaltatia.android.spaces.mpaas.api.MpaasNetworkStatus.*
import com.jaltatia.android.spaces.utilities.createBroadcastPendingIntent
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardView
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardView.WhiteboardViewMode.*
import com.jaltatia.spaces.R

private const val CONTROLS_FADE_TIME = 300L

/**
 * Extension property for `MpaasNetworkStatus` class.
 * Converts network status related to the conference to appropriate icon drawable Id used as network status
 * icon on the UI of the conference.
 *
 * @return proper drawable resource Id of vector drawable for given network status.
 */
@get:DrawableRes
internal val MpaasNetworkStatus.networkStatusDrawable: Int
    get() = when (this) {
        // The when has no else branch, so adding a status to the enum will not compile until it
        // gets an icon here and a label below.
        NETWORK_STATUS_NO_VALUE -> R.drawable.ic_signal_0_12dp
        NETWORK_STATUS_1 -> R.drawable.ic_signal_1_12dp
        NETWORK_STATUS_2 -> R.drawable.ic_signal_2_12dp
        NETWORK_STATUS_3 -> R.drawable.ic_signal_3_12dp
        NETWORK_STATUS_4 -> R.drawable.ic_signal_4_12dp
        NETWORK_STATUS_5 -> R.drawable.ic_signal_5_12dp
    }

/**
 * Extension property for `MpaasNetworkStatus` class.
 * Converts network status related to the conference to appropriate label text string resource Id used
 * as network status label on the UI of the conference.
 *
 * @return proper text string resource Id for given network status.
 */
@get:StringRes
internal val MpaasNetworkStatus.networkStatusLabel: Int
    get() = when (this) {
        NETWORK_STATUS_NO_VALUE -> R.string.network_disconnected
        NETWORK_STATUS_1 -> R.string.network_quality_bad
        NETWORK_STATUS_2 -> R.string.network_quality_poor
        NETWORK_STATUS_3 -> R.string.network_quality_fair
        NETWORK_STATUS_4 -> R.string.network_quality_good
        NETWORK_STATUS_5 -> R.string.network_quality_excellent
    }

/**
 * Extension method for `Context` class.
 * Builds pending intent for broadcasting conference related actions (like mute audio/video, flip camera,
 * turn on/off speakerphone,...).
 * Created pending intent is build for intent to broadcast receiver targeting [ConferenceActionsBroadcastReceiver] class.
 *
 * @param action that will be send to target broadcast receiver for defining type of conference related action that should be processed.
 *
 * @return pending intent that can be used in remote action to send conference related action with defined `action` in intent.
 */
@TargetApi(Build.VERSION_CODES.O)
internal fun Context.buildConferenceActionPendingIntent(action: String): PendingIntent? {
    // The explicit target class means only that receiver gets these broadcasts; the action string
    // tells it which conference action to run.
    val intent = Intent(this, ConferenceActionsBroadcastReceiver::class.java)
            .setAction(action)
    // Every action uses request code 0, so the action string alone tells these pending intents
    // apart. The one-shot flag lets each fire once, and the immutable flag stops senders from
    // changing the intent.
    return createBroadcastPendingIntent(this,
            requestCode = 0,
            intent = intent,
            flags = FLAG_ONE_SHOT or FLAG_IMMUTABLE)
}

/**
 * Extension method for `Context` class.
 * Builds remote action used to send conference related actions (like
 * mute audio/video, flip camera, turn on/off speakerphone,...).
 *
 * @param iconDrawable id of the icon that should be displayed within the action button.
 * @param title value, describing purpose of the action.
 * @param action value, describing type of conference related action that should be processed.
 *
 * @return remote action for defined conference related action, or null if no pending intent could be created.
 */
@TargetApi(Build.VERSION_CODES.O)
@Suppress("ReturnCount")
internal fun Context.buildConferenceRemoteAction(@DrawableRes iconDrawable: Int,
                                                 @StringRes title: Int,
                                                 action: String): RemoteAction? {
    // If no pending intent can be made, no action is built and the caller gets null.
    val intent = buildConferenceActionPendingIntent(action) ?: return null
    val icon = Icon.createWithResource(this, iconDrawable)
    // The same title string is used as both the visible title and the content description.
    return RemoteAction(icon, getString(title), getString(title), intent)
}

/**
 * Icon for each whiteboard mode. The when has no else branch, so a new mode must be given an icon
 * here before the code compiles.
 */
@get:DrawableRes
internal val WhiteboardView.WhiteboardViewMode.iconRes: Int
    get() = when (this) {
        PAN_AND_ZOOM -> R.drawable.ic_whiteboard_pan_and_zoom_32dp
        MOVE -> R.drawable.ic_whiteboard_select_32dp
        RECTANGLE_OUTLINED -> R.drawable.ic_whiteboard_rectangle_outlined_32dp
        RECTANGLE_FILLED -> R.drawable.ic_whiteboard_rectangle_filled_32dp
        PENCIL -> R.drawable.ic_whiteboard_pencil_32dp
        OVAL_OUTLINED -> R.drawable.ic_whiteboard_oval_outlined_32dp
        OVAL_FILLED -> R.drawable.ic_whiteboard_oval_filled_32dp
        LINE_THIN -> R.drawable.ic_whiteboard_line_thin_32dp
        LINE_MEDIUM -> R.drawable.ic_whiteboard_line_medium_32dp
        LINE_THICK -> R.drawable.ic_whiteboard_line_thick_32dp
        TEXT_SMALL -> R.drawable.ic_whiteboard_text_small_32dp
        TEXT_MEDIUM -> R.drawable.ic_whiteboard_text_medium_32dp
        TEXT_BIG -> R.drawable.ic_whiteboard_text_big_32dp
        POINTER_ARROW -> R.drawable.ic_whiteboard_pointer_arrow_32dp
        ERASE -> R.drawable.ic_whiteboard_erase_32dp
    }
