/*
 * Shows a list of spaces in a RecyclerView, using a view model, adapter, layout and spinner id
 * that each subclass supplies, plus a search menu whose text is fed into the view model.
 * `onAttach` requires the host to be a `SpaceInteractionListener`. `onViewCreated` builds the
 * adapter and list, then observes `spacesLoaded` and `spaceModels`. `onResume` asks the view model
 * to refresh, and `onDestroyView` drops the view references and the data observer. Selecting a
 * space goes through `selectSpaceAction`, which tells the host and clears the search result.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.utilities.DebouncingQueryTextListener
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.throttleFirst
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.showPinSpaceDialogFragment

import dagger.android.support.DaggerFragment

import io.zang.spaces.api.LoganAPI

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractSpacesListFragment : DaggerFragment() {

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    protected lateinit var api: LoganAPI

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

    protected val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    /**
     * A missing session counts as having an identity: a null session gives null, which is not
     * equal to true, so the result is true.
     */
    protected val hasUserIdentity: Boolean
        get() = loginSession?.isGuestUser() != true

    abstract val loadingSpinnerId: Int

    protected abstract val viewModel: SpacesListViewModel<*>

    protected abstract val layoutId: Int

    protected abstract fun createRecyclerViewAdapter(): ListAdapter<SpaceModel, RecyclerView.ViewHolder>

    // Keeps the list scrolled to the top when items arrive or move while the top is visible.
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {

            // Ignores malformed or empty moves before the layout manager is queried.
            if (fromPosition < 0 || toPosition < 0 || itemCount <= 0) return
            recyclerView?.let { recyclerView ->
                val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()

                // Snaps back to the top only if the top row was already showing, so moves never
                // disturb a user who has scrolled down.
                if (firstVisibleItemPosition == 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only inserts at the head scroll the list, so an insert at position 3 leaves the
            // scroll position unchanged.
            if (positionStart != 0 || itemCount <= 0) return
            recyclerView?.scrollToPosition(0)
        }
    }
    protected lateinit var spaceInteractionListener: SpaceInteractionListener

    protected var adapter: ListAdapter<SpaceModel, RecyclerView.ViewHolder>? = null

    protected var selectSpaceAction: ((String) -> Unit)? = null
    private var recyclerView: RecyclerView? = null
    private var loadingSpinner: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built on the view's lifecycle scope, so it is rebuilt for each new view and set to null
        // in `onDestroyView`.
        selectSpaceAction =
            throttleFirst<String>(1000L, viewLifecycleOwner.lifecycleScope, ::handleSelectedSpace)

        // The observer is registered before the adapter is attached, so the first submitted list,
        // an insert at position 0, already scrolls to the top.
        adapter = createRecyclerViewAdapter().also {
            it.registerAdapterDataObserver(adapterDataObserver)
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AbstractSpacesListFragment.adapter
        }

        loadingSpinner = view.findViewById(loadingSpinnerId)
        // The spinner stays visible until the view model reports `spacesLoaded` as true.
        viewModel.spacesLoaded.observe(viewLifecycleOwner) { loaded ->
            loadingSpinner?.run {
                visibility = if (loaded) View.GONE else View.VISIBLE
            }
        }
        viewModel.spaceModels.observe(viewLifecycleOwner, Observer(::handleSpacesListChanged))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // If another fragment in the same host has already inflated the dashboard menu, it is not
        // inflated again, which avoids duplicate items.
        if (menu.hasItem(R.id.item_search) && menu.hasItem(R.id.item_favorite_filter) && menu.hasItem(R.id.item_add)) {
            return
        }

        inflater.inflate(R.menu.menu_dashboard, menu)

        // If the search item has no action view, the item is removed instead of being shown
        // without a search field.
        menu.findItem(R.id.item_search)?.actionView?.run {
            this as SearchView
            setOnQueryTextListener(DebouncingQueryTextListener(lifecycle) { newText ->
                newText?.let { viewModel.searchString = it }
            })
            queryHint = getString(R.string.search_ellipsis)
        } ?: menu.removeItem(R.id.item_search)

        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun Menu.hasItem(itemId: Int): Boolean = findItem(itemId) != null

    protected fun spaceById(spaceId: String): Space? {
        return loginSession?.spaceById(spaceId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that lacks the interface fails at attach time rather than later, when a space is
        // selected.
        if (context !is SpaceInteractionListener) {
            throw RuntimeException("$context must implement SpaceInteractionListener")
        }
        spaceInteractionListener = context
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs on the fragment's own lifecycle scope and only while it is resumed.
        lifecycleScope.launchWhenResumed {
            invokeUpdateSpaces()
        }
    }

    override fun onDestroyView() {
        // References are cleared before `super` so that nothing holds on to the destroyed view.
        // Unregistering stops the adapter from calling back into the scroll observer.
        selectSpaceAction = null
        adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        adapter = null
        recyclerView = null
        loadingSpinner = null
        super.onDestroyView()
    }

    /**
     * Reached only through the throttled `selectSpaceAction`, which notifies the host first and
     * then resets the search result.
     */
    private fun handleSelectedSpace(spaceId: String) {
        spaceInteractionListener.onSpaceSelected(spaceId)
        viewModel.clearSearchResult()
    }

    /**
     * Asks the view model to update the spaces.
     */
    protected fun invokeUpdateSpaces() {
        viewModel.invokeUpdateSpaces()
    }

    private fun handleSpacesListChanged(spaceModels: List<SpaceModel>) {
        adapter?.submitList(spaceModels)
    }

    protected fun handlePinToHome(spaceId: String) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.showPinSpaceDialogFragment(spaceId)
        }
    }
}
