package com.jaltatia.android.spaces.utilities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Simple [LinkedHashMap] extension that inform outside using given [MutableSharedFlow] about its current values.
 * Values are emitted on every mutation made through the *AndEmit methods.
 */
class SharedFlowEmittingLinkedHashMap<K, V> : LinkedHashMap<K, V> {
	private val flow: MutableSharedFlow<List<V>>
	private val scope: CoroutineScope

	constructor(flow: MutableSharedFlow<List<V>>, initialValues: Collection<Pair<K, V>> = emptyList()) {
		this.flow = flow
		// One-thread view of Default runs emissions one at a time, off the caller's thread.
		this.scope = CoroutineScope(Job() + Dispatchers.Default.limitedParallelism(1))
		putAllAndEmit(initialValues)
	}

	constructor(flow: MutableSharedFlow<List<V>>, key: K, value: V) {
		this.flow = flow
		this.scope = CoroutineScope(Job() + Dispatchers.Default.limitedParallelism(1))
		putAndEmit(key, value)
	}

	fun putAllAndEmit(pairs: Collection<Pair<K, V>>) {
		pairs.forEach { put(it.first, it.second) }
		emitCurrent()
	}

	/**
	 * Returns the previous value for the key, or null if there was none.
	 */
	fun putAndEmit(key: K, value: V) = put(key, value).apply {
		emitCurrent()
	}

	fun removeAndEmit(key: K) = remove(key).apply {
		emitCurrent()
	}

	fun removeAllAndEmit(keys: Collection<K>) {
		keys.forEach { remove(it) }
		emitCurrent()
	}

	fun emitCurrent() {
		val list = values.toList() // create new list instance, otherwise clear() will modify list also
		scope.launch {
			flow.emit(list)
		}
	}

	fun dispose(clear: Boolean) {
		// Cancelling first drops emissions not yet run, so an older list cannot arrive after the
		// empty one.
		scope.cancel()
		if (clear) {
			clear()
			// The scope is cancelled, so this emits on the caller's thread, waiting until
			// collectors accept it.
			runBlocking { flow.emit(emptyList()) }
			// New collectors then get no replayed list, not even the empty one.
			flow.resetReplayCache()
		}
	}
}
