/*
 * Builds a user-overridable feature whose enabled value is set once while the object is
 * constructed, by blocking until the setting flow gives its first value, and then stays in step
 * with the flow through the parent's collector.
 */
package com.jaltatia.spaces.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SimpleUserOverrideableFeature(
    coroutineScope: CoroutineScope,
    userSettingFlow: Flow<UserFeatureOverrideState>,
    override val deviceCapable: Boolean = true,
    override val disabledAtBuiltTime: Boolean = false,
    override val defaultEnabled: Boolean = true
) : UserOverrideableFeatureImpl(coroutineScope, userSettingFlow) {
    init {
        // Blocks the constructing thread until the flow emits once, so callers read the resolved
        // value rather than the parent's initial false. If the feature is not toggleable, the flow
        // is never read and enabled is false.
        runBlocking { enabled = if(toggleable)
                when (userSettingFlow.first()) {
                    UserFeatureOverrideState.NO_OVERRIDE -> defaultEnabled
                    UserFeatureOverrideState.OVERRIDE_ON -> true
                    UserFeatureOverrideState.OVERRIDE_OFF -> false
                }
            else
                false  }
    }
}
