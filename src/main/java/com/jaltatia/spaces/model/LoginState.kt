/*
 * Names the four login states, including the two in-progress transitions.
 */
package com.jaltatia.spaces.model

internal enum class LoginState {
    NO_LOGIN,
    LOGGING_IN,
    LOGGED_IN,
    LOGGING_OUT,
}
