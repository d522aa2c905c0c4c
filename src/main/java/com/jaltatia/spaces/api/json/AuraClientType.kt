/*
 * Client type constants, with a lookup from an exact constant name.
 */
package com.jaltatia.spaces.api.json

enum class AuraClientType {
    ASK_ME,
    CLOUD_CALLING,
    WORKPLACE,
    TEL_URI;

    companion object {
        @JvmStatic
        fun fromString(clientName: String?): AuraClientType? = when (clientName) {
            ASK_ME.name -> ASK_ME
            CLOUD_CALLING.name -> CLOUD_CALLING
            WORKPLACE.name -> WORKPLACE
            TEL_URI.name -> TEL_URI
            else -> null
        }
    }
}
