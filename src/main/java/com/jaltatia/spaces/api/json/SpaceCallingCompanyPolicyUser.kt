/*
 * Moshi model of a calling policy entry: an optional enabled flag and client set.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceCallingCompanyPolicyUser(
    val isEnabled: Boolean? = false,
    val availableClients: Set<AvailableAuraClient> = emptySet(),
)
