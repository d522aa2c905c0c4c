/*
 * Holds only a topic id and, unlike the other call events, has no log line.
 */
package com.jaltatia.spaces.api.event

data class CallNoCapabilityEvent(val topicId: String)
