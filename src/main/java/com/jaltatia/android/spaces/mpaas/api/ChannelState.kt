/*
 * Two states a channel can be switched between: enabled or disabled.
 */
package com.jaltatia.android.spaces.mpaas.api

enum class ChannelState {
    ENABLE, DISABLE
}
