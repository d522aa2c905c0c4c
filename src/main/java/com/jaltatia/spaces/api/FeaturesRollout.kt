package com.jaltatia.spaces.api

/**
 * Class which stores information about feature-flags injected into Jaltatia Spaces environment. The object exposes two Set of Strings
 * which contains:
 * `enabledFeatures` - flags for which [isEnabled] returns true
 * `disabledFeatures` - flags for which [isEnabled] returns false
 *
 * By default both sets are empty Sets, so the default state for all features is disabled
 *
 */
data class FeaturesRollout(val enabledFeatures: Set<String> = emptySet(), val disabledFeatures: Set<String> = emptySet()) {

    /**
     * Check if a flag is enabled. If it is not, it does not necessarily mean
     * that the [feature] itself is also disabled.
     * It could be that a flag is not present in currently downloaded features rollout info.
     *
     * @param feature which flag to check for
     */
    fun isEnabled(feature: String) = enabledFeatures.contains(feature)
}
