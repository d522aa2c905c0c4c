package com.jaltatia.spaces.api

import android.text.TextUtils
import com.jaltatia.android.spaces.utilities.jsonStringField
import com.jaltatia.android.spaces.utilities.stringField
import com.jaltatia.spaces.api.json.UserPhoneNumber
import com.jaltatia.spaces.util.moshi
import com.squareup.moshi.Types
import java.io.IOException
import org.json.JSONObject
import org.slf4j.LoggerFactory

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
    val identity = stringField(this, "_id")
    if (TextUtils.isEmpty(identity)) {
      return stringField(this, "member") ?: kotlin.run {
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
    var userType = stringField(this, "aType")
    if (userType == null) {
      userType = stringField(this, "type")
      if (userType == null) {
        val memberType = stringField(this, "memberType")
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
