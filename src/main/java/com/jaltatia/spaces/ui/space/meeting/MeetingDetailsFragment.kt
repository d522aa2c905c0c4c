/*
 * Shows one meeting's details as a vertical list. onViewCreated reads the meeting id from the
 * arguments and passes it to the view model. It then wires a diffing adapter to the RecyclerView
 * and submits every list the view model's modelFlow emits, collecting only while the lifecycle is
 * at least started. The adapter is given onShareAttendees, which hands sharing to the view model
 * with the fragment's context. The fragment must be created through newInstance, or with the same
 * argument key, because onViewCreated fails when the id is absent.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MeetingDetailsFragment : DaggerFragment() {
    @Inject protected lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: MeetingDetailsViewModel by viewModels { viewModelFactory }
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: MeetingsDetailsAdapter

    companion object {
        /**
         * Stores the id under the same key that onViewCreated reads back.
         */
        fun newInstance(meetingId: String) = MeetingDetailsFragment().apply {
            arguments = bundleOf(
                "MESSAGE_ID" to meetingId
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_meeting_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The double-bang throws NullPointerException when the arguments or the "MESSAGE_ID" entry
        // are missing.
        val meetingId = arguments?.getString("MESSAGE_ID")!!
        // The id is set before collection starts below, so the first emitted list can already
        // reflect this meeting.
        viewModel.setMeetingId(meetingId)

        recyclerView = view.findViewById(R.id.recyclerView)
        adapter =
            MeetingsDetailsAdapter(
                MeetingDetailsDiffCallback(),
                ::onShareAttendees)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.modelFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { adapter.submitList(it) }
        }
    }

    /**
     * The adapter calls this; requireContext throws if the fragment is no longer attached.
     */
    fun onShareAttendees() {
        val context = requireContext()
        viewModel.shareAttendees(context)
    }
}
