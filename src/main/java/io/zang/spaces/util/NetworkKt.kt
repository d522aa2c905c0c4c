@file:JvmName("NetworkKt")

package io.zang.spaces.util

/**
 * Determines if a NetworkCallback should be printed in the logs
 */
private const val DEBUG_NETWORK_CALLBACK = false
