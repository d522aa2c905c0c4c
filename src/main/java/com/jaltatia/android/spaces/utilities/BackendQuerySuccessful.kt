/*
 * Successful backend query result whose response may be null.
 */
package com.jaltatia.android.spaces.utilities

class BackendQuerySuccessful<out T>(val response: T?): BackendQueryResult<T>
