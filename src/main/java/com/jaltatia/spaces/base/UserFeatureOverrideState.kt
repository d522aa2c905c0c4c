/*
 * The three states a user's override of a feature can be in.
 */
package com.jaltatia.spaces.base

enum class UserFeatureOverrideState {
    NO_OVERRIDE, OVERRIDE_ON, OVERRIDE_OFF
}
