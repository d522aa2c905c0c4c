/*
 * Lets any Context open the conference more-options activity under a fixed Java class name.
 */
@file:JvmName("ConferenceMoreOptionsActivityKt")

package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.content.Intent

fun Context.startConferenceMoreOptionsActivity() {
    startActivity(Intent(this, ConferenceMoreOptionsActivity::class.java))
}
