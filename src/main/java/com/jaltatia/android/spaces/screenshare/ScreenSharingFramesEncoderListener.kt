/*
 * Callback receiving each composed frame; it can be given as a lambda.
 */
package com.jaltatia.android.spaces.screenshare

fun interface ScreenSharingFramesEncoderListener<T> {
    fun onNewFrame(newFrame: T)
}
