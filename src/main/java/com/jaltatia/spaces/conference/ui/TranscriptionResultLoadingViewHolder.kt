/*
 * Holder for the loading row; binding does nothing, so only its layout shows.
 */
package com.jaltatia.spaces.conference.ui

import android.view.View

class TranscriptionResultLoadingViewHolder(view: View) : TranscriptionResultViewHolder(view) {

    fun bindTo(model: TranscriptionLoadingModel) {
        // no content
    }

}
