/*
 * Shows user search results in a RecyclerView list and runs the diffing of each submitted list on
 * the given executor instead of the default background one.
 */
package com.jaltatia.spaces.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.jaltatia.android.spaces.utilities.buildAsyncDifferConfigUsingExecutor
import com.jaltatia.android.spaces.utilities.inflateChildView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.UserInfo

import java.util.concurrent.Executor

class ExecutorUserSearchResultsListAdapter(
    private val onItemClicked: (UserInfo) -> Unit,
    executor: Executor
) : ListAdapter<UserInfo, SearchResultUserViewHolder>(buildAsyncDifferConfigUsingExecutor(DIFF_CALLBACK, executor)) {

    /**
     * Every view type gets the same holder and list_item_new_direct layout, so viewType is
     * ignored, and the holder reports row clicks through onItemClicked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultUserViewHolder =
        SearchResultUserViewHolder(
            parent.inflateChildView(R.layout.list_item_new_direct),
            onItemClicked
        )

    override fun onBindViewHolder(holder: SearchResultUserViewHolder, position: Int) {
        // getItem reads the differ's current list, so position must be within the size of the list
        // most recently applied.
        holder.bindTo(getItem(position))
    }
}
