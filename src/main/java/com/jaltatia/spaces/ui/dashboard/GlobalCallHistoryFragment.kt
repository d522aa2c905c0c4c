/*
 * Shows the call history as a paged list in a RecyclerView, with an empty-state text driven by the
 * adapter's load states. One view-model LiveData supplies paging data to the adapter, and another
 * triggers a full refresh. A data observer scrolls to the top when rows arrive at position 0.
 * Missed calls are marked read on every resume.
 */
package com.jaltatia.spaces.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@ExperimentalPagingApi
class GlobalCallHistoryFragment : AbstractDashboardFragment() {
    /**
     * Must first be read after onCreateView returns, since requireView throws before the view
     * exists; each read looks up the current view.
     */
    private val noCallsTextView: TextView get() = requireView().findViewById(R.id.no_calls_text_view)
    /**
     * Looked up on each read, so it only works while the view exists.
     */
    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.global_call_history_recycler_view)
    /**
     * Lazy, so one adapter serves the whole fragment instance and is reattached to each new
     * RecyclerView in onViewCreated.
     */
    private val adapter by lazy { GlobalCallHistoryPagedAdapter(dashboardViewModel.phoneCallMaker) }

    private val scrollToTopObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only inserts at the head scroll up; pages appended further down leave the scroll
            // position alone.
            if (positionStart == 0) recyclerView.smoothScrollToPosition(0)
        }
    }

    @ExperimentalPagingApi
    private val globalCallHistoryViewModel: GlobalCallHistoryViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_global_call_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        globalCallHistoryViewModel.callHistoryRecords.observe(viewLifecycleOwner,
            { pagingData -> submitData(pagingData) })

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { handleAdapterLoadState(it) }
        }

        // Unregistered in onDestroyView because the adapter outlives the view and would otherwise
        // scroll a destroyed RecyclerView.
        adapter.registerAdapterDataObserver(scrollToTopObserver)

        globalCallHistoryViewModel.callHistoryUpdatedLiveData.observe(viewLifecycleOwner, {
            handleCallHistory()
        })
    }

    override fun onDestroyView() {
        adapter.unregisterAdapterDataObserver(scrollToTopObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        globalCallHistoryViewModel.markReadMissedCalls()
    }

    private fun handleCallHistory() {
        // Reloads the paging data from the start.
        adapter.refresh()
    }

    @ExperimentalPagingApi
    private fun submitData(data: PagingData<GlobalCallHistoryRecord>) {
        // submitData suspends while this data is active, so it needs its own coroutine.
        lifecycleScope.launch { adapter.submitData(data) }
    }

    private fun handleAdapterLoadState(newState: CombinedLoadStates) {
        // Despite its name, this is true only in the empty case. For example, a mediator refresh
        // that reached the end with 0 items shows the text, while a null mediator keeps it hidden.
        val isDataAvailable =
            newState.mediator?.refresh?.endOfPaginationReached == true && adapter.itemCount == 0
        noCallsTextView.visibility = if (isDataAvailable) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(standaloneMode: Boolean = true) = GlobalCallHistoryFragment().apply {
            arguments = bundleOf("STANDALONE_MODE_HISTORY" to standaloneMode)
        }
    }
}
