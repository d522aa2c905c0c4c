/*
 * Singleton supplier that returns MentionsEditableFactory.getInstance each time it is invoked, for
 * building mention-aware editables.
 */
package com.jaltatia.spaces.ui

import com.linkedin.android.spyglass.ui.MentionsEditText.MentionsEditableFactory

internal object MentionsEditableFactoryProvider : () -> MentionsEditableFactory {
    override fun invoke(): MentionsEditableFactory = MentionsEditableFactory.getInstance()
}
