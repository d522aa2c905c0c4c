/*
 * Callback for a ready topic; the unsubscribe notice is an optional no-op default.
 */
package io.zang.spaces.api;

public interface LoganAPITopicReadyListener
{
	void onTopicReady(LoganTopic ltopic);
	default void onTopicUnsubscribed(){}
}
