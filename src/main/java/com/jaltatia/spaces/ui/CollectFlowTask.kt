/*
 * Suspendable task that collects a flow until it ends or is cancelled, passing every value to
 * action.
 */
package com.jaltatia.spaces.ui

import kotlinx.coroutines.flow.Flow

private class CollectFlowTask(
    private val flow: Flow<Any?>,
    private val action: (Any?) -> Unit,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        flow.collect { action(it) }
    }
}
