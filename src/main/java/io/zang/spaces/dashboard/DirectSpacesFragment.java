/*
 * Lists the user's direct spaces and keeps that list current. Topic events, search changes and
 * resume all call postUpdateSpaces, which debounces them into one updateSpaces run on the handler.
 * updateSpaces takes the session's direct topics, filters them by the search text in
 * ScrMainViewModel and sorts them by last access. It then wraps each topic in a DirectSpaceModel
 * and submits the result to the adapter. Row taps and hide or delete actions from the action sheet
 * are forwarded to the host activity's SpaceInteractionListener. The options menu writes search
 * text into the shared view model and gates items on having a non-guest session.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Implements both row callbacks and the action-sheet callbacks. The sheet finds this fragment as
 * its parent because it is shown in the child fragment manager.
 */
public class DirectSpacesFragment extends DaggerFragment implements
        DirectSpacesFragmentListener,
        DirectSpaceActionsDialogFragment.DirectSpaceActionsListener {

    private static final String TAG = "DirectSpacesFragment";

    public static DirectSpacesFragment newInstance() {
        return new DirectSpacesFragment();
    }

    // Controllers
    private ScrMainViewModel scrMainViewModel;

    // Views
    private SpaceInteractionListener listener;
    private RecyclerView recyclerView;
    private DirectSpacesRecyclerViewAdapter adapter;

    // Injected
    @Inject
    protected LoganAPI api;
    @Inject
    protected CurrentUserManager currentUserManager;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, and
     * updateSpaces runs there.
     */
    private final Handler handler = new Handler();
    /**
     * A single runnable instance is needed so removeCallbacks can cancel a pending refresh.
     */
    private final Runnable refreshRunnable = this::updateSpaces;
    /**
     * Every topic event only schedules a refresh, and the whole list is rebuilt from the session.
     */
    private final TopicListener topicListener = new TopicListener() {
        @Override
        public void onDirectTopicsUpdated() {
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
     * Keeps the newest activity visible by scrolling to the top when the first row changes.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (recyclerView == null) {
                return;
            }

            // Scroll to top on new item added
            if (positionStart == 0 && itemCount > 0) {
                recyclerView.scrollToPosition(0);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (recyclerView == null) {
                return;
            }

            // Scroll to top when an item moves to the first position
            if (fromPosition > 0 && toPosition == 0 && itemCount > 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment's menu callbacks to be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fetch model specific to activity owner
        scrMainViewModel = new ViewModelProvider(getActivity()).get(ScrMainViewModel.class);

        // The emitted value is ignored. updateSpaces reads the current value back from the
        // LiveData when it runs.
        scrMainViewModel.getTopicSearch().observe(getViewLifecycleOwner(), this::handleTopicSearchChanged);
    }

    private void handleTopicSearchChanged(String topicSearch) {
        postUpdateSpaces();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.direct_spaces_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach has already checked that the host implements SpaceInteractionListener.
        listener = (SpaceInteractionListener) getContext();

        // Recycler view
        recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Add recycler adapter
        this.adapter = new DirectSpacesRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // Ensure adapter is always scrolled to first item on add
        adapter.registerAdapterDataObserver(adapterDataObserver);

        // Paired with removeTopicListener in onDestroyView, so topic events are only received
        // while a view exists.
        api.addTopicListener(topicListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Fails fast at attach time, so later casts of the context to this interface succeed.
        if (context instanceof SpaceInteractionListener) {
            listener = (SpaceInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SpaceInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every resume, debounced like the other triggers.
        postUpdateSpaces();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The context is still available after onDestroyView, so a pending refresh would pass the
        // check in updateSpaces. It must be cancelled here.
        handler.removeCallbacks(refreshRunnable);

        listener = null;

        recyclerView.setAdapter(null);

        api.removeTopicListener(topicListener);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dashboard, menu);

        MenuItem searchItem = menu.findItem(R.id.item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // postValue delivers on the main thread later. The observer then schedules the
                // debounced refresh. Returning false lets SearchView run its default submit
                // handling.
                scrMainViewModel.getTopicSearch().postValue(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                scrMainViewModel.getTopicSearch().postValue(newText);
                return true;
            }
        });

        searchView.setQueryHint(getString(R.string.search_ellipsis));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {

        // Check for valid user identity
        boolean showTabs = hasUserIdentity();

        MenuItem search = menu.findItem(R.id.item_search);
        search.setVisible(showTabs);

        MenuItem favoriteFilter = menu.findItem(R.id.item_favorite_filter);
        favoriteFilter.setVisible(false);

        // Show the calendar only when the Vantage app is installed and not suspended
        MenuItem callSettings = menu.findItem(R.id.item_calendar);
        // Starting at true means that when the package is absent, NameNotFoundException leaves the
        // item hidden. Only an installed, unsuspended package yields false and shows it.
        boolean isVantage = true;
        try {
            isVantage = getContext().getPackageManager().isPackageSuspended("com.jaltatia.android.vantage.basic");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        callSettings.setVisible(!isVantage);

        MenuItem add = menu.findItem(R.id.item_add);
        add.setVisible(showTabs);


        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Both handled items return true to mark the click as consumed. Other items go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.item_add:
                // Show direct setup
                if (listener != null) {
                    listener.onNewDirectRequest();
                }
                return true;
            case R.id.item_calendar:
                VantageUtilsKt.launchVantageConnectCalendar(getContext());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void postUpdateSpaces() {
        // Debounce repeated update requests
        handler.removeCallbacks(refreshRunnable);
        // Each call cancels any pending run and reschedules. A burst of events less than 100 ms
        // apart therefore produces one updateSpaces call, 100 ms after the last event.
        handler.postDelayed(refreshRunnable, TimeUnit.MILLISECONDS.toMillis(100));
    }

    private LoginSession getLoginSession() {
        return currentUserManager.getLoginSession();
    }

    private Collection<LoganTopic> getDirectTopics() {
        LoginSession loginSession = getLoginSession();
        // With no session the list is empty, so the adapter receives an empty list.
        return (loginSession == null) ? Collections.emptyList() : loginSession.getTopicManager().getDirectTopics();
    }

    private void updateSpaces() {

        // Fragment may be detached
        if (getContext() == null) {
            return;
        }

        // Get the topic search filter
        String topicSearch = scrMainViewModel.getTopicSearch().getValue();

        // Copies the Collection into a List, which getFilteredTopics requires.
        List<LoganTopic> direct = new ArrayList<>(getDirectTopics());
        direct = getFilteredTopics(direct, topicSearch);

        // Build the list
        List<SpaceModel> models = buildSpaceModels(direct, topicSearch);

        adapter.submitList(models);
    }

    private boolean hasUserIdentity() {
        LoginSession loginSession = getLoginSession();
        return (loginSession != null) && (!loginSession.isGuestUser());
    }

    /**
     * Matching is case-insensitive on topic.title, while DirectSpaceModel highlights within the
     * display name. A null or empty search keeps every topic. For example, "ALI" keeps a topic
     * titled "Alice".
     */
    private List<LoganTopic> getFilteredTopics(List<LoganTopic> groups, String topicSearch) {
        List<LoganTopic> filteredGroups = new ArrayList<>(groups.size());
        // filter topics by topicSearch
        if (!TextUtils.isEmpty(topicSearch)) {
            for (LoganTopic topic : groups) {
                if (topic.title.toLowerCase().contains(topicSearch.toLowerCase())) {
                    filteredGroups.add(topic);
                }
            }
        } else {
            filteredGroups.addAll(groups);
        }

        // Sorts the new list in place, so the caller's list is left untouched.
        Collections.sort(filteredGroups, LoganTopic.sortByLastAccess);
        return filteredGroups;
    }

    private List<SpaceModel> buildSpaceModels(List<LoganTopic> topics, String topicSearch) {
        List<SpaceModel> spaceModels = new ArrayList<>(topics.size());

        // Get reference to current user info
        LoganUserInfo currentUserInfo = currentUserManager.getUserInfo();

        for (LoganTopic topic : topics) {
            spaceModels.add(new DirectSpaceModel(getContext(), topic, currentUserInfo, topicSearch));
        }

        return spaceModels;
    }

    @Override
    public void onDirectSpaceSelected(LoganTopic topic) {
        if (listener != null) {
            listener.onSpaceSelected(topic);
        }
    }

    @Override
    public void onDirectSpaceActions(LoganTopic topic) {
        // Show actions
        DirectSpaceActionsDialogFragment dialogFragment = DirectSpaceActionsDialogFragment.newInstance(topic);
        dialogFragment.show(getChildFragmentManager(), DirectSpaceActionsDialogFragment.TAG);
    }

    @Override
    public void onActionHide(String topicId) {
        // The topic is resolved by id when the action runs, and the listener receives whatever
        // topicById returns.
        LoganTopic topic = api.topicById(topicId);
        if (listener != null) {
            listener.onSpaceHide(topic);
        }
    }

    @Override
    public void onActionDelete(String topicId) {
        LoganTopic topic = api.topicById(topicId);
        if (listener != null) {
            listener.onSpaceDeleted(topic);
        }
    }
}
