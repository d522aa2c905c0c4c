/*
 * Shows attachments in a RecyclerView that is inflated from a layout. The list holds both sent
 * Attachment objects and local DocumentFile entries. setAttachments turns both inputs into list
 * items and stores them. It hands them to the adapter right away only if the view already has a
 * positive measured width. Otherwise it registers itself as a global layout listener and waits.
 * onMeasure and onGlobalLayout each record the width and can push the stored items, and every push
 * is posted to the next animation frame.
 */
package com.jaltatia.spaces.ui.attachment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import io.zang.spaces.ui.space.AttachmentsViewListener

class AttachmentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes),
    ViewTreeObserver.OnGlobalLayoutListener {

    private var items: List<AttachmentsModel> = emptyList()

    private val recyclerView: RecyclerView

    private val rvAdapter: AttachmentsAdapter
    /**
     * Stays -1 until a measure or layout pass records the width, so setAttachments treats any
     * value of zero or less as "not laid out yet" and defers.
     */
    private var layoutWidth = -1

    private var itemWidth: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_attachments, this)
        recyclerView = findViewById(R.id.recycler_view)

        itemWidth = resources.getDimensionPixelOffset(R.dimen.attachment_view_preview_horizontal_size)

        rvAdapter = AttachmentsAdapter()
        recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = null
            adapter = rvAdapter
        }
    }

    fun setAttachments(
        attachments: List<Attachment>,
        newAttachments: List<DocumentFile>,
    ) {
        val attachmentsListItems = attachments.map {
            it.getAsAttachmentsListItem()
        }
        val unsentAttachmentsListItems = newAttachments.map {
            it.getAsUnsentAttachmentsListItem()
        }
        // Sent items always come before unsent ones, each group keeping its input order.
        items = attachmentsListItems + unsentAttachmentsListItems
        if (layoutWidth > 0) {
            prepareAndSetItems()
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    fun setAttachmentsViewListener(attachmentsViewListener: AttachmentsViewListener) {
        rvAdapter.setMessageFragmentListener(attachmentsViewListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        layoutWidth = measuredWidth

        // Fills the adapter only while it is still empty. Later measure passes therefore do not
        // push the same list again, and changes after the first fill depend on setAttachments
        // having a positive width.
        if (layoutWidth > 0 && items.isNotEmpty() && rvAdapter.itemCount == 0) {
            prepareAndSetItems()
        }
    }

    override fun onGlobalLayout() {
        layoutWidth = measuredWidth

        if (layoutWidth > 0) {
            prepareAndSetItems()

            // Unregisters only after a positive width is seen, so layout passes that report zero
            // width leave the listener in place for the next pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    private fun prepareAndSetItems() {
        // Defers setItems to the next frame, outside the current measure or layout pass. The items
        // field is read when the runnable runs, so the most recently stored list is the one
        // applied.
        postOnAnimation {
            rvAdapter.setItems(items)
        }
    }
}
