package com.jaltatia.spaces.util

/**
 * Returns real class name @ (hex) identity hash code
 *
 * E.g. "SnackBarHandler@1faba84"
 */
val Any.objectIdentity: String
    @Suppress("NOTHING_TO_INLINE")
    inline get() = "${javaClass.realSimpleName}@${identityHashString}"

/**
 * [objectIdentity] in the call forms `getObjectIdentity(instance)` and `getObjectIdentity()`.
 */
@JvmName("objectIdentityOf")
fun getObjectIdentity(instance: Any): String = instance.objectIdentity

@JvmName("receiverObjectIdentity")
fun Any.getObjectIdentity(): String = objectIdentity

/**
 * The hex-formatted identity hash code for an object
 *
 * E.g. "1faba84"
 */
val Any.identityHashString: String
    /**
     * This is hex without zero padding, and identity hashes may collide, so this tells objects
     * apart only loosely.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline get() = Integer.toHexString(System.identityHashCode(this))

/**
 * Class.getSimpleName() gives an empty string for anonymous sub-classes such as:
 *
 * ```
 * object : Runnable {
 *      override fun run() { IGNORE ME. PLEASE. }
 * }
 * ```
 *
 * This returns the last part of the full class name instead. So in the example above this would return `Example$Companion$logTag$1`
 */
val Class<*>.realSimpleName: String
    get() = when {
        isAnonymousClass -> name.splitStringLast('.')
        else -> simpleName
    }

fun <T> Class<T>.tryCast(obj: Any?): T? {
    // isInstance(null) is false, so a null obj returns null and cast never throws.
    return if (isInstance(obj)) cast(obj) else null
}
