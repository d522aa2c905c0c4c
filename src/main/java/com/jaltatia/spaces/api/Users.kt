package com.jaltatia.spaces.api

/**
 * When SDK get's user's info from server and if a user picture wasn't specified, the picture url
 * is set to default no picture url.
 */
const val DEFAULT_NO_IMAGE_URL = "https://accounts.zang.io/norevimages/noimage.jpg"
