/*
 * Wraps LiveData so getValue returns T, seeded with a constructor value.
 */
package io.zang.spaces.util

import androidx.lifecycle.LiveData

/**
 * Non-null version of LiveData.
 */
open class NonNullLiveData<T : Any>(value: T) : LiveData<T>(value) {

	@Suppress("UNCHECKED_CAST")
	override fun getValue(): T {
		return super.getValue() as T
	}
}
