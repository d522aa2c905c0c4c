/*
 * Row callbacks for the direct spaces list, opening a space or its action sheet;
 * DirectSpacesFragment implements both.
 */
package io.zang.spaces.dashboard;

import io.zang.spaces.api.LoganTopic;

public interface DirectSpacesFragmentListener {
    void onDirectSpaceSelected(LoganTopic topic);
    void onDirectSpaceActions(LoganTopic topic);
}
