/*
 * Builds the host that shows a conference minimized inside a given activity, handing it the
 * network status monitor, device capabilities, view model factory and current user manager that
 * injection supplies to this factory.
 */
package com.jaltatia.spaces.conference.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.model.CurrentUserManager

import javax.inject.Inject

class ConferenceHostFactory @Inject constructor(
        private val networkStatusMonitor: NetworkStatusMonitor,
        private val capabilities: DeviceCapabilities,
        private val viewModelFactory: ViewModelProvider.Factory,
        private val currentUserManager: CurrentUserManager) {

    /**
     * Each call builds a new host and nothing is cached, so the caller keeps the returned
     * instance.
     */
    fun createConferenceHost(activity: AppCompatActivity): MinimizedConferenceHost =
            MinimizedConferenceHost(activity, networkStatusMonitor, capabilities, viewModelFactory, currentUserManager)

}
