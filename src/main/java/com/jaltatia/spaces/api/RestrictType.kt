/*
 * Lists the restrictions a topic or space can carry. Each constant uses the same lowercase string
 * as its Moshi JSON name and as its key.
 */
package com.jaltatia.spaces.api

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Restriction that can be applied to a topic/space.
 */
@Keep
enum class RestrictType (val key: String) {
  @Json(name = "deny_guest_access_history_msg")DENY_GUEST_ACCESS_HISTORY_MSG("deny_guest_access_history_msg"),
  @Json(name = "deny_guest_access_topic")DENY_GUEST_ACCESS_TOPIC("deny_guest_access_topic"),
  @Json(name = "deny_guest_list_topic")DENY_GUEST_LIST_TOPIC("deny_guest_list_topic"),
  @Json(name = "deny_member_list_topic")DENY_MEMBER_LIST_TOPIC("deny_member_list_topic"),
  @Json(name = "deny_admin_list_topic")DENY_ADMIN_LIST_TOPIC("deny_admin_list_topic"),
  @Json(name = "deny_archive_topic")DENY_ARCHIVE_TOPIC("deny_archive_topic"),
  @Json(name = "deny_admin_delete_topic")DENY_ADMIN_DELETE_TOPIC("deny_admin_delete_topic"),
  @Json(name = "deny_add_member")DENY_ADD_MEMBER("deny_add_member"),
  @Json(name = "deny_add_admin")DENY_ADD_ADMIN("deny_add_admin"),
  @Json(name = "deny_store_messages")DENY_STORE_MESSAGES("deny_store_messages"),
  @Json(name = "deny_guest_add_idea")DENY_GUEST_ADD_IDEA("deny_guest_add_idea"),
  @Json(name = "deny_guest_add_task")DENY_GUEST_ADD_TASK("deny_guest_add_task")
 }
