/*
 * Sealed result type of a backend query; a successful result may carry a response.
 */
package com.jaltatia.android.spaces.utilities

sealed interface BackendQueryResult<out T>
