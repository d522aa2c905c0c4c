/*
 * Lets a logged-in user pick colleagues, either to create a new space or to invite them to an
 * existing one, with all list and invitation state kept in NewGroupViewModel. onCreate binds the
 * views in setupView, then startObservation collects view-model flows into the two list adapters
 * and the status panel. In new-space mode the send item returns the name and invitees as result
 * extras and finishes. Otherwise it shows a waiting screen, asks the view model to send
 * invitations, and later invitationState values redraw the panel and hide the menu item. Top-level
 * helpers convert Colleague to NewMember and NewMember to Invitee, and read intent extras.
 */
package com.jaltatia.spaces.ui.group

import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.getClipboardManager
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.json.Colleague
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.SearchResultUserViewHolder
import com.jaltatia.spaces.ui.createUserSearchResultsListAdapter
import com.jaltatia.spaces.ui.group.InvitationState.INVITE_NOT_SENT
import com.jaltatia.spaces.ui.group.InvitationState.INVITING_FAILED
import com.jaltatia.spaces.ui.group.InvitationState.INVITING_SUCCEEDED
import com.jaltatia.spaces.ui.group.InvitationState.WAITING_FOR_INVITE_RESULT
import com.jaltatia.spaces.ui.showToast
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import javax.inject.Named
import java.util.concurrent.Executor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import android.os.Build
import androidx.recyclerview.widget.DiffUtil
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.api.json.InviteeUserType

class NewGroupActivity : DaggerAppCompatActivity() {

    private val log: Logger by lazy { LoggerFactory.getLogger(javaClass.simpleName) }

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: NewGroupViewModel by viewModels { viewModelFactory }

    private lateinit var searchField: EditText
    private lateinit var selectedColleagues: RecyclerView
    private lateinit var searchResults: RecyclerView
    private lateinit var logoResultsContainer: View
    private lateinit var logoResults: ImageView
    private lateinit var titleResults: TextView
    private lateinit var textResults: TextView

    private lateinit var membersAdapter: SelectedMembersListAdapter
    private lateinit var searchAdapter: ListAdapter<UserInfo, SearchResultUserViewHolder>

    @Inject
    @field:Named("Default")
    protected lateinit var executor: Executor

    /**
     * Set by the first dismiss call so that finish runs once, even if the status panel is tapped
     * again.
     */
    private var stopped = false

    /**
     * Parent job of the coroutines bound to the current menu item, kept so they can be cancelled
     * when the menu is rebuilt.
     */
    private var menuJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips setupView and startObservation, so no lateinit view or adapter is
        // assigned and no flow is collected.
        if (currentUserManager.loginSession == null) {
            log.error("Started {} when there is no login session!", this)
            finish()
            return
        }

        // A null intent or an absent SPACE_ID extra passes null to setSpace.
        viewModel.setSpace(intent?.getSpaceId())
        setupView()
        startObservation()
    }

    private fun setupView() {
        setContentView(R.layout.activity_new_group)
        findViewById<Toolbar>(R.id.toolbar).run {
            setSupportActionBar(this)
            setNavigationOnClickListener { onBackPressed() }
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = viewModel.getTitle()
            subtitle = viewModel.getSubtitle()
        }

        findViewById<Button>(R.id.copy_link_button).apply {
            setOnClickListener { onTapCopyLink() }
            // Copy-link and the topic name field have opposite visibility, so exactly one shows in
            // each mode.
            visibility = if (viewModel.newSpaceMode) View.GONE else View.VISIBLE
        }

        val topicNameEditText = findViewById<EditText>(R.id.edit_topic_name)
        topicNameEditText.addTextChangedListener(object : TextWatcher {
            // A null Editable is reported as an empty name.
            override fun afterTextChanged(s: Editable?) =
                viewModel.onSpaceNameTextChanged(s?.toString() ?: "")

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        topicNameEditText.visibility = if (viewModel.newSpaceMode) View.VISIBLE else View.GONE

        searchField = findViewById<EditText>(R.id.search_field).apply {
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    viewModel.setSearchTerm(s.toString())
                }
            })
        }

        logoResultsContainer = findViewById(R.id.icon_status_container)
        titleResults = findViewById(R.id.title_status)
        logoResults = findViewById(R.id.icon_status)
        textResults = findViewById(R.id.text_status)

        // Removing a row calls back into onMemberItemRemoved, which forwards to the view model,
        // and the updated selectedMembers flow then refreshes this adapter.
        membersAdapter = SelectedMembersListAdapter(this::onMemberItemRemoved, viewModel.roles, executor)
        selectedColleagues = findViewById<RecyclerView>(R.id.selected_colleagues).apply {
            adapter = membersAdapter
        }

        searchAdapter = createUserSearchResultsListAdapter(this::onSearchResultSelected, executor)
        searchResults = findViewById<RecyclerView>(R.id.colleague_search_results).apply {
            adapter = searchAdapter
        }
    }

    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    private fun startObservation() {

        // Each collectFlow call starts its own coroutine in lifecycleScope, so these four
        // collectors run independently.
        collectFlow(viewModel.selectedMembers, membersAdapter::submitList)

        collectFlow(viewModel.searchResults) { searchResults ->
            searchAdapter.submitList(searchResults)
            // Visibility is rechecked on both results and search-term changes, since it depends on
            // the field's focus and length.
            showHideSearchView()
        }

        collectFlow(viewModel.searchString) {
            showHideSearchView()
        }

        // The same flow is also collected in onCreateOptionsMenu to hide the send item once an
        // invite is under way.
        collectFlow(viewModel.invitationState, this::onInviteCompleted)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_member, menu)

        val item = menu.findItem(R.id.item_send)
        item.setTitle(if (viewModel.newSpaceMode) R.string.create else R.string.send)

        // These collectors replace the previous menu's collectors every time the menu is rebuilt,
        // including after each invalidateOptionsMenu call.
        menuJob?.cancel()
        menuJob = lifecycleScope.launch {
            // Both collectors are children of menuJob, so one cancel stops both.
            launch { viewModel.enableSendMenuItem.collect { item.isEnabled = it } }
            launch { viewModel.invitationState.collect { item.isVisible = it == INVITE_NOT_SENT } }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_send -> {
                when {
                    viewModel.newSpaceMode -> onCreateSpace()
                    else -> onInvite()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The cast expects every search result to be a Colleague, and another UserInfo type throws
     * ClassCastException.
     */
    internal fun onSearchResultSelected(user: UserInfo) = viewModel.addSearchResult(user as Colleague).also {
        updateViewAfterSearchResultSelected()
    }

    private fun updateViewAfterSearchResultSelected() {
        searchField.hideKeyboard()
        // Clearing the text fires the search field's TextWatcher, which sets the search term to an
        // empty string.
        searchField.setText("")
        searchField.clearFocus()
        // With focus cleared and the length at 0, this hides the results and shows the selected
        // members again.
        showHideSearchView()
    }

    private fun onTapCopyLink() {
        val clipboard = getClipboardManager()
        val clipData = ClipData.newPlainText(getString(R.string.dialin_information), viewModel.getSpaceUrl())
        clipboard.setPrimaryClip(clipData)
        showToast(R.string.copy_link)
    }

    // Search results replace the selected members list while the focused search field has text
    private fun showHideSearchView() {
        // Example: the field is focused and holds "an", so results show and the members list is
        // hidden, and once focus is lost the members return.
        val showSearchResults = searchField.hasFocus() && searchField.length() > 0
        // Visibility is only written when the wanted state differs from the current one.
        if ((searchResults.visibility == View.VISIBLE) != showSearchResults) {
            searchResults.visibility = if (showSearchResults) View.VISIBLE else View.GONE
            selectedColleagues.visibility = if (showSearchResults) View.GONE else View.VISIBLE
        }
    }

    private fun dismiss() {
        searchField.hideKeyboard()
        // The keyboard is hidden on every call, but only the first call finishes the activity.
        if (stopped) return
        stopped = true
        finish()
    }

    internal fun onInviteCompleted(result: InvitationState) {
        // INVITE_NOT_SENT is skipped because showInvitationScreen throws AssertionError for it.
        if (result != INVITE_NOT_SENT) {
            onInviteCompletedInternal(result)
        }
    }

    private fun onInviteCompletedInternal(result: InvitationState) {

        showInvitationScreen(result)

        // After any result, tapping the status panel closes the activity, and INVISIBLE keeps the
        // search field's layout space.
        logoResultsContainer.setOnClickListener { dismiss() }
        searchField.visibility = View.INVISIBLE
    }

    private fun onCreateSpace() {
        val spaceName = viewModel.spaceName.value
        // Throws IllegalArgumentException when the space name is empty.
        require(spaceName.isNotEmpty())

        // These extra keys match the strings that INVITEES_EXTRA and getInviteeListExtra use, so a
        // caller can read the invitees back with that helper.
        setResult(RESULT_OK,
                Intent().putExtra("SPACE_NAME", spaceName)
                        .putParcelableArrayListExtra("INVITEES_EXTRA", viewModel.invitees))

        finish()
    }

    private fun onInvite() {
        // Throws IllegalArgumentException when no member has been added.
        require(viewModel.newMembers.isNotEmpty())
        // The waiting panel shows before sending starts, and invitationState emissions then
        // replace it with a success or failure panel.
        showInvitationScreen(WAITING_FOR_INVITE_RESULT)
        viewModel.sendInvitations()
    }

    private fun showInvitationScreen(invitationState: InvitationState) {

        searchField.hideKeyboard()

        titleResults.setText(
                when (invitationState) {
                    // Each of these three mappings covers only the three in-progress or finished
                    // states.
                    WAITING_FOR_INVITE_RESULT -> R.string.sending_invitations
                    INVITING_SUCCEEDED -> R.string.invitations_sent
                    INVITING_FAILED -> R.string.error_occurred
                    else -> throw AssertionError()
                }
        )

        textResults.setText(
                when (invitationState) {
                    WAITING_FOR_INVITE_RESULT -> R.string.connecting_server
                    INVITING_SUCCEEDED -> R.string.invitation_notes
                    INVITING_FAILED -> R.string.something_went_wrong_note
                    else -> throw AssertionError()
                }
        )

        logoResults.setImageResource(
                when (invitationState) {
                    WAITING_FOR_INVITE_RESULT -> R.drawable.ic_member_processing_200dp
                    INVITING_SUCCEEDED -> R.drawable.ic_member_success_200dp
                    INVITING_FAILED -> R.drawable.ic_member_error_200dp
                    else -> throw AssertionError()
                }
        )

        logoResultsContainer.visibility = View.VISIBLE

        // Rebuilding the menu reruns onCreateOptionsMenu, which swaps in new collectors for the
        // new item.
        invalidateOptionsMenu()
    }

    internal fun onMemberItemRemoved(member: NewMember) =
            viewModel.removeMember(member)

    private fun <T> collectFlow(flow: Flow<T>, action: (T) -> Unit) {
        lifecycleScope.launch {
            flow.collect {
                action(it)
            }
        }
    }
}

private const val INVITEES_EXTRA = "INVITEES_EXTRA"

/**
 * Rows match only when they are the same instance, so an equal but rebuilt NewMember counts as a
 * removal plus an insertion rather than a change.
 */
internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewMember>() {

    override fun areContentsTheSame(old: NewMember, new: NewMember): Boolean {
        return old == new // structural equality
    }

    override fun areItemsTheSame(old: NewMember, new: NewMember): Boolean {
        return old === new // same memory instance, strict comparison
    }
}

internal fun Intent.getInviteeListExtra(): ArrayList<Invitee>? = when {
    // API 33 and later use the typed overload, older versions the deprecated one, and both return
    // null when the extra is absent.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableArrayListExtra(INVITEES_EXTRA, Invitee::class.java)
    else -> {
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra(INVITEES_EXTRA)
    }
}

internal fun Intent.getSpaceId(): String? = getStringExtra("SPACE_ID")

internal val Colleague.asNewMember: NewMember get() {
    // A colleague with a non-empty id carries id, name and picture, and one with an empty id
    // becomes a NewMember built from its username alone.
    return if (id.isNotEmpty()) {
        NewMember(
            email = username,
            userId = id,
            displayName = displayName,
            pictureUrl = pictureUrl,
        )
    } else {
        NewMember(username)
    }
}

internal fun Colleague.hasMatchingEmailAddress(emailAddress: String): Boolean {
    return emails.any { email ->
        email.value.equals(emailAddress, ignoreCase = true)
    }
}

internal val NewMember.asInvitee: Invitee get() {
    // A null or empty userId gives an EMAIL invitee keyed by the address, and otherwise a USER_ID
    // invitee is used, with the role copied either way.
    return if (userId.isNullOrEmpty()) {
        // no user id: invite by email address
        Invitee(
            invitee = email,
            role = role,
            inviteeType = InviteeUserType.EMAIL
        )
    } else {
        Invitee(
            invitee = userId,
            role = role,
            inviteeType = InviteeUserType.USER_ID
        )
    }
}
