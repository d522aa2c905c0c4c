package com.jaltatia.spaces.conference.ui

const val PIP_MODE_TAG: String = "PIP_MODE"
/**
 * Kept as a Float so it can go straight to text size setters.
 */
const val PIP_MODE_TEXT_SIZE: Float = 17f // Text size for PIP window
