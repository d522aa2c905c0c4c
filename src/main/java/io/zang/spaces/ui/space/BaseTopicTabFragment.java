/*
 * Base for topic tab fragments: each subclass reports its tab type, and back presses are declined
 * by default by returning false.
 */
package io.zang.spaces.ui.space;

import dagger.android.support.DaggerFragment;

import io.zang.spaces.widgets.OnBackPressed;

public abstract class BaseTopicTabFragment extends DaggerFragment implements OnBackPressed {

    @SuppressWarnings("WeakerAccess")
    public BaseTopicTabFragment() {
    }

    public abstract SpaceTabType getTabType();

    @Override
    public boolean onBackPressed() {
        // do nothing
        return false;
    }
}
