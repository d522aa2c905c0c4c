/*
 * A full-size panel with a search field above a member list, where the panel itself is both the
 * list's adapter and the search field's text watcher. setup() stores the members and a callback,
 * then filters them. Each edit filters again, notifies the list's observers and shows or hides the
 * empty label. Tapping a row passes that member to the callback, and the close button passes null,
 * so setup() should run before the user can tap.
 */
package io.zang.spaces.widgets;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.api.Member;
import com.briveza.os.DroidTweaks;

import com.jaltatia.spaces.api.LoganUserInfo;

import java.util.ArrayList;
import java.util.List;

import util.Callback1P;

/**
 * displays search input on top and filtered list below.
 */
public class MemberChooser extends RelativeLayout implements ListAdapter, TextWatcher {
    /**
     * The ListView registers here; notifyChanged() in reload() makes it ask again for the count
     * and the rows.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    private Callback1P<Member> cb;
    private List<Member> items;
    /**
     * Either the same list as items when the query is empty, or a new filtered list; row positions
     * index into this list.
     */
    private List<Member> itemsFiltered;

    private EditText search;
    private TextView empty;

    public MemberChooser(Context context) {
        super(context);
    }

    public MemberChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static MemberChooser createIn(ViewGroup el) {
        // Inflating with a null parent drops the layout root's own params, and the view is then
        // added so it fills the container.
        MemberChooser uc = (MemberChooser) LayoutInflater.from(el.getContext())
                .inflate(R.layout.member_chooser, null);
        el.addView(uc, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return uc;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views can only be found once inflation is done, which is why the lookups
        // happen here and not in the constructors.
        setupViews();
    }

    private void setupViews() {
        search = findViewById(R.id.search);
        search.setHint(R.string.type_to_find_people);
        search.addTextChangedListener(this);
        // Six density-independent pixels in pixels, e.g. 6 × density 2.0 = 12 px of padding at
        // each side, with no vertical padding.
        int p = (int) (getResources().getDisplayMetrics().density * 6);
        search.setPadding(p, 0, p, 0);

        ListView table = findViewById(R.id.table);
        table.setAdapter(this);
        table.setOnItemClickListener((parent, view, position, id) -> {
            // The position refers to the filtered list on screen, so the member comes from
            // itemsFiltered, not items.
            cb.onCallback(itemsFiltered.get(position));
        });

        // Closing passes null, so a null argument tells the callback the chooser was dismissed
        // with no choice.
        findViewById(R.id.button_close).setOnClickListener(v -> cb.onCallback(null));

        empty = findViewById(R.id.empty);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_background));
    }

    public void hideKeyboard() {
        DroidTweaks.hideKeyboard(search);
    }

    public void setup(List<Member> items, Callback1P<Member> cb) {
        this.cb = cb;
        this.items = items;
        // reload() reads the current search text, so a query typed earlier is applied to the new
        // list at once.
        reload();
    }

    private void reload() {
        // e.g. "  Ann " becomes "ann"; input of only spaces counts as empty and shows every
        // member.
        String search = this.search.getText().toString().trim().toLowerCase();
        itemsFiltered = search.isEmpty() ? items : filterMembers(search);

        dataSetObservable.notifyChanged();

        empty.setVisibility(itemsFiltered.isEmpty() ? VISIBLE : GONE);
    }

    private List<Member> filterMembers(String search) {
        // The capacity is the full size, since in the worst case every member matches; the
        // original order is kept.
        List<Member> matching = new ArrayList<>(items.size());
        for (Member member : items) {
            if (userMatchesSearchCriteria(member.getUserInfo(), search)) {
                matching.add(member);
            }
        }
        return matching;
    }

    private static boolean userMatchesSearchCriteria(LoganUserInfo user, String search) {
        // A case-insensitive substring match on the display name or the username, e.g. "an"
        // matches "Joanna"; a null field never matches.
        return (user.getDisplayName() != null && user.getDisplayName().toLowerCase().contains(search))
                || (user.getUsername() != null && user.getUsername().toLowerCase().contains(search));
    }

    // TextWatcher stuff

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit filters again from the full items list, so deleting characters widens the
        // results.
        reload();
    }

    // ListAdapter stuff

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public int getCount() {
        // Zero rows until setup() has supplied a list.
        return itemsFiltered == null ? 0 : itemsFiltered.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so after filtering again the same id can point to a different
        // member, which is why hasStableIds reports false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UCMemberItem item;
        // Only UCMemberItem views are reused; any other convertView is ignored and a fresh row is
        // inflated.
        if (convertView instanceof UCMemberItem) {
            item = (UCMemberItem) convertView;
        } else {
            item = UCMemberItem.inflate(this);
        }
        item.setup(itemsFiltered.get(position), null);
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        // With a single row type, every recycled row can be reused for any position.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return itemsFiltered == null || itemsFiltered.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
