/*
 * Sets up logback so the root logger, at DEBUG, writes to both logcat and a size-rolled file under
 * the app's files directory; logUncaughtException logs errors through a separate named logger.
 * configureLogger gets the logger context and root logger by casting the SLF4J factory objects to
 * logback types, so it only works when logback is the SLF4J binding. Each encoder, policy and
 * appender is started before use, and the rolling policy is linked to its parent appender.
 */
package com.jaltatia.spaces.base

import android.content.Context
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.FileAppender
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.RollingPolicy
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import org.slf4j.LoggerFactory

fun logUncaughtException(ex: Throwable) {
    LoggerFactory.getLogger("UncaughtException").error("UncaughtException", ex)
}

fun Context.configureLogger() {
    val loggerContext = getLoggerContext()
    val loggingDirPath = "${filesDir.absolutePath}/logs"
    val rootLogger = getRootLogger()
    rootLogger.level = Level.DEBUG

    rootLogger.addAppender(LogcatAppender().apply {
        name = "logcat"
        context = loggerContext
        tagEncoder = PatternLayoutEncoder().apply {
            context = loggerContext
            // The logcat tag is the logger name shortened by logback to about 12 characters.
            pattern = "%logger{12}"
            start()
        }
        encoder = PatternLayoutEncoder().apply {
            context = loggerContext
            pattern = "[%thread] %msg"
            start()
        }
        start()
    })

    rootLogger.addAppender(RollingFileAppender<ILoggingEvent>().apply {
        name = "file"
        context = loggerContext
        file = "$loggingDirPath/spaces.log"
        encoder = PatternLayoutEncoder().apply {
            context = loggerContext
            pattern = "%date %.-1level %28.28([%thread]) - [%logger{0}] > %msg%n"
            start()
        }
        rollingPolicy = createRollingPolicy(loggerContext, this, loggingDirPath)
        triggeringPolicy = SizeBasedTriggeringPolicy<ILoggingEvent>().apply {
            // Once spaces.log grows past 4 MiB (4 × 1024 × 1024 = 4,194,304 bytes), the file is
            // rolled.
            maxFileSize = FileSize(4L * 1024 * 1024)
            start()
        }
        start()
    })
}

private fun createRollingPolicy(loggerContext: LoggerContext,
                                fileAppender: FileAppender<*>,
                                baseLogDirPath: String): RollingPolicy {
    return FixedWindowRollingPolicy().apply {
        context = loggerContext
        fileNamePattern = "$baseLogDirPath/spaces.%i.log"
        minIndex = 1
        // With indexes 1 to 2, only spaces.1.log and spaces.2.log are kept next to spaces.log, so
        // about 12 MiB of logs at most.
        maxIndex = 2
        setParent(fileAppender)
        start()
    }
}

private fun getLoggerContext(): LoggerContext = LoggerFactory.getILoggerFactory() as LoggerContext

private fun getRootLogger(): Logger = LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME) as Logger
