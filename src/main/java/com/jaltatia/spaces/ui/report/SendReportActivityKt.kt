/*
 * Declares a private top-level string constant in the SendReportActivityKt class.
 */
@file:JvmName("SendReportActivityKt")

package com.jaltatia.spaces.ui.report

private const val DEV_OPTIONS_TOGGLE_CODE = "@@@@@@"
