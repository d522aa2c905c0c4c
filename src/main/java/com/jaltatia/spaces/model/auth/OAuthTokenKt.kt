@file:JvmName("OAuthTokenKt")

package com.jaltatia.spaces.model.auth

import util.FileIo
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

internal const val OAUTH_TOKEN_FILENAME = "oauth.token"

/** A token is treated as expired this long before its actual expiration time. */
internal val EXPIRY_GRACE_PERIOD_MILLIS = TimeUnit.SECONDS.toMillis(4 * 60)

/**
 * Absent or wrongly typed entries become null or 0 rather than failing. expires_in and timestamp
 * must be stored as Long; an Integer would read as 0.
 */
internal fun tokenFromDictionary(dict: Map<String, Any>): OAuthToken {
    return OAuthToken(
        dict["access_token"] as? String,
        dict["refresh_token"] as? String,
        dict["expires_in"] as? Long ?: 0,
        dict["timestamp"] as? Long ?: 0
    )
}

@Throws(IOException::class)
internal fun readTokenDictFromStream(inputStream: InputStream): Map<String, Any> {
    // The constructor reads the stream header, so an empty or corrupt file throws IOException
    // here, which loadOAuthToken catches.
    val ois = try {
        ObjectInputStream(inputStream)
    } catch (e: IOException) {
        FileIo.close(inputStream)
        throw e
    }
    try {
        @Suppress("UNCHECKED_CAST")
        return ois.readObject() as Map<String, Any>
    } catch (e: ClassNotFoundException) {
        // this should never happen
        throw AssertionError(e)
    } finally {
        FileIo.close(ois)
    }
}

@Throws(IOException::class)
internal fun writeTokenDictToStream(outputStream: OutputStream, dict: Map<String, Any>) {
    val oos = ObjectOutputStream(outputStream)
    try {
        // The map only holds String and Long values, which are both Serializable.
        oos.writeObject(dict)
    }
        // This might fail if there is a bad creation, but the app can work, so the token won't be cached for later use.
    finally {
        FileIo.close(oos)
    }
}
