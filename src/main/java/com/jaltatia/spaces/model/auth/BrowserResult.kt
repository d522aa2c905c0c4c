/*
 * Sealed root of the browser outcomes, so a when over them can be exhaustive.
 */
package com.jaltatia.spaces.model.auth

internal sealed class BrowserResult
