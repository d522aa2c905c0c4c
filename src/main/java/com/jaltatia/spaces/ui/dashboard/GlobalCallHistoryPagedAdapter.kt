/*
 * Feeds paged call-history records into a list. It inflates one item view per holder and binds
 * each record with the PhoneCallMaker given at construction, so every row dials through the same
 * instance.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.jaltatia.spaces.R
import com.jaltatia.spaces.call.PhoneCallMaker

class GlobalCallHistoryPagedAdapter(
    private val phoneCallMaker: PhoneCallMaker
) : PagingDataAdapter<GlobalCallHistoryRecord, GlobalCallHistoryViewHolder>(GlobalCallHistoryDiffItemCallback()) {

    override fun onBindViewHolder(holder: GlobalCallHistoryViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, and such rows are
        // skipped without binding.
        val globalCallHistoryRecord = getItem(position) ?: return
        holder.bind(globalCallHistoryRecord, phoneCallMaker)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlobalCallHistoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the returned view itself.
        val view = layoutInflater.inflate(R.layout.global_call_history_item, parent, false)
        return GlobalCallHistoryViewHolder(view)
    }
}
