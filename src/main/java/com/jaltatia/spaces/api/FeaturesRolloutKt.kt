/*
 * Feature flag keys that callers pass to FeaturesRollout.isEnabled.
 */
package com.jaltatia.spaces.api

const val SPACES_CALLING_FEATURE = "spacecalling"

const val RAISE_HANDS_FEATURE = "raise-hands"
