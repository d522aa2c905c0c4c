/*
 * Shows a bottom sheet listing display controls for the current conference, runs the conference
 * action matching a tapped control, then closes. Whenever any of three conference observables
 * emits, the list is rebuilt from their current values and handed to the adapter to diff. The
 * conference manager must be injected and hold a conference before the view is created, because
 * every access asserts non-null.
 */
package com.jaltatia.spaces.conference.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.ui.DisplayControlType.SEND_PRESENTATION_TO_EXTERNAL_MONITOR
import com.jaltatia.spaces.conference.ui.DisplayControlType.SEND_PRESENTATION_TO_PC
import com.jaltatia.spaces.conference.ui.DisplayControlType.SEND_VIDEO_TO_EXTERNAL_MONITOR
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DisplayControlsBottomSheetFragment : DaggerBottomSheetDialogFragment() {
    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    val log: Logger = LoggerFactory.getLogger(objectIdentity)

    private val controlsRecyclerView: RecyclerView by lazy { requireView().findViewById(R.id.items_list) }
    /**
     * The handler reads `conference` on each tap, not when the adapter is built. Every branch
     * falls through to dismiss, so any tap closes the sheet.
     */
    private val adapter: DisplayControlsAdapter by lazy {
        DisplayControlsAdapter { type ->
            when (type) {
                SEND_PRESENTATION_TO_PC -> {
                    log.debug("Send presentation to PC control tapped")
                    conference.requestAppToJoinMeeting()
                }
                SEND_VIDEO_TO_EXTERNAL_MONITOR -> {
                    log.debug("Send video to external monitor tapped")
                    conference.toggleExternalDisplayVideo()
                }
                SEND_PRESENTATION_TO_EXTERNAL_MONITOR -> {
                    log.debug("Send presentation to external monitor tapped")
                    conference.toggleExternalDisplaySharing()
                }
            }
            dismiss()
        }
    }

    /**
     * Reads the manager's conference on every access and throws if it is null at that moment.
     */
    private val conference: Conference
        get() = conferenceManager.conference!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.list_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs on every global layout and reapplies the sheet settings each time; it relies
        // on the dialog's design_bottom_sheet container being present. Expanded, non-draggable and
        // zero peek height keep the sheet open at full height with no collapsed state.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val dialog = dialog as BottomSheetDialog
            val bottomSheet: FrameLayout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

            val behavior = BottomSheetBehavior.from<View>(bottomSheet)
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            behavior.peekHeight = 0
        }

        controlsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        controlsRecyclerView.adapter = adapter

        // Each observer rebuilds the whole list from current values, so the order of emissions
        // does not matter; all three stop with the view lifecycle.
        conference.externalDisplayAvailable.observe(viewLifecycleOwner) { _ -> submitControlModels() }
        conference.externalDisplayVideo.observe(viewLifecycleOwner) { _ -> submitControlModels() }
        conference.externalDisplaySharing.observe(viewLifecycleOwner) { _ -> submitControlModels() }
    }

    private fun submitControlModels() {
        adapter.submitList(buildControlsModels())
    }

    /**
     * The PC row always comes first and is never checked. The two external-monitor rows appear
     * only when an external display is available, and each is checked from its own current value.
     * For example, available with video on and sharing off gives three rows, with only the video
     * row checked.
     */
    private fun buildControlsModels(): List<DisplayControlModel> {
        val models = mutableListOf(DisplayControlModel(R.string.cd_notify_pc, R.drawable.ic_external_notify, false, SEND_PRESENTATION_TO_PC))
        if (conference.externalDisplayAvailable.value) {
            models.add(DisplayControlModel(R.string.cd_external_video, R.drawable.ic_external_video_svg, conference.externalDisplayVideo.value, SEND_VIDEO_TO_EXTERNAL_MONITOR))
            models.add(DisplayControlModel(R.string.cd_external_sharing, R.drawable.ic_external_sharing_svg, conference.externalDisplaySharing.value, SEND_PRESENTATION_TO_EXTERNAL_MONITOR))
        }
        return models
    }

    companion object {
        /**
         * The FragmentManager extensions use this tag both to show the sheet and to find it again.
         */
        const val TAG = "DisplayControlsBottomSheetFragment"
    }
}
