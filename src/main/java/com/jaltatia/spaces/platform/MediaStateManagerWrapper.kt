/*
 * Implements MediaStateManager with empty bodies, so registering receivers, changing listeners and
 * reporting mute changes all do nothing. The injected context and audio device manager are
 * constructor parameters only and are not stored.
 */
package com.jaltatia.spaces.platform

import android.content.Context

import com.jaltatia.spaces.injection.ApplicationContext

import javax.inject.Inject

class MediaStateManagerWrapper @Inject constructor(
    @ApplicationContext context: Context,
    audioDeviceManager: AudioDeviceManager
) : MediaStateManager {
    override fun registerReceivers() {}
    override fun unregisterReceivers() {}
    override fun onAudioMuteStatusChanged(muteState: Boolean) {}
    override fun onVideoMuteStatusChanged(muteState: Boolean) {}
    override fun addListener(listener: MediaButtonStateListener) {}
    override fun removeListener(listener: MediaButtonStateListener) {}
}
