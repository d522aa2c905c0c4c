/*
 * Selects between two modes, Normal and PreferFirstObserver, for live events.
 */
package com.hadilq.liveevent

enum class LiveEventConfig {
    Normal,
    PreferFirstObserver,
}
