/*
 * Callback interface that receives the Throwable about to crash the application.
 */
package com.jaltatia.spaces.base

fun interface ApplicationCrashedListener {
    fun onApplicationCrashed(e: Throwable)
}
