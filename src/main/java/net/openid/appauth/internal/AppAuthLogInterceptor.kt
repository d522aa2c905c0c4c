/*
 * Routes AppAuth's Android-style log calls into an SLF4J logger named "AppAuth", mapping Android
 * levels onto SLF4J levels and reporting every level as loggable, so filtering is left to SLF4J.
 */
package net.openid.appauth.internal

import android.util.Log
import com.jaltatia.android.spaces.utilities.stackTraceString
import org.slf4j.LoggerFactory

internal class AppAuthLogInterceptor : Logger.LogWrapper {

    private val log = LoggerFactory.getLogger("AppAuth")

    override fun println(level: Int, tag: String, message: String) {
        // DEBUG and any unknown level fall to debug; passing the message as a "{}" argument keeps
        // braces inside it from being read as placeholders.
        when(level) {
            Log.VERBOSE -> log.trace("{}", message)
            Log.INFO -> log.info("{}", message)
            Log.WARN -> log.warn("{}", message)
            Log.ERROR, Log.ASSERT -> log.error("{}", message)
            else -> log.debug("{}", message)
        }
    }

    override fun getStackTraceString(tr: Throwable): String = tr.stackTraceString

    override fun isLoggable(tag: String, level: Int): Boolean = true
}
