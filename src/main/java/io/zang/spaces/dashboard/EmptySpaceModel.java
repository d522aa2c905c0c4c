package io.zang.spaces.dashboard;

import androidx.annotation.NonNull;

public class EmptySpaceModel implements SpaceModel {
    @NonNull
    @Override
    public String getId() {
        // Constant id, so every empty row counts as the same item.
        return "";
    }

    @Override
    public int getType() {
        return 0;
    }
}
