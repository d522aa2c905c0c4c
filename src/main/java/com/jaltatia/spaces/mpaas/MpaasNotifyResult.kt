/*
 * Sealed root of notify results; every result carries the requestId it answers.
 */
package com.jaltatia.spaces.mpaas

sealed class MpaasNotifyResult {
	abstract val requestId: String
}
