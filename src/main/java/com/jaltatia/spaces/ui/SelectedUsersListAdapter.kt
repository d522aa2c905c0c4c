/*
 * Lists the selected users. List diffing runs on the given executor through a config built from
 * DIFF_CALLBACK. Each row is inflated from list_item_new_direct as a SelectedUserViewHolder, which
 * receives the shared close callback.
 */
package com.jaltatia.spaces.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.android.spaces.utilities.buildAsyncDifferConfigUsingExecutor
import com.jaltatia.android.spaces.utilities.inflateChildView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.UserInfo
import java.util.concurrent.Executor

internal class SelectedUsersListAdapter(
    private val onCloseClicked: (UserInfo) -> Unit,
    executor: Executor,
) : ListAdapter<UserInfo, SelectedUserViewHolder>(buildAsyncDifferConfigUsingExecutor(DIFF_CALLBACK, executor)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedUserViewHolder =
        SelectedUserViewHolder(
            view = parent.inflateChildView(R.layout.list_item_new_direct),
            onCloseClicked = onCloseClicked,
        )

    /**
     * Binds the user at this position in the current list, so each close tap reports that row's
     * user.
     */
    override fun onBindViewHolder(holder: SelectedUserViewHolder, position: Int) =
        holder.bindTo(getItem(position))
}
