package com.jaltatia.spaces.ui.attachment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.model.getPlayableMediaFromRecordings

const val PLAYLIST_EXTRA = "playlist"
const val STARTWITH_EXTRA = "startWith"


/**
 * API 33 added the typed overload and deprecated the old one. The extra must be present, because
 * the !! throws if it is missing.
 */
@Suppress("DEPRECATION")
@SuppressLint("InlinedApi")
private val Intent.playlistExtra: List<Attachment>
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(PLAYLIST_EXTRA, Attachment::class.java)!!
    } else {
        getParcelableArrayListExtra<Attachment>(PLAYLIST_EXTRA)!!
    }


/**
 * A paused player (playWhenReady false) counts as inactive, as does one that is idle or ended.
 */
internal fun ExoPlayer.isActive(): Boolean {
    return playbackState != Player.STATE_IDLE &&
        playbackState != Player.STATE_ENDED &&
        playWhenReady
}

/**
 * A meeting's playable recordings win. A missing meeting or an empty list falls back to the single
 * attachment.
 */
fun FileInfo.getVideoPlayerPlayList(space: Space): List<Attachment> {
    val meeting = space.getMeetingById(messageId)

    val hasPlayableMedia = meeting?.getPlayableMediaFromRecordings()?.isNullOrEmpty() == false
    return if (hasPlayableMedia) meeting!!.getPlayableMediaFromRecordings()
    else listOf(attachment)
}
