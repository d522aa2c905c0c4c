/*
 * Runs pending fragment transactions before dismissing, so a dialog whose show is still queued
 * gets dismissed.
 */
package com.jaltatia.spaces.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

fun AppCompatActivity.dismissFragment(fragment: DialogFragment?) {
    supportFragmentManager.executePendingTransactions()
    fragment?.dismiss()
}
