// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.mentions;

import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

/** Something that can be mentioned in a MentionsEditText. */
public interface Mentionable extends Suggestible {

    /** How much of the mention's name is shown. */
    enum MentionDisplayMode { FULL, PARTIAL, NONE }

    /** What a backspace into the mention removes: all of it, or the last word of its name. */
    enum MentionDeleteStyle { FULL_DELETE, PARTIAL_NAME_DELETE }

    String getTextForDisplayMode(MentionDisplayMode mode);

    MentionDeleteStyle getDeleteStyle();
}
