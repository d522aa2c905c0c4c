/*
 * Adapts a list of AttachmentsModel rows for a RecyclerView, using each item's type as its view
 * type. Type 2 gets an UnsentAttachmentViewHolder and any other type an AttachmentViewHolder, both
 * inflated from the same layout. setMessageFragmentListener must be called before any holder is
 * created, because the lateinit listener is passed to every holder. setItems replaces the whole
 * list and redraws every row.
 */
package com.jaltatia.spaces.ui.attachment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import io.zang.spaces.ui.space.AttachmentsViewListener

internal class AttachmentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<AttachmentsModel> = listOf()
    private lateinit var attachmentsViewListener: AttachmentsViewListener

    //region public methods

    fun setItems(items: List<AttachmentsModel>) {
        this.items = items
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    fun setMessageFragmentListener(attachmentsViewListener: AttachmentsViewListener) {
        this.attachmentsViewListener = attachmentsViewListener
    }

    //endregion

    //region over methods

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflateView(parent)
        return createViewHolder(viewType, view)
    }

    //endregion

    //region inherit methods

    private fun inflateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.view_attachment_preview_item, parent, false)
    }

    // View type 2 is an unsent (local) attachment, anything else a remote one.
    private fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            UnsentAttachmentViewHolder(view, attachmentsViewListener)
        } else {
            AttachmentViewHolder(view, attachmentsViewListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Only types 1 and 2 are bound; a holder of any other type is left as inflated. Each
            // cast expects the item's class to match its type value.
            1 -> {
                val holderItem = holder as AttachmentViewHolder
                val attachmentsListItem = items[position] as AttachmentsListItem
                holderItem.bind(attachmentsListItem)
            }
            2 -> {
                val holderItem = holder as UnsentAttachmentViewHolder
                val messagesListItem = items[position] as UnsentAttachmentsListItem
                holderItem.bind(messagesListItem)
            }
        }
    }

    //endregion
}
