/*
 * A function object whose invocation does nothing.
 */
package com.jaltatia.vantage.basic.vantagelibrary

internal object EndConferenceAction: () -> Unit {
    override fun invoke() {}
}
