package com.jaltatia.spaces.api

/**
 * The servers of one Spaces environment: its name (the web app host it is chosen by), sign-in,
 * web app and REST API.
 */
interface SpacesEnvironment {
    val spacesServer: String
    val webAuthServerUrl: String
    fun webAppServer(): String
    fun webAppServerUrl(): String
    fun apiUrlBase(): String
    fun apiUrl(path: String): String
    fun fullPathUrl(path: String): String
}
