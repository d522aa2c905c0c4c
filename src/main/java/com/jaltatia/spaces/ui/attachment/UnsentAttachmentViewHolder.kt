/*
 * Binds one not-yet-sent attachment row: previewable items show a center-cropped Glide image with
 * the name hidden, others show the small file-type icon and the file name. Tapping the remove icon
 * reports that item's DocumentFile to the listener.
 */
package com.jaltatia.spaces.ui.attachment

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.bumptech.glide.Glide
import io.zang.spaces.ui.space.AttachmentsViewListener

internal class UnsentAttachmentViewHolder(
    itemView: View,
    private val attachmentsViewListener: AttachmentsViewListener
) : RecyclerView.ViewHolder(itemView) {
    private val imageView: ImageView =
        itemView.findViewById(R.id.image_view)
    private val removeView: ImageView =
        itemView.findViewById(R.id.remove_icon)
    private val fileNameView: TextView =
        itemView.findViewById(R.id.file_name_view)

    fun bind(item: UnsentAttachmentsListItem) {
        val attachmentFile: DocumentFile = item.attachmentFile
        val previewImage: Uri? = item.previewImage

        if (item.canPreview) {
            fileNameView.visibility = View.GONE
            Glide.with(imageView.context)
                .load(previewImage)
                .centerCrop()
                .into(imageView)
        } else {
            // Cancels any Glide load left from an earlier binding of this recycled view, so a late
            // preview cannot overwrite the icon.
            Glide.with(imageView.context).clear(imageView)
            imageView.setImageResource(item.fileIconType.imageResourceSmall)
            fileNameView.text = item.name
            fileNameView.visibility = View.VISIBLE
        }

        // Set again on every bind so a recycled holder reports the item it currently shows.
        removeView.setOnClickListener {
            attachmentsViewListener.onAttachmentRemoved(attachmentFile)
        }
    }
}
