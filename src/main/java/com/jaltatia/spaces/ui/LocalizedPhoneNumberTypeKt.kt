/*
 * Formats a phone number together with a localized label for its type. A type outside the five
 * known values is shown as its raw text.
 */
@file:JvmName("LocalizedPhoneNumberTypeKt")

package com.jaltatia.spaces.ui

import android.content.res.Resources
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.UserPhoneNumber

/**
 * lowercase() uses the root locale, so matching ignores case and device language: "Mobile" maps to
 * R.string.mobile, while "Other" is returned unchanged.
 */
fun getLocalizedPhoneNumberType(resources: Resources, phoneNumberType: String): String = when (phoneNumberType.lowercase()) {
    "work" -> resources.getString(R.string.work)
    "mobile" -> resources.getString(R.string.mobile)
    "pager" -> resources.getString(R.string.pager)
    "fax" -> resources.getString(R.string.fax)
    "home" -> resources.getString(R.string.home)
    else -> phoneNumberType
}

fun getPhoneNumberWithType(resources: Resources, phoneNumber: UserPhoneNumber): String =
    getPhoneNumberWithType(resources, phoneNumber.value, phoneNumber.type)

/**
 * The number and the localized type fill the two arguments of R.string.phone_number_with_type.
 */
fun getPhoneNumberWithType(resources: Resources, phoneNumber: String, phoneNumberType: String): String =
    resources.getString(R.string.phone_number_with_type, phoneNumber, getLocalizedPhoneNumberType(resources, phoneNumberType))
