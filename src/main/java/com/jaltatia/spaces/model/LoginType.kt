/*
 * Marks a login session as the primary one or an auxiliary one.
 */
package com.jaltatia.spaces.model

enum class LoginType {
    PRIMARY,
    AUXILIARY
}
