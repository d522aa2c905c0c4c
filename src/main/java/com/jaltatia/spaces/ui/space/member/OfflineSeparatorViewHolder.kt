/*
 * Binds the offline separator row, filling its label from the offline_section_header string with
 * the separator model's size as argument.
 */
package com.jaltatia.spaces.ui.space.member

import android.view.View
import android.widget.TextView
import com.jaltatia.spaces.R

class OfflineSeparatorViewHolder(view: View) : MemberViewHolder(view) {
    private val label: TextView = view.findViewById(R.id.label)

    fun bindTo(model: OfflineSeparatorModel) {
        label.text = view.context.getString(R.string.offline_section_header, model.size)
    }
}
