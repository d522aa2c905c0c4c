package com.jaltatia.spaces.webrtc

import org.slf4j.LoggerFactory
import org.webrtc.Loggable
import org.webrtc.Logging

/**
 * Callback interface for that library's code that allows to pipe its
 * log messages into our [org.slf4j.Logger] infrastructure.
 */
object WebRTCLogger : Loggable {

    override fun onLogMessage(message: String, severity: Logging.Severity, tag: String) {

        // A blank tag falls back to "SpacesRTC", so the slf4j logger name is never empty.
        val loggerTag = if (tag.isBlank()) "SpacesRTC" else tag

        // Only warnings and errors are passed on.
        when (severity) {
            // The noise filters compare against the trimmed message, the same text that gets
            // logged.
            Logging.Severity.LS_WARNING -> {
                // Skip known noisy messages.
                if (!message.trim().contains("Loopback:id") &&
                    !message.trim().contains("127.0.0.1") &&
                    !message.trim().contains("but blocking calls have been disallowed") &&
                    !message.trim().endsWith("Unknown extended report block type 7")
                ) {
                    // The message is passed as a "{}" argument, so braces inside it are not read
                    // as placeholders.
                    LoggerFactory.getLogger(loggerTag).warn("{}", message.trim())
                }
            }
            Logging.Severity.LS_ERROR -> {
                if (!message.trim().contains("Received non-STUN packet from unknown address") &&
                    !message.trim().contains("Loopback:id") &&
                    !message.trim().contains("127.0.0.1") &&
                    !message.trim().contains("sendto") // TODO: Check if this is under control
                ) {
                    LoggerFactory.getLogger(loggerTag).error("{}", message.trim())
                }
            }
            else -> Unit // Ignore
        }
    }
}
