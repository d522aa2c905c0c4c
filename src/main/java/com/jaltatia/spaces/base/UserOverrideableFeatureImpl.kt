/*
 * Base for features a user can switch on or off. Subclasses supply the capability, build-time and
 * default flags. Each setting emission is mapped to an effective boolean, and a coroutine launched
 * at construction copies every mapped value into enabled. As a result, enabled lags the flow and
 * stays false until the first value is collected.
 */
package com.jaltatia.spaces.base

import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.platform.UserOverrideableFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

abstract class UserOverrideableFeatureImpl(
    coroutineScope: CoroutineScope,
    userSettingFlow: Flow<UserFeatureOverrideState>
) : UserOverrideableFeature {

    protected abstract val deviceCapable: Boolean

    protected abstract val disabledAtBuiltTime: Boolean

    protected abstract val defaultEnabled: Boolean

    /**
     * Stays false until the launched collector, or a subclass, assigns it.
     */
    override var enabled = false

    override val toggleable: Boolean
        get() = deviceCapable && !disabledAtBuiltTime

    override val enabledFlow = userSettingFlow.map { userSetting ->
        if (!toggleable) return@map false
        when (userSetting) {
            UserFeatureOverrideState.NO_OVERRIDE -> defaultEnabled
            UserFeatureOverrideState.OVERRIDE_ON -> true
            UserFeatureOverrideState.OVERRIDE_OFF -> false
        }
    }

    init {
        // Runs for as long as the given scope lives. Cancelling the scope stops enabled from
        // following later setting changes.
        coroutineScope.launch { enabledFlow.collect { enabled = it } }
    }

    override fun toString(): String =
        "<${getObjectIdentity(this)}: enabled=$enabled flow=$enabledFlow>"
}
