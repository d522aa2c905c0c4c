/*
 * Caps badge text: counts up to 99 show as is, while 100 and above show "99+".
 */
@file:JvmName("BadgesKt")

package com.jaltatia.spaces.util

private const val MAX_BADGE_VALUE = 99
private const val MAX_BADGE_STRING = "99+"

fun getBadgeCountString(count: Int): String = if(count > MAX_BADGE_VALUE) MAX_BADGE_STRING else count.toString()
