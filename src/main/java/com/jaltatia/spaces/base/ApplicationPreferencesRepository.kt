/*
 * Repository contract that exposes night mode and two feature override states as flows, with
 * suspend setters for the overrides and a mutable fcmProjectId.
 */
package com.jaltatia.spaces.base

import kotlinx.coroutines.flow.Flow

interface ApplicationPreferencesRepository : PreferencesRepository {
	val nightModeFlow: Flow<Int>

	val telecomManagerOverrideFlow: Flow<UserFeatureOverrideState>
	suspend fun setTelecomManagerOverride(value: UserFeatureOverrideState)
	val audioDeviceManagerOverrideFlow: Flow<UserFeatureOverrideState>
	suspend fun setAudioDeviceManagerOverride(value: UserFeatureOverrideState)

	var fcmProjectId: String?
}
