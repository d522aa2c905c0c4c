/*
 * Any request for DeviceCapabilities is served by DeviceCapabilitiesImpl, which Dagger must know
 * how to build.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.device.DeviceCapabilitiesImpl

import dagger.Binds
import dagger.Module

@Module
interface DeviceModule {

    @Binds
    fun bindDeviceCapabilities(deviceCapabilities: DeviceCapabilitiesImpl): DeviceCapabilities
}
