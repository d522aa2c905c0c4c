/*
 * Same id means same item, and same view type plus equals means unchanged content. Separator and
 * unread-line rows all have empty ids, so any two of them count as the same item.
 */
package io.zang.spaces.ui.space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class MessageDiffCallback extends DiffUtil.ItemCallback<MessageModel> {
    @Override
    public boolean areItemsTheSame(@NonNull MessageModel oldItem, @NonNull MessageModel newItem) {
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull MessageModel oldItem, @NonNull MessageModel newItem) {
        return oldItem.getType() == newItem.getType() && oldItem.equals(newItem);
    }
}
