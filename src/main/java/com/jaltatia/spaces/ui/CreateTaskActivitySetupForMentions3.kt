/*
 * Callable whose invoke passes a mention list to the adapter given at construction.
 * FunctionReferenceImpl stores that adapter as an untyped receiver, hence the cast back to
 * MentionsListAdapter.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.model.MentionItem
import com.jaltatia.spaces.ui.common.MentionsListAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to MentionsListAdapter::submitList
internal class CreateTaskActivitySetupForMentions3(adapter: MentionsListAdapter) : FunctionReferenceImpl(1, adapter, MentionsListAdapter::class.java, "submitList", "submitList(Ljava/util/List;)V", 0), Function1<List<MentionItem>, Any?> {
    override fun invoke(mentions: List<MentionItem>) {
        (this.receiver as MentionsListAdapter).submitList(mentions)
    }
}
