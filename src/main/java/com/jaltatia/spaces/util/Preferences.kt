/*
 * Reads a preference string, falling back to an empty default when unset.
 */
package com.jaltatia.spaces.util

import android.content.SharedPreferences

fun SharedPreferences.getString(key: String): String = getString(key, "")!!
