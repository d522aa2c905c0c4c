package io.zang.spaces.api

import org.json.JSONObject

/**
 * Includes declarations that a type can be paged.  A call for the first page will return `nextUrl`.  To include
 * all the content from a call based on `LoganPagable`, repeatedly call and join when the `nextUrl` changes.  The
 * `nextUrl` is only present when *not* on the last page.
 */
interface LoganPageable {
    fun <T> join(prevResult: T): T?;
    /**
     * Null on the last page, which ends the repeated calls.
     */
    val nextUrl: String?
    fun <T : LoganPageable?> fromJson(json: JSONObject): T?

}
