/*
 * Builds a SubscriptionRequest whose one-element list holds "group" or "all", chosen by groupOnly.
 */
package com.jaltatia.spaces.api

fun createSubscriptionRequest(deviceId: String, subscriptionId: String, groupOnly: Boolean) =
  SubscriptionRequest(deviceId, subscriptionId, listOf(if (groupOnly) "group" else "all"))
