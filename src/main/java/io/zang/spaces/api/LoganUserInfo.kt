package io.zang.spaces.api

import android.text.TextUtils
import com.jaltatia.spaces.api.UserInfo
import org.json.JSONObject

data class LoganUserInfo(
    public val identity: String,
    public override val displayName: String,
    override val username: String = "",
    internal val userType: String,
    private val _pictureUrl: String? = null,
    val phoneNumbers: List<UserPhoneNumber> = emptyList()
) : UserInfo {
    val isAnonymous: Boolean = "anonymous" == userType

    val isPhone: Boolean = "phone" == userType

    /**
     * require throws IllegalArgumentException on an empty identity, so every instance has a
     * non-empty identity.
     */
    init {
        // empty userIdentity is not allowed
        require(!TextUtils.isEmpty(identity))

        // save picture url to the cache if we have one when object is initialized
        if (!TextUtils.isEmpty(_pictureUrl)) {
            // The URL is kept only in a cache keyed by identity; getPictureUrl reads it from
            // there, not from _pictureUrl.
            _pictureUrl?.let { addPictureUrlToCache(identity, it) }
        }
    }

    override fun getPictureUrl(): String? {
        return if (TextUtils.isEmpty(identity))
            null
        else
            getPictureUrlFromCache(identity)
    }

    fun hasImage(): Boolean {
        val pictureUrl = pictureUrl
        // A URL containing "noimage.jpg" counts as having no image.
        return pictureUrl != null && pictureUrl.isNotEmpty() && !pictureUrl.contains("noimage.jpg")
    }

    fun summary(): String {
        val str = StringBuilder(128)
        //
        // prefix any user type other than a regular user
        //
        if (userType != "user") {
            str.append(userType)
            str.append(' ')
        }
        return str
            .append(identity)
            .toString()
    }

    /**
     * This method returns true if given user info logical equal to this user info
     **/
    fun isEqualTo(lobj: LoganUserInfo?): Boolean {
        // Only identity is compared, unlike data-class equals, so differing displayName or picture
        // still match.
        return lobj != null && (lobj === this || isEqualToId(lobj.identity))
    }

    fun isEqualToId(otherIdentity: String?): Boolean {
        // TODO: keep strict equality?
        return otherIdentity == identity
    }

    fun toJsonSimple(): JSONObject {
        val dict = JSONObject()
        LoganObject.jsonPutSafe(dict, "_id", identity)
        LoganObject.jsonPutSafe(dict, "type", userType)
        LoganObject.jsonPutSafe(dict, "displayname", displayName)
        LoganObject.jsonPutSafe(dict, "picture_url", pictureUrl)
        LoganObject.jsonPutSafe(dict, "username", username)
        return dict
    }

    fun toJsonMinimal(): JSONObject {
        val dict = JSONObject()
        LoganObject.jsonPutSafe(dict, "_id", identity)
        LoganObject.jsonPutSafe(dict, "type", userType)
        return dict
    }
}
