package com.jaltatia.spaces.ui

/**
 * This class encloses the task that runs [BaseChatFragment.onListAdapterCommit] with the list size from before the commit
 */
internal class ListAdapterCommitTask(private val fragment: BaseChatFragment<*>, private val oldSize: Int) {
    /**
     * Uses the size captured before the commit, not the current list size.
     */
    suspend fun run() {
        fragment.onListAdapterCommit(oldSize)
    }
}
