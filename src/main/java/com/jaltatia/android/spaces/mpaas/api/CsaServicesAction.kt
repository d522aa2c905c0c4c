/*
 * Lists the two actions a services request body can carry.
 */
package com.jaltatia.android.spaces.mpaas.api

enum class CsaServicesAction {
    ACTIVATE,
    DEACTIVATE
}
