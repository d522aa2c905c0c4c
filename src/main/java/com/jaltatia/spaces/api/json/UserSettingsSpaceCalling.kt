/*
 * Holds a user's space-calling settings. Every property has a default, so a missing JSON field
 * falls back to opt-out, disconnected, empty strings, empty sets or null. The annotation makes
 * Moshi generate an adapter for this class.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSettingsSpaceCalling(
    val optInStatus: AuraOptInStatus = AuraOptInStatus.OPT_OUT,
    val auraSystemId: String = "",
    val auraSystemName: String = "",
    val isAuraFeatureEnabled: Boolean = false,
    val auraSystemConnectionStatus: AuraConnectionStatus = AuraConnectionStatus.DISCONNECTED,
    val sipAddresses: SipAddresses? = null,
    val features: Set<SpaceCallingFeature> = emptySet(),
    val selfAssignAuraSystems: Set<SelfAssignAuraSystem> = emptySet(),
    val errorInfo: ErrorInfo? = null,
)
