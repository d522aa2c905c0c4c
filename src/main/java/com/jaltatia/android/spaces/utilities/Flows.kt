/*
 * Copy-on-write list updates on a MutableStateFlow, and the newest replayed value of a SharedFlow,
 * which is null when the replay cache is empty.
 */
package com.jaltatia.android.spaces.utilities

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

fun <T> MutableStateFlow<List<T>>.add(item: T) {
    value = ArrayList(value).also { it.add(item) }
}

fun <T> MutableStateFlow<List<T>>.remove(item: T) {
    // Removes only the first equal item; if none matches, the new list equals the old one and
    // StateFlow emits nothing.
    value = ArrayList(value).also { it.remove(item) }
}

val <T> SharedFlow<T>.lastCachedItem: T?
    get() = replayCache.lastOrNull()

@JvmName("lastCachedItemOf")
fun <T> SharedFlow<T>.getLastCachedItem(): T? = lastCachedItem

@JvmName("lastCachedItemOfFlow")
fun <T> getLastCachedItem(flow: SharedFlow<T>): T? = flow.lastCachedItem
