/*
 * Plays one or more video attachments full screen with ExoPlayer and lets the user share or
 * download the one on screen. onCreate reads the attachment list and a start path from the intent.
 * A player is built in onStart or onResume and released in onPause or onStop, and position, item
 * index and play state are saved in fields so the next player resumes where the last one stopped.
 * Share and download enqueue a chained pair of WorkManager requests, a storage write and then a
 * share step, and observe both. An expired URL on the first request refetches the message, swaps
 * the playlist entry and retries without the expiry check.
 */
package com.jaltatia.spaces.ui.attachment

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.work.WorkInfo
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.getWorkManager
import com.jaltatia.android.spaces.utilities.isWorkScheduled
import com.jaltatia.android.spaces.utilities.setKeepScreenOn
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.getAsAttachment
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.attachment.FileSharingWorkerFailure
import com.jaltatia.spaces.model.attachment.createInternalStorageWorkerRequest
import com.jaltatia.spaces.model.attachment.createShareWorkerRequest
import com.jaltatia.spaces.model.attachment.getFailureCause
import com.jaltatia.spaces.model.fetchMessage
import com.jaltatia.spaces.ui.showToast
import com.jaltatia.spaces.util.PermissionsResult
import com.jaltatia.spaces.util.haveMinimalDownloadAttachmentPermissions
import com.jaltatia.spaces.util.requestDownloadAttachmentsPermissions
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import javax.inject.Inject
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.playableMediaFromRecordings

class VideoPlayerActivity : DaggerAppCompatActivity(), Player.Listener {

    internal val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))
    private var player: ExoPlayer? = null
    /**
     * Playback state carried from one player instance to the next: releasePlayer writes these
     * fields and initializePlayer reads them.
     */
    private var playbackPosition = 0L
    private var currentItem = 0
    private var playWhenReady = true
    /**
     * Mutable so that updateUiForSharedFileRetrieved can replace an entry whose URL expired; its
     * indices match the player's media item indices.
     */
    private lateinit var playlist: MutableList<Attachment>
    private lateinit var videoView: PlayerView
    /**
     * Used by updateMessage to refetch the message whose attachments are being played.
     */
    private lateinit var messageId: String

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    /**
     * Read from currentUserManager on each access; when it is null, updateMessage does nothing.
     */
    private val loginSession
        get() = currentUserManager.loginSession

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        videoView = findViewById(R.id.video_view)
        val playlist = intent.playlistExtra
        val startWith = intent.getStringExtra("startWith")
        messageId = intent.getStringExtra("MESSAGE_ID").toString()

        this.playlist = playlist.toMutableList()
        // If no attachment path equals startWith, indexOfFirst returns -1, which is outside the
        // indices, so playback starts at item 0.
        val i = playlist.indexOfFirst { it.path == startWith }
        currentItem = if (i in playlist.indices) i else 0

        // always show actionbar on first start
        supportActionBar?.apply {
            show()
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Routes the framework up action through the support handler, so both paths go back.
     */
    override fun onNavigateUp(): Boolean = onSupportNavigateUp()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    /**
     * onStart has already built a player, so the null check only rebuilds one after onPause
     * released it while the activity stayed started.
     */
    override fun onResume() {
        super.onResume()
        hideSystemUi()
        if (player == null) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    /**
     * Both onPause and onStop release the player; the second call finds player null and only
     * clears it again.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_video_playback, menu)

        // Share passes isSharing true; download keeps the default false.
        menu.findItem(R.id.item_share).setOnMenuItemClickListener(::handleClickOnShare)
        menu.findItem(R.id.item_download).setOnMenuItemClickListener(::handleClickOnDownload)

        return super.onCreateOptionsMenu(menu)
    }

    private fun initializePlayer() {
        val trackSelector = DefaultTrackSelector(this)
        // Caps selected video tracks at standard definition.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd())
        // Next and previous buttons appear only when there is more than one item.
        val viewVisibility = if (playlist.size > 1) View.VISIBLE else View.GONE
        videoView.setShowNextButton(viewVisibility == View.VISIBLE)
        videoView.setShowPreviousButton(viewVisibility == View.VISIBLE)
        player = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        player?.let { player ->
            videoView.player = player
            // A single item is set directly, while several are appended in order so that each
            // media item index equals its playlist index, which shareFileInternal and
            // updateUiForSharedFileRetrieved rely on; every path must be non-null or the !!
            // throws.
            if (playlist.size == 1) {
                val mediaItem: MediaItem = MediaItem.fromUri(playlist.first().path!!)
                player.setMediaItem(mediaItem)
            } else {
                playlist.forEach {
                    val mediaItem: MediaItem = MediaItem.fromUri(it.path!!)
                    player.addMediaItem(mediaItem)
                }
            }
            player.playWhenReady = playWhenReady
            // Seeks to the saved item and position before prepare; on first start this is the
            // startWith index at position 0.
            player.seekTo(currentItem, playbackPosition)
            player.prepare()
            // The listener drives onMediaItemTransition and onIsPlayingChanged.
            player.addListener(this)
        }

        // The action bar follows the controller and is shown only while the controller is fully
        // visible.
        videoView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            if (visibility == View.VISIBLE && videoView.isControllerFullyVisible) {
                supportActionBar?.show()
            } else {
                supportActionBar?.hide()
            }
        })
    }

    /**
     * Copies position, index and playWhenReady out of the player before releasing it, so the next
     * initializePlayer can restore them.
     */
    private fun releasePlayer() {
        if (player != null) {
            playbackPosition = player?.currentPosition!!
            currentItem = player?.currentMediaItemIndex!!
            playWhenReady = player?.playWhenReady!!
            player?.release()
        }
        player = null
    }

    private fun handleClickOnShare(menuItem: MenuItem): Boolean {
        log.info("User tapped on share button")
        shareFile(menuItem, true)
        return true
    }

    private fun handleClickOnDownload(menuItem: MenuItem): Boolean {
        log.info("User tapped on download button")
        shareFile(menuItem)
        return true
    }

    /**
     * The block runs only while the activity is resumed and suspends until then; checkExpiration
     * is false only for the retry from updateUiForSharedFileRetrieved.
     */
    private fun shareFile(
        menuItem: MenuItem,
        isSharing: Boolean = false,
        checkExpiration: Boolean = true
    ) {
        lifecycleScope.launchWhenResumed {
            shareFileInternal(menuItem, isSharing, checkExpiration)
        }
    }

    private suspend fun shareFileInternal(
        menuItem: MenuItem,
        isSharing: Boolean,
        checkExpiration: Boolean
    ) {
        // Permissions are requested only when the minimal set is missing; any result other than
        // SUFFICIENT shows a dialog and returns before anything is enqueued.
        if (!this.haveMinimalDownloadAttachmentPermissions) {
            val permissionResult = requestDownloadAttachmentsPermissions()
            if (permissionResult != PermissionsResult.SUFFICIENT) {
                log.warn("Insufficient permissions to download message attachments")
                supportFragmentManager.showDownloadAttachmentMissingPermissionsDialogFragment()
                return
            }
        }

        // Picks the attachment at the player's current index; the player must exist here, or the
        // !! throws.
        val currentAttachment = playlist[player?.currentMediaItemIndex!!]

        // No new work is enqueued when isWorkScheduled reports work for this file id; an
        // attachment without a fileId is never skipped.
        currentAttachment.fileId?.let {
            if ((getWorkManager(this)).isWorkScheduled(it)) {
                return
            }
        }

        val filePathToWriteFuture = currentAttachment.createInternalStorageWorkerRequest(
            isSharing,
            checkExpiration
        )

        val shareFuture = currentAttachment.createShareWorkerRequest(isSharing)

        log.debug(
            "Enqueuing work request to {} attachment {}",
            if (isSharing) "share" else "download",
            currentAttachment.fileId
        )

        val workManager = getWorkManager(this)
        // In a WorkManager chain, the share step runs only after the storage request succeeds, and
        // it is marked failed if that request fails.
        workManager
            .beginWith(filePathToWriteFuture)
            .then(shareFuture)
            .enqueue()

        val fileWriteObserver =
            workManager.getWorkInfoByIdLiveData(filePathToWriteFuture.id)
        // Observers follow this activity's lifecycle. ENQUEUED disables the tapped menu item, and
        // FAILED with EXPIRED_URL starts the refetch and retry path.
        fileWriteObserver.observe(this) { workInfo ->
            when (workInfo.state) {
                WorkInfo.State.FAILED -> {
                    log.debug("Download video failed: {}", workInfo.getFailureCause().stringValue)
                    if (workInfo.getFailureCause() == FileSharingWorkerFailure.EXPIRED_URL) {
                        updateMessage(currentAttachment, menuItem, isSharing)
                    }
                }
                WorkInfo.State.ENQUEUED -> {
                    menuItem.isEnabled = false
                }
                else -> {
                    // Nothing to do
                }
            }
        }

        // invalidateOptionsMenu rebuilds the menu, which re-enables the item once the share step
        // reaches any final state; because dependents fail with their prerequisite, this also
        // covers a failed storage step, and only downloads show a toast.
        val shareFileObserver = workManager.getWorkInfoByIdLiveData(shareFuture.id)
        shareFileObserver.observe(this) { workInfo ->
            when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> {
                    invalidateOptionsMenu()
                    if (!isSharing) {
                        showToast(R.string.attachment_download_finished)
                    }
                }
                WorkInfo.State.FAILED -> {
                    log.debug("Share video failed: {}", workInfo.getFailureCause().stringValue)
                    invalidateOptionsMenu()
                }
                WorkInfo.State.CANCELLED -> {
                    invalidateOptionsMenu()
                }
                else -> {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * Fetches the message off the main thread and hands it to updateUiForSharedFileRetrieved on
     * Main; nothing happens when the file has no fileId, there is no login session or fetchMessage
     * returns null.
     */
    internal fun updateMessage(file: Attachment, menuItem: MenuItem, isSharing: Boolean) {
        lifecycleScope.launch(Dispatchers.Default) {
            val fileId = file.fileId ?: return@launch
            loginSession?.let { session ->
                session.fetchMessage(messageId)?.let {
                    withContext(Dispatchers.Main) {
                        updateUiForSharedFileRetrieved(it, fileId, menuItem, isSharing)
                    }
                }
            }
        }
    }

    internal fun updateUiForSharedFileRetrieved(
        message: MessageData,
        fileId: String,
        menuItem: MenuItem,
        isSharing: Boolean
    ) {

        // Meeting messages supply their recordings converted to attachments; when either branch
        // yields null, no entry is replaced.
        val attachments = when (message) {
            is NonMeetingMessageData -> message.content.attachments
            is MeetingMessageData -> message.content.recordingFiles?.map {
                it.getAsAttachment()
            }
        }

        // The failed id is matched against both fileId and thumbnailFile, and the first match
        // replaces the current entry, using currentItem when the player is gone.
        attachments?.find { fileId == it.fileId || fileId == it.thumbnailFile }?.let {
            log.debug("File URL found and added to playlist")
            playlist[player?.currentMediaItemIndex ?: currentItem] = it
        }
        // Retries whether or not an entry was replaced, passing checkExpiration as false.
        shareFile(menuItem, isSharing, false)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // Rebuilds the menu on each item change, which resets any item state set while the
        // previous video was showing.
        invalidateOptionsMenu()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Keeps the screen on only while isActive holds; with no player, the flag is false.
        setKeepScreenOn(window, player?.let { it.isActive() } ?: false)
    }

    /**
     * Lays the content edge to edge and hides both system bars; a swipe shows them again
     * temporarily.
     */
    private fun hideSystemUi() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowInsetsControllerCompat(window, videoView)
        insetsController.hide(WindowInsetsCompat.Type.navigationBars())
        insetsController.hide(WindowInsetsCompat.Type.statusBars())
        insetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * Intent extra keys. onCreate reads the start path with the literal "startWith", which equals
 * STARTWITH_EXTRA.
 */
const val PLAYLIST_EXTRA = "playlist"
const val STARTWITH_EXTRA = "startWith"


/**
 * Uses the typed overload from API 33 and the deprecated one below it; if the extra is missing,
 * the !! throws.
 */
@Suppress("DEPRECATION")
@get:SuppressLint("InlinedApi")
private val Intent.playlistExtra: List<Attachment>
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(PLAYLIST_EXTRA, Attachment::class.java)!!
    } else {
        getParcelableArrayListExtra<Attachment>(PLAYLIST_EXTRA)!!
    }


/**
 * True only when the player is neither idle nor ended and playWhenReady is set; for example, a
 * buffered player with playWhenReady false counts as inactive.
 */
internal fun ExoPlayer.isActive(): Boolean {
    return playbackState != Player.STATE_IDLE &&
        playbackState != Player.STATE_ENDED &&
        playWhenReady
}

/**
 * Returns the meeting's playable recordings when the space has a meeting under this messageId and
 * that list is non-empty; otherwise it returns only this file's attachment.
 */
fun FileInfo.getVideoPlayerPlayList(space: Space): List<Attachment> {
    val meeting = space.getMeetingById(messageId)

    val hasPlayableMedia = meeting?.playableMediaFromRecordings?.isNullOrEmpty() == false
    return if (hasPlayableMedia) meeting!!.playableMediaFromRecordings
    else listOf(attachment)
}
