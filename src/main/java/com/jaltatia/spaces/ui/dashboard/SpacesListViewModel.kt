/*
 * Supplies a list of spaces and a list of search results to the UI and merges them into one
 * LiveData. Subclasses build the models, produce search results and react to changes. Changes to
 * spaces or to unsent messages lead to updateSpaces, which posts the loaded flag and newly built
 * models. Search text passes through a 250 ms debounce and a duplicate filter, then into the
 * subclass's result flow. Each result set is handed to updateSearchModels while searchMutex is
 * held, and the merged list shows search models whenever the search text is not empty.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.android.spaces.utilities.debounceNoArgs
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.App
import com.jaltatia.spaces.AppViewModel
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession

import io.zang.spaces.api.LoganAPI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class SpacesListViewModel<T>
(
    protected val currentUserManager: CurrentUserManager,
    protected val spaceChangesNotifier: SpaceChangesNotifier,
    private val api: LoganAPI,
    application: App
) : AppViewModel(application) {
    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

    protected val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    /**
     * True for a signed-in user who is not a guest, and also when there is no session: a null
     * session makes the elvis yield false, which is negated to true.
     */
    protected val hasUserIdentity: Boolean
        get() = !(loginSession?.isGuestUser() ?: false)

    /**
     * Created on first access, which is the registration in init; onCleared removes this same
     * instance.
     */
    private val topicListener by lazy { createSpaceListener() }

    private val dispatcher = Dispatchers.Default

    private val debounceUpdate = debounceNoArgs(250L, viewModelScope + dispatcher, ::updateSpaces)

    protected val searchMutex = Mutex()

    private val _spaceModels = MutableNonNullLiveData<List<SpaceModel>>(listOf())
    /**
     * Holds only failed outgoing messages, refilled on each database emission and read by
     * onUnsentMessagesUpdate.
     */
    internal val unsentMessagesList = mutableListOf<SendMessageEntity>()

    override fun onCleared() {
        spaceChangesNotifier.removeSpaceListener(topicListener)
        api.removeMessageModifiedListener(messageModifiedListener)
    }

    open fun invokeUpdateSpaces() {
        debounceUpdate()
    }

    protected fun topicById(topicId: String): Space? = loginSession?.spaceById(topicId)

    /////////////////////////// SEARCH RESULTS ////////////////////////////////////////////////////////
    var searchString: String
        get() = searchStringLiveData.value
        set(value) {
            // postValue delivers on the main thread later, so the getter may return the previous
            // text until then.
            searchStringLiveData.postValue(value)
        }

    fun clearSearchResult() {
        searchString = ""
    }

    private val searchStringLiveData = MutableNonNullLiveData("")
    /**
     * Typing "a", "ab", "abc" within 250 ms yields only "abc"; flatMapLatest stops collecting the
     * previous query's flow when a new query arrives.
     */
    protected val searchResults = searchStringLiveData
        .asFlow()
        .debounce(250)
        .distinctUntilChanged()
        .flatMapLatest { getSearchResults(it) }
        .asLiveData()
    protected val searchModels = MediatorLiveData<List<SpaceModel>>()

    private val combinedSpaceModels = MediatorLiveData<List<SpaceModel>>().apply {
        addSource(_spaceModels) { spaceModels ->
            combineModels(
                searchString,
                spaceModels,
                searchModels.value
            )
        }
        addSource(searchModels) { searches ->
            combineModels(
                searchString,
                _spaceModels.value,
                searches
            )
        }
    }

    /**
     * Exposed as read-only LiveData so only combineModels writes to it.
     */
    val spaceModels = combinedSpaceModels as LiveData<List<SpaceModel>>

    internal fun updateSpaces() {
        // Values are posted, not set, because the callers here run on the Default dispatcher.
        _spacesLoaded.postValue(areSpacesLoaded())
        _spaceModels.postValue(buildSpaceModels())
    }

    abstract fun areSpacesLoaded(): Boolean

    protected fun registerForUnsentMessages() {
        viewModelScope.launch(dispatcher) {
            // collectLatest drops handling of an older emission when a newer list arrives, so the
            // list always mirrors the latest one.
            currentUserManager.spacesDatabase.getAllUnsentMessagesFlow().collectLatest { messages ->
                unsentMessagesList.clear()
                unsentMessagesList += messages
                    .filter { it.messageContent.outgoingStatus.isFailed }

                onUnsentMessagesUpdate()
            }
        }
    }

    private fun combineModels(
        searchString: String,
        spaces: List<SpaceModel>,
        searches: List<SpaceModel>?
    ) {
        // With text "ab" and no search hits, the result is a single EmptySpaceModel; with empty
        // text, search models are ignored even if present.
        if (searchString.isNotEmpty()) {
            combinedSpaceModels.value = if (searches.isNullOrEmpty()) {
                listOf(EmptySpaceModel())
            } else {
                searches
            }
        } else {
            combinedSpaceModels.value = spaces
        }
    }

    protected abstract fun createSpaceListener(): SpaceListener
    protected abstract fun buildSpaceModels(): List<SpaceModel>
    protected abstract fun getSearchResults(searchString: String): Flow<List<T>>
    protected abstract fun handleMessageUpdated(message: MessageData)
    protected abstract fun updateSearchModels(searchItems: List<T>?, searchString: String)

    internal fun onUnsentMessagesUpdate() {
        // A null session or manager skips the marking, but updateSpaces still runs.
        loginSession?.spaceManager?.directSpaces?.let { directSpaces ->
            updateLoganTopicUnsentMessages(directSpaces, unsentMessagesList)
        }

        loginSession?.spaceManager?.groupSpaces?.let { groupSpaces ->
            updateLoganTopicUnsentMessages(groupSpaces, unsentMessagesList)
        }
        updateSpaces()
    }

    private fun updateLoganTopicUnsentMessages(
        spaces: Collection<Space>,
        messageEntity: MutableList<SendMessageEntity>
    ) {
        // Flags are reset first so that spaces whose failed messages are gone lose the flag. For
        // example, with spaces A and B and one failed message for B, A ends false and B true.
        val pmrRoom = loginSession?.personalMeetingRoom
        pmrRoom?.hasLocalMessages = false
        spaces.forEach { it.hasLocalMessages = false }
        messageEntity.forEach {
            val messageContent = it.messageContent
            val topicId = messageContent.topicId

            if (pmrRoom?.identity == topicId) {
                loginSession?.personalMeetingRoom?.hasLocalMessages = true
            }
            spaces.forEach { topic ->
                if (topic.identity == topicId) {
                    topic.hasLocalMessages = true
                }
            }
        }
    }

    private val messageModifiedListener: MessageModifiedListener = object : MessageModifiedListener {
        override fun onMessageUpdated(message: MessageData) = handleMessageUpdated(message)
    }

    private val _spacesLoaded = MutableNonNullLiveData(areSpacesLoaded())
    val spacesLoaded: NonNullLiveData<Boolean> = _spacesLoaded

    /**
     * Runs after the property initializers above it, so messageModifiedListener and searchResults
     * are already assigned; placed earlier, it would register a null listener.
     */
    init {
        spaceChangesNotifier.addSpaceListener(topicListener)
        api.addMessageModifiedListener(messageModifiedListener)
        // search model updates are serialized through the search mutex
        searchModels.addSource(searchResults) { searchItems ->
            viewModelScope.launch {
                searchMutex.withLock {
                    updateSearchModels(searchItems, searchString)
                }
            }
        }
    }
}
