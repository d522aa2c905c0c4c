/*
 * Reports a push field that had no value, e.g. "spaceId was unexpectedly missing a value".
 */
package com.jaltatia.spaces.model.notification

class InvalidFieldPushNotificationException(field: String)
	: InvalidPushNotificationException(Throwable("$field was unexpectedly missing a value"))
