/*
 * Normalizes dial input by turning keypad letters into digits, then stripping every character
 * outside 0-9 * # , + ;.
 */
@file:JvmName("DialpadViewModelKt")

package com.jaltatia.spaces.ui.dashboard

import android.telephony.PhoneNumberUtils

private val phoneNumberInvalidCharsRegex = "[^0-9*#,+;]+".toRegex()

fun String.getNormalizePhoneNumber(): String {
    val convertedDigits = PhoneNumberUtils.convertKeypadLettersToDigits(this)
    return phoneNumberInvalidCharsRegex.replace(convertedDigits, "")
}
