/*
 * Shows the video recordings attached to one message as a row of thumbnails, and reports a tap on
 * a thumbnail to a MessageFragmentListener. setRecordings turns the attachments into list items
 * and keeps them in initialList. The list reaches the adapter only once the view has a positive
 * measured width. That width is caught either in onMeasure or by a one-shot global layout
 * listener. The adapter update is then posted to the next animation frame. The listener passed
 * through setMessageFragmentListener is read by each thumbnail when it is tapped, so it must be
 * set before the first tap.
 */
package com.jaltatia.spaces.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.ui.MessageFragmentListener
import com.jaltatia.spaces.util.VideoThumbnail
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

@SuppressLint("ViewConstructor")
class RecordingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ViewTreeObserver.OnGlobalLayoutListener {

    private val recyclerView: RecyclerView

    private val rvAdapter: RecordingsAdapter
    private var itemWidth = 0
    private var itemMarginWidth = 0
    /**
     * Starts at -1 as a "not measured yet" marker. While it is not positive, setRecordings defers
     * the list to the global layout listener.
     */
    private var layoutWidth = -1

    /**
     * Holds the latest items from setRecordings until they can be posted. Each call replaces it,
     * and the posted task reads whatever it holds when it runs.
     */
    private var initialList = emptyList<RecordingsListItem>()

    init {
        inflate(context, R.layout.view_recordings, this)
        recyclerView = findViewById(R.id.recycler_view)

        itemWidth = resources.getDimensionPixelOffset(R.dimen.recording_view_preview_horizontal_size)
        itemMarginWidth = resources.getDimensionPixelOffset(R.dimen.content_margin)
        rvAdapter = RecordingsAdapter()
        recyclerView.setHasFixedSize(true)
        // With no item animator, the full notifyDataSetChanged refresh swaps items without change
        // animations.
        recyclerView.itemAnimator = null

        recyclerView.adapter = rvAdapter
        recyclerView.addItemDecoration(HorizontalItemOffsetsDecoration(itemMarginWidth))
    }

    /**
     * Every attachment is paired with the same messageId, so a tap can report which message it
     * came from. For example, three attachments give three items that share one id.
     */
    fun setRecordings(videoRecordings: List<Attachment>, messageId: String) {
        initialList = videoRecordings.map { RecordingsListItem(it, messageId) }

        if (layoutWidth > 0) {
            prepareAndSetItems()
        } else {
            // Wait for the first layout pass so the width is known
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    fun setMessageFragmentListener(messageFragmentListener: MessageFragmentListener) {
        rvAdapter.setMessageFragmentListener(messageFragmentListener)
    }

    /**
     * Handles the case where a measure pass arrives before the layout listener fires. It only
     * pushes when the adapter is still empty, so a list that is already shown is not posted again
     * here.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        layoutWidth = measuredWidth

        if (layoutWidth > 0 && initialList.isNotEmpty() && rvAdapter.itemCount == 0) {
            prepareAndSetItems()
        }
    }

    /**
     * The listener stays registered through passes where the width is still 0. It removes itself
     * only after a pass with a positive width has posted the items.
     */
    override fun onGlobalLayout() {
        layoutWidth = measuredWidth

        if (layoutWidth > 0) {
            prepareAndSetItems()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Posting to the next animation frame keeps the adapter from being changed while a measure or
     * layout pass is running.
     */
    private fun prepareAndSetItems() {
        postOnAnimation {
            rvAdapter.setItems(initialList)
        }
    }

    private data class RecordingsListItem(val videoAttachment: Attachment, val messageId: String)

    private class RecordingsAdapter : RecyclerView.Adapter<ViewHolder>() {

        private var items: List<RecordingsListItem> = emptyList()
        /**
         * lateinit: a tap before setMessageFragmentListener has been called throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var messageFragmentListener: MessageFragmentListener

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(items: List<RecordingsListItem>) {
            this.items = items
            notifyDataSetChanged()
        }

        fun setMessageFragmentListener(messageFragmentListener: MessageFragmentListener) {
            this.messageFragmentListener = messageFragmentListener
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.view_recording_preview_item, parent, false)

            return RecordingViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val recording = items[position]
            (holder as RecordingViewHolder).bind(recording)
        }

        /**
         * Inner, so the click handler reads the adapter's listener at tap time rather than at bind
         * time.
         */
        private inner class RecordingViewHolder(view: View) : ViewHolder(view) {
            private val imageView: ImageView = view.findViewById(R.id.image_view)

            fun bind(item: RecordingsListItem) {
                // The !! asserts throw NullPointerException when an attachment has no fileId or
                // path. Until the thumbnail loads, a black placeholder is shown.
                // DiskCacheStrategy.ALL caches both the source data and the decoded result.
                Glide.with(imageView.context)
                    .load(VideoThumbnail(item.videoAttachment.fileId!!, item.videoAttachment.path!!))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ColorDrawable(ContextCompat.getColor(imageView.context, R.color.BLACK)))
                    .into(imageView)

                // Besides the attachment and message id, the tapped view is passed on.
                imageView.setOnClickListener { messageFragmentListener.onMessageAttachmentClicked(item.videoAttachment, item.messageId, it) }
            }
        }
    }
}
