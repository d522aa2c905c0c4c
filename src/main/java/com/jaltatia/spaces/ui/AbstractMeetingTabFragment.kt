/*
 * Shows a space's meetings in a list anchored to the bottom, and switches between a loading
 * spinner, an empty view and the list as the space and its meeting models change. Meeting models
 * come from the view model's flow into MeetingsTabAdapter, and after each commit
 * onListAdapterCommit decides where to scroll. Swipe-to-refresh asks the login session for another
 * page of meetings. The paging flag, didPage and pagingRecoveryTime are shared by requestPage, the
 * PagingListener callbacks and the commit handler, so only one page request runs at a time.
 * Attachment clicks are throttled; join, end, delete and context-menu actions go to the host
 * activity, dialogs or helpers.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.android.spaces.utilities.throttleFirst
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.PagingListener
import com.jaltatia.spaces.api.PagingNotifier
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.playableMediaFromRecordings
import com.jaltatia.spaces.ui.attachment.FileInfo
import com.jaltatia.spaces.ui.attachment.FilePreviewFragment
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity
import com.jaltatia.spaces.ui.common.BottomOffsetDecoration
import com.jaltatia.spaces.ui.common.EmptyListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Base fragment for the Meetings tab of a space.
 */
@Suppress("TooManyFunctions")
abstract class AbstractMeetingTabFragment : AbstractTabFragment<MeetingsViewModel>(),
    PagingListener, MessageFragmentListener {

    /**
     * Delivers onPaging and onPagingNoMoreData; this fragment registers in onViewCreated and
     * unregisters in onDestroyView.
     */
    @Inject
    protected lateinit var pagingNotifier: PagingNotifier

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor

    /**
     * Set in onAttach from the host context; join and end requests are forwarded to it.
     */
    protected lateinit var meetingInteractionListener: MeetingInteractionListener

    private lateinit var meetingsList: RecyclerView
    private lateinit var emptyMeetingsView: EmptyListView
    private lateinit var loadingSpinner: View
    /**
     * Nullable, and every access uses a safe call; its refresh listener is cleared in
     * onDestroyView.
     */
    private var swipeRefresh: SwipeRefreshLayout? = null
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * True from a sent page request until a commit after the page arrives or a no-more-data
     * callback clears it; while true, requestPage sends nothing more.
     */
    private var paging = false
    /**
     * Set by onPaging so the next idle adapter commit scrolls to the top of the newly loaded
     * items.
     */
    private var didPage = false
    /**
     * elapsedRealtime in milliseconds before which requestPage refuses to page.
     */
    private var pagingRecoveryTime = 0L

    private lateinit var adapter: MeetingsTabAdapter
    /**
     * Throttled wrapper around handleAttachment; nulled in onDestroyView so late clicks only log a
     * warning.
     */
    private var attachmentClickAction: ((FileInfo) -> Unit)? = null

    override val tabType: SpaceTabType
        get() = SpaceTabType.MEETINGS_TAB

    private val space: Space?
        get() = viewModel.spaceLiveData.value

    /**
     * Casts the LiveData value directly, so callers need the connectivity LiveData to already hold
     * a value.
     */
    protected val networkAvailable: Boolean
        get() = networkStatusMonitor.connectivityLiveData.value as Boolean

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as? MeetingInteractionListener)?.let {
            // A host that does not implement MeetingInteractionListener fails at attach time with
            // an AssertionError.
            meetingInteractionListener = it
        } ?: throw AssertionError("\$context must implement MeetingInteractionListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_meetings_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // use throttleFirst to prevent overlapping attachment preview fragments appearing as a result
        // of rapid clicks
        attachmentClickAction =
            throttleFirst<FileInfo>(VIEW_DELAY, viewLifecycleOwner.lifecycleScope, this::handleAttachment)

        // Starts the recovery window at view creation, so a swipe in the first 1000 ms does not
        // page.
        updatePagingRecoveryTime()
        meetingsList = view.findViewById(R.id.meetings_list)
        emptyMeetingsView = view.findViewById(R.id.empty_meetings_view)
        // stackFromEnd keeps items pinned to the bottom, so the newest meeting sits at the end and
        // paged items are added above.
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        meetingsList.layoutManager = layoutManager
        adapter = MeetingsTabAdapter(MeetingDiffCallback(), this)
        meetingsList.adapter = adapter

        meetingsList.addItemDecoration(
            BottomOffsetDecoration(
                resources.getDimensionPixelOffset(R.dimen.recycler_fab_offset)
            )
        )

        meetingsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 20 items, hasScrolled becomes true when the last visible position is 14 or
                // lower (14 < 15). With 5 or fewer items it keeps its previous value.
                adapter.itemCount
                    .takeIf { it > PAGING_MIN_COUNT }
                    ?.let { count ->
                        viewModel.hasScrolled.value = layoutManager.findLastVisibleItemPosition() <
                                count - PAGING_START_MARGIN
                    }
            }
        })

        swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // A pull loads another page through requestPage; it does not reload the current list.
        swipeRefresh?.setOnRefreshListener(this::requestPage)

        loadingSpinner = view.findViewById(R.id.progress_bar)

        pagingNotifier.addPagingListener(this)
        viewModel.spaceLiveData.observe(viewLifecycleOwner, this::handleSpaceChanged)
        // Receives the confirmation dialog's result; a bundle without message_identity deletes
        // nothing.
        setChildFragmentResultListener(
            this,
            "delete_message_confirmation"
        ) { _, bundle ->
            bundle.getString("message_identity")
                ?.let(viewModel::deleteMessageById)
        }

        // Collection is tied to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.meetingModelsFlow.collect { list ->
                submitMeetingModelsToAdapter(list)
            }
        }
    }

    /**
     * A ready space needs no handling here, because submitMeetingModelsToAdapter sets the spinner
     * and list state from the models.
     */
    private fun handleSpaceChanged(newSpace: Space?) {
        when {
            newSpace == null -> {
                showEmptyMeetingsView()
                adapter.submitList(emptyList())
            }
            !newSpace.areMeetingsReady -> {
                loadingSpinner.visibility = View.VISIBLE
                emptyMeetingsView.visibility = View.GONE
                meetingsList.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        attachmentClickAction = null
        swipeRefresh?.setOnRefreshListener(null)
        pagingNotifier.removePagingListener(this)
        super.onDestroyView()
    }

    override fun onDeleteMessage(message: MessageData) {
        // The user's choice comes back through the result listener registered in onViewCreated.
        RemoveMessageConfirmationDialogFragment
            .newInstance(message.identity, message.category)
            .show(childFragmentManager, "RemoveMessageConfirmationDialog")
    }

    private fun requestPage() {
        // Requires a space, no request in flight, a login session and an expired recovery window.
        if (viewModel.hasSpace() && !paging && currentUserManager.loginSession != null && SystemClock.elapsedRealtime() >= pagingRecoveryTime) {
            setPaging(true)
            currentUserManager.loginSession?.pageSpaceMessages(space!!, LoganAPIRealm.MEETINGS)
        } else {
            // A refused swipe makes the indicator match paging, so it stops spinning unless a
            // request is already running.
            swipeRefresh?.isRefreshing = paging
        }
    }

    internal fun handleAttachment(fileInfo: FileInfo) {
        val space = space
        val meeting = space?.getMeetingById(fileInfo.messageId)
        val playlist = meeting?.playableMediaFromRecordings
        val startWith = fileInfo.attachment.path
        // Recordings plus an attachment path open the video player on the whole playlist, starting
        // at that path; anything else opens a preview dialog.
        if (!playlist.isNullOrEmpty() && !startWith.isNullOrEmpty()) {
            startActivity(
                Intent(requireContext(), VideoPlayerActivity::class.java)
                    .putParcelableArrayListExtra("playlist", ArrayList(playlist))
                    .putExtra("startWith", startWith)
                    .putExtra("MESSAGE_ID", fileInfo.messageId)
            )
        } else {
            FilePreviewFragment
                .newInstance(fileInfo.attachment, fileInfo.messageId)
                .show(childFragmentManager, "FilePreviewFragment")
        }
    }

    private fun updatePagingRecoveryTime() {
        pagingRecoveryTime = SystemClock.elapsedRealtime() + PAGING_RECOVERY_PERIOD
    }

    private fun submitMeetingModelsToAdapter(list: List<MessageMeetingModel>) {
        // An empty list shows the spinner while meetings are not ready, and the empty view once
        // they are.
        if (list.isEmpty()) {
            adapter.submitList(emptyList())
            when (space?.areMeetingsReady == true) {
                false -> loadingSpinner.visibility = View.VISIBLE
                true -> {
                    loadingSpinner.visibility = View.GONE
                    showEmptyMeetingsView()
                }
            }
        } else {
            loadingSpinner.visibility = View.GONE
            showMeetingsList()
            // Captured before submitting so the commit handler can tell how many items were added.
            val oldItemCount = adapter.itemCount
            adapter.submitList(list) {
                // A commit that lands while the fragment is in the background scrolls only when it
                // resumes.
                lifecycleScope.launchWhenResumed {
                    onListAdapterCommit(oldItemCount)
                }
            }
        }
    }

    internal fun onListAdapterCommit(oldItemCount: Int) {
        // Example: a first fill from 0 to 30 items scrolls to 29. After a page, going from 30 to
        // 50 scrolls to 50 - 29 = 21.
        var itemCount = adapter.itemCount

        // when the list is populated for the first time, scroll to the last item
        when {
            oldItemCount == 0 && itemCount > 0 -> {
                layoutManager.scrollToPosition(itemCount - 1)
            }
            itemCount > 0 -> {
                // do nothing if there is scrolling momentum
                if (meetingsList.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    // Returning here leaves didPage and paging set, so a later idle commit still
                    // handles the page.
                    return
                }
                // scroll to the top of newly paged data
                if (didPage) {
                    setPaging(false)
                    layoutManager.scrollToPosition(itemCount - (oldItemCount - 1))
                    didPage = false
                    return
                }
                // scroll to the new message
                else if (!(viewModel.hasScrolled.value as Boolean)) {
                    // Follows new items only when the user is near the bottom; the paging branch
                    // returns before invalidating decorations.
                    layoutManager.scrollToPosition(itemCount - 1)
                }
            }
        }

        meetingsList.invalidateItemDecorations()
    }

    private fun setPaging(paging: Boolean) {
        // The field changes at once. The posted block reads it when it runs, so the latest value
        // wins if calls overlap.
        this.paging = paging

        lifecycleScope.launch(Dispatchers.Main) {
            swipeRefresh?.isRefreshing = this@AbstractMeetingTabFragment.paging
        }
    }

    private fun showEmptyMeetingsView() {
        swipeRefresh?.apply { isEnabled = false }
        emptyMeetingsView.visibility = View.VISIBLE
        meetingsList.visibility = View.GONE
    }

    private fun showMeetingsList() {
        swipeRefresh?.apply { isEnabled = true }
        emptyMeetingsView.visibility = View.GONE
        meetingsList.visibility = View.VISIBLE
    }

    override fun onPaging(space: Space, realmUpdated: LoganAPIRealm) {
        if (!canHandlePaging(space, realmUpdated)) return
        // Restarts the recovery window; paging stays true until the commit handler clears it.
        updatePagingRecoveryTime()
        didPage = true
    }

    override fun onPagingNoMoreData(space: Space, realmUpdated: LoganAPIRealm) {
        if (!canHandlePaging(space, realmUpdated)) return
        lifecycleScope.launch(Dispatchers.Main) { setPaging(false) }
    }

    private fun canHandlePaging(space: Space?, realmUpdated: LoganAPIRealm): Boolean {
        // Reacts only while this fragment has a request in flight, for the meetings realm of its
        // own space.
        return paging && space != null &&
                realmUpdated === LoganAPIRealm.MEETINGS &&
                space.isEqualTo(this.space)
    }

    /* MessageFragmentListener */

    override fun onMessageSelected(messageId: String, view: View) {
        // Opens the meeting details screen for the selected message id.
        requireContext().startMeetingDetailsActivity(messageId)
    }

    override fun onMessageActions(messageData: MessageData, view: View, messagePos: Int) {
        // Requires both a space and user info to be present.
        onMessageContextMenu(
            view,
            space!!,
            messageData,
            currentUserManager.userInfo!!,
            this,
            this::isInEditMode,
            messagePos
        )
    }

    override fun onMessageAttachmentClicked(
        attachmentToShow: Attachment,
        messageId: String,
        clickedView: View,
    ) {
        // After onDestroyView the action is null, so the click is only logged.
        attachmentClickAction?.invoke(FileInfo(attachmentToShow, messageId))
            ?: log.warn("Attempt to invoke the attachmentClickAction throttle when it's null")
    }

    override fun onMeetingJoin(meetingMessageData: MeetingMessageData) {
        // Ignored while offline or when no space is loaded; onMeetingEnd follows the same rule.
        if (networkAvailable) {
            space?.let { meetingInteractionListener.onMeetingJoin(meetingMessageData.meeting(it)) }
        }
    }

    override fun onMeetingEnd(meetingMessageData: MeetingMessageData) {
        if (networkAvailable) {
            space?.let { meetingInteractionListener.onMeetingEnd(meetingMessageData.meeting(it)) }
        }
    }

    /**
     * Passed to the context menu helper as a predicate for each non-meeting message.
     */
    protected abstract fun isInEditMode(messageData: NonMeetingMessageData): Boolean

    companion object {
        /**
         * The list needs more than this many items before scrolling updates hasScrolled.
         */
        private const val PAGING_MIN_COUNT = 5
        /**
         * The number of trailing items within which the user still counts as at the bottom.
         */
        private const val PAGING_START_MARGIN = 5
        /**
         * The wait in milliseconds after view creation or a received page before another page
         * request.
         */
        private const val PAGING_RECOVERY_PERIOD = 1000L
        /**
         * The window in milliseconds during which repeated attachment clicks are dropped.
         */
        private const val VIEW_DELAY = 250L
    }
}
