/*
 * Bundles a mutable topic list with a nextUrl string that starts as null.
 */
package io.zang.spaces.api;

import java.util.ArrayList;

class LoganAPIArchivedTopics
{
	public ArrayList<LoganTopic> items = new ArrayList<LoganTopic>();
	public String nextUrl = null;
}
