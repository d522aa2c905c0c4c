/*
 * Lets DiffUtil match mention suggestions by id and type. A matched item counts as changed only
 * when its online status differs, so changes to other fields cause no rebind.
 */
package com.jaltatia.spaces.ui.common

import androidx.recyclerview.widget.DiffUtil
import com.jaltatia.spaces.model.MentionItem

class SuggestionItemDiffCallback : DiffUtil.ItemCallback<MentionItem>() {

    override fun areItemsTheSame(oldItem: MentionItem, newItem: MentionItem): Boolean =
        oldItem.suggestibleId == newItem.suggestibleId && oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: MentionItem, newItem: MentionItem): Boolean =
        (oldItem.suggestibleId == newItem.suggestibleId) &&
                (oldItem.type == newItem.type) &&
                oldItem.isOnline == newItem.isOnline
}
