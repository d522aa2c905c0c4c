/*
 * BrowserResult case that carries no data and is a single shared instance.
 */
package com.jaltatia.spaces.model.auth

internal object BrowserCanceled : BrowserResult()
