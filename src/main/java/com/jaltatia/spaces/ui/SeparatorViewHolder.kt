/*
 * Holds a date separator row in the message list, putting the model's createdDate into the
 * date_label text view each time it is bound.
 */
package com.jaltatia.spaces.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import io.zang.spaces.ui.space.model.MessageSeparatorModel

internal class SeparatorViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val dateLabel: TextView = view.findViewById(R.id.date_label)

    fun bindTo(model: MessageSeparatorModel) {
        dateLabel.text = model.createdDate
    }
}
