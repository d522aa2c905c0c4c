/*
 * Shows a space's task messages in a scrolling list, with a filter menu, pull-to-refresh paging
 * and per-task actions. Task models come from the view model's flow and go to TasksTabAdapter, and
 * after each commit onListAdapterCommit decides where to scroll. Paging is a round trip:
 * requestPage sets isPaging and asks the login session for a TASKS page, then PagingNotifier calls
 * onPaging or onPagingNoMoreData. The paging state is cleared in onPagingNoMoreData, or through
 * didPage on the next commit. A one-second recovery time, renewed when the view is created and on
 * each handled page event, throttles repeated refreshes.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.api.json.TaskMessageData
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.MenuCompat
import androidx.core.view.forEach
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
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
 * Orders tasks by due date, ascending, and puts tasks with no due date before all dated ones. Two
 * undated tasks compare equal, so a stable sort keeps their order.
 */
internal val TASK_COMPARATOR = object : Comparator<TaskMessageData> {
    override fun compare(lhs: TaskMessageData, rhs: TaskMessageData): Int {
        val lhsDue = lhs.content.dueDate
        val rhsDue = rhs.content.dueDate

        return when {
            lhsDue != null && rhsDue != null -> lhsDue.compareTo(rhsDue)
            lhsDue == null && rhsDue == null -> 0
            lhsDue == null -> -1 /* lhs is first */
            else -> 1 /* rhs is first */
        }
    }
}

class GroupTasksFragment : AbstractTabFragment<GroupTasksViewModel>(), TaskInteractionListener, PagingListener,
    MessageFragmentListener {

    override val tabType: SpaceTabType = SpaceTabType.TASKS_TAB

    @Inject
    protected lateinit var pagingNotifier: PagingNotifier

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    private lateinit var tasksTabAdapter: TasksTabAdapter

    private lateinit var spaceTasksLoadingView: View
    private lateinit var emptyTasksView: View
    private lateinit var tasksList: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var filterTextView: TextView

    // only access from main thread
    private var isPaging: Boolean = false
    // only access from main thread
    private var pagingRecoveryTime = 0L

    // only access from main thread
    private var didPage = false

    // only access from main thread!
    private lateinit var layoutManager: LinearLayoutManager

    override val viewModel by viewModels<GroupTasksViewModel> {
        this.viewModelFactory
    }

    /**
     * activityViewModels scopes this view model to the host activity, so the same instance is
     * shared with the activity's other fragments.
     */
    override val activityViewModel by activityViewModels<GroupSpaceViewModel> {
        this.viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tasks_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the throttle window at once, so a pull-to-refresh within the first second after
        // view creation is refused.
        updatePagingRecoveryTime()

        tasksTabAdapter = TasksTabAdapter(this)

        emptyTasksView = view.findViewById<View>(R.id.empty_tasks_view)
        tasksList = view.findViewById<RecyclerView>(R.id.message_list)
        val layoutMgr = LinearLayoutManager(context)
        tasksList.layoutManager = layoutMgr
        layoutManager = layoutMgr
        tasksList.adapter = tasksTabAdapter
        val offset = resources.getDimensionPixelOffset(R.dimen.recycler_fab_offset)
        tasksList.addItemDecoration(BottomOffsetDecoration(offset))
        tasksList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val adapterItemCount = tasksTabAdapter.itemCount
                // Lists of five or fewer items never update hasScrolled, so the previous value
                // stays.
                if (adapterItemCount > 5) {
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // True when the user is more than five items above the end. With 20 items, a
                    // last visible position of 14 gives true (14 < 15), and 15 gives false.
                    viewModel.hasScrolled = lastVisibleItem < adapterItemCount - 5
                }
            }
        })
        tasksList.itemAnimator = null

        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        // A pull asks for another page of task messages, subject to the guards in requestPage.
        swipeRefresh.setOnRefreshListener { this.requestPage() }

        spaceTasksLoadingView = view.findViewById(R.id.progress_bar)

        filterTextView = view.findViewById(R.id.filter)
        filterTextView.setOnClickListener { onTapFilter() }

        // Registration is paired with removePagingListener in onDestroyView, so paging callbacks
        // stop once the view is gone.
        pagingNotifier.addPagingListener(this)

        // The confirmation dialog opened by onDeleteMessage reports back the chosen message id. A
        // result without that key is ignored.
        setChildFragmentResultListener("delete_message_confirmation") { _, bundle ->
            val messageId = bundle.getString("message_identity")
            if (messageId != null) viewModel.deleteMessageById(messageId)
        }

        viewModel.spaceLiveData.observe(viewLifecycleOwner, this::handleSpaceChanged)

        viewModel.tasksFilterLiveData.observe(viewLifecycleOwner, Observer {
            updateFilterTaskDescription()
        })


        viewModel.showOnlyMyTasksLiveData.observe(viewLifecycleOwner) {
            updateFilterTaskDescription()
        }

        // The collector is bound to the view lifecycle, so it is cancelled with the view. Each
        // emitted list goes to submitModelsToAdapter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tasksModelsFlow.collect(::submitModelsToAdapter)
        }
    }

    /**
     * A null space clears the list and shows the empty view. A space whose tasks are not ready
     * shows only the loader. A ready space changes nothing here, because the model flow drives
     * visibility then.
     */
    private fun handleSpaceChanged(updatedSpace: Space?) {
        if (updatedSpace == null) {
            showEmptyTasksView()
            tasksTabAdapter.submitList(emptyList())
            return
        }
        if (updatedSpace.areTasksReady.not()) {
            spaceTasksLoadingView.visibility = View.VISIBLE
            emptyTasksView.visibility = View.GONE
            tasksList.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        swipeRefresh.setOnRefreshListener(null)
        pagingNotifier.removePagingListener(this)
        super.onDestroyView()
    }

    // only manage from main thread
    private fun updatePagingRecoveryTime() {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the window. A call at
        // 5000 ms blocks page requests until 6000 ms.
        pagingRecoveryTime = SystemClock.elapsedRealtime() + 1000L
    }

    /**
     * Status items set tasksFilter and assignee items set showOnlyMyTasks, so the two choices
     * combine. Unknown ids do nothing.
     */
    private fun onTapFilterItem(menuItemId: Int) {
        when (menuItemId) {
            R.id.incomplete_tasks -> viewModel.tasksFilter = TasksFiler.INCOMPLETE
            R.id.completed_tasks -> viewModel.tasksFilter = TasksFiler.COMPLETED
            R.id.all_tasks -> viewModel.tasksFilter = TasksFiler.ALL
            R.id.anyone -> viewModel.showOnlyMyTasks = false
            R.id.assigned_to_me -> viewModel.showOnlyMyTasks = true
        }
    }

    /**
     * A new popup is built on each tap, with titles shown in upper case. Returning true marks
     * every item click as handled.
     */
    private fun onTapFilter() {
        PopupMenu(requireContext(), filterTextView).also { popupMenu ->
            popupMenu.menuInflater.inflate(R.menu.menu_tasks_filter, popupMenu.menu)
            popupMenu.menu.forEach { menuItem ->
                menuItem.title = menuItem.title.toString().uppercase()
            }
            MenuCompat.setGroupDividerEnabled(popupMenu.menu, true)
            popupMenu.setOnMenuItemClickListener {
                onTapFilterItem(it.itemId)
                true
            }
        }.show()
    }


    /**
     * An empty list shows the loader while the space is missing or its tasks are not ready, and
     * shows the empty view otherwise. For a non-empty list, the old item count is taken before
     * submitting, so the commit callback can tell a first fill from a paged growth.
     */
    private fun submitModelsToAdapter(models: List<TaskModel>) {
        tasksList.endAnimations()
        if (models.isEmpty()) {
            // just show for all cases (space loading, there are no tasks...) show loader, if space tasks are not ready.
            tasksTabAdapter.submitList(emptyList())
            if (getSpace()?.areTasksReady != true) {
                spaceTasksLoadingView.visibility = View.VISIBLE
            } else {
                spaceTasksLoadingView.visibility = View.GONE
                showEmptyTasksView()
            }
            return
        }
        spaceTasksLoadingView.visibility = View.GONE
        showTasksList()
        val oldSize = tasksTabAdapter.itemCount
        // The callback runs once the adapter has committed the new list, which may happen after
        // this method returns.
        tasksTabAdapter.submitList(models) {
            // this lambda might be launched sometime from now :(
            lifecycleScope.launchWhenResumed {
                onListAdapterCommit(oldSize)
            }
        }
    }

    private fun showEmptyTasksView() {
        swipeRefresh.isEnabled = false
        emptyTasksView.visibility = View.VISIBLE
        tasksList.visibility = View.GONE
    }

    private fun showTasksList() {
        swipeRefresh.isEnabled = true
        emptyTasksView.visibility = View.GONE
        tasksList.visibility = View.VISIBLE
    }

    /**
     * isPaging changes at once, while the spinner is set from a coroutine in lifecycleScope, which
     * does not run once that lifecycle is destroyed.
     */
    private fun setPaging(paging: Boolean) {
        isPaging = paging
        lifecycleScope.launch {
            swipeRefresh.isRefreshing = paging
        }
    }

    private fun requestPage() {
        // If a page is already in flight, the spinner stays on. If there is no space or no login
        // session, isPaging is false, so the spinner is turned off.
        if (isPaging || viewModel.hasSpace().not() || currentUserManager.loginSession == null) {
            swipeRefresh.isRefreshing = isPaging
            return
        }
        // try to stop spam
        val elapsedTime = SystemClock.elapsedRealtime()
        // Requests inside the recovery window are dropped, and the spinner the user pulled is
        // hidden again.
        if (elapsedTime < pagingRecoveryTime) {
            swipeRefresh.isRefreshing = false
            return
        }
        // The answer comes back through onPaging or onPagingNoMoreData, which both check
        // canHandlePaging.
        setPaging(true)
        // request next page and return to UI wait callback
        getSpace()?.also { space ->
            currentUserManager.loginSession?.pageSpaceMessages(space, LoganAPIRealm.TASKS)
        }
    }

    /**
     * Accepts a paging callback only while this fragment has a request in flight, and only for the
     * TASKS realm and the space currently shown.
     */
    private fun canHandlePaging(space: Space?, realmUpdated: LoganAPIRealm): Boolean {
        if (!isPaging) {
            return false
        }
        if (space == null) {
            return false
        }
        return LoganAPIRealm.TASKS === realmUpdated && space.isEqualTo(getSpace())
    }

    override fun onPagingNoMoreData(space: Space, realm: LoganAPIRealm) {
        if (!canHandlePaging(space, realm)) {
            return
        }
        // modify paging time, then stop paging
        updatePagingRecoveryTime()
        // With no more data, no adapter commit will follow, so paging ends here.
        setPaging(false)
    }

    /**
     * Like onPagingNoMoreData, this checks the realm and space. A handled page arrival marks didPage
     * for the next adapter commit.
     */
    override fun onPaging(space: Space, realm: LoganAPIRealm) {
        if (!canHandlePaging(space, realm)) {
            return
        }
        // a page arrived, handled on the next adapter commit
        updatePagingRecoveryTime()
        // isPaging stays true here. onListAdapterCommit clears it together with didPage when the
        // page shows up in the list.
        didPage = true
    }

    /**
     * Builds four leading spaces, the view label and a space, then the status text and the
     * assigned-to-me text joined by a comma. ALL with only-mine shows just the assigned-to-me
     * text. The whole label is upper-cased.
     */
    private fun updateFilterTaskDescription() {
        val filterDescription = StringBuilder(64)
        filterDescription.append("    ")
        filterDescription.append(getString(R.string.view))
        filterDescription.append(' ')

        when (viewModel.tasksFilter) {
            TasksFiler.INCOMPLETE -> {
                if (viewModel.showOnlyMyTasks) {
                    filterDescription.append(getString(R.string.incomplete_tasks) + ", " + getString(R.string.assigned_to_me))
                } else {
                    filterDescription.append(getString(R.string.incomplete_tasks))
                }
            }
            TasksFiler.COMPLETED -> {
                if (viewModel.showOnlyMyTasks) {
                    filterDescription.append(getString(R.string.completed_tasks) + ", " + getString(R.string.assigned_to_me))
                } else {
                    filterDescription.append(getString(R.string.completed_tasks))
                }
            }
            TasksFiler.ALL -> {
                if (viewModel.showOnlyMyTasks) {
                    filterDescription.append(getString(R.string.assigned_to_me))
                } else {
                    filterDescription.append(getString(R.string.all_tasks))
                }
            }
        }

        filterTextView.text = filterDescription.toString().uppercase()
    }

    override fun onTaskSelected(messageId: String, view: View) {
        // Opens the task in view mode. onMessageEdit opens the same activity with the edit flag
        // set to true.
        val spaceId = viewModel.spaceId
        requireActivity().startPostOrTaskActivity(spaceId, "task", messageId, false)
    }

    override fun onTaskActions(messageId: String, view: View) {
        // Needs a current space, the message inside it and the logged-in user's info. If any of
        // them is missing, the non-null assertion throws.
        val space = getSpace()!!
        val message = viewModel.space.getMessageById(messageId)!!
        val loggedInUser = currentUserManager.userInfo!!
        onMessageContextMenu(
            view,
            space,
            message,
            loggedInUser,
            this,
            allowSharePostsTasks = viewModel.canSharePostsTasks,
        )
    }

    override fun onUnsentTaskActions(messageId: String, view: View) {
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
            true,
        )
    }

    // only access from Main thread!
    internal fun onListAdapterCommit(oldSize: Int) {
        val newSize = tasksTabAdapter.itemCount
        // On the first fill of an empty list, the list jumps to the last item.
        if (oldSize == 0 && newSize > 0) {
            val lastItemIndex = newSize - 1
            layoutManager.scrollToPosition(lastItemIndex)
        } else if (newSize > 0) {
            // While the user drags or flings, the whole adjustment is skipped and didPage stays
            // set for a later commit.
            if (tasksList.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            if (didPage) {
                tasksList.invalidateItemDecorations()
                setPaging(false)
                // With oldSize 20 and newSize 35, this scrolls to index 35 - 19 = 16.
                val lastItemIndex = newSize - (oldSize - 1)
                layoutManager.scrollToPosition(lastItemIndex)
                didPage = false
                // do not manage list update auto scroll to bottom.
                return
            }
            // The list follows new items to the bottom only when the scroll listener has not
            // marked the user as scrolled away from the end.
            if (!viewModel.hasScrolled) {
                val lastItemIndex = newSize - 1
                layoutManager.scrollToPosition(lastItemIndex)
            }
        }

        // just refresh bottom space visibility.
        tasksList.invalidateItemDecorations()
    }

    /**
     * Returns null until spaceLiveData has a value.
     */
    private fun getSpace(): Space? {
        return viewModel.spaceLiveData.value
    }

}
