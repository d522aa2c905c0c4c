package com.jaltatia.vantage.basic.vantagelibrary

/**
 * Reads the platform's system properties through the hidden android.os.SystemProperties class.
 * When the class or the property can't be read, the given default is returned.
 */
internal object SystemPropertiesProxy {
    private val systemProperties: Class<*>? by lazy {
        try {
            Class.forName("android.os.SystemProperties")
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun get(key: String, def: String): String = try {
        systemProperties?.getMethod("get", String::class.java, String::class.java)?.invoke(null, key, def) as String? ?: def
    } catch (e: ReflectiveOperationException) {
        def
    }

    fun getBoolean(key: String, def: Boolean): Boolean = try {
        systemProperties?.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)?.invoke(null, key, def) as Boolean? ?: def
    } catch (e: ReflectiveOperationException) {
        def
    }
}
