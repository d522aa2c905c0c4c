/*
 * Sealed base row holder; its public view gives bindTo a context.
 */
package com.jaltatia.spaces.conference.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

sealed class TranscriptionResultViewHolder(val view: View) : RecyclerView.ViewHolder(view)
