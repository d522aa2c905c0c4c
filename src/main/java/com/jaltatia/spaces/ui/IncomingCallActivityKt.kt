/*
 * Reads typed extras. On Android 13 (TIRAMISU) and later it uses the overloads that take a class,
 * and it falls back to the deprecated untyped calls on earlier versions.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.jaltatia.spaces.call.IncomingCallOffer

/**
 * Reads the enum as a Serializable stored under CALL_CHOSEN_RESULT; if the entry is absent, !!
 * throws.
 */
@Suppress("DEPRECATION")
internal fun Bundle.getCallChosenResult(): WhichCallToKeepResult =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getSerializable("CALL_CHOSEN_RESULT", WhichCallToKeepResult::class.java)!!
    else
        getSerializable("CALL_CHOSEN_RESULT")!! as WhichCallToKeepResult

@Suppress("DEPRECATION")
internal fun Intent.getIncomingCallOffer(): IncomingCallOffer =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getParcelableExtra("INCOMING_CALL", IncomingCallOffer::class.java)!!
    else
        getParcelableExtra("INCOMING_CALL")!!
