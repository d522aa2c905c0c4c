/*
 * Holds a video's id and file path; as a data class, equality compares both fields.
 */
package com.jaltatia.spaces.util

data class VideoThumbnail(val id: String, val path: String)
