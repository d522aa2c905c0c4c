/*
 * Builds the post list for a group space tab from the space's idea messages and the locally queued
 * outgoing messages. When the space changes, a background coroutine combines both flows, debounces
 * them and rebuilds the whole list on each emission. Sent posts are flagged failed when a queued
 * reply to them failed, and queued posts are appended or replace their sent version. The
 * collection job is cancelled on every space change and when the view model is cleared.
 */
package com.jaltatia.spaces.ui.group

import androidx.lifecycle.viewModelScope

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.MESSAGE_FLOWS_DEBOUNCE_TIME
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.AbstractTabViewModel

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

class GroupPostsViewModel @Inject constructor(
        networkStatusMonitor: NetworkStatusMonitor,
        currentUserManager: CurrentUserManager,
        api: LoganAPI
) : AbstractTabViewModel(networkStatusMonitor, currentUserManager, api) {

    var hasScrolled: Boolean = false

    private var postsMessagesCollectionJob: Job? = null

    /**
     * With one replayed value, new collectors get the latest list at once. DROP_OLDEST means emit
     * never suspends, because older unconsumed lists are discarded.
     */
    private val _postModelsFlow = MutableSharedFlow<List<PostModel>>(replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val postModelsFlow: SharedFlow<List<PostModel>> = _postModelsFlow

    override fun onSpaceChanged(newSpace: Space?) {
        super.onSpaceChanged(newSpace)

        // Stops the previous space's collection so its lists can no longer reach postModelsFlow.
        postsMessagesCollectionJob?.cancel()
        postsMessagesCollectionJob = null

        // For a null space no job runs, and the last emitted list stays replayed.
        newSpace?.let {
            postsMessagesCollectionJob = viewModelScope.launch(Dispatchers.Default) {
                val unsentMessagesFlow = currentUserManager.spacesDatabase.getUnsentMessagesFlow(it.identity)
                // combine emits only after both flows have produced a value, then again on any
                // change. debounce collapses bursts within MESSAGE_FLOWS_DEBOUNCE_TIME to the last
                // pair.
                it.ideaMessages.combine(unsentMessagesFlow) { topicMessage, unsentMessages ->
                    topicMessage to unsentMessages
                }.debounce(MESSAGE_FLOWS_DEBOUNCE_TIME).also {
                    it.collect { messagesPair ->
                        buildPostModels(messagesPair.first, messagesPair.second)
                    }
                }
            }
        }
    }

    private suspend fun buildPostModels(
            messages: List<NonMeetingMessageData>,
            unsentMessages: List<SendMessageEntity>
    ) {
        // Returns without emitting when no space is set, since the unsent filter below reads
        // space.identity.
        if (!hasSpace()) {
            return
        }

        val buildPostList = mutableListOf<PostModel>()

        buildPostList.addAll(
            messages.map { 
                // A non-post message throws IllegalArgumentException, which ends this collection.
                require(it is PostMessageData)
                // A sent post is failed if any queued message names it as parent and failed, e.g.
                // a failed reply to post A marks A failed.
                it.let { msg ->
                    val isFailed = unsentMessages.any { sentMsg ->
                        sentMsg.messageContent.parentMsg?.parentMsgId == msg.identity &&
                                sentMsg.messageContent.outgoingStatus.isFailed
                    }

                    msg.asSentPostModel(applicationContext, isFailed)
                }
            }
        )

        // Runs after the sent posts are built so queued edits can replace them in place.
        updatePostListWithUnsentMessages(buildPostList, unsentMessages)

        log.debug("buildPostsList: {} in {}", buildPostList.size, space)
        _postModelsFlow.emit(buildPostList)
    }

    private fun updatePostListWithUnsentMessages(
            posts: MutableList<PostModel>,
            allUnsentMessages: List<SendMessageEntity>
    ) {
        // Only unsent posts (category "idea") that belong to the current space
        allUnsentMessages
                .filter { unsent -> unsent.messageContent.category == "idea"
                        && unsent.messageContent.topicId == space.identity
                }
                .forEach { unsentPost ->
                    val unsentPostModel = unsentPost.asUnsentPostModel(applicationContext, currentUserManager.userInfo!!)

                    // New posts are appended. Edits replace the post with the same id and are
                    // ignored when that id is not in the list.
                    if(unsentPost.messageContent.isNew) {
                        posts.add(unsentPostModel)
                    } else {
                        val index = posts.indexOfFirst { post ->
                            post.id == unsentPost.messageContent.messageId
                        }

                        if (index != -1) {
                            posts[index] = unsentPostModel
                        }
                    }
                }
    }

    override fun onCleared() {
        postsMessagesCollectionJob?.cancel()
        postsMessagesCollectionJob = null
        super.onCleared()
    }

}
