/*
 * Shows a bottom navigation bar tied to the activity's navigation host and marks the direct and
 * group tabs with unread badges. onViewCreated connects the bar and action bar to the
 * NavController. It then replaces the bar's item listener so items that are not graph
 * destinations, such as the account item, can open a dialog instead. onActivityCreated subscribes
 * to two badge flags in the activity-scoped ScrMainViewModel. Each flag change is drawn on the bar
 * found in onViewCreated.
 */
package io.zang.spaces.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.jaltatia.spaces.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.zang.spaces.ScrMainViewModel;
import io.zang.spaces.UserActionsDialogFragment;

public class DashboardFragment2 extends Fragment {

    public static final String TAG = "DashboardFragment2";

    // Fields
    private ScrMainViewModel scrMainViewModel;
    /**
     * Assigned in onViewCreated; both badge methods read it, so badge updates must not arrive
     * before the view exists.
     */
    private BottomNavigationView bottomNavigationView;

    /**
     * Takes no arguments, so the fragment carries no bundle state.
     */
    public static DashboardFragment2 newInstance() {
        return new DashboardFragment2();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dashboard_fragment2_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fetch model specific to activity owner
        scrMainViewModel = new ViewModelProvider(getActivity()).get(ScrMainViewModel.class);

        // Group and direct updates
        scrMainViewModel.getShowGroupBadge().observe(getViewLifecycleOwner(), this::showGroupSpacesBadge);
        // Observing with the view lifecycle owner stops badge updates when the view is destroyed.
        // The fragment lifecycle calls onActivityCreated after onViewCreated, so
        // bottomNavigationView is already set here.
        scrMainViewModel.getShowDirectBadge().observe(getViewLifecycleOwner(), this::showDirectSpacesBadge);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bottomNavigationView = view.findViewById(R.id.nav_view);

        // Both tabs are top-level destinations, so the action bar shows no Up arrow on either of
        // them.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_direct_spaces,
                R.id.navigation_group_spaces)
                .build();

        // The controller comes from the activity's nav_host_fragment, not from a view inside this
        // fragment.
        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController((AppCompatActivity) getActivity(), navController, appBarConfiguration);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);

        // This replaces the item listener that setupWithNavController just installed. Navigation
        // for graph items therefore has to be done by hand below.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                boolean result = false;

                // Check if navigation item corresponds to a valid node in the navigation graph
                NavGraph graph = navController.getGraph();
                // findNode returns null for any menu id that is not a destination in the current
                // graph, which is how the account item is detected.
                NavDestination destinationNode = graph.findNode(item.getItemId());

                if (destinationNode != null) {
                    // Returning true selects the tapped tab. The account branch leaves result
                    // false, so the previously selected tab stays highlighted while the dialog is
                    // open.
                    NavigationUI.onNavDestinationSelected(item, navController);
                    result = true;
                } else if (item.getItemId() == R.id.navigation_account) {
                    // Show user actions
                    UserActionsDialogFragment dialogFragment = UserActionsDialogFragment.newInstance();
                    dialogFragment.show(getChildFragmentManager(), "GroupSpaceActionsDialogFragment");
                }

                return result;
            }
        });
    }

    /**
     * getOrCreateBadge creates the badge on the first call and returns the same one afterwards.
     * The colour is reapplied on every update, and only visibility follows the flag.
     */
    private void showGroupSpacesBadge(boolean isVisible) {
        BadgeDrawable groupSpacesBadge = bottomNavigationView.getOrCreateBadge(R.id.navigation_group_spaces);
        groupSpacesBadge.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.unread_badge));
        groupSpacesBadge.setVisible(isVisible);
    }

    /**
     * Same as the group badge, but for the direct spaces tab.
     */
    private void showDirectSpacesBadge(boolean isVisible) {
        BadgeDrawable groupSpacesBadge = bottomNavigationView.getOrCreateBadge(R.id.navigation_direct_spaces);
        groupSpacesBadge.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.unread_badge));
        groupSpacesBadge.setVisible(isVisible);
    }
}
