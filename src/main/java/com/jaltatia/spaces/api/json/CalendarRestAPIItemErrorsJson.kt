/*
 * Holds optional Outlook and Google error sets; Moshi generates its JSON adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarRestAPIItemErrorsJson(
  val outlookErrors: ProviderErrors?,
  val googleErrors: ProviderErrors?
)
