/*
 * Lists the two frame image formats, JPG and PNG.
 */
package io.zang.spaces.wcs

enum class FrameImageType {
    JPG,
    PNG
}
