/*
 * Single-method callback that receives an HttpResult; usable as a Kotlin lambda.
 */
package com.jaltatia.spaces.api.transport

fun interface HttpRequestCallback2 {
    fun onHttpResult(result: HttpResult)
}
