/*
 * Describes the available resources. Every field has a default, so keys missing from the JSON
 * leave empty values instead of failing the parse.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CsaResources(
    val capabilities: Set<String> = emptySet(),
    val clientId: String = "",
    val clientManagement: ClientManagement = ClientManagement(),
    val notificationService: NotificationService = NotificationService(),
    val resources: List<DtoResource> = emptyList(),
    val ringbackTones: RingbackTones = RingbackTones(),
    val self: String = "",
    val sessionManagement: SessionManagement = SessionManagement(),
    val stunServers: List<String> = emptyList(),
) {

    /**
     * Linear search returning the first resource whose name matches exactly, or null when none
     * does.
     */
    fun getResource(name: String): DtoResource? = resources.find { it.name == name }

}
