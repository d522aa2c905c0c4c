package com.jaltatia.vantage.basic.vantagelibrary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.children

/**
 * Drops down the selector's transducer entries (R.id.list of widget_container) in a column below
 * the anchor. Entries that are disabled show disabled; picking one clicks that entry of the
 * selector, which routes the audio, and closes the popup.
 */
internal open class LinearTransducerPopup(private val selector: TransducerSelector) {

    protected open fun createContent(context: Context): ViewGroup =
        LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    fun show(anchor: View): PopupWindow {
        val content = createContent(selector.context)
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val padding = (12 * selector.resources.displayMetrics.density).toInt()
        selector.findViewById<ViewGroup>(R.id.list).children.filterIsInstance<LinearLayout>().forEach { container ->
            content.addView(TextView(selector.context).apply {
                text = container.children.filterIsInstance<TextView>().firstOrNull()?.text
                isEnabled = container.isEnabled
                isSelected = container == selector.currentSelectedTransducer
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    container.performClick()
                    popup.dismiss()
                }
            })
        }
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor)
        return popup
    }
}
