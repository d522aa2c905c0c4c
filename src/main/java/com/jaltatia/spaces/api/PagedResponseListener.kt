/*
 * Callback that receives a nullable error text together with a result of type T.
 */
package com.jaltatia.spaces.api

interface PagedResponseListener<T> {
    fun onPagedResponse(errorText: String?, result: T)
}
