/*
 * Supplies rows for a list of users to start a direct conversation with. setPeople replaces the
 * whole list and notifies observers. getView binds each user's display name, username and avatar
 * into a row, reusing recycled rows and a holder kept in the row's tag to avoid repeated view
 * lookups.
 */
package io.zang.spaces.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.spaces.R;
import com.bumptech.glide.Glide;

import com.jaltatia.spaces.api.LoganUserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewDirectListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The copy-on-write list gives readers a stable snapshot while setPeople rewrites its
     * contents.
     */
    private final List<LoganUserInfo> people = new CopyOnWriteArrayList<>();


    public NewDirectListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public LoganUserInfo getItem(int i) {
        return people.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names whatever user is at that index after the
        // next setPeople.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_new_direct, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LoganUserInfo item = getItem(position);
        String title = item.getDisplayName();
        String username = item.getUsername();
        viewHolder.title.setText(title);
        viewHolder.subtitle.setText(username);

        // Loading into the row's own image view replaces any earlier request for a recycled row. A
        // failed load shows the default avatar, and the image is cropped to a circle.
        Glide.with(convertView)
                .load(item.getPictureUrl())
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop()
                .into(viewHolder.icon);
        return convertView;
    }

    public void setPeople(List<LoganUserInfo> people) {
        // The elements are copied into the adapter's list, so later changes to the caller's list
        // are not seen until setPeople is called again.
        this.people.clear();
        this.people.addAll(people);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;

        public ViewHolder(View view) {
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
        }
    }
}
