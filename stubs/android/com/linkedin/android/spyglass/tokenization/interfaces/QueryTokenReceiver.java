// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.tokenization.interfaces;

import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

/** Gets each query typed in a MentionsEditText; returns the buckets it will search. */
public interface QueryTokenReceiver {
    List<String> onQueryReceived(QueryToken queryToken);
}
