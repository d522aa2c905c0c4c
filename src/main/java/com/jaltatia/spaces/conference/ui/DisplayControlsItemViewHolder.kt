/*
 * Holds the text and check views of one control row, looked up once when the holder is created,
 * and fills them from a model on each bind. The label and the leading icon come from resource ids,
 * and the check mark is visible only while the model is checked.
 */
package com.jaltatia.spaces.conference.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.getDrawableCompat
import com.jaltatia.android.spaces.utilities.setDrawableStart
import com.jaltatia.spaces.R

class DisplayControlsItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val text: TextView = view.findViewById(R.id.display_control_text)
    private val checkView: ImageView = view.findViewById(R.id.selected_check)

    fun bind(model: DisplayControlModel) {
        val context = itemView.context
        text.text = context.getString(model.text)
        text.setDrawableStart(context.getDrawableCompat(model.icon))
        checkView.isVisible = model.isChecked
    }
}
