/*
 * Models the resource discovery response and turns its entries into OkHttp URLs and HTTP methods.
 * Every property has a default, so absent JSON keys leave empty values. Named resources are found
 * by a linear search on name, and the URL getters assume the named entry exists and holds a
 * parseable href.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.concurrent.TimeUnit

/**
 * Defines a CSA resources response.
 */
@JsonClass(generateAdapter = true)
data class CsaResources (
    val capabilities: Set<String> = emptySet(),
    val clientId: String = "",
    val clientManagement: ClientManagement = ClientManagement(),
    val notificationService: NotificationService = NotificationService(),
    val resources: List<DtoResource> = emptyList(),
    val ringbackTones: RingbackTones = RingbackTones(),
    val self: String = "",
    val sessionManagement: SessionManagement = SessionManagement(),
    val stunServers: List<String> = emptyList()
) {

    fun getResource(name: String): DtoResource? {
        return resources.firstOrNull { resource: DtoResource -> resource.name == name }
    }

    fun getCallServiceUrl(): HttpUrl{
        // Throws NullPointerException when no "calls" resource exists. toHttpUrl throws
        // IllegalArgumentException for an href that is not a valid http or https URL.
        return getResource("calls")!!.serviceReference.href.toHttpUrl()
    }

    fun getServicesUrl(): HttpUrl {
        return getResource("services")!!.serviceReference.href.toHttpUrl()
    }

    fun getMpaasEventsUrl(): HttpUrl {
        return getResource("mpaasevents")!!.serviceReference.href.toHttpUrl()
    }

    fun getTerminateClientMethod(): String {
        // A null method falls back to DELETE here and to GET for refresh.
        return clientManagement.terminateClient.method ?: "DELETE"
    }

    fun getTerminateClientUrl(): HttpUrl {
        return clientManagement.terminateClient.href.toHttpUrl()
    }

    fun getSessionManagementUrl(): HttpUrl {
        return sessionManagement.href.toHttpUrl()
    }

    fun getRefreshClientMethod(): String {
        return clientManagement.refreshClient.method ?: "GET"
    }

    fun getRefreshClientUrl(): HttpUrl {
        return clientManagement.refreshClient.href.toHttpUrl()
    }

    /**
     * timeout is in seconds, so a value of 30 yields 30000 milliseconds.
     */
    fun getSessionTimeoutMillis() = TimeUnit.SECONDS.toMillis(clientManagement.timeout.toLong())

}
