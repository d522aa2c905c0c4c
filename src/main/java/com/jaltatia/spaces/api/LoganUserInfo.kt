package com.jaltatia.spaces.api

import com.jaltatia.android.spaces.utilities.jsonObjectPutSafe
import com.jaltatia.spaces.api.json.UserPhoneNumber
import org.json.JSONObject
import android.text.TextUtils
import com.jaltatia.android.spaces.utilities.jsonStringField
import com.jaltatia.android.spaces.utilities.stringField
import com.jaltatia.spaces.util.moshi
import com.squareup.moshi.Types
import java.io.IOException
import org.slf4j.LoggerFactory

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
    override val pictureUrl: String?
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
        val sb = StringBuilder(128)
        // The default user type is omitted, so "id1" stays "id1", while another type T gives "T
        // id1".
        if (userType != UserTypes.USER.userType) {
            sb.append(userType).append(' ')
        }
        sb.append(identity)
        return sb.toString()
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
     * Mapping to json object with the names and picture, as a message sender is sent.
     *
     * @return json object
     */
    fun toJsonSimple(): JSONObject {
        return JSONObject().apply {
            jsonObjectPutSafe("_id", this@LoganUserInfo.identity)
            jsonObjectPutSafe("type", userType)
            jsonObjectPutSafe("displayname", displayName)
            jsonObjectPutSafe("picture_url", pictureUrl)
            jsonObjectPutSafe("username", username)
        }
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

fun spaceserverUser(id: String): LoganUserInfo {
  return LoganUserInfo(
    identity = id,
    userType = "spaceserver"
  )
}

val JSONObject.asLoganUserInfo: LoganUserInfo
  get() = createLoganUserInfoFromJsonDict(this)

fun createLoganUserInfoFromJsonDict(dict: JSONObject, jsonIden: String?, jsonMemberType: String): LoganUserInfo {
  // Only user members take the given identity; other member types keep the identity found in the
  // JSON.
  val overrideIdentity = if (MemberTypes.USER.memberType == jsonMemberType) jsonIden else null
  return createLoganUserInfoFromJsonDict(dict, overrideIdentity)
}

/**
 * When we get JSON from the server representing a user it could be different rather than in the
 * [LoganUserInfo]. Server might send extra data or/and be missing some e.g. picture URL.
 * @param dict JSON
 * @param overrideIdentity to override `_id` field in the JSON.
 * @return constructed [LoganUserInfo]
 * @throws InvalidIdentityException when unable to determine `_id` of the entity from the JSON
 */
@JvmOverloads
fun createLoganUserInfoFromJsonDict(dict: JSONObject, overrideIdentity: String? = null): LoganUserInfo {
  // dict.identity falls back to "member", then to an empty string, which is rejected below.
  val identity: String = overrideIdentity ?: dict.identity

  if (identity.isEmpty()) {
    throw InvalidIdentityException()
  }
  // Absent username or displayname become empty strings rather than null.
  val username = dict.jsonStringField("username") ?: ""
  val displayName = dict.jsonStringField("displayname") ?: ""
  val ndbid = dict.jsonStringField("ndbid")
  val pictureUrl = dict.jsonStringField("picture_url")
  val userType = dict.userTypeFromJson
  // Only a non-empty URL is offered to the cache, which further requires an http prefix.
  if (!pictureUrl.isNullOrEmpty()) {
    addPictureUrlToCache(identity, pictureUrl)
  }
  val phoneNumbers = extractPhoneNumbersFromJson(dict)
  return LoganUserInfo(identity, displayName, username, userType, pictureUrl, phoneNumbers, ndbid)
}

internal val JSONObject.identity: String
  get() {
    // if there's no '_id' property we fall back to the 'member' property,
    // if there's neither, we simply return an empty string
    val identity = stringField("_id")
    if (TextUtils.isEmpty(identity)) {
      return stringField("member") ?: kotlin.run {
        LoggerFactory.getLogger("LoganUserInfo").warn("Was unable to determine identity of new LoganUserInfo object")
        ""
      }
    }

    // Non-null here, since TextUtils.isEmpty is true for null.
    return identity!!
  }

private val JSONObject.userTypeFromJson: String
  get() {
    // Precedence is aType, then type, then an anonymous memberType; anything empty or missing ends
    // as the plain user type.
    var userType = stringField("aType")
    if (userType == null) {
      userType = stringField("type")
      if (userType == null) {
        val memberType = stringField("memberType")
        if (MemberTypes.ANONYMOUS.memberType == memberType) {
          userType = UserTypes.ANONYMOUS.userType
        }
      }
    }
    if (TextUtils.isEmpty(userType)) {
      userType = UserTypes.USER.userType
    }

    return userType!!
  }

// mapping memberid-Picture url
private val workaroundPictureUrlStorage: MutableMap<String, String> = HashMap()

/**
 * WORKAROUND this is used to keep actual picture url for member id.
 */
internal fun addPictureUrlToCache(identity: String, pictureUrl: String) {
  // The map is a plain HashMap, so every read and write locks on it.
  synchronized(workaroundPictureUrlStorage) {
    // The first URL stored for an identity is kept; later URLs for the same identity are ignored.
    if (workaroundPictureUrlStorage[identity] == null && identity.isNotEmpty() && pictureUrl.isNotEmpty() && pictureUrl.startsWith("http")) {
      workaroundPictureUrlStorage[identity] = pictureUrl
    }
  }
}

internal fun getPictureUrlFromCache(identity: String): String? {
  synchronized(workaroundPictureUrlStorage) {
    return workaroundPictureUrlStorage[identity]
  }
}

/**
 * A missing array, a null parse result or an IOException all give an empty list; the IOException
 * is only logged.
 */
private fun extractPhoneNumbersFromJson(dict: JSONObject): List<UserPhoneNumber> {
  dict.optJSONArray("phone_numbers")?.let { phoneNumbersJson ->

    val type = Types.newParameterizedType(List::class.java, UserPhoneNumber::class.java)
    val adapter = moshi.adapter<List<UserPhoneNumber>>(type)

    try {
      return adapter.fromJson(phoneNumbersJson.toString()) ?: emptyList()
    } catch (ioException: IOException) {
      LoggerFactory.getLogger("LoganUserInfo").error("Failed to parse phoneNumbers: {}", ioException.message)
    }
  }
  return emptyList()
}

/**
 * The summary of a user for the log: its type (unless a plain user) and identity.
 */
fun UserInfo.getSummary(): String = (this as? LoganUserInfo)?.summary() ?: id
