/*
 * Shows a final caption row. The speaker name and text fill the final_caption string resource, the
 * result is parsed as HTML using htmlMode, and the styled text is set on transcription_text.
 */
package com.jaltatia.spaces.conference.ui

import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.htmlMode

class TranscriptionResultFinalViewHolder(view: View) : TranscriptionResultViewHolder(view) {

    private val textView: TextView = view.findViewById(R.id.transcription_text)

    fun bindTo(model: TranscriptionFinalModel) {
        val html = HtmlCompat.fromHtml(
            view.context.getString(
                R.string.final_caption,
                model.displayName,
                model.text
            ), htmlMode
        )
        textView.text = html
    }

}
