/*
 * Shows a RecyclerView list of space rows, or a single placeholder row when the list is empty.
 * submitList passes each list to an AsyncListDiffer, which works out the changes off the main
 * thread using DIFF_CALLBACK and then sends the updates to this adapter. The item count, view
 * types and bound items are all read from the differ's current list. A model's getType() is its
 * view type: 0 inflates the empty layout and any other value inflates the direct-space row. Taps
 * and long presses look the space up by the id stored in the row's tag and hand it to the
 * listener.
 */
package io.zang.spaces.dashboard;

import com.jaltatia.spaces.ui.dashboard.SpaceModel;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.spaces.R;
import com.bumptech.glide.Glide;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganTopic;

import java.util.List;

import util.BadgeUtil;

public class DirectSpacesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final DirectSpacesFragmentListener listener;
    private final LoganAPI api;

    /**
     * DIFF_CALLBACK is static, so it is already set when this instance field is initialised, even
     * though it is declared below.
     */
    private final AsyncListDiffer<SpaceModel> mDiffer = new AsyncListDiffer<>(this, DIFF_CALLBACK);

    public static final DiffUtil.ItemCallback<SpaceModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<SpaceModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull SpaceModel oldItem, @NonNull SpaceModel newItem) {
            // Identity uses both type and id, so models of different types count as different
            // items even when their ids are equal.
            return oldItem.getType() == newItem.getType() && oldItem.getId().equals(newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull SpaceModel oldItem, @NonNull SpaceModel newItem) {
            // Content equality relies on the model's equals. For GroupSpaceModel that compares
            // title, subtitle, date, unread count and other fields, so a change in any of them
            // causes a rebind.
            return oldItem.getType() == newItem.getType() && oldItem.equals(newItem);
        }
    };

    public DirectSpacesRecyclerViewAdapter(DirectSpacesFragmentListener listener) {
        this.listener = listener;
        api = LoganAPI.shared();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the placeholder row; every other type uses the direct-space layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_direct_space, parent, false);
            return new SpaceViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            bindEmptyViewHolder((EmptyViewHolder) holder);
        } else {
            bindSpaceViewholder((SpaceViewHolder) holder, position);
        }
    }

    private void bindEmptyViewHolder(EmptyViewHolder holder) {

    }

    private void bindSpaceViewholder(SpaceViewHolder holder, int position) {
        // Precondition: every item with a non-zero type must be a DirectSpaceModel, or this cast
        // throws ClassCastException.
        DirectSpaceModel spaceModel = (DirectSpaceModel) getItem(position);

        // The id is kept in the tag so the listeners read the id of the item bound at click time,
        // not a position captured now that may shift as the differ updates the list.
        holder.view.setTag(spaceModel.getId());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String spaceId = (String) view.getTag();
                // The topic is fetched from the API when the row is clicked, not when it is bound.
                LoganTopic space = api.topicById(spaceId);
                listener.onDirectSpaceSelected(space);
            }
        });
        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String spaceId = (String) view.getTag();
                LoganTopic space = api.topicById(spaceId);
                listener.onDirectSpaceActions(space);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        holder.title.setText(spaceModel.getTitleSpan());
        String subtitle = spaceModel.getSubtitle();
        holder.subtitle.setText(subtitle);
        String date = spaceModel.getDate();
        // A null or empty date hides the field with GONE, so the layout takes back its space.
        if (TextUtils.isEmpty(date)) {
            holder.date.setVisibility(View.GONE);
        } else {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(date);
        }
        // The badge shows only for a positive count; zero hides it.
        if (spaceModel.getUnreadMessagesCount() > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(BadgeUtil.getBadgeCountString(spaceModel.getUnreadMessagesCount()));
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // Glide ties the request to the row view. The same avatar drawable is shown while loading
        // and when the URL fails, and the image is cropped to a circle.
        Glide.with(holder.view)
                .load(spaceModel.getPictureUrl())
                .placeholder(R.drawable.ic_common_avatar_48dp)
                .error(R.drawable.ic_common_avatar_48dp)
                .circleCrop()
                .into(holder.icon);
    }

    private SpaceModel getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    public void submitList(List<SpaceModel> spaceModels) {
        // An empty list gets one EmptySpaceModel added so the placeholder row appears. This adds
        // to the caller's list, so the list passed in must be mutable.
        if (spaceModels.isEmpty()) {
            spaceModels.add(new EmptySpaceModel());
        }
        mDiffer.submitList(spaceModels);
    }

    /**
     * Looks up the row's child views once per inflation, so binding does not repeat findViewById.
     */
    static public class SpaceViewHolder extends RecyclerView.ViewHolder {
        final View view;

        final ImageView icon;
        final TextView title;
        final TextView subtitle;
        final TextView date;
        final TextView badge;

        public SpaceViewHolder(View view) {
            super(view);
            this.view = view;

            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            date = view.findViewById(R.id.date);
            badge = view.findViewById(R.id.unread_badge);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }

    static public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
