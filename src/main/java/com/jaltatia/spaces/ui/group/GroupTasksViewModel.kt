/*
 * Keeps a list of task models for the current space and rebuilds it whenever the space's task
 * messages, its unsent messages or either filter changes. onSpaceChanged starts one job that
 * combines the two message flows, debounces them and hands each pair to buildTaskModels. The
 * filter setters instead read the last cached tasks and the stored unsent messages directly.
 * buildTaskModels filters by assignee and completion, sorts, converts to task models, merges
 * unsent task messages and emits the result to a replaying shared flow.
 */
package com.jaltatia.spaces.ui.group

import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.android.spaces.utilities.getLastCachedItem
import com.jaltatia.spaces.api.MESSAGE_FLOWS_DEBOUNCE_TIME
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.AbstractTabViewModel
import com.jaltatia.spaces.ui.isCompleted
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class GroupTasksViewModel @Inject constructor(
    networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    api: LoganAPI
) : AbstractTabViewModel(networkStatusMonitor, currentUserManager, api) {

    private var taskMessagesCollectionJob: Job? = null
    /**
     * With a replay of one, a new collector gets the latest list at once; dropping the oldest
     * means emit never suspends when a collector falls behind.
     */
    private val _tasksModelsFlow = MutableSharedFlow<List<TaskModel>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val tasksModelsFlow: SharedFlow<List<TaskModel>> = _tasksModelsFlow

    private val _tasksFilterLiveData = MutableNonNullLiveData(TasksFiler.ALL)
    val tasksFilterLiveData: NonNullLiveData<TasksFiler> = _tasksFilterLiveData
    /**
     * Setting this posts the value for observers and rebuilds the list from cached data, without
     * waiting for the message flows to emit.
     */
    var tasksFilter = TasksFiler.ALL
        set(value) {
            field = value
            _tasksFilterLiveData.postValue(value)
            viewModelScope.launch { onFilterChanged() }
        }

    private val _showOnlyMyTasksLiveData = MutableNonNullLiveData(false)
    val showOnlyMyTasksLiveData: NonNullLiveData<Boolean> = _showOnlyMyTasksLiveData
    var showOnlyMyTasks: Boolean = false
        set(value) {
            field = value
            _showOnlyMyTasksLiveData.postValue(value)
            viewModelScope.launch { onFilterChanged() }
        }

    var hasScrolled = false

    override fun onSpaceChanged(newSpace: Space?) {
        super.onSpaceChanged(newSpace)

        // The previous space's collector is cancelled first, so it cannot emit a list for the old
        // space after this point.
        taskMessagesCollectionJob?.cancel()
        taskMessagesCollectionJob = null

        if (newSpace != null) {
            taskMessagesCollectionJob = viewModelScope.launch(Dispatchers.Default) {
                val unsentMessagesFlow = currentUserManager.spacesDatabase.getUnsentMessagesFlow(newSpace.identity)

                // combine waits until both flows have emitted once, then pairs their latest
                // values; debounce passes on only the last pair in each quiet window.
                newSpace.taskMessages
                    .combine(unsentMessagesFlow) { taskMessages, unsentMessages -> taskMessages to unsentMessages }
                    .debounce(MESSAGE_FLOWS_DEBOUNCE_TIME)
                    .collect { (taskMessages, unsentMessages) -> buildTaskModels(taskMessages, unsentMessages) }
            }
        }
    }

    private suspend fun onFilterChanged() {
        // Falls back to an empty list when nothing is cached, so new unsent tasks can still be
        // listed.
        val messages = getLastCachedItem(space.taskMessages) ?: emptyList()
        val unsentMessages = currentUserManager.spacesDatabase.getUnsentMessages(space.identity)
        buildTaskModels(messages, unsentMessages)
    }

    private suspend fun buildTaskModels(taskMessages: List<TaskMessageData>, unsentMessages: List<SendMessageEntity>) {
        // Returns without emitting when no space is set, which leaves the previous list in the
        // flow.
        if (!hasSpace()) return

        val groupSpace = space

        // source
        var tasksList = taskMessages

        // A task passes only if one of its assignees matches the current user, and tasks with null
        // assignees are dropped.
        if (showOnlyMyTasks) {
            tasksList = tasksList.filter {
                it.content.assignees?.any { assignee ->
                    assignee.id == currentUserManager.userIdentity
                } ?: false
            }
        }

        tasksList = when (tasksFilter) {
            TasksFiler.ALL -> tasksList
            TasksFiler.INCOMPLETE -> tasksList.filter { !it.isCompleted() }
            TasksFiler.COMPLETED -> tasksList.filter { it.isCompleted() }
        }

        tasksList = tasksList.sortedWith(TASK_COMPARATOR)

        // transformation
        val sentTaskModels = tasksList.map { task ->
            val isSendingFailed = unsentMessages.any { message ->
                message.messageContent.parentMsg?.parentMsgId == task.identity
                        && message.messageContent.outgoingStatus.isFailed
            }
            // isSendingFailed is true when some unsent message whose parent is this task has a
            // failed outgoing status.
            task.asSentTaskModel(applicationContext, isSendingFailed)
        }.toMutableList<TaskModel>()

        // merge
        updateTaskListWithUnsentMessages(sentTaskModels, unsentMessages)

        // sink
        log.debug("buildTasksList: {} in {}", sentTaskModels.size, groupSpace)
        _tasksModelsFlow.emit(sentTaskModels)
    }

    /**
     * Merges only unsent messages of category "task" in this space, without applying the filters.
     * New ones are appended after the sorted sent tasks. Edits replace the sent model with the
     * same message id and are skipped when that model is not in the list.
     */
    private fun updateTaskListWithUnsentMessages(
        sentTaskModels: MutableList<TaskModel>,
        unsentMessages: List<SendMessageEntity>
    ) {
        unsentMessages
            .filter {
                it.messageContent.category == "task"
                        && it.messageContent.topicId == space.identity
            }
            .forEach { unsentMessage ->
                val unsentTaskModel = unsentMessage.asUnsentTaskModel(applicationContext)
                if (unsentMessage.messageContent.isNew) {
                    sentTaskModels.add(unsentTaskModel)
                } else {
                    val messageIndex =
                        sentTaskModels.indexOfFirst { sentMessage -> sentMessage.id == unsentMessage.messageContent.messageId }
                    if (messageIndex != -1)
                        sentTaskModels[messageIndex] = unsentTaskModel
                }
            }
    }

    override fun onCleared() {
        taskMessagesCollectionJob?.cancel()
        taskMessagesCollectionJob = null
        super.onCleared()
    }
}
