package backend

import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Stands in for the hosts' public TLS certificates: a key pair and a self-signed certificate for
 * localhost and 127.0.0.1, made once per run, and the JVM's default trust (the trust store that
 * `TrustManagerFactory.init(null)` reads, the default SSLContext and HttpsURLConnection's factory)
 * set to the platform's roots plus that certificate. The app's own network code is left as it is.
 */
object LoopbackTls {

    /**
     * One certificate per JVM: test sandboxes load this class once each, so the certificate and its
     * key travel in a system property, which all of them share with the JVM's trust settings.
     */
    val certificate: HeldCertificate by lazy {
        synchronized(System.getProperties()) {
            System.getProperty(PEM_PROPERTY)?.let { HeldCertificate.decode(it) }
                ?: HeldCertificate.Builder()
                    .commonName("localhost")
                    .addSubjectAlternativeName("localhost")
                    .addSubjectAlternativeName("127.0.0.1")
                    .duration(2, TimeUnit.DAYS)
                    .build()
                    .also { System.setProperty(PEM_PROPERTY, it.certificatePem() + it.privateKeyPkcs8Pem()) }
        }
    }

    /** What a loopback server presents (MockWebServer.useHttps(serverCertificates.sslSocketFactory(), false)). */
    val serverCertificates: HandshakeCertificates by lazy {
        HandshakeCertificates.Builder().heldCertificate(certificate).build()
    }

    private const val PEM_PROPERTY = "spaces.loopback.tls.pem"
    private const val TRUSTED_PROPERTY = "spaces.loopback.tls.trusted"

    /**
     * Makes the JVM's default trust accept the loopback certificate; safe to call more than once.
     * HTTP clients built before the first call keep the trust they were built with, so the start
     * command and tests start the stand-ins before the app builds its clients.
     */
    fun trust(): Unit = synchronized(System.getProperties()) {
        if (System.getProperty(TRUSTED_PROPERTY) != null) return
        val platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        platform.acceptedIssuers.forEachIndexed { i, root -> store.setCertificateEntry("root$i", root) }
        store.setCertificateEntry("spaces-loopback", certificate.certificate)
        val password = "loopback"
        val file = File.createTempFile("loopback-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, password.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", password)

        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        val context = SSLContext.getInstance("TLS").apply { init(null, factory.trustManagers, null) }
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
        System.setProperty(TRUSTED_PROPERTY, file.absolutePath)
        Unit
    }
}
