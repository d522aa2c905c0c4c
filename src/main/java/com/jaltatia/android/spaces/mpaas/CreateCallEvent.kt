package com.jaltatia.android.spaces.mpaas

/**
 * @param audioChannelId input audio device (internal device id)
 * @param videoChannelId input video device (internal device id)
 */
internal data class CreateCallEvent(val clientMediaState: MpaasClientState, val listener: MpaasCallListener, val conferenceId: String, val audioChannelId: String, val videoChannelId: String?) : MpaasSessionEvent()
