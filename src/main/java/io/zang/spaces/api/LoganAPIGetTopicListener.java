/*
 * Functional callback that receives a fetched topic; onError, which gets a message and a code,
 * defaults to doing nothing.
 */
package io.zang.spaces.api;

import com.jaltatia.spaces.api.ResponseErrorCode;

@FunctionalInterface
public interface LoganAPIGetTopicListener
{
	void onTopicFetched(LoganTopic ltopic);
	default void onError(String message, ResponseErrorCode code)
	{
	}
}
