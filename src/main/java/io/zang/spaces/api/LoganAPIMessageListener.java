/*
 * Callback invoked with one LoganMessage per call.
 */
package io.zang.spaces.api;

public interface LoganAPIMessageListener
{
	void onMessage(LoganMessage msg);
}
