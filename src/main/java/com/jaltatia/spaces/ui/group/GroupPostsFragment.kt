/*
 * Shows a space's posts in a RecyclerView, with pull-to-refresh that asks for more IDEAS messages.
 * Post models from the view model's flow go to submitModelsToAdapter, and the adapter's commit
 * callback runs onListAdapterCommit to pick a scroll position. A swipe calls requestPage, which
 * calls loginSession.pageSpaceMessages; the PagingNotifier then reports back through onPaging and
 * onPagingNoMoreData. The paging, didPage and pagingRecoveryTime fields carry state between these
 * calls. The paging listener is added in onViewCreated and removed in onDestroyView.
 */
package com.jaltatia.spaces.ui.group

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltatia.android.spaces.utilities.endAnimations
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.PagingListener
import com.jaltatia.spaces.api.PagingNotifier
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.AbstractTabFragment
import com.jaltatia.spaces.ui.MessageFragmentListener
import com.jaltatia.spaces.ui.SpaceTabType
import com.jaltatia.spaces.ui.common.BottomOffsetDecoration
import com.jaltatia.spaces.ui.onMessageContextMenu
import com.jaltatia.spaces.ui.showRemoveMessageConfirmationDialogFragment
import com.jaltatia.spaces.ui.startPostOrTaskActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Serves as the adapter's post listener, the paging listener and the message context-menu
 * listener, so all three kinds of callback come back into this fragment.
 */
class GroupPostsFragment : AbstractTabFragment<GroupPostsViewModel>(),
    PostInteractionListener, PagingListener, MessageFragmentListener {

    @Inject
    protected lateinit var pagingNotifier: PagingNotifier

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    /**
     * True while a page request is pending. It drives the refresh spinner through setPaging, and
     * canHandlePaging ignores notifier callbacks when it is false.
     */
    private var paging = false
    /**
     * An elapsedRealtime deadline set to now plus 1000 ms; requestPage refuses to page before it
     * passes.
     */
    private var pagingRecoveryTime: Long = 0
    /**
     * Set by onPaging so that the next idle adapter commit clears paging and keeps the reader's
     * place instead of jumping to the end.
     */
    private var didPage = false
    private lateinit var adapter: PostsTabAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var ideaList: RecyclerView

    private lateinit var emptyIdeasView: View

    private lateinit var loadingSpinner: View

    private lateinit var swipeRefresh: SwipeRefreshLayout

    override val viewModel: GroupPostsViewModel by viewModels { viewModelFactory }

    override val activityViewModel: GroupSpaceViewModel by activityViewModels { viewModelFactory }

    /**
     * Null until the LiveData delivers a space, which is why callers use !! or a null-safe check.
     */
    private val space: Space?
        get() = viewModel.spaceLiveData.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ideas_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blocks swipe paging during the first second after the view is created.
        updatePagingRecoveryTime()

        adapter = PostsTabAdapter(this)

        emptyIdeasView = view.findViewById(R.id.empty_ideas_view)

        ideaList = view.findViewById(R.id.message_list)
        ideaList.layoutManager = LinearLayoutManager(context).also { layoutManager = it }
        ideaList.adapter = adapter

        //adjust recycler view for FAB
        val fabOffset = resources.getDimensionPixelOffset(R.dimen.recycler_fab_offset)
        ideaList.addItemDecoration(BottomOffsetDecoration(fabOffset))

        ideaList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val messageCount = adapter.itemCount
                // With five items or fewer the flag keeps its previous value. With 20 items, a
                // last visible position of 10 gives 10 < 15, which sets hasScrolled to true; a
                // position of 16 sets it to false.
                if (messageCount > 5) {
                    //not at end of list
                    viewModel.hasScrolled =
                        layoutManager.findLastVisibleItemPosition() < messageCount - 5
                }
            }
        })

        ideaList.itemAnimator = null

        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        // Every swipe goes through requestPage, which either starts a request or turns the spinner
        // off.
        swipeRefresh.setOnRefreshListener { requestPage() }

        loadingSpinner = view.findViewById(R.id.progress_bar)

        // Registered here and removed in onDestroyView, so callbacks arrive only while the view
        // hierarchy exists.
        pagingNotifier.addPagingListener(this)

        // Receives the result of the dialog opened by onDeleteMessage. A bundle without
        // message_identity is ignored.
        setChildFragmentResultListener("delete_message_confirmation") { _, bundle ->
            bundle.getString("message_identity")?.let { messageId ->
                viewModel.deleteMessageById(messageId)
            }
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.postModelsFlow
                .collect { submitModelsToAdapter(postModels = it) }
        }

        viewModel.spaceLiveData.observe(viewLifecycleOwner, ::handleSpaceChanged)
    }

    private fun handleSpaceChanged(space: Space?) {
        // A space whose ideas are ready needs nothing here; submitModelsToAdapter then decides
        // between the list and the empty view.
        when {
            space == null -> {
                showEmptyIdeasView()
                adapter.submitList(emptyList())
            }
            !space.areIdeasReady -> {
                loadingSpinner.visibility = View.VISIBLE
                emptyIdeasView.visibility = View.GONE
                ideaList.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        swipeRefresh.setOnRefreshListener(null)
        pagingNotifier.removePagingListener(this)
        super.onDestroyView()
    }

    private fun updatePagingRecoveryTime() {
        pagingRecoveryTime = SystemClock.elapsedRealtime() + 1000
    }

    /**
     * An empty list shows the spinner until the space reports its ideas ready, then shows the
     * empty view. A non-empty list is shown, and once the diff is applied, onListAdapterCommit
     * runs, deferred until the fragment is resumed.
     */
    private fun submitModelsToAdapter(postModels: List<PostModel>) {
        ideaList.endAnimations()
        when {
            postModels.isEmpty() -> {
                adapter.submitList(emptyList())
                if (space?.areIdeasReady == true) {
                    loadingSpinner.visibility = View.GONE
                    showEmptyIdeasView()
                } else {
                    loadingSpinner.visibility = View.VISIBLE
                }
            }
            else -> {
                loadingSpinner.visibility = View.GONE
                showIdeasList()
                // Read before submitList so that onListAdapterCommit can compare the counts before
                // and after.
                val oldSize = adapter.itemCount
                adapter.submitList(postModels) {
                    lifecycleScope.launchWhenResumed {
                        onListAdapterCommit(oldSize)
                    }
                }
            }
        }
    }

    private fun showEmptyIdeasView() {
        swipeRefresh.isEnabled = false
        emptyIdeasView.visibility = View.VISIBLE
        ideaList.visibility = View.GONE
    }

    private fun showIdeasList() {
        swipeRefresh.isEnabled = true
        emptyIdeasView.visibility = View.GONE
        ideaList.visibility = View.VISIBLE
    }

    /**
     * The coroutine reads the field when it runs rather than the argument, so if calls overlap the
     * spinner follows the latest value.
     */
    private fun setPaging(paging: Boolean) {
        this.paging = paging
        lifecycleScope.launch {
            swipeRefresh.isRefreshing = this@GroupPostsFragment.paging
        }
    }

    private fun requestPage() {
        // Paging needs no pending request, a space and a login session. If only the paging check
        // fails, the spinner is left running for the pending request; in every other failing case
        // it is turned off.
        if (!paging && viewModel.hasSpace() && currentUserManager.loginSession != null) {
            // Inside the recovery window the swipe is swallowed and the spinner is hidden.
            if (SystemClock.elapsedRealtime() < pagingRecoveryTime) {
                swipeRefresh.isRefreshing = false
                return
            }
            setPaging(true)
            currentUserManager.loginSession?.pageSpaceMessages(
                space!!,
                LoganAPIRealm.IDEAS
            )
        } else if (!paging) {
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Accepts a callback only while a request is pending and only for this fragment's space in the
     * IDEAS realm.
     */
    private fun canHandlePaging(space: Space?, realm: LoganAPIRealm): Boolean {
        return when {
            !paging -> false
            space == null -> false
            realm != LoganAPIRealm.IDEAS -> false
            else -> space.isEqualTo(this.space)
        }
    }

    override fun onPagingNoMoreData(space: Space, realm: LoganAPIRealm) {
        if (!canHandlePaging(space, realm)) {
            return
        }
        // No further data is coming, so the pending state and the spinner are cleared here rather
        // than in onListAdapterCommit.
        lifecycleScope.launch {
            setPaging(false)
        }
    }

    /**
     * Leaves paging set on purpose; onListAdapterCommit clears it once the new items are
     * committed.
     */
    override fun onPaging(space: Space, realm: LoganAPIRealm) {
        if (!canHandlePaging(space, realm)) {
            return
        }
        updatePagingRecoveryTime()
        didPage = true
    }

    override val tabType: SpaceTabType = SpaceTabType.POSTS_TAB

    override fun onPostSelected(messageId: String, view: View) {
        requireActivity().startPostOrTaskActivity(viewModel.spaceId, "idea", messageId, false)
    }

    /**
     * Expects the space, the message and userInfo all to be present; any null makes !! throw.
     */
    override fun onPostActions(messageId: String, view: View) {
        onMessageContextMenu(
            view,
            space!!,
            viewModel.space.getMessageById(messageId)!!,
            currentUserManager.userInfo!!,
            this,
            allowSharePostsTasks = viewModel.canSharePostsTasks
        )
    }

    override fun onUnsentPostActions(messageId: String, view: View) {
        viewModel.onUnsentMessageContextMenu(messageId, view)
    }

    override fun onDeleteMessage(message: MessageData) {
        childFragmentManager.showRemoveMessageConfirmationDialogFragment(message)
    }

    override fun onShareMessage(message: MessageData) {
        shareMessageLink(message)
    }

    override fun onMessageEdit(message: NonMeetingMessageData, messagePos: Int) {
        requireActivity().startPostOrTaskActivity(
            viewModel.space.identity,
            message.category,
            message.identity,
            true
        )
    }

    /**
     * oldSize is the item count captured before submitList. Going from an empty list to
     * a filled one always jumps to the last item.
     */
    internal fun onListAdapterCommit(oldSize: Int) {
        var newSize = adapter.itemCount
        if (oldSize == 0 && newSize > 0) {
            newSize--
            layoutManager.scrollToPosition(newSize)
        } else if (newSize > 0) {
            // While the user is scrolling nothing changes. didPage stays true, so paging ends on a
            // later idle commit.
            if (ideaList.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            if (didPage) {
                setPaging(false)
                // Example: oldSize 20 and newSize 50 scroll to position 50 - 19 = 31.
                layoutManager.scrollToPosition(newSize - (oldSize - 1))
                didPage = false
                return
            } else {
                // Follows new posts to the last item only when the user is not reading further up
                // the list.
                if (!viewModel.hasScrolled) {
                    newSize--
                    layoutManager.scrollToPosition(newSize)
                }
            }
        }
        // Early returns skip this line; otherwise the decorations are recomputed for the new item
        // positions.
        ideaList.invalidateItemDecorations()
    }
}
