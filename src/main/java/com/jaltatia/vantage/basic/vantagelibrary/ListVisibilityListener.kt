/*
 * Shows the list view while the toggle is checked and hides it otherwise. On showing, the selector
 * refreshes its entries with updateStatus false, so no entry is clicked.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.view.View
import android.widget.CompoundButton

internal class ListVisibilityListener (private val selector: TransducerSelector) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton?, checked: Boolean) {
        selector.findViewById<View>(R.id.list).visibility = if (checked) View.VISIBLE else View.GONE
        if (selector.findViewById<View>(R.id.list).visibility == View.VISIBLE) {
            selector.aggregateSetEnableTransducers(false)
        }
    }
}
