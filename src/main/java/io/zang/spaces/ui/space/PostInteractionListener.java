/*
 * Callbacks for selecting a post or requesting its actions, each with its anchor view.
 */
package io.zang.spaces.ui.space;

import android.view.View;

import io.zang.spaces.api.LoganMessage;

public interface PostInteractionListener {
    void onPostSelected(LoganMessage post, View anchor);

    void onPostActions(LoganMessage post, View anchor);
}
