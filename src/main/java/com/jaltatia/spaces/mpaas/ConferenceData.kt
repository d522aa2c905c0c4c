/*
 * Holds the conference properties as read-only values, each defaulting to null or false so that
 * any subset can be supplied. The secondary constructor sets only video and webCollaboration and
 * leaves every other property at its default.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConferenceData(
  val meetingToken : String? = null,
  val meetingId : String? = null,
  val userAgentCalling : String? = null,
  val meetingPasscode : String? = null,
  val webCollaboration : Boolean = false,
  val uccp : Boolean = false,
  val webRTCAbleRemote : Boolean = false,
  val ott : Boolean = false,
  val video : Boolean = false,
  val uccpUrl : String? = null,
  val webCollaborationUrl : String? = null,
  val bandwidth : String? = null,
  val gsid : String? = null,
  val callInfo : String? = null,
  val isForceRouting : Boolean = false,
  val conference : Boolean = false,
  val empty : Boolean = false
) {
  constructor(video: Boolean, webCollaboration: Boolean) : this(
    meetingToken = null, webCollaboration = webCollaboration, video = video
  )
}
