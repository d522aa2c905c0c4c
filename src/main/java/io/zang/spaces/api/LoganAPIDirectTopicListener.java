/*
 * Callback for a ready direct topic; the unsubscribe notice defaults to a no-op.
 */
package io.zang.spaces.api;

public interface LoganAPIDirectTopicListener
{
	void onDirectTopicReady(LoganTopic ltopic);
	default void onDirectTopicUnsubscribed(){}
}
