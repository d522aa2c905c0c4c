/*
 * Read-only view of a user's id, names and picture address.
 */
package com.jaltatia.spaces.api

interface UserInfo {
    val id: String
    val username: String
    val displayName: String
    val pictureUrl: String?
}
