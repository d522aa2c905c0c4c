package io.zang.spaces.util

import com.jaltatia.spaces.util.summary
import java.lang.reflect.InvocationTargetException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Response

private const val DEBUG_WEB_SOCKET_STATE = false
private const val DEBUG_WEB_SOCKET_TRAFFIC = false

/**
 * Initial delay period between retries.
 */
private const val INITIAL_RETRY_DELAY_MILLIS = 500L

/**
 * Maximum delay period between retries.
 */
private const val MAXIMUM_RETRY_DELAY_MILLIS = 5000L

/**
 * Platform's default X509TrustManager backed by the system trust store.
 */
private val platformTrustManager: X509TrustManager by lazy {
	// A null KeyStore makes the factory use the system's default trust anchors.
	val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
	factory.init(null as KeyStore?)
	// Evaluated on the first certificate check; throws NoSuchElementException if the platform
	// returns no X509TrustManager.
	factory.trustManagers.filterIsInstance<X509TrustManager>().first()
}

/**
 * X509TrustManager that validates certificates with the platform's default trust manager.
 */
val X509TRUST_MANAGER_INSECURE = object : X509TrustManager {
	override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
		platformTrustManager.checkClientTrusted(certs, authType)
	}

	// Every check is delegated unchanged, so a server chain is accepted exactly when the platform
	// trust manager accepts it.
	override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
		platformTrustManager.checkServerTrusted(certs, authType)
	}

	override fun getAcceptedIssuers(): Array<X509Certificate> {
		return platformTrustManager.acceptedIssuers
	}
}

/**
 * List of X509TrustManagers that validate certificates with the platform's default trust manager.
 */
@JvmField
val X509TRUST_MANAGERS_INSECURE = arrayOf<TrustManager>(X509TRUST_MANAGER_INSECURE)

/**
 * Creates human readable failure message that contains details of the failure and the HTTP response.
 */
internal fun webSocketFailureMessage(t: Throwable, response: Response?): String {
	// The response is appended only when the failure came with an HTTP response.
	return if (response == null) {
		t.summary
	} else {
		"${t.summary}, $response"
	}
}

/**
 * Creates new web socket factory that checks server certificates with the platform's default trust manager.
 */
fun insecureWebSocketFactory(): OkHttpClient {
	try {
		val trustManagers = X509TRUST_MANAGERS_INSECURE
		val sslContext = SSLContext.getInstance("TLS")
		sslContext.init(null, trustManagers, SecureRandom())
		// Create an ssl socket factory with our trust manager

		// OkHttpClient is created reflectively from the builder.
		val webSocketFactoryBuilder = OkHttpClient.Builder()
		try {
			// If this throws, the builder keeps its default SSL settings.
			webSocketFactoryBuilder.sslSocketFactory(sslContext.socketFactory, X509TRUST_MANAGER_INSECURE)
		} catch (e: RuntimeException) {
			// Socket factory could not be set, continue without it.
		}
		// The client is constructed from the Builder constructor instead of build(); if that
		// constructor is absent, NoSuchMethodException becomes an AssertionError below.
		val okHttpClientConstructor = OkHttpClient::class.java.getDeclaredConstructor(OkHttpClient.Builder::class.java)
		okHttpClientConstructor.isAccessible = true

		return okHttpClientConstructor.newInstance(webSocketFactoryBuilder)
	} catch (e: NoSuchMethodException) {
		// Every setup failure surfaces as AssertionError carrying the original cause.
		throw AssertionError(e)
	} catch (e: IllegalAccessException) {
		throw AssertionError(e)
	} catch (e: InstantiationException) {
		throw AssertionError(e)
	} catch (e: InvocationTargetException) {
		throw AssertionError(e)
	} catch (e: KeyManagementException) {
		throw AssertionError(e)
	} catch (e: NoSuchAlgorithmException) {
		throw AssertionError(e)
	} catch (e: RuntimeException) {
		throw AssertionError(e)
	}

}
