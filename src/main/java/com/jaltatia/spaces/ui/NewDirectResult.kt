/*
 * Sealed base for the outcomes that NewDirectActivityResultContract returns.
 */
package com.jaltatia.spaces.ui

sealed class NewDirectResult
