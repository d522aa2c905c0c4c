package com.jaltatia.spaces.util

import android.content.Intent

/** The intent as logs show it: action, data and the names (not the values) of its extras. */
fun Intent.summarize(): String =
    "Intent(action=$action, data=$data, extras=${extras?.keySet()})"

fun Intent.isLauncherIntent(): Boolean = action == Intent.ACTION_MAIN && hasCategory(Intent.CATEGORY_LAUNCHER)

/** Returned Boolean? will be null when no such extra */
fun Intent.intentBooleanExtraOrNull(key: String): Boolean? = if (extras?.containsKey(key) == true) getBooleanExtra(key, false) else null

/**
 * Returns a chooser Intent for picking any openable local file.
 */
fun getFilePickerIntent(): Intent {

    val intent = Intent().setAction(Intent.ACTION_GET_CONTENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        .setType("*/*")

    // A null title leaves the chooser with the system default title.
    return Intent.createChooser(intent, null)
}
