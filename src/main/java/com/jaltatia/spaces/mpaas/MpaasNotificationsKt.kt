/*
 * Turns an MPaaS notify response body into a success or failure result tied to its requestId.
 */
package com.jaltatia.spaces.mpaas

import org.json.JSONObject

fun parseNotifiedBody(body: JSONObject): MpaasNotifyResult =
	with(body) {
		val requestId = getString("requestId")
		with(getJSONObject("results")) {
			when {
				// Checked first, so a body holding both keys counts as success.
				has("successful") ->
					MpaasNotifySuccess(requestId)
				has("failed") ->
					with(getJSONArray("failed")) {
						// Only the first failed entry is reported; an empty array makes
						// getJSONObject(0) throw.
						with(getJSONObject(0).getJSONObject("error")) {
							MpaasNotifyFailure(
								requestId,
								getInt("errorCode"),
								getString("description")
							)
						}
					}
				else -> throw AssertionError()
			}
		}
	}
