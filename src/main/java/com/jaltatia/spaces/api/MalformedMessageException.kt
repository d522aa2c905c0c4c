package com.jaltatia.spaces.api

/**
 * Message reads "<reason> in <name>, category <category>", showing "null" when category is
 * omitted.
 */
class MalformedMessageException : Exception {
  /**
   * @param reason of the parsing failure
   * @param category of the message
   */
  @JvmOverloads
  constructor(
    reason: String,
    name: String,
    category: String? = null
  ) : super("$reason in $name, category $category")

  /**
   * @param cause cause of the parsing failure
   * @param category of the message
   */
  @JvmOverloads
  constructor(
    cause: Throwable,
    name: String,
    category: String? = null
  ) : super("${cause.message} in $name, category $category", cause)
}
