/*
 * Six network status levels, where summary maps NO_VALUE to "?" and each numbered level to its
 * digit, so NETWORK_STATUS_3 reads as "3".
 */
package com.jaltatia.android.spaces.mpaas.api

enum class MpaasNetworkStatus {
    NETWORK_STATUS_NO_VALUE,
    NETWORK_STATUS_1,
    NETWORK_STATUS_2,
    NETWORK_STATUS_3,
    NETWORK_STATUS_4,
    NETWORK_STATUS_5;

    /**
     * Human-readable summary of the status.
     */
    val summary: String get() = when(this) {
        NETWORK_STATUS_NO_VALUE -> "?"
        NETWORK_STATUS_1 -> "1"
        NETWORK_STATUS_2 -> "2"
        NETWORK_STATUS_3 -> "3"
        NETWORK_STATUS_4 -> "4"
        NETWORK_STATUS_5 -> "5"
    }
}
