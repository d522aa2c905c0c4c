/*
 * Finds a thread of the current process by scanning each /proc task status file for a name, then
 * sends it signal 11 through a shell kill command. killThreadByName runs the search, shows an
 * error toast if the search returns 0, and otherwise kills the found task id. The first line that
 * contains the name as a substring decides the result, in the first matching task in listing
 * order.
 */
package com.jaltatia.spaces.util

import android.app.Activity
import com.briveza.log.UcLog
import io.zang.spaces.UCToast
import java.io.BufferedReader
import java.io.File
import java.io.IOException

private const val logTag = "Processes"

@Suppress("unused")
/**
 * Crashes GME by sending signal 11 to its native "AudioEncoder" thread.
 */
fun crashGME(activity: Activity) {
    killThreadByName(activity, "AudioEncoder")
}

fun killThreadByName(activity: Activity, threadName: String) {
    val processId = getProcessIdByName(threadName)
    if (processId == 0) {
        UCToast.show(activity, UCToast.POPUP_KIND_ERROR, null, "Failed to find native thread to kill", UCToast.TOAST_DURATION_SHORT)
    } else {
        killProcess(processId)
    }
}

/**
 * The also block ends in a return on every normal path, so myPid only names the /proc directory
 * and is never the result.
 */
private fun getProcessIdByName(name: String): Int =
    android.os.Process.myPid().also { processId ->
        UcLog.d(logTag, "Current process id: $processId")
        // A null listing skips the loop and falls through to returning 0.
        File("/proc/$processId/task").listFiles()?.forEach { task ->
            if (task.isDirectory) {
                val status = File("$task/status")
                if (status.canRead()) {
                    var reader: BufferedReader? = null
                    try {
                        reader = status.bufferedReader()
                        reader.lineSequence().forEach { line ->
                            if (line.contains(name)) {
                                UcLog.d(logTag, "Found thread: $name process id: $processId")
                                // Returns from the whole function; the finally block still closes
                                // the reader.
                                return task.name.toInt()
                            }
                        }
                    } catch (e: IOException) {
                        UcLog.w(logTag, "Exception: ${e.summary} searching for thread: $name")
                    } finally {
                        reader.closeQuietly()
                    }
                }
            }
        }
        UcLog.d(logTag, "Thread name: $name not found")
        return 0
    }

private fun BufferedReader?.closeQuietly() {
    try {
        this?.close()
    } catch (e: IOException) {
        UcLog.w(logTag, "Error closing stream: ${e.summary}")
    }
}

private fun killProcess(processId: Int) {
    try {
        // Signal 11 is SIGSEGV; the command's outputs are read only for logging.
        val process = Runtime.getRuntime().exec("kill -11 $processId")
        UcLog.d(logTag, "Standard output of the command: ${process.stdout}")
        UcLog.d(logTag, "Standard error of the command: ${process.stderr}")
    } catch (e: IOException) {
        UcLog.w(logTag, "Exception: ${e.summary} trying to kill process $processId")
    }
}

private val Process.stdout get() = inputStream.bufferedReader().use { it.readText() }
private val Process.stderr get() = errorStream.bufferedReader().use { it.readText() }
