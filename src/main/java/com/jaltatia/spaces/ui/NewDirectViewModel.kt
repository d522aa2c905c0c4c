/*
 * Holds the state for picking users for a direct space. Typed text is debounced into colleague
 * searches, and their results land in searchResults without the current user or anyone already
 * picked. Picks collect in selectedUsers, which can be pre-filled once from an existing space. The
 * login session is read at construction and must exist, or construction throws. Each new search
 * cancels the previous job, so only the latest one can publish results.
 */
package com.jaltatia.spaces.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.add
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.remove
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.model.CurrentUserManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NewDirectViewModel @Inject constructor(currentUserManager: CurrentUserManager) : ViewModel() {

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))
    private val loginSession = currentUserManager.loginSession!!

    private val _searchResults = MutableStateFlow(emptyList<UserInfo>())
    val searchResults: StateFlow<List<UserInfo>> = _searchResults

    private val _selectedUsers = MutableStateFlow(emptyList<UserInfo>())
    val selectedUsers: StateFlow<List<UserInfo>> = _selectedUsers
    /**
     * True when the selection size is at or above the limit; it re-emits on every selection
     * change.
     */
    val participantLimitReached: Flow<Boolean> = flow { selectedUsers.collect { emit(it.size >= getMaxParticipants()) } }

    val supportGroupDMs: Boolean get() = loginSession.groupDmEnabledForUser
    /**
     * With group DMs off, the limit is 1, so a single selected user already makes
     * participantLimitReached true; with them on, the limit is 9.
     */
    internal fun getMaxParticipants() = if (supportGroupDMs) 9 else 1
    private val selfUserId get() = loginSession.userIdentity

    private val _searchFlow: MutableSharedFlow<String> = MutableSharedFlow()

    private var lastSearchTerm: String? = null
    private var membersLoaded = false
    private var searchJob: Job? = null

    init {
        // Search only once the user has stopped typing for 250 ms
        viewModelScope.launch {
            // Each new term restarts the timer, so only the last term of a typing burst reaches
            // performSearch.
            _searchFlow
                .debounce(250)
                .onEach {
                    performSearch(it)
                }
                .launchIn(viewModelScope)
        }
    }

    fun loadParticipantsFromSpace(spaceId: String) {
        if (!membersLoaded) {
            loginSession.spaceById(spaceId)?.let(::loadMembersAsParticipants) ?: log.error("Failed to retrieve space {}", spaceId)

            // This is set even when the space lookup failed, so every later call is ignored
            // whatever id it passes.
            membersLoaded = true
        }
    }

    private fun loadMembersAsParticipants(space: Space) {
        require(space.isDirect) { "${space.summary} must be a Direct space" }

        // A member whose user info isn't a LoganUserInfo makes the cast throw; the current user is
        // dropped, so the selection holds only the others.
        val participants = space.members
            .map { it.userInfo }
            .filter { (it as LoganUserInfo).id != selfUserId }

        log.debug("Pre-populating dialog with {} users from existing space {}", participants.size, space.summary)
        // This replaces any current selection rather than adding to it.
        _selectedUsers.value = participants
    }

    fun setSearchTerm(searchTerm: String?) {
        val trimmed = searchTerm?.trim()

        // Comparing trimmed text means "bob" followed by " bob " searches only once; a null term
        // resets lastSearchTerm but emits nothing, so the old results stay.
        if (lastSearchTerm == trimmed) {
            return
        }

        lastSearchTerm = trimmed

        if (trimmed != null) {
            viewModelScope.launch {
                _searchFlow.emit(trimmed.trim())
            }
        }
    }

    fun onSearchResultSelected(user: UserInfo) {
        _selectedUsers.add(user)
        // After a pick, retyping the same term is skipped by setSearchTerm, so a different term is
        // needed to see results again.
        _searchResults.value = emptyList()
    }

    fun removeUser(user: UserInfo) {
        _selectedUsers.remove(user)
    }

    internal fun performSearch(searchTerm: String?) {
        // Cancelling first stops an older search from overwriting newer results, even when the new
        // term is blank and only clears them.
        searchJob?.cancel()
        if (searchTerm.isNullOrBlank()) {
            _searchResults.value = emptyList()
            return
        }

        searchJob = viewModelScope.launch {
            loginSession.searchColleaguesCombined(searchTerm)
                .filter { !invalidSearchResult(it) }
                .let { if (isActive) _searchResults.value = it }
        }
    }

    private fun invalidSearchResult(user: UserInfo) =
        user.id == selfUserId || _selectedUsers.value.any { user.id == it.id }
}
