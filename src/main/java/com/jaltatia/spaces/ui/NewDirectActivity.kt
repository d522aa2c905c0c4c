/*
 * Lets a logged-in user pick colleagues through a search field and returns their ids to the caller
 * as a result. Without a login session, onCreate finishes at once. Otherwise setUpView binds the
 * views to NewDirectViewModel flows through collectFlow. Typing sends the search term to the view
 * model and switches between the selected list and the results list. Picking a result adds that
 * user and clears the field, and removing a selected user goes back through the view model. The
 * selection decides whether the create menu item is enabled, and choosing that item returns
 * RESULT_OK with "EXTRA_USER_IDS" and finishes.
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.android.spaces.utilities.showKeyboard
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.model.CurrentUserManager
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Named

class NewDirectActivity : DaggerAppCompatActivity() {

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Named("Default")
    @Inject
    protected lateinit var executor: Executor

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built by the injected viewModelFactory. It is first read in onCreate after super.onCreate,
     * so the factory is already set.
     */
    private val viewModel by viewModels<NewDirectViewModel> { viewModelFactory }

    private val log: Logger by lazy { LoggerFactory.getLogger(javaClass.simpleName) }

    private lateinit var selectedColleagues: RecyclerView

    private lateinit var searchField: EditText

    private lateinit var searchResults: RecyclerView

    /**
     * Sends platform up navigation down the support path, so both end in onBackPressed.
     */
    override fun onNavigateUp() = onSupportNavigateUp()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Hides the keyboard before the activity leaves, so it does not stay on screen over the
        // previous one.
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before setUpView, so the view fields stay unset and the activity finishes.
        if (currentUserManager.loginSession == null) {
            log.error("Started {} when there is no login session!", this)
            finish()
            return
        }

        setUpView()

        // SPACE_ID is optional. A null, empty or blank value such as "  " skips loading
        // participants from a space.
        intent?.let {
            val spaceId = it.getStringExtra("SPACE_ID")
            if (!spaceId.isNullOrBlank()) {
                viewModel.loadParticipantsFromSpace(spaceId)
            }
        }
    }

    private fun setUpView() {
        setContentView(R.layout.activity_new_direct)

        supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)
        }

        val selectedUsersListView = findViewById<RecyclerView>(R.id.selected_colleagues)
        val selectedUsersListAdapter = SelectedUsersListAdapter(::removeUser, executor)
        // Each new selection is resubmitted, and invalidateOptionsMenu makes onPrepareOptionsMenu
        // recheck whether create is enabled.
        collectFlow(viewModel.selectedUsers) { selectedUsers ->
            selectedUsersListAdapter.submitList(selectedUsers)
            invalidateOptionsMenu()
        }
        selectedUsersListView.adapter = selectedUsersListAdapter
        selectedColleagues = selectedUsersListView

        val searchResultListView = findViewById<RecyclerView>(R.id.colleague_search_results)
        val searchResultListAdapter = createUserSearchResultsListAdapter(::onSearchResultSelected, executor)
        collectFlow(viewModel.searchResults) { searchResultListAdapter.submitList(it) }
        searchResultListView.adapter = searchResultListAdapter
        searchResults = searchResultListView

        val editText = findViewById<EditText>(R.id.search_field)
        collectFlow(viewModel.participantLimitReached) {
            editText.isEnabled = !it
        }
        // Every edit sends the whole current text to the view model as the search term.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSearchTerm(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        editText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty text shows the selected users and hides the results as INVISIBLE, which keeps
            // their layout space. Any other text removes the selected list (GONE) and shows the
            // results.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                selectedColleagues.visibility = if (text!=null && text.isEmpty()) View.VISIBLE else View.GONE
                searchResults.visibility = if (text!=null && text.isEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })
        searchField = editText

        val labelView = findViewById<View>(R.id.participants_limit_reached_label)
        collectFlow(viewModel.participantLimitReached) {
            labelView.visibility = if (it) View.VISIBLE else View.GONE
            searchField.isEnabled = !it
            // The limit overrides the text. With the limit reached, results are INVISIBLE even for
            // "ab". With no limit, "ab" shows them and "" hides them.
            searchResults.visibility = if (it || searchField.text?.isEmpty() == true) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Reads the current selection at call time and keeps its order in the array.
     */
    private fun getSelectedUserIds() = viewModel.selectedUsers.value.map { it.id }.toTypedArray()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_space, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Disabled while nothing is selected. It is re-evaluated whenever the selectedUsers
        // collector invalidates the menu.
        menu.findItem(R.id.item_create).isEnabled = viewModel.selectedUsers.value.isNotEmpty()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_create -> {
                reportSelectedUsers()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        focusSearchField()
    }

    fun removeUser(user: UserInfo) {
        viewModel.removeUser(user)
        focusSearchField()
    }

    /**
     * Focus is taken at once. The keyboard is shown 100 ms later through the view's message queue.
     */
    private fun focusSearchField() {
        searchField.requestFocus()
        searchField.postDelayed({
            val view = searchField
            view.showKeyboard()
        }, 100)
    }

    private fun onSearchResultSelected(user: UserInfo) {
        viewModel.onSearchResultSelected(user)
        clearSearchTerm()
    }

    /**
     * Clears the view model term and the field. setText("") also runs both watchers, which resend
     * "" and switch back to the selected list.
     */
    private fun clearSearchTerm() {
        viewModel.setSearchTerm("")
        searchField.setText("")
    }

    private fun reportSelectedUsers() {
        hideKeyboard()

        // The caller receives an array of the selected users' ids under "EXTRA_USER_IDS".
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("EXTRA_USER_IDS", getSelectedUserIds())
        )
        finish()
    }

    /**
     * Each call starts its own coroutine in lifecycleScope. Collection runs until that scope is
     * cancelled when the activity is destroyed, so actions also run while the activity is stopped.
     */
    private fun <T> collectFlow(flow: Flow<T>, action: (T) -> Unit) {
        lifecycleScope.launch {
            flow.collect {
                action(it)
            }
        }
    }
}
