/*
 * Shows an interim caption row. It uses the same layout as final rows and differs only in
 * formatting the name and text through the interim_caption resource before parsing it as HTML.
 */
package com.jaltatia.spaces.conference.ui

import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.htmlMode

class TranscriptionResultInterimViewHolder(view: View) : TranscriptionResultViewHolder(view) {

    private val textView: TextView = view.findViewById(R.id.transcription_text)

    fun bindTo(model: TranscriptionInterimModel) {
        val html = HtmlCompat.fromHtml(
            view.context.getString(
                R.string.interim_caption,
                model.displayName,
                model.text
            ), htmlMode
        )
        textView.text = html
    }

}
