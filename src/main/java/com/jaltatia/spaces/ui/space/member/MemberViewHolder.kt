/*
 * Sealed base for member list view holders, keeping the bound view.
 */
package com.jaltatia.spaces.ui.space.member

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class MemberViewHolder(val view: View) : RecyclerView.ViewHolder(view)
