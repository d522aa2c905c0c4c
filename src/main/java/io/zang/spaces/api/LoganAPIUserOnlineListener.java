package io.zang.spaces.api;

public interface LoganAPIUserOnlineListener
{
	/**
	 * Single abstract method, so a lambda can implement this listener.
	 */
	void onUserOnlineForTopic(LoganUserInfo uinfo, boolean online, LoganTopic ltopic);
}
