/*
 * Callback pair reporting either paging progress or no more data for a topic and realm.
 */
package io.zang.spaces.api;

public interface LoganAPIPagingListener
{
	void onPaging(LoganTopic ltopic, LoganAPIRealm realm);
	void onPagingNoMoreData(LoganTopic ltopic, LoganAPIRealm realm);
}
