/*
 * A FrameLayout with a "more" toggle that opens a panel of two toggles, which choose whether an
 * ExternalPresentation on a second display shows the remote video and the shared content. It also
 * shows a hint bubble that can be dismissed. The host must call setRemoteUpdateResolutionSetter
 * and setRemoteRenderingSetter before either toggle changes, because the listeners call these
 * lateinit functions. setRemoteRenderingSetter creates the presentation once and wires callbacks
 * that reset the toggles, while isSharing (set through setScreenShareControlState) gates the share
 * toggle. Toggle changes pass a video sink and an ExternalVideoMode back to the host.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatToggleButton

import com.daasuu.bl.BubbleLayout

import org.webrtc.EglBase
import org.webrtc.VideoSink

class ExternalDisplaySelector : FrameLayout {

    /**
     * Seconds after which an open panel collapses by itself; 0, the default when the attribute is
     * absent, turns auto-close off.
     */
    private var _timeout = 0
    private var externalDisplay: ExternalPresentation? = null
    lateinit var preferences: SharedPreferences

    /**
     * Lazy so the same Runnable instance is posted and removed, which removeCallbacks needs in
     * order to cancel it. Unchecking "more" fires that toggle's listener, which hides the panel
     * and clears the timer.
     */
    private val autoCloseMore by lazy {
        Runnable {
            findViewById<AppCompatToggleButton>(R.id.more).let {
                if (it.isChecked) {
                    it.isChecked = false
                }
            }
        }
    }
    lateinit var remoteRenderingFunction: ((VideoSink?) -> Unit)
    lateinit var remoteUpdateResolutionFunction: ((ExternalVideoMode) -> Unit)
    var isSharing = false

    /**
     * The video toggle's enabled state stands for the connection state; the presentation callbacks
     * and the "more" listener keep it in step.
     */
    fun isExternalDisplayConnected() = findViewById<AppCompatToggleButton>(R.id.external_video).isEnabled

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.ExternalDisplaySelector, defStyle, 0
        )
        _timeout = array.getInt(
            R.styleable.ExternalDisplaySelector_timeOut, 0
        )
        array.recycle()

        // Stores only the "show_hint" flag used by the hint bubble below.
        preferences = context.getSharedPreferences(
            "ExternalDisplaySelector", Context.MODE_PRIVATE
        )

        // Attaches the layout to this view; every findViewById in this class relies on ids from
        // layout_more.
        LayoutInflater.from(context).inflate(R.layout.layout_more, this, true)
        // Each open or close re-reads the connection from the presentation, and a missing
        // presentation counts as disconnected. The share toggle stays checked only if it was
        // already checked and the display is connected; unchecking it fires the share listener.
        findViewById<AppCompatToggleButton>(R.id.more).setOnCheckedChangeListener { toggle, isVisible ->
            val isConnected = externalDisplay?.isConnected() ?: false
            findViewById<AppCompatToggleButton>(R.id.external_share).isEnabled = isConnected && isSharing
            findViewById<AppCompatToggleButton>(R.id.external_share).isChecked =
                findViewById<AppCompatToggleButton>(R.id.external_share).isChecked && isConnected
            findViewById<AppCompatToggleButton>(R.id.external_video).isEnabled = isConnected
            findViewById<LinearLayout>(R.id.more_controls).visibility =
                if (isVisible) View.VISIBLE else View.GONE

            handleAutoClose(isVisible)
        }

        // Pushes both show flags to the presentation, then hands its renderer to the host, or null
        // to detach the sink when video is turned off.
        findViewById<AppCompatToggleButton>(R.id.external_video).setOnCheckedChangeListener { toggle, isChecked ->
            externalDisplay?.showVideo(isChecked)
            externalDisplay?.showSharing(findViewById<AppCompatToggleButton>(R.id.external_share).isChecked)
            remoteRenderingFunction.invoke(if (isChecked) externalDisplay?.videoRenderer else null)
            remoteUpdateResolutionFunction.invoke(
                calculateExternalVideoMode(
                    findViewById<AppCompatToggleButton>(R.id.external_share).isChecked,
                    isChecked
                )
            )

            // Any change while the panel is open restarts the countdown: with timeOut 5, a toggle
            // at 4 s moves the close to about 9 s.
            handleAutoClose(findViewById<AppCompatToggleButton>(R.id.more).isChecked)
        }
        findViewById<AppCompatToggleButton>(R.id.external_share).setOnCheckedChangeListener { toggle, isChecked ->
            externalDisplay?.showVideo(findViewById<AppCompatToggleButton>(R.id.external_video).isChecked)
            externalDisplay?.showSharing(isChecked)
            // Only runs while video is shown. Because isExternalVideo is true here, the mode sent
            // is always FORCE_LANDSCAPE.
            if (findViewById<AppCompatToggleButton>(R.id.external_video).isChecked) {
                remoteUpdateResolutionFunction.invoke(
                    calculateExternalVideoMode(
                        isExternalSharing = isChecked, isExternalVideo = true
                    )
                )
            }

            handleAutoClose(findViewById<AppCompatToggleButton>(R.id.more).isChecked)
        }
        // Shown unless "dont_show_again" was tapped earlier, and hidden after 10000 ms. Handler()
        // binds to the looper of the thread that runs init.
        findViewById<BubbleLayout>(R.id.call_features_hint).apply {
            visibility = if (preferences.getBoolean("show_hint", true)) View.VISIBLE else View.GONE

            if (visibility == View.VISIBLE) {
                Handler().postDelayed({
                    this@ExternalDisplaySelector.findViewById<BubbleLayout>(R.id.call_features_hint).visibility = View.GONE
                }, 10000)
            }
        }

        findViewById<TextView>(R.id.dont_show_again).setOnClickListener {
            preferences.edit().putBoolean("show_hint", false).apply()
            findViewById<BubbleLayout>(R.id.call_features_hint).visibility = View.GONE
        }
        findViewById<TextView>(R.id.dismiss).setOnClickListener {
            findViewById<BubbleLayout>(R.id.call_features_hint).visibility = View.GONE
        }
    }

    /**
     * Both branches map the same way, so only isExternalVideo decides the result: (true, true)
     * gives FORCE_LANDSCAPE and (true, false) gives DEFAULT.
     */
    private fun calculateExternalVideoMode(
        isExternalSharing: Boolean, isExternalVideo: Boolean
    ): ExternalVideoMode {
        return when (isExternalSharing) {
            true -> when (isExternalVideo) {
                true -> ExternalVideoMode.FORCE_LANDSCAPE
                else -> ExternalVideoMode.DEFAULT
            }
            else -> when (isExternalVideo) {
                true -> ExternalVideoMode.FORCE_LANDSCAPE
                else -> ExternalVideoMode.DEFAULT
            }
        }
    }

    private fun handleAutoClose(isChecked: Boolean) {
        // Removing first keeps at most one pending close. Multiplying by 1000L turns seconds into
        // milliseconds as a Long.
        removeCallbacks(autoCloseMore)
        if (isChecked && _timeout > 0) {
            postDelayed(autoCloseMore, _timeout * 1000L)
        }
    }

    fun setRemoteRenderingSetter(
        remoteRenderingFunction: ((VideoSink?) -> Unit),
        eglBaseContext: EglBase.Context,
    ) {
        this.remoteRenderingFunction = remoteRenderingFunction
        // The presentation is built only on the first call; later calls only replace the property.
        // Inside the second lambda, remoteRenderingFunction is the parameter from that first call,
        // not the property.
        if (externalDisplay == null) {
            externalDisplay = ExternalPresentation(context,
                eglBaseContext,
                {
                    findViewById<AppCompatToggleButton>(R.id.external_share).isEnabled = isSharing
                    findViewById<AppCompatToggleButton>(R.id.external_video).isEnabled = true
                    findViewById<AppCompatToggleButton>(R.id.external_share).isChecked = isSharing
                    findViewById<AppCompatToggleButton>(R.id.external_video).isChecked = false
                },
                {
                    findViewById<AppCompatToggleButton>(R.id.external_share).isChecked = false
                    findViewById<AppCompatToggleButton>(R.id.external_video).isChecked = false
                    findViewById<AppCompatToggleButton>(R.id.external_share).isEnabled = false
                    findViewById<AppCompatToggleButton>(R.id.external_video).isEnabled = false
                    findViewById<AppCompatToggleButton>(R.id.more).isChecked = false
                    remoteRenderingFunction(null)
                })
            // On disconnect the host gets DEFAULT; on connect the mode is recomputed from the
            // toggle states that were just set.
            externalDisplay?.setConnectionChangeListener {
                findViewById<AppCompatToggleButton>(R.id.external_video).isEnabled = it
                findViewById<AppCompatToggleButton>(R.id.external_share).isEnabled = isSharing && it
                findViewById<AppCompatToggleButton>(R.id.external_share).isChecked = isSharing && it
                if (!it) {
                    remoteUpdateResolutionFunction.invoke(ExternalVideoMode.DEFAULT)
                } else {
                    remoteUpdateResolutionFunction.invoke(
                        calculateExternalVideoMode(
                            findViewById<AppCompatToggleButton>(R.id.external_share).isChecked,
                            findViewById<AppCompatToggleButton>(R.id.external_video).isChecked,
                        )
                    )
                }
            }
        }
    }

    /**
     * Must be set before any toggle change reaches the listeners, including those fired by the
     * presentation callbacks.
     */
    fun setRemoteUpdateResolutionSetter(remoteUpdateResolutionFunction: ((ExternalVideoMode) -> Unit)) {
        this.remoteUpdateResolutionFunction = remoteUpdateResolutionFunction
    }

    fun release() {
        externalDisplay?.release()
    }

    fun setContentSharingBitmap(frame: Bitmap) {
        externalDisplay?.setContentSharingBitmap(frame)
    }

    fun setScreenShareControlState(sharingControlStateActive: Boolean) {
        // Stored first so that the share listener, fired by the isChecked changes below, and later
        // panel opens read the new value.
        isSharing = sharingControlStateActive

        if (sharingControlStateActive) {
            // Enabled before checking and unchecked before disabling, so the toggle is enabled
            // whenever its checked state changes here.
            findViewById<AppCompatToggleButton>(R.id.external_share).isEnabled = true
            findViewById<AppCompatToggleButton>(R.id.external_share).isChecked = true
        } else {
            findViewById<AppCompatToggleButton>(R.id.external_share).isChecked = false
            findViewById<AppCompatToggleButton>(R.id.external_share).isEnabled = false
        }

    }
}
