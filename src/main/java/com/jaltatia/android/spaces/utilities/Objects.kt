package com.jaltatia.android.spaces.utilities

import com.jaltatia.spaces.util.splitStringLast

/**
 * Provides unique string for given Any instance.
 * The string provided consists of instance class name and unique identifier.
 * This will make easier to identify separate instances in logs and debug process.
 */
inline val Any.objectIdentity: String
    get() = "${javaClass.realSimpleName}@$identityHashString"

/**
 * [objectIdentity] in the call forms `getObjectIdentity(instance)` and `getObjectIdentity()`.
 */
@JvmName("objectIdentityOf")
fun getObjectIdentity(instance: Any): String = instance.objectIdentity

@JvmName("receiverObjectIdentity")
fun Any.getObjectIdentity(): String = objectIdentity

/**
 * Returns hexadecimal string that represents System.identityHashCode.
 *
 * @see System.identityHashCode
 */
inline val Any.identityHashString: String
    get() = Integer.toHexString(System.identityHashCode(this))

/**
 * Returns real simple name of the class.
 *
 * For anonymous classes the name is taken from the last part of the full class name.
 */
inline val Class<*>.realSimpleName: String
    get() = if (this.isAnonymousClass) this.name.splitStringLast('.') else this.simpleName

/**
 * Casts instance of type Any to the class type specified by [Class].
 * If cast is not possible null will be returned.
 */
fun <T> Class<T>.tryCast(instance: Any?): T? = if (this.isInstance(instance)) cast(instance) else null
