/*
 * Failure result holding the server's error code and description; toString quotes the description.
 */
package com.jaltatia.spaces.mpaas

data class MpaasNotifyFailure(
	override val requestId: String,
	val errorCode: Int,
	val description: String
) : MpaasNotifyResult() {
	override fun toString() =
		"MPaaS notify request $requestId failed: $errorCode \"$description\""
}
