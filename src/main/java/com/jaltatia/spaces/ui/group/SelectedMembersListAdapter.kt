/*
 * Displays NewMember entries in new_member_cell rows. Diffing runs on the given executor through
 * DIFF_CALLBACK. Each holder receives the shared close-click callback and roles array at creation,
 * so binding only passes the item at its position.
 */
package com.jaltatia.spaces.ui.group

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.android.spaces.utilities.buildAsyncDifferConfigUsingExecutor
import com.jaltatia.android.spaces.utilities.inflateChildView
import com.jaltatia.spaces.R
import java.util.concurrent.Executor

class SelectedMembersListAdapter(
        private val onCloseClicked: (NewMember) -> Unit,
        private val roles: Array<String>,
        executor: Executor
): ListAdapter<NewMember, NewMemberViewHolder>(buildAsyncDifferConfigUsingExecutor(DIFF_CALLBACK, executor)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewMemberViewHolder {
        return NewMemberViewHolder(
                parent.inflateChildView(R.layout.new_member_cell),
                onCloseClicked,
                roles
        )
    }

    override fun onBindViewHolder(holder: NewMemberViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }
}
