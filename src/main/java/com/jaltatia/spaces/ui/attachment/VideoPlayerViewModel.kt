/*
 * Provides an injected view model that exposes file preview screen events to observers.
 */
package com.jaltatia.spaces.ui.attachment

import com.jaltatia.spaces.App
import com.jaltatia.spaces.AppViewModel
import com.hadilq.liveevent.LiveEvent

import javax.inject.Inject

class VideoPlayerViewModel @Inject constructor(
    app: App
) : AppViewModel(app) {
    private val _eventProvider = LiveEvent<FilePreviewScreenEvent>()
    /**
     * Each event reaches observers once, rather than being replayed like ordinary LiveData.
     */
    val eventProvider: LiveEvent<FilePreviewScreenEvent> = _eventProvider
}
