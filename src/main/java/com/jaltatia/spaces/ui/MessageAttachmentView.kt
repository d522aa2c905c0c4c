/*
 * Shows one message attachment as a header (type icon, file name, size) above a square thumbnail,
 * with a play-button overlay for videos. A holder first fills in the header text and icon, then
 * calls one of the two load methods, which start an asynchronous Glide request into the thumbnail
 * view. The request listener then decides from the outcome whether the header and the overlay are
 * shown, so their final state is set only after the load finishes.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.VideoThumbnail
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import io.zang.spaces.ui.space.model.FileIconType

class MessageAttachmentView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null)
    : LinearLayoutCompat(context, attrs) {

    private val attachmentTypeIconView: AppCompatImageView
    private val fileNameView: TextView
    private val fileSizeView: TextView
    private val attachmentContainer: View
    private val attachmentThumbnailView: AppCompatImageView
    private val playButtonOverlayView: View

    init {
        orientation = VERTICAL

        // Inflating with this as root attaches the layout's children to this view and returns this
        // view itself, so the lookups below search its own children; each lookup expects those ids
        // to exist in the layout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_message_attachment, this)
        attachmentTypeIconView = view.findViewById(R.id.attachment_type_icon)
        fileNameView = view.findViewById(R.id.filename)
        fileSizeView = view.findViewById(R.id.file_size)
        attachmentContainer = view.findViewById(R.id.attachment_container)
        attachmentThumbnailView = view.findViewById(R.id.attachment_thumbnail)
        playButtonOverlayView = view.findViewById(R.id.play_icon)
    }

    fun setFilename(filename: String) {
        fileNameView.text = filename
    }

    fun setFileSize(fileSize: String) {
        fileSizeView.text = fileSize
    }

    fun setFileTypeImageResource(fileTypeImageResource: Int) {
        attachmentTypeIconView.setImageResource(fileTypeImageResource)
    }

    /**
     * Toggles the three header views together; GONE rather than INVISIBLE, so a hidden header
     * takes no space and the thumbnail moves up.
     */
    fun setHeaderVisible(visible: Boolean) {
        attachmentTypeIconView.visibility = if (visible) View.VISIBLE else View.GONE
        fileNameView.visibility = if (visible) View.VISIBLE else View.GONE
        fileSizeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun loadVideoPreview(imagePath: String, identifier: String, size: Int, fileTypeIcon: FileIconType) {
        // Hidden first so a reused view does not show the overlay while the new thumbnail loads;
        // only a successful load turns it on.
        playButtonOverlayView.visibility = View.GONE
        // The VideoThumbnail model carries the identifier and path, and ALL keeps both the fetched
        // data and the resized result on disk; override bounds the decoded image to size by size
        // pixels, and the large file-type icon stands in while loading and on failure.
        Glide.with(context)
                .load(VideoThumbnail(identifier, imagePath))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(fileTypeIcon.imageResourceBig)
                .error(fileTypeIcon.imageResourceBig)
                .override(size, size)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) : Boolean {
                        setHeaderVisible(true)
                        playButtonOverlayView.visibility = View.GONE
                        // Returning false lets Glide go on and put the error drawable into the
                        // target; the header comes back so the file can still be identified.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) : Boolean {
                        setHeaderVisible(false)
                        // On success the thumbnail replaces the header and the overlay marks it as
                        // playable; returning false lets Glide set the drawable itself.
                        playButtonOverlayView.visibility = View.VISIBLE
                        return false
                    }
                })
                .into(attachmentThumbnailView)
    }

    /**
     * Unlike the video request, this one keeps Glide's default disk caching, and the caller
     * chooses through showHeader whether the header stays after a successful load; a failure
     * always shows it.
     */
    fun loadImagePreview(imagePath: String?, size: Int, fileTypeIcon: FileIconType, showHeader: Boolean) {
        playButtonOverlayView.visibility = View.GONE
        Glide.with(context)
                .load(imagePath)
                .placeholder(fileTypeIcon.imageResourceBig)
                .error(fileTypeIcon.imageResourceBig)
                .override(size, size)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) : Boolean {
                        setHeaderVisible(true)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) : Boolean {
                        setHeaderVisible(showHeader)
                        return false
                    }
                })
                .into(attachmentThumbnailView)
    }
}
