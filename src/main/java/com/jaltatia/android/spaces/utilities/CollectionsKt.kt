@file:JvmName("CollectionsKt")
package com.jaltatia.android.spaces.utilities

import android.os.Build
import java.util.concurrent.CopyOnWriteArrayList

fun <E> MutableCollection<E>.removeIfCompat(filter: (E) -> Boolean): Boolean {
    // removeIf exists on Collection only from API 24 (N); older devices use the iterator copy
    // below.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) removeIf(filter)
    else myRemoveIf(filter)
}

//copy of java.util.Collection.removeIf method for API levels below 24
private fun <E> MutableCollection<E>.myRemoveIf(filter: (E) -> Boolean): Boolean {
    var removed = false
    val each = iterator()
    while (each.hasNext()) {
        if (filter(each.next())) {
            // Removing through the iterator keeps the loop free of
            // ConcurrentModificationException.
            each.remove()
            removed = true
        }
    }
    return removed
}

fun <T> MutableSet<T>.removeFirstMatch(predicate: (T) -> Boolean) {
    // Only the first match is removed; nothing happens if none matches.
    val actualObjectToRemove = this.firstOrNull(predicate)
    if (actualObjectToRemove != null) {
        this.remove(actualObjectToRemove)
    }
}

/**
 * Returns the previous element, previous to the specified [current] element in the list.
 *
 * [current] element must be present in the list, otherwise an [IllegalArgumentException] is thrown.
 *
 * For the very first element in the list `null` will be returned.
 */
fun <T> List<T>.previousOf(current: T): T? {
    // indexOf finds the first equal element, so with duplicates the neighbour of the first
    // occurrence is returned.
    val index = indexOf(current)
    if (index == -1) throw IllegalArgumentException("Current item is not present in the list")

    return when (index) {
        0 -> null
        else -> get(index - 1)
    }
}

/**
 * Returns the next element following the specified [current] element in the list.
 *
 * [current] element must be present in the list, otherwise an [IllegalArgumentException] is thrown.
 *
 * For the very last element in the list `null` will be returned.
 */
fun <T> List<T>.nextOf(current: T): T? {
    val currentIndex = indexOf(current)
    if (currentIndex == -1) throw IllegalArgumentException("Current item is not present in the list")

    return when (currentIndex) {
        size - 1 -> null
        else -> get(currentIndex + 1)
    }
}

/**
 * A single element prints without brackets, so [5] gives "5", while an empty list gives "[]".
 */
fun <T> List<T>.flatten(): String = if (size == 1) first().toString() else toString()

/**
 * Returns a new ArrayList copy, typed as a read-only List.
 */
fun <T> mutableListOf(elements: Collection<T>): List<T> = ArrayList(elements)

/**
 * Returns a new [List] with copy-on-write behavior.
 *
 * See [java.util.concurrent.CopyOnWriteArrayList].
 */
fun <T> copyOnWriteArrayListOf(vararg elements: T): CopyOnWriteArrayList<T> = CopyOnWriteArrayList<T>().apply {
    for (element in elements) add(element)
}

/**
 * Returns a collection containing elements produced by using the [keyGetter] function to key the element with and
 * the element itself as the value.
 */
inline fun <K,V> List<V>.asLinkedHashMap(keyGetter: (V) -> K) = map { keyGetter(it) to it }.toTypedArray().let { linkedMapOf(*it) }
