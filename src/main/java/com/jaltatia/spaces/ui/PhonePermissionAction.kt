package com.jaltatia.spaces.ui

/**
 * Represents action to perform when phone permission is (temporarily or permanently) denied.
 */
enum class PhonePermissionAction {

    DENIED_PERMANENTLY,

    DENIED_CANCEL
}
