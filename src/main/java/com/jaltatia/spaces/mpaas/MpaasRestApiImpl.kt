/*
 * Implements the MPaaS REST calls with OkHttp and Moshi. Each public override turns its URL string
 * into java.net.URL, which throws MalformedURLException on a bad string, and hands it to a private
 * overload. That overload logs the host, builds a Request carrying the caller's authorization
 * value, and ends in one of two extension helpers: fetchAndParseResult decodes the body into a
 * given class, and executeWithoutResult discards it. Both go through execute, which blocks on the
 * shared OkHttpClient and turns any non-2xx status into MpaasApiException.
 */
package com.jaltatia.spaces.mpaas

import com.briveza.log.UcLog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class MpaasRestApiImpl(private val httpClient: OkHttpClient) : MpaasRestApi {

    private val logTag = "MpaasApi"
    /**
     * One Moshi instance with the reflective Kotlin adapter factory serves every parse and
     * serialization in this class.
     */
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Throws(MalformedURLException::class)
    override fun getResources(url: String, authorizationHeaderValue: String): CsaResources =
        getResources(URL(url), authorizationHeaderValue)

    private fun getResources(url: URL, authorizationHeaderValue: String): CsaResources {
        UcLog.d(logTag, "Getting resources from MPaaS ${url.host}")

        return Request.Builder().url(url)
            .addAuthorizationHeader(authorizationHeaderValue)
            .build()
            .fetchAndParseResult("Get resources", CsaResources::class.java)
    }

    override fun activateServices(servicesUrl: String, authorizationHeaderValue: String) =
        activateServices(URL(servicesUrl), authorizationHeaderValue)

    private fun activateServices(url: URL, authorizationHeaderValue: String) {
        UcLog.d(logTag, "Activating services on MPaaS ${url.host}")

        // The body literal is repeated in logRequest below, so both copies must be changed
        // together or the log stops matching what is sent; toRequestBody() without a media type
        // leaves the content type to the explicit header.
        Request.Builder().url(url)
            .post("{\"action\":\"ACTIVATE\",\"service\":\"CALLS\",\"extendedData\":{\"mode\":\"COMPUTER\",\"mediaServiceType\":\"WEBRTC\",\"register\":false},\"videoBandwidth\":1024}".toRequestBody())
            .addAuthorizationHeader(authorizationHeaderValue)
            .addContentTypeHeader(APPLICATION_VND_JALTATIA_CSA_SERVICES_V1_JSON)
            .addAcceptHeader(APPLICATION_VND_JALTATIA_CSA_SERVICES_V1_JSON)
            .build()
            .logRequest("{\"action\":\"ACTIVATE\",\"service\":\"CALLS\",\"extendedData\":{\"mode\":\"COMPUTER\",\"mediaServiceType\":\"WEBRTC\",\"register\":false},\"videoBandwidth\":1024}")
            .executeWithoutResult("Activate services")
    }

    override fun deactivateServices(servicesUrl: String, authorizationHeaderValue: String) =
        deactivateServices(URL(servicesUrl), authorizationHeaderValue)

    private fun deactivateServices(url: URL, authorizationHeaderValue: String) {
        UcLog.d(logTag, "Deactivating services on MPaaS ${url.host}")

        // Same body as activation except the action is DEACTIVATE and there is no videoBandwidth
        // field; the logged copy must again track the posted one.
        Request.Builder().url(url)
            .post("{\"action\":\"DEACTIVATE\",\"service\":\"CALLS\",\"extendedData\":{\"mode\":\"COMPUTER\",\"mediaServiceType\":\"WEBRTC\",\"register\":false}}".toRequestBody())
            .addAuthorizationHeader(authorizationHeaderValue)
            .addContentTypeHeader(APPLICATION_VND_JALTATIA_CSA_SERVICES_V1_JSON)
            .addAcceptHeader(APPLICATION_VND_JALTATIA_CSA_SERVICES_V1_JSON)
            .build()
            .logRequest("{\"action\":\"DEACTIVATE\",\"service\":\"CALLS\",\"extendedData\":{\"mode\":\"COMPUTER\",\"mediaServiceType\":\"WEBRTC\",\"register\":false}}")
            .executeWithoutResult("Deactivate services")
    }

    override fun getCalls(
        callServiceUrl: String,
        authorizationHeaderValue: String
    ): List<CallInfo> =
        getCalls(URL(callServiceUrl), authorizationHeaderValue)

    /**
     * Sets Accept but no Content-Type, since this is a bodyless GET, and returns only the calls
     * list of the parsed GetCallsResult.
     */
    private fun getCalls(url: URL, authorizationHeaderValue: String): List<CallInfo> {
        UcLog.d(logTag, "Getting calls from MPaaS ${url.host}")

        return Request.Builder().url(url)
            .addAuthorizationHeader(authorizationHeaderValue)
            .addAcceptHeader(APPLICATION_VND_JALTATIA_CSA_CALLS_V1_JSON)
            .build()
            .logRequest()
            .fetchAndParseResult("Get calls", GetCallsResult::class.java)
            .calls
    }

    override fun createCall(
        callServiceUrl: String,
        authorizationHeaderValue: String,
        sessionId: String,
        audioChannel: AudioChannel,
        vararg videoChannels: VideoChannel
    ): String =
        createCall(URL(callServiceUrl), authorizationHeaderValue, sessionId, audioChannel, videoChannels)

    /**
     * The returned href is the call URL that deleteCall later posts the END action to.
     */
    private fun createCall(
        url: URL,
        authorizationHeaderValue: String,
        sessionId: String,
        audioChannel: AudioChannel,
        videoChannels: Array<out VideoChannel>
    ): String {
        UcLog.d(logTag, "Creating call for session $sessionId on MPaaS ${url.host}")

        // Serialized once so the very same string is both posted and logged.
        val requestJson = buildCreateCallRequest(sessionId, audioChannel, *videoChannels)

        return Request.Builder().url(url)
            .post(requestJson.toRequestBody())
            .addAuthorizationHeader(authorizationHeaderValue)
            .addContentTypeHeader(APPLICATION_VND_JALTATIA_CSA_CALLPREFERENCES_V1_JSON)
            .addAcceptHeader(APPLICATION_VND_JALTATIA_CSA_CALL_V1_JSON)
            .build()
            .logRequest(requestJson)
            .fetchAndParseResult("Create call", CreateCallResult::class.java)
            .href
    }

    override fun deleteCall(callUrl: String, authorizationHeaderValue: String) =
        deleteCall(URL(callUrl), authorizationHeaderValue)

    private fun deleteCall(url: URL, authorizationHeaderValue: String) {
        UcLog.d(logTag, "Deleting call on MPaaS ${url.host}")

        // Ends the call with a POST of an END action rather than an HTTP DELETE, with every detail
        // field null and an empty videoChannels list.
        Request.Builder().url(url)
            .post("{\"action\":\"END\",\"actionDetails\":{\"audioChannel\":null,\"conferenceData\":null,\"participants\":null,\"sdp\":null,\"sdpType\":null,\"subject\":null,\"targetCallId\":null,\"videoChannels\":[]}}".toRequestBody())
            .addAuthorizationHeader(authorizationHeaderValue)
            .addContentTypeHeader(APPLICATION_VND_JALTATIA_CSA_CALLACTION_V1_JSON)
            .build()
            .logRequest("{\"action\":\"END\",\"actionDetails\":{\"audioChannel\":null,\"conferenceData\":null,\"participants\":null,\"sdp\":null,\"sdpType\":null,\"subject\":null,\"targetCallId\":null,\"videoChannels\":[]}}")
            .executeWithoutResult("Delete call")
    }

    override fun terminateClient(
        terminateClientUrl: String,
        terminateClientMethod: String,
        authorizationHeaderValue: String
    ) =
        terminateClient(URL(terminateClientUrl), terminateClientMethod, authorizationHeaderValue)

    /**
     * The method string comes from the caller and is sent with no body; OkHttp's
     * Request.Builder.method throws IllegalArgumentException for methods that require a body, such
     * as POST or PUT.
     */
    private fun terminateClient(url: URL, method: String, authorizationHeaderValue: String) {
        UcLog.d(logTag, "Terminating client on MPaaS ${url.host}")

        Request.Builder().url(url)
            .method(method, null)
            .addAuthorizationHeader(authorizationHeaderValue)
            .build()
            .logRequest()
            .executeWithoutResult("Terminate client")
    }

    override fun terminateSession(sessionManagementUrl: String, authorizationHeaderValue: String) =
        terminateSession(URL(sessionManagementUrl), authorizationHeaderValue)

    private fun terminateSession(url: URL, authorizationHeaderValue: String) {
        UcLog.d(logTag, "Terminating session on MPaaS ${url.host}")

        Request.Builder().url(url)
            .delete()
            .addAuthorizationHeader(authorizationHeaderValue)
            .build()
            .logRequest()
            .executeWithoutResult("Terminate session")
    }

    override fun refreshClient(
        refreshClientUrl: String,
        refreshClientMethod: String,
        authorizationHeaderValue: String
    ) =
        refreshClient(URL(refreshClientUrl), refreshClientMethod, authorizationHeaderValue)

    private fun refreshClient(url: URL, method: String, authorizationHeaderValue: String) {
        UcLog.d(logTag, "Refreshing client on MPaaS ${url.host}")

        Request.Builder().url(url)
            .method(method, null)
            .addAuthorizationHeader(authorizationHeaderValue)
            .build()
            .logRequest()
            .executeWithoutResult("Refresh client")
    }

    /**
     * A JSON literal null makes Moshi return null, which is reported as MpaasApiException;
     * IOException from the network or from malformed JSON and IllegalStateException are rewrapped,
     * while an MpaasApiException raised by execute for a failed status passes through unchanged.
     */
    private fun <T> Request.fetchAndParseResult(operation: String, resultType: Class<T>): T =
        try {
            execute(operation).let { jsonString ->
                moshi.adapter(resultType).fromJson(jsonString) ?: throw MpaasApiException("$operation response parsed to null")
            }
        } catch (e: IOException) {
            throw MpaasApiException(e)
        } catch (e: IllegalStateException) {
            throw MpaasApiException(e)
        }

    /**
     * Only IOException is wrapped here; the response text is read and logged by execute but not
     * returned.
     */
    private fun Request.executeWithoutResult(operation: String) {
        try {
            execute(operation)
        } catch (e: IOException) {
            throw MpaasApiException(e)
        }
    }

    /**
     * Blocks the calling thread until the response arrives. The whole body is read and logged with
     * the status code before the status is checked, so error bodies reach the log too, e.g. a 401
     * logs its code and body and then throws "Get resources request failed: 401 ...".
     */
    private fun Request.execute(operation: String) = let { request ->
        val response = httpClient.newCall(request).execute()
        val responseBody = response.body!!
        val responseContent = responseBody.string()
        UcLog.d(logTag, "${response.code} $responseContent")

        if (!response.isSuccessful) {
            throw MpaasApiException (
                "$operation request failed: ${response.code} ${response.message}"
            )
        }

        responseContent
    }

    /**
     * Returns the request unchanged so it can sit inside the builder chain; only method, URL and
     * the optional body are logged, never the headers.
     */
    private fun Request.logRequest(body: String? = null) = also {
        UcLog.d(logTag, "$method $url ${body ?: ""}")
    }

    private fun buildCreateCallRequest(
        sessionId: String,
        audioChannel: AudioChannel,
        vararg videoChannels: VideoChannel
    ): String {
        // serializeNulls writes null properties as explicit JSON nulls instead of dropping them.
        return moshi.adapter(CallPreferences::class.java).serializeNulls().toJson(
            buildCallPreferences(sessionId, audioChannel, *videoChannels)
        )
    }

    private fun buildCallPreferences(
        sessionId: String,
        audioChannel: AudioChannel,
        vararg videoChannels: VideoChannel
    ) = CallPreferences(sessionId, audioChannel, *videoChannels)
}
