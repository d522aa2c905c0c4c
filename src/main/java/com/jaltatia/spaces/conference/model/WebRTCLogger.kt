package com.jaltatia.spaces.conference.model

import com.briveza.log.UcLog
import org.webrtc.Loggable
import org.webrtc.Logging

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
internal object WebRTCLogger : Loggable {
    const val TAG = "SpacesRTC"

    override fun onLogMessage(
        message: String,
        severity: Logging.Severity,
        tag: String,
    ) {
        val msg = message.trim()

        when (severity) {
            Logging.Severity.LS_INFO -> {}

            Logging.Severity.LS_WARNING -> {
                // A warning is logged only if it matches none of these checks, and the last check
                // looks only at how the message ends.
                if (!msg.contains("Loopback:id") &&
                    !msg.contains("127.0.0.1") &&
                    !msg.contains("but blocking calls have been disallowed") &&
                    !msg.endsWith("Unknown extended report block type 7")
                ) {
                    UcLog.w(TAG, "$tag $msg")
                }
            }

            Logging.Severity.LS_ERROR -> {
                if (!msg.contains("Received non-STUN packet from unknown address") &&
                    !msg.contains("Loopback:id") &&
                    !msg.contains("127.0.0.1") &&
                    !msg.contains("sendto")
                ) {
                    UcLog.e(TAG, "$tag $msg")
                }
            }

            Logging.Severity.LS_VERBOSE -> {}
            Logging.Severity.LS_NONE -> {}
        }
    }
}
