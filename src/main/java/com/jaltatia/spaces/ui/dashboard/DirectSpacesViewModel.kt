/*
 * Supplies the dashboard's direct-message list and its colleague search. List models are built
 * from the login session's direct spaces: they are sorted, and any pinned spaces are grouped under
 * a favorites header before a messages header. Space-listener events and message updates trigger a
 * rebuild through invokeUpdateSpaces. Search runs in two steps: getSearchResults fetches
 * colleagues on the IO dispatcher, then updateSearchModels turns each colleague into a row for an
 * existing one-to-one space or a new-chat row. While a search string is set, each rebuild also
 * refreshes the search rows under the inherited searchMutex.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.spaces.App
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.json.Colleague
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.model.CurrentUserManager
import io.zang.spaces.api.LoganAPI
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException

class DirectSpacesViewModel @Inject constructor(
        currentUserManager: CurrentUserManager,
        spaceChangesNotifier: SpaceChangesNotifier,
        api: LoganAPI,
        application: App) : SpacesListViewModel<Colleague>(currentUserManager, spaceChangesNotifier, api, application) {

    /**
     * Read from the session on every access, falling back to an empty list when there is no
     * session or space manager.
     */
    private val directSpaces: Collection<Space>
        get() = loginSession?.spaceManager?.directSpaces ?: emptyList()

    /**
     * The list is built once at construction, before registering for unsent messages.
     */
    init {
        invokeUpdateSpaces()
        registerForUnsentMessages()
    }

    /**
     * Reports not loaded while there is no login session.
     */
    override fun areSpacesLoaded() = loginSession?.isDirectSpacesLoaded ?: false

    /**
     * Update, delete and archive events rebuild only for direct spaces, while a direct-spaces
     * update always rebuilds.
     */
    override fun createSpaceListener() = object : SpaceListener {

        override fun onDirectSpacesUpdated() {
            invokeUpdateSpaces()
        }

        override fun onSpaceUpdated(space: Space) {
            if (space.isDirect) {
                invokeUpdateSpaces()
            }
        }

        override fun onSpaceDeleted(space: Space) {
            if (space.isDirect) invokeUpdateSpaces()
        }

        override fun onSpaceArchived(space: Space) {
            if (space.isDirect) invokeUpdateSpaces()
        }
    }

    /**
     * A rebuild happens only when the updated message is the last message of a direct space, and
     * search rows are refreshed first, outside searchMutex.
     */
    override fun handleMessageUpdated(message: MessageData) {
        topicById(message.topicId)?.let { space ->
            if (space.isDirect && space.isLastMessage(message)) {
                updateSearchModels(searchResults.value, searchString)
                invokeUpdateSpaces()
            }
        }
    }

    /**
     * The search refresh is launched asynchronously, so it may finish after the base-class update
     * below.
     */
    override fun invokeUpdateSpaces() {
        if (searchString.isNotEmpty()) {
            viewModelScope.launch {
                searchMutex.withLock {
                    updateSearchModels(searchResults.value, searchString)
                }
            }
        }
        super.invokeUpdateSpaces()
    }

    /**
     * The ArrayList copy gives the builder a fixed snapshot of the session's collection.
     */
    override fun buildSpaceModels() = buildSpaceModels(ArrayList(directSpaces))

    private fun buildSpaceModels(spaces: List<Space>): List<SpaceModel> {
        // With no session, or with no spaces, the list is a single empty-state row.
        val loginSession = loginSession ?: return listOf(EmptySpaceModel())

        if (spaces.isEmpty()) return listOf(EmptySpaceModel())

        log.debug("Building {} direct spaces", spaces.size)

        val userInfo = loginSession.userInfo
        // Sorting happens before partition, and partition keeps order, so both groups stay in
        // comparator order.
        val spaceModels = spaces.sortedWith(spacesBySortValueComparator).map {
            createDirectSpaceModel(context, it, userInfo, "", loginSession)
        }

        val (pinnedSpaceModels, unpinnedSpaceModels) = spaceModels.partition { it.isPinned }

        // For example, 5 spaces with 2 pinned give [favorites header(count 2), p1, p2, messages
        // header, u1, u2, u3], which is 7 items and hence capacity spaces.size + 2. When nothing
        // is pinned, no headers are added.
        return if (pinnedSpaceModels.isEmpty()) {
            unpinnedSpaceModels
        } else {
            ArrayList<SpaceModel>(spaces.size + 2).apply {
                add(DirectSpaceFavoritesHeaderModel(count = pinnedSpaceModels.size))
                addAll(pinnedSpaceModels)
                add(DirectSpaceMessagesHeaderModel())
                addAll(unpinnedSpaceModels)
            }
        }
    }

    /**
     * A blank query emits an empty list. An IO or HTTP failure is logged, and the flow completes
     * without emitting.
     */
    override fun getSearchResults(searchString: String): Flow<List<Colleague>> = flow {
        try {
            // Emit matched colleagues.
            emit(searchString.trim().let {
                if (it.isEmpty()) emptyList()
                else loginSession?.searchColleaguesCombined(it) ?: emptyList()
            })
        } catch (e: IOException) {
            log.warn("Failed to getSearchResults: {}", getExceptionSummary(e))
        } catch (e: HttpException) {
            log.warn("Failed to getSearchResults: {}", getExceptionSummary(e))
        }
    }.flowOn(Dispatchers.IO)

    override fun updateSearchModels(searchItems: List<Colleague>?, searchString: String) {
        val search = searchString.trim()

        // Null items with a non-blank query reach the else branch, where the forEach adds nothing,
        // so an empty list is posted there too.
        if (searchItems?.isEmpty() == true || search.isEmpty()) {
            searchModels.postValue(emptyList())
        } else {
            // This throws if the current user info is null.
            val userInfo = currentUserManager.userInfo!!

            searchModels.postValue(ArrayList<SpaceModel>(1).apply {
                (searchItems ?: emptyList()).forEach { colleague ->
                    if (userInfo.isEqualToId(colleague.id)) return@forEach

                    val matchedSpace = getMatchedSpace(colleague)
                    val searchModel = when (matchedSpace) {
                        null -> createSearchDirectSpaceModel(colleague, search, loginSession)
                        else -> createSearchMatchedDirectSpaceModel(context, matchedSpace, userInfo, search, loginSession)
                    }

                    add(searchModel)
                }
            })
        }
    }

    private fun getMatchedSpace(colleague: Colleague): Space? {
        // The first one-to-one space whose other party has the colleague's id wins, and group DMs
        // are excluded.
        return directSpaces.firstOrNull { it.directOtherParty?.identity == colleague.id && !it.isGroupDM }
    }
}
