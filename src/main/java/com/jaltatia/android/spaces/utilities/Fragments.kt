/*
 * Extension helpers that dismiss or remove fragments by tag and register fragment result listeners
 * on an activity's or fragment's manager, plus @JvmName top-level forms for Java callers.
 */
package com.jaltatia.android.spaces.utilities

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener

val Fragment.applicationContext: Context
    get() = requireContext().applicationContext

fun AppCompatActivity.dismissFragment(fragment: DialogFragment?) {
    // Runs queued transactions first, so a dialog whose show() commit is still pending is attached
    // before dismiss() runs.
    supportFragmentManager.executePendingTransactions()
    fragment?.dismiss()
}

fun FragmentManager.dismissDialogFragmentByTag(tag: String) {
    // The cast throws ClassCastException if the tag belongs to a non-dialog fragment; a missing
    // tag gives null and nothing happens.
    val fragment = findFragmentByTag(tag) as DialogFragment?
    fragment?.dismiss()
}

fun FragmentManager.removeFragmentByTag(tag: String) {
    val fragment = findFragmentByTag(tag)
    // commit() is asynchronous, so the fragment is still found by tag until the transaction runs.
    fragment?.let { beginTransaction().remove(it).commit() }
}

fun AppCompatActivity.setFragmentResultListener(requestKey: String, listener: FragmentResultListener) {
    // The activity is the lifecycle owner, so the listener is cleared on destroy, and a new
    // listener for the same key replaces the old one.
    supportFragmentManager.setFragmentResultListener(requestKey, this, listener)
}

fun Fragment.setChildFragmentResultListener(requestKey: String, listener: FragmentResultListener) {
    childFragmentManager.setFragmentResultListener(requestKey, this, listener)
}

@JvmName("applicationContextOf")
fun getApplicationContext(fragment: Fragment): Context = fragment.applicationContext

@JvmName("dismissDialogFragmentByTagOf")
fun dismissDialogFragmentByTag(fragmentManager: FragmentManager, tag: String) = fragmentManager.dismissDialogFragmentByTag(tag)

@JvmName("removeFragmentByTagOf")
fun removeFragmentByTag(fragmentManager: FragmentManager, tag: String) = fragmentManager.removeFragmentByTag(tag)

@JvmName("setFragmentResultListenerOf")
fun setFragmentResultListener(activity: AppCompatActivity, requestKey: String, listener: FragmentResultListener) =
    activity.setFragmentResultListener(requestKey, listener)

@JvmName("setChildFragmentResultListenerOf")
fun setChildFragmentResultListener(fragment: Fragment, requestKey: String, listener: FragmentResultListener) =
    fragment.setChildFragmentResultListener(requestKey, listener)
