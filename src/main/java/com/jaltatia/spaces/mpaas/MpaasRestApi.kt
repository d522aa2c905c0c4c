package com.jaltatia.spaces.mpaas

import java.net.MalformedURLException

/**
 * Interface for the MPaaS REST API methods.
 */
interface MpaasRestApi {

    /**
     * Activates services.
     */
    @Throws(MpaasApiException::class)
    fun activateServices(servicesUrl: String, authorizationHeaderValue: String)

    /**
     * Deactivates services.
     */
    @Throws(MpaasApiException::class)
    fun deactivateServices(servicesUrl: String, authorizationHeaderValue: String)

	/**
	 * Exactly one audio channel is required. videoChannels may be empty.
	 */
	@Throws(MpaasApiException::class)
	fun createCall(
		callServiceUrl: String,
		authorizationHeaderValue: String,
		sessionId: String,
		audioChannel: AudioChannel,
		vararg videoChannels: VideoChannel
	): String

	/**
	 * Lists the calls found under callServiceUrl. A REST failure is raised as MpaasApiException.
	 */
	@Throws(MpaasApiException::class)
	fun getCalls(callServiceUrl: String, authorizationHeaderValue: String): List<CallInfo>
	
	/**
	 * Takes the URL of a single call rather than the call service URL.
	 */
	@Throws(MpaasApiException::class)
	fun deleteCall(callUrl: String, authorizationHeaderValue: String)

	/** Returns the [CsaResources] found at the given URL. */
	@Throws(MpaasApiException::class, MalformedURLException::class)
	fun getResources(url: String, authorizationHeaderValue: String): CsaResources

	/**
	 * Method terminates a client.
	 */
	@Throws(MpaasApiException::class)
	fun terminateClient(
	    terminateClientUrl: String,
	    terminateClientMethod: String = "DELETE",
		authorizationHeaderValue: String)

	/** Method terminates a session. */
	@Throws(MpaasApiException::class)
	fun terminateSession(sessionManagementUrl: String, authorizationHeaderValue: String)

	/**
	 * Method refreshes a client.
	 */
	@Throws(MpaasApiException::class)
	fun refreshClient(
	    refreshClientUrl: String,
	    refreshClientMethod: String = "GET",
		authorizationHeaderValue: String)
}
