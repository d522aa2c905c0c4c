/*
 * Sealed base for meeting-details RecyclerView holders, keeping the wrapped view public.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class MeetingDetailsViewHolder(val view: View) : RecyclerView.ViewHolder(view)
