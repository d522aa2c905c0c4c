/*
 * Adapts a plain function into a LiveData observer for nullable values.
 */
package com.jaltatia.spaces.conference.model

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?> {
  override fun onChanged(value: T?) = function(value)
}
