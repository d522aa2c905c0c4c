// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.suggestions.interfaces;

/** Shows and hides the suggestions list; MentionsEditText hides it when no query is being typed. */
public interface SuggestionsVisibilityManager {
    void displaySuggestions(boolean display);

    boolean isDisplayingSuggestions();
}
