/*
 * Holds the state of a screen that either creates a space or invites people into an existing one,
 * and exposes that state to the UI as StateFlows. setSpace must run before any member is added,
 * because it fills roles, and a null or unmatched space id leaves the model in new-space mode.
 * Typed search text is trimmed, passed through a 250 ms debounce, stored, and then used for a
 * colleague query that cancels the previous query. Chosen colleagues become NewMember entries in
 * selectedMembers, which together with spaceName decides whether sending is enabled.
 * sendInvitations reports its progress through invitationState.
 */
package com.jaltatia.spaces.ui.group

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.add
import com.jaltatia.android.spaces.utilities.debounce
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.model.external.isValidEmailAddress
import com.jaltatia.android.spaces.utilities.remove
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Colleague
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.injection.ApplicationResources
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NewGroupViewModel @Inject constructor(
    private val currentUserManager: CurrentUserManager,
    @ApplicationResources private val resources: Resources,
    @Named("Default")
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Only setSpace assigns this field; while it stays null the model is in new-space mode.
     */
    private var space: Space? = null

    private val _spaceName: MutableStateFlow<String> = MutableStateFlow("")
    internal val spaceName: StateFlow<String> = _spaceName

    private val _selectedMembers: MutableStateFlow<List<NewMember>> = MutableStateFlow(emptyList())
    internal val selectedMembers: StateFlow<List<NewMember>> = _selectedMembers

    private val _searchResults: MutableStateFlow<List<Colleague>> = MutableStateFlow(emptyList())
    internal val searchResults: StateFlow<List<Colleague>> = _searchResults

    private val _invitationState: MutableStateFlow<InvitationState> =
        MutableStateFlow(InvitationState.INVITE_NOT_SENT)
    internal val invitationState: StateFlow<InvitationState> = _invitationState

    private val _searchString = MutableStateFlow("")
    internal val searchString: StateFlow<String> = _searchString

    /**
     * Holds the roles the user may assign, and the first entry is the default for each added
     * member. It stays uninitialized until setSpace runs, so adding a member before that throws.
     */
    internal lateinit var roles: Array<String>

    /**
     * Runs updateSearchStringDelayed through the debounce helper with a 250 ms delay, on the view
     * model scope with the injected dispatcher.
     */
    private val searchStringUpdateAction: (input: String) -> Unit =
        debounce(
            delayMillis = 250L,
            coroutineScope = viewModelScope + dispatcher,
            action = ::updateSearchStringDelayed
        )

    /**
     * This getter and the next two read the current user on every access, and the !! makes them
     * throw when no user is logged in.
     */
    private val loginSession: LoginSession
        get() = currentUserManager.loginSession!!

    private val myId: String
        get() = currentUserManager.userIdentity!!

    private val myUsername: String
        get() = currentUserManager.userInfo!!.username

    internal val newMembers: List<NewMember>
        get() = selectedMembers.value

    private val myRoleInSpace: String?
        get() = currentUserManager.userInfo?.let { getRoleInSpace(it) }

    /**
     * In new-space mode the user counts as admin no matter what role they hold; otherwise only the
     * role "admin" qualifies.
     */
    private val userIsAdmin: Boolean
        get() = newSpaceMode || myRoleInSpace == "admin"

    private fun getRoleInSpace(user: LoganUserInfo): String? {
        return space?.getMemberRole(user)
    }

    /**
     * Throws in new-space mode, because no space is set.
     */
    internal fun getSpaceUrl(): String {
        return space!!.getSpaceUrl(loginSession.environment)
    }

    /**
     * Builds a new list from selectedMembers on each access, so later edits to the members do not
     * change a list already handed out.
     */
    internal val invitees: ArrayList<Invitee>
        get() = ArrayList(newMembers.map { it.asInvitee })

    internal val newSpaceMode: Boolean
        get() = space == null

    /**
     * A null or blank id leaves the current space as it is. An id with no match sets the space to
     * null and logs a warning. Either way, roles is then recomputed.
     */
    internal fun setSpace(spaceId: String?) {
        if (!spaceId.isNullOrBlank()) {
            space = loginSession.spaceById(spaceId)
                ?: run {
                    log.warn("Unable to find space with ID {}", spaceId)
                    null
                }
        }

        val space = space
        // For example, a personal space yields only guest, an admin in a member-only space gets
        // member and admin, an admin elsewhere or in new-space mode gets all three roles, and
        // anyone else gets guest.
        roles = when {
            space?.isPersonal == true -> { // "guest" is the only role that user can choose when inviting someone to their own space
                arrayOf("guest")
            }
            userIsAdmin -> {
                if (space?.isMemberOnlySpace == true) arrayOf("member", "admin") else arrayOf(
                    "member",
                    "admin",
                    "guest"
                )
            }
            else -> arrayOf("guest")
        }
    }

    internal fun addSearchResult(colleague: Colleague) {
        val member = colleague.asNewMember
        // In a personal space the role is marked fixed, because guest is the only role that can be
        // offered there.
        member.fixedRole = space?.isPersonal == true
        addNewMember(member)
    }

    private fun addNewMember(member: NewMember) {
        // sameUser detects a duplicate, which keeps its place in the list and takes the incoming
        // role, so no second entry is added.
        val existingMember = newMembers.firstOrNull { member.sameUser(it) }

        if (existingMember != null) {
            existingMember.role = member.role
        } else {
            member.role = roles[0]
            // When the current user adds their own address to their personal space, the entry
            // becomes admin instead of the default guest.
            if (space?.isPersonal == true &&
                myUsername.equals(member.email, ignoreCase = true)
            ) {
                member.role = "admin"
            }

            addMember(member)
        }
    }

    private fun addMember(member: NewMember) {
        _selectedMembers.add(member)
    }

    internal fun removeMember(member: NewMember) {
        _selectedMembers.remove(member)
    }

    internal fun getTitle(): String {
        return getActivityTitle(space)
    }

    private fun getActivityTitle(activityTitle: Space?): String {
        return when {
            activityTitle == null -> resources.getString(R.string.new_space)
            activityTitle.isPersonal -> resources.getString(R.string.my_meeting_room)
            else -> activityTitle.title
        }
    }

    internal fun getSubtitle(): String? {
        return if (newSpaceMode) null else resources.getString(R.string.invite_people)
    }

    private var searchJob: Job? = null

    private fun searchPeople(searchTerm: String) {
        // A newer term cancels the older search, so its late result cannot replace newer results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(dispatcher) {
            // An empty term clears the results without running a query.
            _searchResults.value = if (searchTerm.isEmpty()) {
                emptyList()
            } else {
                updateMatches(loginSession.searchColleaguesCombined(searchTerm))
            }
        }
    }

    private fun updateMatches(colleagues: List<Colleague>): List<Colleague> {
        // Removes the current user from the results by id.
        var matches = colleagues.filter { it.id != myId }

        // check if searchTerm is valid even though Logan did not return it
        val searchTerm = searchString.value
        if (searchTerm.isValidEmailAddress() &&
            matches.none { it.username.equals(searchTerm, ignoreCase = true) || it.hasMatchingEmailAddress(searchTerm) }
        ) {
            matches += Colleague("", searchTerm, searchTerm)
        }

        return matches
    }

    internal fun setSearchTerm(searchTerm: String) {
        // Trimming comes before the debounce, so " bob " and "bob" produce the same query.
        searchStringUpdateAction.invoke(searchTerm.trim())
    }

    private fun updateSearchStringDelayed(searchTerm: String) {
        _searchString.value = searchTerm
        searchPeople(searchTerm)
    }

    internal fun onSpaceNameTextChanged(newValue: String) {
        // The predicate strips every character whose code is at or below a space, control
        // characters included, from both ends.
        _spaceName.value = newValue.trim { it <= ' ' }
    }

    internal val enableSendMenuItem: Flow<Boolean> =
        spaceName.combine(selectedMembers) { name, members ->
            when {
                // newSpaceMode is read each time a value is emitted, so a later setSpace changes
                // the rule.
                newSpaceMode -> name.isNotEmpty()
                else -> members.isNotEmpty()
            }
        }

    internal fun sendInvitations() {
        viewModelScope.launch(dispatcher) {
            _invitationState.value = InvitationState.WAITING_FOR_INVITE_RESULT
            val spaceId = space!!.identity
            // The result is treated as success when inviteToSpace returns any non-null value and
            // as failure when it returns null.
            if (loginSession.inviteToSpace(spaceId, invitees) != null) {
                _invitationState.value = InvitationState.INVITING_SUCCEEDED
            } else {
                _invitationState.value = InvitationState.INVITING_FAILED
            }
        }
    }

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))
}
