/*
 * Success result, holding only the requestId that succeeded.
 */
package com.jaltatia.spaces.mpaas

data class MpaasNotifySuccess(
	override val requestId: String
) : MpaasNotifyResult() {
	override fun toString() =
		"MPaaS notify request $requestId succeeded"
}
