/*
 * Shows user search results in a RecyclerView, computing list diffs with DIFF_CALLBACK on a differ
 * config built from the given coroutine dispatcher, and passing each row's click to onItemClicked
 * through SearchResultUserViewHolder.
 */
package com.jaltatia.spaces.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.android.spaces.utilities.buildAsyncDifferConfigUsingDispatcher
import com.jaltatia.android.spaces.utilities.inflateChildView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.UserInfo
import kotlinx.coroutines.CoroutineDispatcher

class DispatcherUserSearchResultsListAdapter(
    private val onItemClicked: (UserInfo) -> Unit,
    dispatcher: CoroutineDispatcher
) : ListAdapter<UserInfo, SearchResultUserViewHolder>(
    buildAsyncDifferConfigUsingDispatcher(
        DIFF_CALLBACK,
        dispatcher
    )
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultUserViewHolder {
        return SearchResultUserViewHolder(
            parent.inflateChildView(R.layout.list_item_new_direct),
            onItemClicked
        )
    }

    override fun onBindViewHolder(holder: SearchResultUserViewHolder, position: Int) {
        // getItem reads the list last committed through submitList, so positions match the rows
        // the differ has already dispatched.
        holder.bindTo(getItem(position))
    }
}
