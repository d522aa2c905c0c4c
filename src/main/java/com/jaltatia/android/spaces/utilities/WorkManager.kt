/*
 * Checks whether any work with a tag is still pending or running, with a Java-friendly wrapper.
 */
package com.jaltatia.android.spaces.utilities

import androidx.work.WorkInfo
import androidx.work.WorkManager

fun WorkManager.isWorkScheduled(tag: String): Boolean {
	// Blocks the calling thread until the query completes.
	val statuses = getWorkInfosByTag(tag).get()
	return statuses.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED }
}

@JvmName("isWorkScheduledOf")
fun isWorkScheduled(workManager: WorkManager, tag: String): Boolean = workManager.isWorkScheduled(tag)
