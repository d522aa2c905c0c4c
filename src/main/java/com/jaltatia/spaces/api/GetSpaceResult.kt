/*
 * Sealed result of getting a Space, subclassed by GetSpaceSuccess and GetSpaceFailure.
 */
package com.jaltatia.spaces.api

sealed class GetSpaceResult
