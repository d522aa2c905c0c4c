/*
 * Builds an ExternalPresentation for a given conference on a given display, so callers do not
 * depend on one implementation.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import android.view.Display

interface ExternalPresentationFactory {
    fun createExternalPresentation(
        context: Context,
        conference: Conference,
        presentationDisplay: Display
    ): ExternalPresentation
}
