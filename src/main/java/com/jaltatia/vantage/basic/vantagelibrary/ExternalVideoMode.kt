package com.jaltatia.vantage.basic.vantagelibrary

/**
 * The video resolution asked of the far end while an external display shows the conference.
 */
enum class ExternalVideoMode {
    DEFAULT,
    FORCE_LANDSCAPE,
    FORCE_PORTRAIT,
}
