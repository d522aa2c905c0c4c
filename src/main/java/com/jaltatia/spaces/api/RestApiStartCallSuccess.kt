/*
 * The success outcome of starting a call, carrying the topic and call ids. receivers defaults to
 * an empty list and mpaasSessionStartData to null.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.MpaasSessionStartData

data class RestApiStartCallSuccess(
  val topicId: String,
  val callId: String,
  val receivers: List<UserInfo> = listOf(),
  val mpaasSessionStartData: MpaasSessionStartData? = null): RestApiStartCallResult()
