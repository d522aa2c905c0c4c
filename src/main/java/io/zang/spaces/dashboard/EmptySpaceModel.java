/*
 * Placeholder list item with view type 0, which the adapter renders as the empty row. Content
 * comparison uses the inherited identity equals, so two separate instances never match.
 */
package io.zang.spaces.dashboard;

import com.jaltatia.spaces.ui.dashboard.SpaceModel;

import androidx.annotation.NonNull;

public class EmptySpaceModel implements SpaceModel {
    @NonNull
    @Override
    public String getId() {
        return "";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean areContentsTheSame(SpaceModel other) {
        return equals(other);
    }
}
