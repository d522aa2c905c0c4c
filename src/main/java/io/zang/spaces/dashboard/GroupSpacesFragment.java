/*
 * Shows the signed-in user's group spaces as a filterable, sorted list and forwards taps and
 * per-space actions to the hosting activity. Search text and a favourite-only flag live in an
 * activity-scoped view model. Changes to either, and every event from the API topic listener,
 * funnel through a 100 ms handler post into updateSpaces. updateSpaces filters and sorts the
 * topics, wraps them in list items and posts them to a fragment-scoped view model whose observer
 * feeds the adapter. The host must implement SpaceInteractionListener, and what onViewCreated sets
 * up is torn down in onDestroyView.
 */
package io.zang.spaces.dashboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.LoginSession;
import com.jaltatia.spaces.model.TopicListener;
import com.jaltatia.vantage.basic.vantagelibrary.VantageUtilsKt;

import dagger.android.support.DaggerFragment;

import io.zang.spaces.ScrMainViewModel;
import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganTopic;
import com.jaltatia.spaces.api.LoganUserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class GroupSpacesFragment extends DaggerFragment
        implements GroupSpacesFragmentListener, GroupSpaceActionsDialogFragment.GroupSpaceActionsListener {
    private static final String TAG = "GroupSpacesFragment";

    /**
     * Maximum number of images to show in the thumbnail space
     */
    private static final int MAX_IMAGES_IN_TOPIC_THUMBNAIL = 4;

    @Inject
    protected LoganAPI api;

    @Inject
    protected CurrentUserManager currentUserManager;

    /**
     * Handler on the looper of the thread that constructs the fragment, used only to debounce
     * refreshes; its pending refreshRunnable is removed in onDestroyView so no rebuild is queued
     * past the view's life.
     */
    private final Handler handler = new Handler();

    private ScrMainViewModel scrMainViewModel;
    private GroupSpacesRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Host callback target, set in onAttach and cleared in onDestroyView, which is why every
     * forwarding method checks it for null.
     */
    private SpaceInteractionListener listener;
    private GroupSpacesFragmentViewModel viewModel;

    public GroupSpacesFragment() {
    }

    @SuppressWarnings("unused")
    public static GroupSpacesFragment newInstance() {
        return new GroupSpacesFragment();
    }

    private LoginSession getLoginSession() {
        return currentUserManager.getLoginSession();
    }

    private Collection<LoganTopic> getGroupTopics() {
        LoginSession loginSession = getLoginSession();
        // With no session an empty collection is returned rather than null, and buildSpaceModels
        // then also returns early, so the shown list ends up empty.
        if (loginSession == null) {
            return Collections.emptyList();
        }
        return loginSession.getTopicManager().getGroupTopics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(GroupSpacesFragmentViewModel.class);
        // Observing with the view lifecycle owner stops list delivery once the view is destroyed
        // and resumes with the latest list for a new view.
        viewModel.spaces.observe(getViewLifecycleOwner(), this::handleSpacesListChanged);

        // Track scrMainViewModel changes
        scrMainViewModel = new ViewModelProvider(getActivity()).get(ScrMainViewModel.class);
        // The activity-scoped view model keeps search and favourite state beyond this fragment's
        // view; each change only schedules a debounced refresh.
        scrMainViewModel.getTopicSearch().observe(getViewLifecycleOwner(), this::handleTopicSearchChanged);
        scrMainViewModel.getFavoriteFilter().observe(getViewLifecycleOwner(), this::handleFavoriteFilterChanged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.spaces_list, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach has already checked that the host implements SpaceInteractionListener.
        listener = (SpaceInteractionListener) getContext();

        // Set-up the recycler view
        recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is handed this fragment, which implements GroupSpacesFragmentListener, so
        // item taps come back to the methods below.
        adapter = new GroupSpacesRecyclerViewAdapter(this, this.api);
        recyclerView.setAdapter(adapter);
        // The observer scrolls to the top when items appear at, or move to, position 0.
        adapter.registerAdapterDataObserver(adapterDataObserver);

        // Track spaces changes
        api.addTopicListener(topicListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SpaceInteractionListener) {
            listener = (SpaceInteractionListener) context;
        } else {
            // Failing here on a host without the callback interface lets later casts and
            // forwarding calls assume it.
            throw new RuntimeException(context + " must implement SpaceInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds at once, without the debounce, each time the fragment returns to the
        // foreground.
        updateSpaces();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clean-up
        handler.removeCallbacks(refreshRunnable);
        // Clearing listener turns the forwarding methods into no-ops until onViewCreated sets it
        // again.
        listener = null;
        adapter.onDestroy();
        recyclerView.setAdapter(null);
        recyclerView = null;
        // Pairs with the registration in onViewCreated, so a recreated view does not leave a
        // second topic listener behind.
        api.removeTopicListener(topicListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dashboard, menu);
        // Set-up 'search' functionality
        MenuItem searchMenuItem = menu.findItem(R.id.item_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Both submit and each keystroke post the text to the shared search LiveData; its observer
        // then schedules the debounced rebuild.
        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                scrMainViewModel.getTopicSearch().postValue(query);
                // Returning false lets the SearchView carry out its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                scrMainViewModel.getTopicSearch().postValue(newText);
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        };
        searchView.setOnQueryTextListener(listener);
        searchView.setQueryHint(getString(R.string.search_ellipsis));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Search, favourite filter and add are shown only for a logged-in, non-guest user.
        boolean enabled = hasUserIdentity();
        menu.findItem(R.id.item_search).setVisible(enabled);

        boolean favoriteOnly = scrMainViewModel.getFavoriteFilter().getValue();
        MenuItem menuItem = menu.findItem(R.id.item_favorite_filter);
        menuItem.setTitle(R.string.favorite_spaces);
        // The favourite flag picks the filled star when filtering is on and the outlined star when
        // it is off.
        menuItem.setIcon(favoriteOnly ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp);
        menuItem.setVisible(enabled);

        // Calendar visibility depends only on the other package's suspension state, not on the
        // user identity.
        menu.findItem(R.id.item_calendar).setVisible(!isDenguaApplicationSuspended());
        menu.findItem(R.id.item_add).setVisible(enabled);

        super.onPrepareOptionsMenu(menu);
    }

    private boolean isDenguaApplicationSuspended() {
        // Starting at true means that when the package is not installed (NameNotFoundException) it
        // is reported as suspended, so the calendar item stays hidden.
        boolean isSuspended = true;
        try {
            PackageManager manager = getContext().getPackageManager();
            isSuspended = manager.isPackageSuspended("com.jaltatia.android.vantage.basic");
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return isSuspended;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.item_favorite_filter) {
            scrMainViewModel.toggleFavoriteFilter();
            // Invalidating makes onPrepareOptionsMenu run again so the star icon reflects the
            // toggled filter.
            getActivity().invalidateOptionsMenu();
            return true;
        } else if (i == R.id.item_add) {
            listener.onNewSpaceRequest();
            return true;
        } else if (i == R.id.item_calendar) {
            VantageUtilsKt.launchVantageConnectCalendar(getContext());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handleTopicSearchChanged(String searchQuery) {
        // Both handlers ignore the value passed in; updateSpaces rereads the current search and
        // favourite values from scrMainViewModel.
        postUpdateSpaces();
    }

    private void handleFavoriteFilterChanged(boolean favoriteFilter) {
        postUpdateSpaces();
    }

    private void handleSpacesListChanged(List<SpaceModel> spaces) {
        // Hands the built list to the adapter; inserts or moves it reports reach
        // adapterDataObserver.
        adapter.submitList(spaces);
    }

    private void postUpdateSpaces() {
        // Removing the pending run before reposting collapses bursts, for example three keystrokes
        // 40 ms apart produce a single rebuild 100 ms after the last one.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, TimeUnit.MILLISECONDS.toMillis(100));
    }

    /**
     * Kept in a field so the same instance can be removed from the handler.
     */
    private final Runnable refreshRunnable = this::updateSpaces;

    private void updateSpaces() {
        Context context = getContext();
        // updateSpaces runs both from onResume and from the delayed runnable, which may fire after
        // detachment, hence the context check.
        if (context == null) {
            // GroupSpacesFragment not attached to Activity
            return;
        }
        // A null or empty search value both mean no text filter.
        String filterText = scrMainViewModel.getTopicSearch().getValue();
        boolean favoriteOnly = scrMainViewModel.getFavoriteFilter().getValue();

        ArrayList<LoganTopic> groupTopics = new ArrayList<>(getGroupTopics());
        List<LoganTopic> filteredSpaces = getFilteredTopics(groupTopics, filterText, favoriteOnly);
        List<SpaceModel> spaces = buildSpaceModels(filteredSpaces, filterText);
        // postValue delivers on the main thread through the view-lifecycle observation set up in
        // onActivityCreated.
        viewModel.spaces.postValue(spaces);
    }

    private List<LoganTopic> getFilteredTopics(List<LoganTopic> groupTopics, String filterText,
                                               boolean favoriteOnly) {
        // Two passes: a case-insensitive substring match on the title, then an optional
        // pinned-only filter. For example, filter "pro" keeps "Project X" and "Improve", and with
        // favoriteOnly only those among them with isPinned.
        List<LoganTopic> searchResults = new ArrayList<>(groupTopics.size());
        if (TextUtils.isEmpty(filterText)) {
            searchResults.addAll(groupTopics);
        } else {
            for (LoganTopic topic : groupTopics) {
                if (topic.title.toLowerCase().contains(filterText.toLowerCase())) {
                    searchResults.add(topic);
                }
            }
        }

        List<LoganTopic> favoriteResults = new ArrayList<>(searchResults.size());
        if (favoriteOnly) {
            for (LoganTopic topic : searchResults) {
                if (topic.isPinned) {
                    favoriteResults.add(topic);
                }
            }
        } else {
            favoriteResults.addAll(searchResults);
        }
        // Sorting happens after filtering, in place, so the order does not depend on the order of
        // the session's collection.
        Collections.sort(favoriteResults, LoganTopic.sortByLastAccess);
        return favoriteResults;
    }

    private List<SpaceModel> buildSpaceModels(List<LoganTopic> topics, String filterText) {
        List<SpaceModel> spaces = new ArrayList<>(topics.size());

        LoginSession loginSession = getLoginSession();
        if (loginSession == null) {
            // No session gives an empty list without the empty item.
            return spaces;
        }
        LoganUserInfo currentUser = loginSession.getUserInfo();
        // Add self model
        if (hasUserIdentity() && TextUtils.isEmpty(filterText)) {
            // The self item heads the list only for a non-guest user with no search text, so
            // typing a search hides it.
            SelfSpaceModel selfSpaceModel = new SelfSpaceModel(getContext(), loginSession);
            spaces.add(selfSpaceModel);
        }
        // Add group spaces
        for (LoganTopic topic : topics) {
            // Each topic gets at most MAX_IMAGES_IN_TOPIC_THUMBNAIL picture URLs.
            List<String> pictureUrls = getPictureUrls(topic);
            GroupSpaceModel model = new GroupSpaceModel(getContext(), topic, currentUser, pictureUrls, filterText);
            spaces.add(model);
        }

        // Add 'empty' item when there are no results
        if (spaces.isEmpty()) {
            // Added when nothing matched, for example a guest with no matching topics, but not
            // when the session is null.
            EmptySpaceModel spaceModel = new EmptySpaceModel();
            spaces.add(spaceModel);
        }

        return spaces;
    }

    private boolean hasUserIdentity() {
        LoginSession loginSession = getLoginSession();
        // A guest session counts as having no identity.
        return loginSession != null && !loginSession.isGuestUser();
    }

    private static List<String> getPictureUrls(LoganTopic topic) {
        return topic.getPictureUrls(MAX_IMAGES_IN_TOPIC_THUMBNAIL);
    }

    @Override
    public void onGroupSpaceSelected(LoganTopic topic) {
        if (listener != null) {
            listener.onSpaceSelected(topic);
        }
    }

    @Override
    public void onGroupSpaceActions(LoganTopic topic) {
        // The dialog's choices arrive through the GroupSpaceActionsListener methods below, which
        // this fragment implements, each receiving the topic id.
        GroupSpaceActionsDialogFragment.newInstance(topic, api).show(getChildFragmentManager(),
                "GroupSpaceActionsDialogFragment");
    }

    @Override
    public void onSelfSpaceSelected() {
        if (listener != null) {
            listener.onSelfSpaceSelected();
        }
    }

    @Override
    public void onActionSettings(String topicId) {
        // Each onAction method resolves the id to a topic through the API and forwards it to the
        // host only while listener is set.
        LoganTopic topic = api.topicById(topicId);
        if (listener != null) {
            listener.onSpaceSettings(topic);
        }
    }

    @Override
    public void onActionFavorite(String topicId) {
        LoganTopic topic = api.topicById(topicId);
        if (listener != null) {
            listener.onSpaceFavorite(topic);
        }
    }

    @Override
    public void onActionArchive(String topicId) {
        LoganTopic topic = api.topicById(topicId);
        if (listener != null) {
            listener.onSpaceArchive(topic);
        }
    }

    @Override
    public void onActionLeave(String topicId) {
        LoganTopic topic = api.topicById(topicId);
        if (listener != null) {
            listener.onSpaceLeave(topic);
        }
    }

    @Override
    public void onActionDelete(String topicId) {
        LoganTopic topic = api.topicById(topicId);
        if (listener != null) {
            listener.onSpaceDeleted(topic);
        }
    }

    /**
     * Every topic event, whichever topic it concerns, schedules the same debounced full rebuild.
     */
    private final TopicListener topicListener = new TopicListener() {
        @Override
        public void onGroupTopicsUpdated() {
            postUpdateSpaces();
        }

        @Override
        public void onTopicUpdated(LoganTopic topic) {
            postUpdateSpaces();
        }

        @Override
        public void onTopicDeleted(LoganTopic topic) {
            postUpdateSpaces();
        }

        @Override
        public void onTopicArchived(LoganTopic topic) {
            postUpdateSpaces();
        }
    };

    /**
     * Keeps the top of the list in view: scrolls to position 0 when items are inserted there or an
     * existing item moves there, as after a re-sort.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Notifications can arrive after onDestroyView has cleared recyclerView.
            if (recyclerView == null) {
                return;
            }

            if (positionStart == 0 && itemCount > 0) {
                recyclerView.scrollToPosition(0);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (recyclerView == null) {
                return;
            }

            if (fromPosition > 0 && toPosition == 0 && itemCount > 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    };
}
