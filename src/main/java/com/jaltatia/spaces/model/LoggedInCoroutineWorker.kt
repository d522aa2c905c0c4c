package com.jaltatia.spaces.model

import android.content.Context

import androidx.work.WorkerParameters

import com.jaltatia.android.spaces.utilities.ExceptionLoggingCoroutineWorker

/**
 * Background worker tied to a particular logged in session of the Spaces API
 */
abstract class LoggedInCoroutineWorker(
    context: Context,
    params: WorkerParameters,
    protected val currentUserManager: CurrentUserManager
) : ExceptionLoggingCoroutineWorker(context, params) {

    /**
     * Assigned only in performWork, just before performWorkWhileLoggedIn. Reading it earlier
     * throws.
     */
    protected lateinit var loginSession: LoginSession

    /**
     * Final, so subclasses cannot skip the login check.
     */
    final override suspend fun performWork(): Result {

        // If we have no current login session, then try to log in
        if (currentUserManager.loginSession == null) {
            log.debug("Logging in before performing work")
            // The session can still be null afterwards, which is checked below.
            currentUserManager.loginIfPossibleSync()
        }

        // If we have a session, then perform the work
        // (it's possible for the login to fail)
        val session = currentUserManager.loginSession
        return if (session != null) {
            loginSession = session
            performWorkWhileLoggedIn()
        } else {
            log.warn("Failed to login before work, so aborting")
            Result.failure()
        }
    }

    abstract suspend fun performWorkWhileLoggedIn(): Result
}
