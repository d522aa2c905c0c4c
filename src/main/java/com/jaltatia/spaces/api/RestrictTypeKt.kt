/*
 * Converts restriction strings from JSON into RestrictType values and back.
 * parseRestrictTypeString matches one string case-insensitively against each key.
 * restrictionsFromJson applies it to every array element and drops the unknown ones, and
 * restrictionsToJson writes each value's key.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.util.asJSONArray
import com.jaltatia.spaces.util.asSequence
import org.json.JSONArray

fun parseRestrictTypeString(str: String): RestrictType? {
  // Every key is lowercase, so lowering the input makes matching case-insensitive. For example,
  // "Deny_Add_Member" becomes deny_add_member and returns DENY_ADD_MEMBER, while any string that
  // matches no key returns null.
  val strLower = str.lowercase()
  return when {
    strLower == RestrictType.DENY_GUEST_ACCESS_HISTORY_MSG.key -> RestrictType.DENY_GUEST_ACCESS_HISTORY_MSG
    strLower == RestrictType.DENY_GUEST_ACCESS_TOPIC.key -> RestrictType.DENY_GUEST_ACCESS_TOPIC
    strLower == RestrictType.DENY_GUEST_LIST_TOPIC.key -> RestrictType.DENY_GUEST_LIST_TOPIC
    strLower == RestrictType.DENY_MEMBER_LIST_TOPIC.key -> RestrictType.DENY_MEMBER_LIST_TOPIC
    strLower == RestrictType.DENY_ADMIN_LIST_TOPIC.key -> RestrictType.DENY_ADMIN_LIST_TOPIC
    strLower == RestrictType.DENY_ARCHIVE_TOPIC.key -> RestrictType.DENY_ARCHIVE_TOPIC
    strLower == RestrictType.DENY_ADMIN_DELETE_TOPIC.key -> RestrictType.DENY_ADMIN_DELETE_TOPIC
    strLower == RestrictType.DENY_ADD_MEMBER.key -> RestrictType.DENY_ADD_MEMBER
    strLower == RestrictType.DENY_ADD_ADMIN.key -> RestrictType.DENY_ADD_ADMIN
    strLower == RestrictType.DENY_STORE_MESSAGES.key -> RestrictType.DENY_STORE_MESSAGES
    strLower == RestrictType.DENY_GUEST_ADD_IDEA.key -> RestrictType.DENY_GUEST_ADD_IDEA
    strLower == RestrictType.DENY_GUEST_ADD_TASK.key -> RestrictType.DENY_GUEST_ADD_TASK
    else -> null
  }
}

/**
 * Duplicates collapse into one set entry. For example, ["deny_add_admin", "DENY_ADD_ADMIN", "foo"]
 * yields {DENY_ADD_ADMIN}, and an empty array yields an empty set.
 */
fun restrictionsFromJson(json: JSONArray): Set<RestrictType> =
    json.asSequence<String>()
      .map { parseRestrictTypeString(it) } // parse
      .filter { it != null } // drop unknown restriction types
      .map { it!! }
      .toMutableSet()

/**
 * Writes only keys, so the output is all lowercase and parses back through restrictionsFromJson.
 * Element order follows the set's iteration order.
 */
fun restrictionsToJson(restrict: Set<RestrictType>) =
    restrict.asSequence()
      .map { it.key }
      .asJSONArray()
