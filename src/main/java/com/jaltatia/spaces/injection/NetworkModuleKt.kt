@file:JvmName("NetworkModuleKt")

package com.jaltatia.spaces.injection

import java.net.Proxy

// No proxy is used; clients connect directly
fun getHttpProxy(): Proxy? {
    // A null proxy makes OkHttp fall back to its ProxySelector.
    return null
}
