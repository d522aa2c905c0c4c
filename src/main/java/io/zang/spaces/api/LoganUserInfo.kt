/*
 * Models a user built from server JSON: identity, display name, type, picture URL and work phone
 * numbers. Picture URLs live in a process-wide map keyed by identity, and every access
 * synchronizes on that map. The factory stores http URLs there before constructing, and the
 * constructor adds its URL only when the identity has no entry yet. getPictureUrl reads from that
 * map, not from the field, so instances with the same identity share one URL. Identity and type
 * are resolved from fallback keys in the dictionary.
 */
package io.zang.spaces.api

import android.text.TextUtils
import com.jaltatia.spaces.api.UserInfo
import org.json.JSONObject
import com.briveza.log.UcLog

data class LoganUserInfo(
    public val identity: String,
    public override val displayName: String,
    override val username: String = "",
    internal val userType: String,
    private val _pictureUrl: String? = null,
    val phoneNumbers: List<UserPhoneNumber> = emptyList()
) : UserInfo {
    /**
     * Both flags are computed once from userType at construction; copy() constructs again, so they
     * follow a changed type.
     */
    val isAnonymous: Boolean = "anonymous" == userType

    val isPhone: Boolean = "phone" == userType

    /**
     * Runs on every construction, including copy() and the Moshi adapter, so an empty identity
     * throws IllegalArgumentException from any path.
     */
    init {
        // empty userIdentity is not allowed
        require(!TextUtils.isEmpty(identity))

        // save picture url to the cache if we have one when object is initialized
        if (!TextUtils.isEmpty(_pictureUrl)) {
            // Only fills an empty slot, so a URL the factory just stored for this identity stays,
            // even when it differs from this one.
            _pictureUrl?.let { addPictureUrlToCache(identity, it) }
        }
    }

    /**
     * Returns the shared cache entry for the identity, which may have been set by another
     * instance, or null when nothing was stored.
     */
    override fun getPictureUrl(): String? {
        return if (TextUtils.isEmpty(identity))
            null
        else
            getPictureUrlFromCache(identity)
    }

    fun hasImage(): Boolean {
        val pictureUrl = pictureUrl
        // Null, empty, or a URL such as one ending in /noimage.jpg all count as having no image.
        return pictureUrl != null && pictureUrl.isNotEmpty() && !pictureUrl.contains("noimage.jpg")
    }

    /**
     * Example: type "phone" and identity "abc" give "phone abc"; type "user" gives just "abc".
     */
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
        // Compares identity only, so two users with different display names or pictures are still
        // equal here.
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
        // The picture URL written here comes from the shared cache, not from the constructor
        // argument.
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

const val LUI_TYPE_ANONYMOUS = "anonymous"
private const val LUI_TYPE_PHONE = "phone"

val JSONObject.asLoganUserInfo: LoganUserInfo
    get() = createLoganUserInfoFromJsonDict(this, null)

fun createLoganUserInfoFromJsonDict(
    dict: JSONObject,
    jsonIden: String?,
    jsonMemberType: String
): LoganUserInfo {
    // The override applies only when the member type is exactly "userId"; any other type reads the
    // identity from the dictionary.
    val overrideIden = if ("userId" != jsonMemberType) null else jsonIden
    return createLoganUserInfoFromJsonDict(dict, overrideIden)
}

/**
 * Logan user info data can hold identity as userId or as member ID. When [overrideIdentity]
 * is given, it is used as identity instead of the one read from [dict].
 */
fun createLoganUserInfoFromJsonDict(
    dict: JSONObject, overrideIdentity: String? = null
): LoganUserInfo { // overrideIdentity - for workaround
    // A non-null override wins even when empty, and an empty identity then fails the constructor's
    // require.
    val identity = overrideIdentity ?: dict.getIdentity()
    val username = LoganObject.jsonStringField(dict, "username") ?: ""
    val displayName = LoganObject.jsonStringField(dict, "displayname") ?: ""
    val pictureUrl = LoganObject.jsonStringField(dict, "picture_url")
    val userType = dict.getUserTypeFromJson()

    // Remember http picture urls per identity so that later model updates can take them
    // from workaroundPictureUrlStorage.
    if (!TextUtils.isEmpty(identity) && !TextUtils.isEmpty(pictureUrl)) {
        // Unlike addPictureUrlToCache, this overwrites, so the newest http URL for an identity
        // replaces an older one. A non-http URL is skipped here but may still be cached by the
        // constructor if the slot is empty.
        workaroundPictureUrlStorage.let { storage ->
            synchronized(storage) {
                pictureUrl?.let { pu ->
                    if (pu.startsWith("http")) storage.put(identity, pu)
                }
            }

        }
    }

    return LoganUserInfo(
        identity, displayName, username, userType, pictureUrl,
        extractPhoneNumbersFromJson(dict)
    )
}

fun createLoganUserInfoFromJsonDict(dict: JSONObject): LoganUserInfo =
    createLoganUserInfoFromJsonDict(dict, null)

private fun JSONObject.getIdentity(): String {
    var idenKey = "_id"
    // Example: {"_id": "", "member": "m1"} gives "m1". With no string under either key, a warning
    // is logged and "" returned, which the constructor rejects.
    var identity = LoganObject.jsonStringField(this, idenKey)
    if (TextUtils.isEmpty(identity)) {
        idenKey = "member"
        identity = LoganObject.jsonStringField(this, idenKey)
    }
    return identity ?: run {
        UcLog.w(
            "LoganUserInfo",
            "Was unable to determine identity of new LoganUserInfo object"
        )
        ""
    }
}

private fun JSONObject.getUserTypeFromJson(): String {
    // An aType that is present but empty does not fall back to type; it becomes "user" like any
    // other empty value.
    var type = LoganObject.jsonStringField(this, "aType")
    if (type == null) {
        type = LoganObject.jsonStringField(this, "type")
    }
    if (TextUtils.isEmpty(type)) {
        type = "user"
    }
    return type!!
}

// Picture urls cached per identity
private val workaroundPictureUrlStorage: MutableMap<String, String> = HashMap()
/**
 * The first URL stored for an identity wins; only the factory path replaces an existing one.
 */
internal fun addPictureUrlToCache(identity: String, url: String) {
    workaroundPictureUrlStorage.let { storage ->
        synchronized(storage) {
            if (storage[identity] == null) {
                storage[identity] = url
            }
        }
    }
}

/**
 * A null identity never matches a stored key, so it returns null.
 */
internal fun getPictureUrlFromCache(identity: String?): String? =
    workaroundPictureUrlStorage.let { storage ->
        synchronized(storage) {
            storage[identity]
        }
    }

private fun extractPhoneNumbersFromJson(dict: JSONObject): List<UserPhoneNumber> {
    // Example: entries of type "Work" and "mobile" yield only the "Work" one, and only if its
    // canonical form is set. A missing array gives an empty list.
    if (dict.optJSONArray("phone_numbers") == null) return emptyList()
    return LoganObject.jsonParseCollection(dict, "phone_numbers", UserPhoneNumber::class.java)
        ?.filter { it.type != null && it.canonicalForm != null && it.type?.lowercase() == "work" }
        ?: emptyList()
}
