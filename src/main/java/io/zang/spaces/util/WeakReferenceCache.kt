package io.zang.spaces.util

import android.os.SystemClock
import java.lang.ref.WeakReference
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.time.Duration.Companion.minutes

/**
 * Utility to cache objects by using String key. Value is stored as weak reference so that the object might get removed by GC.
 */
class WeakReferenceCache<T> {

	/**
	 * Map of weak references that have been cached.
	 */
	private val cache: MutableMap<String, WeakReference<T>> = mutableMapOf()

	/**
	 * Time when next cleanup should happen. 0 means next cleanup has not been scheduled yet.
	 */
	private var nextCleanup: Long = 0L

	/**
	 * Protects access to this cache when it is accessed from multiple places simultaneously.
	 */
	val lock: Lock = ReentrantLock()

	/**
	 * Clears cached references.
	 */
	fun clear() {
		lock.withLock {
			cache.clear()
		}
	}

	/**
	 * Gets an object from cache by its identifier. Returns null if object is not available.
	 *
	 * @see put
	 */
	fun get(iden: String?): T? {
		if (iden == null) {
			return null
		}

		lock.withLock {
			// Cleanup runs lazily on reads, at most once per minute, so collected entries can stay
			// in the map until a later get.
			cleanupCache(false)

			val ref = cache[iden] ?: return null

			return ref.get() // Will also be null if cached object has been removed from memory.
		}
	}

	/**
	 * Puts an object to cache.
	 *
	 * @see get
	 */
	fun put(iden: String?, obj: T) {
		if (iden == null) {
			return
		}

		lock.withLock {
			val ref = cache[iden]
			// If reference is missing or reference mismatch, do put.
			if (ref == null || ref.get() != obj) {
				// Compared with equals, so an equal but distinct object keeps the existing
				// reference instead of replacing it.
				cache[iden] = WeakReference(obj)
			}
		}
	}

	/**
	 * Schedules next time when cache should be cleaned up.
	 */
	private fun scheduleCleanupCache() {
		// Elapsed realtime is used so changes to the wall clock do not move the schedule, e.g. now
		// 10000 gives next cleanup at 70000.
		nextCleanup = SystemClock.elapsedRealtime() + 1L.minutes.inWholeMilliseconds
	}

	/**
	 * Removes unuseful references and null references from cached map.
	 * @param force if true, then reschedule is not checked, but cleanup is always executed.
	 */
	private fun cleanupCache(force: Boolean) {
		// The first call only arms the timer, so nothing is removed during the first minute.
		if (nextCleanup == 0L) {
			scheduleCleanupCache()
			return
		}

		if (!force && nextCleanup > SystemClock.elapsedRealtime()) {
			// Do not cleanup yet, wait for next time.
			return
		}

		// The lock is reentrant, so taking it again inside get does not block.
		lock.withLock {
			// First, find all unuseful references.
			val toRemove = cache.filterValues { it.get() == null } // Weak reference has no value, so can be removed. The weak reference itself still needs to be removed from cache.

			// Use new temporary map, because we cannot iterate cache and modify simultaneously!
			toRemove.forEach {
				cache.remove(it.key)
			}
		}

		scheduleCleanupCache()
	}
}
