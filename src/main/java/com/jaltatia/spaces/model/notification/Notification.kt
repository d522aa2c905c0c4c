/*
 * Base contract whose implementers expose a category string.
 */
package com.jaltatia.spaces.model.notification

interface Notification {
	val category: String
}
