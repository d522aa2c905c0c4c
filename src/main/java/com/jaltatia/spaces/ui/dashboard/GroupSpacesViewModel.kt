/*
 * Supplies the dashboard list of non-direct spaces: it copies the login session's group spaces,
 * filters them by the current search text and by the pinned-only flag, sorts them with the shared
 * comparator and turns them into SpaceModel items. On construction it refreshes once and
 * subscribes for unsent messages. Afterwards the space listener, message updates and the favorite
 * toggle each call invokeUpdateSpaces to refresh. Search runs on a separate path: getSearchResults
 * produces raw spaces on the IO dispatcher, and updateSearchModels converts them into models
 * posted to searchModels. Without a login session, both paths produce an empty list or a single
 * placeholder.
 */
package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.App
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession

import io.zang.spaces.api.LoganAPI

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GroupSpacesViewModel @Inject constructor(
    currentUserManager: CurrentUserManager,
    spaceChangesNotifier: SpaceChangesNotifier,
    api: LoganAPI,
    application: App,
) : SpacesListViewModel<Space>(currentUserManager, spaceChangesNotifier, api, application) {

    /**
     * Starts false, so every group space shows until the user toggles it; both the list path and
     * the search path read its current value.
     */
    private val _favoriteFilter: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)
    val favoriteFilter: NonNullLiveData<Boolean> get() = _favoriteFilter

    /**
     * Falls back to an empty list when there is no session or space manager, so the filtering
     * chains below work on nothing instead of failing.
     */
    private val groupSpaces: Collection<Space>
        get() = loginSession?.spaceManager?.groupSpaces ?: emptyList()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so _favoriteFilter
     * is already set when this first refresh reads favoriteFilter.value.
     */
    init {
        invokeUpdateSpaces()
        registerForUnsentMessages()
    }

    /**
     * Reports not loaded while there is no login session.
     */
    override fun areSpacesLoaded(): Boolean = loginSession?.isGroupSpacesLoaded ?: false

    /**
     * Direct spaces belong to another list, so their updates, deletions and archivals are ignored
     * here; a group-wide update always refreshes.
     */
    override fun createSpaceListener(): SpaceListener =
        object : SpaceListener {
            override fun onGroupSpacesUpdated() {
                invokeUpdateSpaces()
            }

            override fun onSpaceUpdated(space: Space) {
                if (!space.isDirect) {
                    invokeUpdateSpaces()
                }
            }

            override fun onSpaceDeleted(space: Space) {
                if (!space.isDirect) {
                    invokeUpdateSpaces()
                }
            }

            override fun onSpaceArchived(space: Space) {
                if (!space.isDirect) {
                    invokeUpdateSpaces()
                }
            }
        }

    fun toggleFavoriteFilter() {
        _favoriteFilter.value = !_favoriteFilter.value
        invokeUpdateSpaces()
    }

    /**
     * Refreshes only when the changed message is the space's current last message; unknown topics,
     * direct spaces and older messages cause no rebuild.
     */
    override fun handleMessageUpdated(message: MessageData) {
        val space: Space? = topicById(message.topicId)
        if (space != null && !space.isDirect) {
            if (space.lastMessage?.identity == message.identity) {
                invokeUpdateSpaces()
            }
        }
    }

    /**
     * Cold flow: each collection runs spacesToShow once on Dispatchers.IO and emits a single list.
     */
    override fun getSearchResults(searchString: String): Flow<List<Space>> {
        return flow {
            emit(spacesToShow(searchString))
        }.flowOn(Dispatchers.IO)
    }

    private fun spacesToShow(searchString: String): List<Space> {
        val session: LoginSession = loginSession ?: return emptyList()

        // The personal meeting room is listed first only while nothing is being searched
        val personalMeetingRoom: Space? = session.personalMeetingRoom
        val hasPersonalMeetingRoom: Boolean = searchString.isEmpty() && personalMeetingRoom != null

        // Copies the collection into a list so the list extensions can filter it; the result is
        // ordered by spacesBySortValueComparator.
        val filteredList: List<Space> = ArrayList<Space>(groupSpaces)
            .matchingString(searchString)
            .matchingFavorite(favoriteFilter.value)
            .sortedWith(spacesBySortValueComparator)

        val numberOfFilteredSpaces: Int = filteredList.size
        // Sizes the result exactly, e.g. 5 matching spaces plus the meeting room give 6.
        val numberOfSpacesToShow: Int =
            if (hasPersonalMeetingRoom) numberOfFilteredSpaces + 1 else numberOfFilteredSpaces

        val result = ArrayList<Space>(numberOfSpacesToShow)
        if (hasPersonalMeetingRoom) {
            // The non-null assertion holds because hasPersonalMeetingRoom was derived from this
            // same local value.
            result.add(personalMeetingRoom!!)
        }
        result.addAll(filteredList)
        return result
    }

    override fun updateSearchModels(searchItems: List<Space>?, searchString: String) {
        searchModels.postValue(determineSearchModels(searchItems, searchString))
    }

    /**
     * A null or empty input yields one EmptySpaceModel, as does a missing session; the item equal
     * to the personal meeting room becomes the self model and every other item becomes a group
     * model carrying the search text.
     */
    private fun determineSearchModels(
        searchItems: List<Space>?,
        searchString: String,
    ): List<SpaceModel> {
        return when {
            searchItems.isNullOrEmpty() -> listOf(EmptySpaceModel())
            else -> {
                val session = loginSession
                when {
                    session == null -> listOf(EmptySpaceModel())
                    else -> {
                        val me = session.userInfo
                        val modelCount = searchItems.size
                        val models: MutableList<SpaceModel> = ArrayList(modelCount)
                        for (model in searchItems) {
                            val newModel =
                                if (model == session.personalMeetingRoom)
                                    buildSelfSpaceModel(session)
                                else buildGroupSpaceModel(model, me, searchString)
                            models.add(newModel)
                        }
                        models
                    }
                }
            }
        }
    }

    override fun buildSpaceModels(): List<SpaceModel> {
        // Reads the searchString property once, so filtering and model building use the same text
        // even if the property changes meanwhile.
        val searchString = searchString
        return buildSpaceModels(
            ArrayList<Space>(groupSpaces)
                .matchingString(searchString)
                .matchingFavorite(favoriteFilter.value)
                .sortedWith(spacesBySortValueComparator), searchString
        ).also {
            log.debug("Building {} group spaces", it.size)
        }
    }

    private fun buildSpaceModels(spaces: List<Space>, searchString: String): List<SpaceModel> {
        val session: LoginSession = loginSession ?: return emptyList()

        // Unlike the search path, the self entry here depends on hasUserIdentity and not on a
        // personal meeting room existing.
        val displayMyOwnSpace: Boolean = hasUserIdentity && searchString.isEmpty()

        // With no spaces the list still has one row: the self model when it is shown, otherwise
        // the empty placeholder.
        if (spaces.isEmpty()) {
            return listOf(
                if (displayMyOwnSpace) buildSelfSpaceModel(session) else EmptySpaceModel()
            )
        }

        val spacesCount: Int = spaces.size
        // E.g. 3 spaces, no search text and a user identity give 4 models, with the self model
        // first.
        val modelCount: Int = if (displayMyOwnSpace) spacesCount + 1 else spacesCount
        val models: MutableList<SpaceModel> = ArrayList<SpaceModel>(modelCount)
        if (displayMyOwnSpace) {
            models.add(buildSelfSpaceModel(session))
        }

        val me: LoganUserInfo = session.userInfo
        // mapTo appends after the self model, keeping it at the top.
        spaces.mapTo(models) { buildGroupSpaceModel(it, me, searchString) }
        return models
    }

    private fun buildSelfSpaceModel(session: LoginSession): SelfSpaceModel =
        createSelfSpaceModel(this.context, session)

    private fun buildGroupSpaceModel(
        space: Space,
        me: LoganUserInfo,
        searchString: String,
    ): GroupSpaceModel {
        return createGroupSpaceModel(this.context, space, me, space.pictureUrls, searchString)
    }
}
