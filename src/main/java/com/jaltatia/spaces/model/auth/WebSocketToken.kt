package com.jaltatia.spaces.model.auth

/**
 * Credentials for the Spaces socket, sent as its query "tokenType=<type>&token=<token>": "oauth"
 * with the OAuth2 access token of a registered user, "jwt" with a guest's token.
 */
data class WebSocketToken(val type: String, val token: String)
