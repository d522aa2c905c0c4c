/*
 * Callbacks for tapping a group space, requesting its actions, or tapping the self item.
 */
package io.zang.spaces.dashboard;

import io.zang.spaces.api.LoganTopic;

public interface GroupSpacesFragmentListener {
    void onGroupSpaceSelected(LoganTopic topic);

    void onGroupSpaceActions(LoganTopic topic);

    void onSelfSpaceSelected();
}
