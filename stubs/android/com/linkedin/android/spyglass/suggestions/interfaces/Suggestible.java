// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.suggestions.interfaces;

import android.os.Parcelable;

/** Something that can be offered in a list of suggestions. */
public interface Suggestible extends Parcelable {
    int getSuggestibleId();

    String getSuggestiblePrimaryText();
}
