/*
 * Binds one remote attachment into a preview row. A previewable attachment loads its preview image
 * through Glide, center-cropped, with the file name hidden. Any other attachment shows a small
 * file-type icon with its name. The remove icon passes the attachment to the listener.
 */
package com.jaltatia.spaces.ui.attachment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.bumptech.glide.Glide
import io.zang.spaces.ui.space.AttachmentsViewListener

internal class AttachmentViewHolder(
        view: View,
        private val attachmentsViewListener: AttachmentsViewListener,
) : RecyclerView.ViewHolder(view) {

    private val imageView: ImageView = view.findViewById(R.id.image_view)
    private val removeView: ImageView = view.findViewById(R.id.remove_icon)
    private val fileNameView: TextView = view.findViewById(R.id.file_name_view)

    //region public methods

    fun bind(item: AttachmentsListItem) {
        val attachmentFile: Attachment = item.attachmentFile
        val previewImage = item.previewImage

        if (item.canPreview) {
            fileNameView.visibility = View.GONE
            Glide
                    .with(imageView.context)
                    .load(previewImage)
                    .centerCrop()
                    .into(imageView)
        } else {
            val iconType = item.fileIconType
            // Clearing the Glide target first stops a recycled row's earlier image request from
            // replacing the icon.
            Glide.with(imageView.context).clear(imageView)
            imageView.setImageResource(iconType.imageResourceSmall)
            fileNameView.text = item.name
            fileNameView.visibility = View.VISIBLE
        }

        removeView.setOnClickListener { attachmentsViewListener.onAttachmentRemoved(attachmentFile) }
    }

    //endregion
}
