package com.jaltatia.vantage.basic.vantagelibrary

import android.content.Context
import android.view.ViewGroup
import android.widget.GridLayout

/**
 * [LinearTransducerPopup] with the entries laid out three to a row.
 */
internal class GridTransducerPopup(selector: TransducerSelector) : LinearTransducerPopup(selector) {
    override fun createContent(context: Context): ViewGroup = GridLayout(context).apply { columnCount = 3 }
}
