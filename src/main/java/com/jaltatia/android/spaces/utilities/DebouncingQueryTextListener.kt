package com.jaltatia.android.spaces.utilities

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val QUERY_DEBOUNCE_MILLIS = 300L

/**
 * Passes the query text on once typing has paused for [QUERY_DEBOUNCE_MILLIS]; pending text is
 * dropped when [lifecycle] is destroyed. Submitting is left to the search view.
 */
class DebouncingQueryTextListener(
    lifecycle: Lifecycle,
    private val onDebouncingQueryTextChange: (String?) -> Unit
) : SearchView.OnQueryTextListener {

    private val coroutineScope = lifecycle.coroutineScope

    private var searchJob: Job? = null

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        searchJob?.cancel()
        searchJob = coroutineScope.launch {
            delay(QUERY_DEBOUNCE_MILLIS)
            onDebouncingQueryTextChange(newText)
        }
        return false
    }
}
