/*
 * Callback reporting whether a user is online or offline within a given topic.
 */
package io.zang.spaces.api;

import com.jaltatia.spaces.api.LoganUserInfo;

public interface LoganAPIUserOnlineListener
{
	void onUserOnlineForTopic(LoganUserInfo uinfo, boolean online, LoganTopic ltopic);
}
