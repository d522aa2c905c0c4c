/*
 * Defines a shared 240p video resolution value of 416 by 240.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.jaltatia.android.spaces.utilities.VideoResolution

val videoResolution240P = VideoResolution(416, 240)
