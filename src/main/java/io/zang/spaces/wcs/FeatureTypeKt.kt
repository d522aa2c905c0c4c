/*
 * Maps a feature name to FeatureType after trimming and uppercasing it; an unknown name makes
 * valueOf throw IllegalArgumentException.
 */
@file:JvmName("FeatureTypeKt")

package io.zang.spaces.wcs

internal fun parseFeatureTypeString(string : String) : FeatureType {
    return FeatureType.valueOf(string.trim().uppercase())
}
