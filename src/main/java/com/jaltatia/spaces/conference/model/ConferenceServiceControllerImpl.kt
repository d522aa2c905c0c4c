/*
 * Starts and stops the conference service so that it runs at least MIN_SERVICE_LIFETIME_MILLIS
 * after the latest start. start records the time and bumps a counter; stop either stops at once or
 * schedules a delayed stop in the given scope.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context

import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.util.schedule

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

@Singleton
internal class ConferenceServiceControllerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val clock: () -> Long = System::currentTimeMillis,
    private val coroutineScope: CoroutineScope = GlobalScope
) : ConferenceServiceController {

    private var lastStartTime: Long = 0

    private var startCount: Long = 0

    private val elapsedMillis: Long
        get() = clock() - lastStartTime


    private val enoughTimeElapsed: Boolean
        get() = elapsedMillis >= MIN_SERVICE_LIFETIME_MILLIS

    override fun start(roomTitle: String) {
        context.startConferenceService(roomTitle)
        startCount++
        lastStartTime = clock()
    }

    override fun stop() {
        if (enoughTimeElapsed) {
            sendStopIntent()
        } else {
            val startCountAtStop = startCount
            // A stop 500 ms after a start waits 1000 ms more; a start in between changes
            // startCount, so the delayed stop is skipped.
            coroutineScope.schedule(MIN_SERVICE_LIFETIME_MILLIS - elapsedMillis) {
                if (startCount == startCountAtStop) {
                    sendStopIntent()
                }
            }
        }
    }

    private fun sendStopIntent() {
        context.stopConferenceService()
        // With the time reset, a later stop with no new start acts at once.
        lastStartTime = 0
    }
}
