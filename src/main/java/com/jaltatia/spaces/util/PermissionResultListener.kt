/*
 * Callback taking a PermissionsResult; as a fun interface, a lambda can implement it.
 */
package com.jaltatia.spaces.util

fun interface PermissionResultListener {

    fun onPermissionResult(permissionsResult: PermissionsResult)

}
