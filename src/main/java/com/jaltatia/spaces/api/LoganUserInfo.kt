package com.jaltatia.spaces.api

import com.jaltatia.android.spaces.utilities.jsonObjectPutSafe
import com.jaltatia.spaces.api.json.UserPhoneNumber

import org.json.JSONObject

/**
 * A data class representing Spaces user information
 *
 * @property identity user identifier
 * @property displayName user display name
 * @property username user name
 * @property userType user type string, see [UserTypes]
 * @property _pictureUrl (optional) URL of the user avatar
 * @property phoneNumbers the list of [phone numbers][UserPhoneNumber] associated with the user, empty list by default.
 * @property ndbid (optional) DBID
 */
data class LoganUserInfo(
    val identity: String,
    override var displayName: String = "",
    override val username: String = "",
    val userType: String = UserTypes.USER.userType,
    private val _pictureUrl: String? = null,
    val phoneNumbers: List<UserPhoneNumber> = emptyList(),
    val ndbid: String? = null,
) : UserInfo {

    /**
     * A helper function indicating if the contact is an anonymous [LoganUserInfo]
     *
     * @return `true` if an anonymous user; `false` otherwise
     */
    val isAnonymous: Boolean = UserTypes.ANONYMOUS.userType == userType || MemberTypes.ANONYMOUS.memberType == userType

    override val id: String = identity

    /**
     * Indicates if the contact is representing a phone user
     *
     * @return `true` if a phone user; `false` otherwise
     */
    val isPhone: Boolean = UserTypes.PHONE.userType == userType

    /**
     * Indicates if the user has a non-private phone number(s).
     *
     * @return `true` if user has a non-private number, `false` otherwise
     */
    val hasNonPrivatePhoneNumber: Boolean = phoneNumbers.any { !it.privateNumber }

    init {
        // Throws IllegalArgumentException for an empty identity, so every instance has a non-empty
        // identity.
        require(identity.isNotEmpty()) { "identity must not be empty" }
        // A null or empty URL adds nothing to the cache for this identity.
        if (!_pictureUrl.isNullOrEmpty()) {
            addPictureUrlToCache(identity, _pictureUrl)
        }
    }

    /**
     * Read from the cache on each access, not from the constructor argument.
     */
    override val pictureUrl: String
        get() = when {
            identity.isEmpty() -> {
                "https://accounts.example/norevimages/noimage.jpg"
            }

            else -> getPictureUrlFromCache(identity)
        }

    /**
     * Check if the user has an image in the avatar (picture URL).
     *
     * @return `true` if the user has a picture; `false` otherwise
     */
    fun hasImage(): Boolean {
        // A URL containing "noimage.jpg" counts as no image.
        return pictureUrl.let { it?.isNotEmpty() == true && !it.contains("noimage.jpg") }
    }

    /**
     * Generates a summary string containing the user type and user identity.
     *
     * @return Summary string containing the user type and user identity
     */
    fun summary(): String {
        val s = StringBuilder(128)
        // The default user type is omitted, so "id1" stays "id1", while another type T gives "T
        // id1".
        if (userType != UserTypes.USER.userType) {
            s.append(userType).append(' ')
        }
        s.append(identity)
        return s.toString()
    }

    /**
     * Retrieves a boolean value indicating whether this LoganUserInfo is equal to the specified LoganUserInfo.
     *
     * @param lobj LoganUserInfo to compare it with.
     * @return A boolean value indicating whether this LoganUserInfo is equal to the specified LoganUserInfo.
     */
    fun isEqualTo(lobj: LoganUserInfo?): Boolean {
        // Matches on identity alone and ignores every other field, unlike data-class equals.
        return lobj != null && (lobj === this || isEqualToId(lobj.identity))
    }

    /**
     * Retrieves a boolean value indicating whether this LoganUserInfo has the specified identity.
     *
     * @param otherIdentity User ID to compare it with.
     * @return A boolean value indicating whether this LoganUserInfo has the specified identity.
     */
    fun isEqualToId(otherIdentity: String): Boolean {
        return otherIdentity == identity
    }

    /**
     * Minimal mapping to json object.
     *
     * @return json object
     */
    fun toJsonMinimal(): JSONObject {
        return JSONObject().apply {
            // The "_id" and "type" keys match the JSON names read by LoganUserInfoJson.
            jsonObjectPutSafe("_id", this@LoganUserInfo.identity)
            jsonObjectPutSafe("type", userType)
        }
    }
}
