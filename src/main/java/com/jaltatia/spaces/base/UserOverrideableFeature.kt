/*
 * Turns stored text into an override state, falling back to NO_OVERRIDE for null or unrecognized
 * text.
 */
package com.jaltatia.spaces.base

fun parseUserFeatureOverrideStateString(string: String?): UserFeatureOverrideState =
    string?.asUserFeatureOverrideState ?: UserFeatureOverrideState.NO_OVERRIDE

/**
 * Matches the exact, case-sensitive constant name. Any other text gives null instead of letting
 * the exception escape.
 */
val String.asUserFeatureOverrideState: UserFeatureOverrideState?
    get() = try {
        UserFeatureOverrideState.valueOf(this)
    } catch (e: IllegalArgumentException) {
        null
    }
