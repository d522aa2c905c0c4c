/*
 * Holds caption list constants and inflation helpers. Each helper inflates a row layout with the
 * receiving ViewGroup as parent, for layout params, but leaves it unattached, as RecyclerView
 * requires of created item views.
 */
package com.jaltatia.spaces.conference.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jaltatia.spaces.R

internal const val LIVE_CAPTIONS_ITEM_LIMIT = 6

internal fun ViewGroup.createTranscriptionLoadingView(): View =
    LayoutInflater.from(context).inflate(
        R.layout.list_item_transcription_loading,
        this,
        false
    )

internal fun ViewGroup.createTranscriptionResultView(): View =
    LayoutInflater.from(context).inflate(
        R.layout.list_item_transcription_result,
        this,
        false
    )
