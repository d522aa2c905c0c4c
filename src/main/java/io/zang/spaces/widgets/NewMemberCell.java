/*
 * A list row for one person picked to be added: it shows a display name and username, or the email
 * twice when there is no user, plus a role button and a close button. create inflates the layout,
 * and onFinishInflate binds the children and wires both buttons. setup must run before any tap,
 * because both handlers read meta and parent. Picking a role writes into the shared meta object,
 * and closing removes that object from the parent's chosen list.
 */
package io.zang.spaces.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.jaltatia.spaces.R;
import com.google.android.material.button.MaterialButton;

import io.zang.spaces.DlgNewMember;

public class NewMemberCell extends LinearLayout
{
	private DlgNewMember parent;
	private DlgNewMember.NewMemberMeta meta;
	private TextView title;
	private TextView desc;
	private MaterialButton role;

	public NewMemberCell(Context context) {
		super(context);
	}
	public NewMemberCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NewMemberCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static NewMemberCell create(Context context)
	{
		// Inflates with no root, so no parent layout params are applied. The cast needs the
		// layout's root element to be this class.
		return (NewMemberCell) LayoutInflater.from(context).inflate(R.layout.new_member_cell, null);
	}

	public NewMemberCell setup(DlgNewMember.NewMemberMeta meta, DlgNewMember parent)
	{
		this.parent = parent;
		this.meta = meta;

		// getRoleLabel maps any role other than member or admin to the guest label.
		role.setText(getRoleLabel(meta.role));

		if (meta.user != null) {
			title.setText(meta.user.getDisplayName());
			desc.setText(meta.user.getUsername());
		} else {
			title.setText(meta.email);
			desc.setText(meta.email);
		}

		// A zero resource id clears the end drawable, so fixed roles show no dropdown chevron.
		final int rid = (meta.fixedRole) ? 0 : R.drawable.ic_chevron_down_black_24dp;
		role.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rid, 0);

		return this;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		title = findViewById(R.id.title);
		desc = findViewById(R.id.desc);
		role = findViewById(R.id.role);

		role.setOnClickListener(v -> onTapRole());

		findViewById(R.id.button_close).setOnClickListener(v -> onRemoveItem());
	}

	private void onTapRole()
	{
		if (meta.fixedRole)
			return;

		final ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.AppTheme);
		final PopupMenu popupMenu = new PopupMenu(wrapper, role);

		for (int idx = 0; idx < parent.roles.length; idx++) {
			// The item id is the index into parent.roles, which onRole reads back; the order is
			// idx + 1, so items keep array order.
			popupMenu.getMenu().add(0, idx, idx + 1, getRoleLabel(parent.roles[idx]));
		}

		popupMenu.setOnMenuItemClickListener(item -> {
			onRole(item.getItemId());
			return true;
		});

		popupMenu.show();
	}

	private void onRole(int idx)
	{
		// This changes the same meta object the parent holds, so the new role is seen without
		// copying.
		meta.role = parent.roles[idx];
		role.setText(getRoleLabel(parent.roles[idx]));
	}

	private void onRemoveItem()
	{
		for (int idx = 0; idx < parent.tableChosenData.size(); idx++) {
			final DlgNewMember.NewMemberMeta item = parent.tableChosenData.get(idx);
			// Compares by reference, so it removes this exact entry and stops at the first match
			// even if equal-looking entries exist.
			if (item == meta) {
				parent.tableChosenData.remove(idx);
				// The list is changed before observers are told, and the send button is then
				// re-evaluated against the shorter list.
				parent.tableChosenObservable.notifyChanged();
				parent.applyButtonSendState();
				break;
			}
		}
	}

	@StringRes
	private static int getRoleLabel(String role)
	{
		@StringRes int res;
		switch (role) {
			case "member": res = R.string.member; break;
			case "admin": res = R.string.admin; break;

			// default falls through into the guest case, so unknown strings get the guest label.
			default:
			case "guest": res = R.string.guest; break;
		}
		return res;
	}
}
