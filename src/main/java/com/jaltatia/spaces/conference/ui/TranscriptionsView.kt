/*
 * A FrameLayout that inflates a RecyclerView and shows caption rows in it, stacked from the
 * bottom. Callers hand the whole current list to setTranscriptions, and the ListAdapter diffs it
 * against the previous one with TranscriptionsDiffCallback. An observer scrolls to the last row
 * whenever rows are inserted. Each model's result type gives a view type, which picks the holder
 * and layout, and binding casts the item to the matching model class. Until the first list
 * arrives, one loading row is shown.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.spaces.R

class TranscriptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val recyclerView: RecyclerView
    private val linearLayoutManager: LinearLayoutManager
    private val transcriptionsAdapter: TranscriptionsAdapter

    /**
     * Order matters: the layout must be inflated before findViewById, and the adapter must exist
     * before the observer is registered and the loading list is submitted.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_transcriptions, this)

        recyclerView = findViewById(R.id.recycler_view)
        linearLayoutManager = LinearLayoutManager(context).apply {
            // Rows pack against the bottom edge, so a short list sits at the bottom.
            stackFromEnd = true
        }
        transcriptionsAdapter = TranscriptionsAdapter(TranscriptionsDiffCallback())

        recyclerView.apply {
            // Adapter changes do not resize the RecyclerView itself, so it can skip relayout of
            // itself.
            setHasFixedSize(true)
            // disable items animations.
            itemAnimator = null
            layoutManager = linearLayoutManager
            adapter = transcriptionsAdapter
        }

        // Only insertions scroll: an interim row updated in place is a change, not an insert. With
        // 4 rows after an insert, position 3 is scrolled into view.
        transcriptionsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                recyclerView.scrollToPosition(transcriptionsAdapter.itemCount - 1)
            }
        })

        // Initially loading is displayed
        transcriptionsAdapter.submitList(listOf(TranscriptionLoadingModel()))
    }

    /**
     * ListAdapter ignores a resubmitted identical list instance, so pass a new list each time; an
     * empty list clears every row, the loading row included.
     */
    fun setTranscriptions(transcriptions: List<TranscriptionModel>) {
        transcriptionsAdapter.submitList(transcriptions)
    }

    private class TranscriptionsAdapter(diffCallback: DiffUtil.ItemCallback<TranscriptionModel>) :
        ListAdapter<TranscriptionModel, TranscriptionResultViewHolder>(diffCallback) {

        /**
         * Interim and final rows share one layout; any view type number not listed throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranscriptionResultViewHolder {
            return when (viewType) {
                TranscriptionResultType.LOADING.viewType -> TranscriptionResultLoadingViewHolder(parent.createTranscriptionLoadingView())
                TranscriptionResultType.FINAL.viewType -> TranscriptionResultFinalViewHolder(parent.createTranscriptionResultView())
                TranscriptionResultType.INTERIM.viewType -> TranscriptionResultInterimViewHolder(parent.createTranscriptionResultView())
                else -> throw IllegalArgumentException()
            }
        }

        override fun onBindViewHolder(holder: TranscriptionResultViewHolder, position: Int) {
            // The casts hold because each model class fixes its own modelType and the holder was
            // created from that same type.
            when (holder) {
                is TranscriptionResultLoadingViewHolder -> holder.bindTo(getItem(position) as TranscriptionLoadingModel)
                is TranscriptionResultFinalViewHolder -> holder.bindTo(getItem(position) as TranscriptionFinalModel)
                is TranscriptionResultInterimViewHolder -> holder.bindTo(getItem(position) as TranscriptionInterimModel)
            }
        }

        /**
         * For example, an interim item yields 1.
         */
        override fun getItemViewType(position: Int): Int = getItem(position).modelType.viewType
    }

}
