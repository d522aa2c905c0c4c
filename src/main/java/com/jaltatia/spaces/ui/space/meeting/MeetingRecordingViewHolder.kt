/*
 * Binds one meeting-recording row: start and end details go into text views, and when the model
 * has a recording file, the preview image shows a cached video thumbnail and opens a video player
 * when tapped. Each bind first clears the click listener and any pending image load. This keeps a
 * recycled row from holding on to the previous recording's tap target or thumbnail.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.getAsAttachment
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity
import com.jaltatia.spaces.util.VideoThumbnail
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class MeetingRecordingViewHolder(view: View) : MeetingDetailsViewHolder(view) {

    private val startTime: TextView = view.findViewById(R.id.startTime)
    private val startedBy: TextView = view.findViewById(R.id.startedBy)
    private val endTime: TextView = view.findViewById(R.id.endTime)
    private val endedBy: TextView = view.findViewById(R.id.endedBy)
    private val imageView: ImageView = view.findViewById(R.id.preview_image)

    fun bindTo(model: MeetingRecordingModel) {
        val context = view.context
        startTime.text = model.startTime
        startedBy.text = model.startedBy

        // Visibility is reset before the null check because a recycled view may have been hidden
        // by an earlier bind; without this, a row that has an end time could stay gone.
        endTime.visibility = View.VISIBLE
        if (model.endTime != null) endTime.text = model.endTime
        else endTime.visibility = View.GONE

        endedBy.visibility = View.VISIBLE
        if (model.endedBy != null) endedBy.text = model.endedBy
        else endedBy.visibility = View.GONE

        // Cleared on every bind so that a row whose model has no recording file shows no image and
        // ignores taps.
        imageView.setOnClickListener(null)
        Glide.with(imageView.context).clear(imageView)
        model.recordingFile?.let { recordingFile ->
            imageView.setOnClickListener {
                context.startActivity(
                    Intent(context, VideoPlayerActivity::class.java)
                        .putParcelableArrayListExtra("playlist", arrayListOf(recordingFile.getAsAttachment()))
                        .putExtra("startWith", recordingFile.path)
                        .putExtra("MESSAGE_ID", model.meetingId)
                )
            }

            Glide.with(imageView.context)
                .load(VideoThumbnail(recordingFile.fileId, recordingFile.fileId))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ColorDrawable(ContextCompat.getColor(imageView.context, R.color.BLACK)))
                .into(imageView)
        }
    }
}
