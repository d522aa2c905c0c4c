/*
 * RecyclerView view holder that wraps one row view and is bound to a MessageUnreadLineModel
 * through bindTo.
 */
package com.jaltatia.spaces.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.zang.spaces.ui.space.model.MessageUnreadLineModel

internal class UnreadViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bindTo(model: MessageUnreadLineModel) {

    }
}
