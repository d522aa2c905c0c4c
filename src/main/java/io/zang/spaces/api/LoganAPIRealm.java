/*
 * Three realms, Chat, Tasks and Ideas, that the paging callbacks carry alongside a topic.
 */
package io.zang.spaces.api;

public enum LoganAPIRealm
{
	Chat, Tasks, Ideas;
}
