/*
 * Declares the Retrofit endpoints of the CSA REST API as suspend functions: activating services,
 * terminating clients and sessions, fetching resources, keepalive, creating and updating calls,
 * event subscription and call termination. Most operations exist in two forms. One takes a
 * complete @Url and ignores the base URL's path. The other builds the path from csaId, tenantId,
 * userId and clientId segments. The @Headers annotations fix the vendor media types, and a non-2xx
 * response makes the suspend call throw.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface MpaasService {

    // CLIENTS

    @POST("/csa/{csaId}/resources/tenants/{tenantId}/users/{userId}/clients/{clientId}/services")
    @Headers("Content-Type: application/vnd.jaltatia.csa.services.v1+json")
    suspend fun activateService(
        @Path("csaId") csaId: String,
        @Path("tenantId") tenantId: String,
        @Path("userId") userId: String,
        @Path("clientId") clientId: String,
        @Body body: CsaServicesBody
    )

    @POST
    @Headers("Content-Type: application/vnd.jaltatia.csa.services.v1+json")
    suspend fun activateService(@Url url: HttpUrl, @Body body: CsaServicesBody)

    @DELETE("/csa/{csaId}/resources/tenants/{tenantId}/users/{userId}/clients/{clientId}")
    suspend fun terminateClient(
        @Path("csaId") csaId: String,
        @Path("tenantId") tenantId: String,
        @Path("userId") userId: String,
        @Path("clientId") clientId: String
    )

    /**
     * Sends a DELETE to the given URL. Its request is identical to terminateSession's, and only
     * the URL the caller supplies differs.
     */
    @DELETE
    suspend fun terminateClient(@Url url: HttpUrl)

    @DELETE
    suspend fun terminateSession(@Url url: HttpUrl)

    @GET
    suspend fun getResources(@Url url: HttpUrl): CsaResources

    /**
     * Unlike the other templated paths, this one has no csaId segment. The response body is
     * converted to CsaResources by the configured converter.
     */
    @GET("/csa/resources/tenants/{tenantId}")
    suspend fun getResources(@Path("tenantId") tenantId: String): CsaResources

    /**
     * The keepalive response body is discarded, so only the HTTP status matters to the caller.
     */
    @GET
    suspend fun refreshClientSession(@Url url: HttpUrl)

    @GET("/csa/{csaId}/resources/tenants/{tenantId}/users/{userId}/clients/{clientId}/keepalive")
    suspend fun refreshClientSession(
        @Path("csaId") csaId: String,
        @Path("tenantId") tenantId: String,
        @Path("userId") userId: String,
        @Path("clientId") clientId: String
    )

    // CALLS

    @POST
    @Headers(
        "Content-Type: application/vnd.jaltatia.csa.callpreferences.v1+json",
        "Accept: application/vnd.jaltatia.csa.call.v1+json"
    )
    /**
     * The URL is a String here rather than an HttpUrl, so a relative value is resolved against the
     * base URL.
     */
    suspend fun createCall(
        @Url url: String,
        @Body body: CallPreferences
    ): CreateCallResult

    @POST("/csa/{csaId}/resources/tenants/{tenantId}/users/{userId}/clients/{clientId}/calls")
    @Headers(
        "Content-Type: application/vnd.jaltatia.csa.callpreferences.v1+json",
        "Accept: application/vnd.jaltatia.csa.call.v1+json"
    )
    suspend fun createCall(
        @Path("csaId") csaId: String,
        @Path("tenantId") tenantId: String,
        @Path("userId") userId: String,
        @Path("clientId") clientId: String,
        @Body body: CallPreferences
    ): CreateCallResult

    @POST
    @Headers("Content-Type: application/vnd.jaltatia.csa.callaction+v1.json")
    suspend fun updateCall(@Url url: HttpUrl, @Body body: CallAction)

    @POST("/csa/{csaId}/resources/tenants/{tenantId}/users/{userId}/clients/{clientId}/calls/{callId}")
    @Headers("Content-Type: application/vnd.jaltatia.csa.callaction+v1.json")
    suspend fun updateCall(
        @Path("csaId") csaId: String,
        @Path("tenantId") tenantId: String,
        @Path("userId") userId: String,
        @Path("clientId") clientId: String,
        @Path("callId") callId: String,
        @Body body: CallAction
    )

    /**
     * Uses an mpaas event-subscription media type with no version suffix, unlike the csa types
     * above.
     */
    @POST
    @Headers("Content-Type: application/vnd.jaltatia.mpaas.eventsubscription+json")
    suspend fun subscribeToEvents(@Url url: HttpUrl, @Body body: MpaasEventsBody)

    /**
     * Takes a prebuilt RequestBody, so no converter runs and the bytes are sent exactly as given.
     * endCall in MpaasServiceKt supplies that body.
     */
    @POST
    @Headers("Content-Type: application/vnd.jaltatia.csa.callaction+v1.json")
    suspend fun terminateCall(@Url url: HttpUrl, @Body body: RequestBody)
}
