/*
 * A member list row showing the avatar, the display name with the role in italics, the username,
 * and an online dot. The inflate overloads load list_item_member, and onFinishInflate binds the
 * children once through bind. setup fills the views and dims them for members known to be offline.
 * Setting a long-click listener also reveals the right icon, which fires the same listener on a
 * plain tap.
 */
package io.zang.spaces.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.api.Member;
import com.bumptech.glide.Glide;

import com.jaltatia.spaces.api.LoganUserInfo;

public class UCMemberItem extends LinearLayout {

	protected ImageView userpic;
	protected TextView username;
	protected TextView email;
	protected ImageView onlineDot;
	protected ImageView rightIcon;

	private Member member;

	public UCMemberItem(Context context) {
		super(context);
	}

	public UCMemberItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UCMemberItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static UCMemberItem inflate(LayoutInflater inflater) {
		final UCMemberItem view = (UCMemberItem) inflater.inflate(R.layout.list_item_member, null, false);

		return view;
	}

	public static UCMemberItem inflate(View view) {
		return (view == null) ? null : inflate(view.getContext());
	}

	public static UCMemberItem inflate(Context context) {
		return inflate(LayoutInflater.from(context));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bind();
	}

	@Override
	public void setOnLongClickListener(final View.OnLongClickListener listener)
	{
		super.setOnLongClickListener(listener);
		// rightIcon is bound only after inflation, so this must be called on an inflated row. The
		// listener gets the icon view, not the row.
		rightIcon.setVisibility(VISIBLE);
		rightIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLongClick(v);
			}
		});
	}

	private void bind()
	{
		// A non-null userpic means the children are already bound, so repeated calls do nothing.
		if (userpic != null) {
			return;
		}

		userpic = findViewById(R.id.userpic);
		username = findViewById(R.id.user_name);
		email = findViewById(R.id.email);
		onlineDot = findViewById(R.id.online_green_dot);
		onlineDot.setImageResource(R.drawable.online_dot);
		onlineDot.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.online_badge)));
		rightIcon = findViewById(R.id.right_icon);
	}

	public Member getMember() {
		return member;
	}

	public UCMemberItem setup(Member member, Boolean onlineStatus) {
		this.member = member;

		// A null member is stored, but the views keep whatever they showed before.
		if (member == null) {
			return this;
		}

		// The dot appears only for an explicit true; null and false both hide it.
		onlineDot.setVisibility((onlineStatus != null && onlineStatus) ? VISIBLE : INVISIBLE);

		// unknown status is shown as online
		final boolean isOnline = onlineStatus == null || onlineStatus;
		// Only an explicit false dims the row to half opacity.
		final float alpha = isOnline ? 1.0f : 0.5f;

		userpic.setAlpha(alpha);
		username.setAlpha(alpha);
		email.setAlpha(alpha);

		final String role = getRoleString(getContext(), member);
		final LoganUserInfo userInfo = member.getUserInfo();

		Glide.with(this)
				.load(userInfo.getPictureUrl())
				.error(R.drawable.ic_common_avatar_36dp)
				.circleCrop()
				.into(userpic);

		final String name = userInfo.getDisplayName();

		if (role == null) {
			username.setText(name);
		} else {
			final SpannableStringBuilder text = new SpannableStringBuilder();
			text.append(name);
			// italicPos is where the role suffix starts. For a 4-character name the span runs from
			// 4 to the end, covering " (role)".
			final int italicPos = text.length();
			text.append(" (").append(role).append(')');

			text.setSpan(new StyleSpan(Typeface.ITALIC), italicPos, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			username.setText(text);
		}

		email.setText(userInfo.getUsername());

		return this;
	}

	@Nullable
	private static String getRoleString(Context context, Member member)
	{
		// Any unrecognised role returns null, so setup shows the name alone with no suffix.
		switch (member.getRole()) {
			case "admin": return context.getString(R.string.admin);
			case "member": return context.getString(R.string.member);
			case "guest": return context.getString(R.string.guest);

			default:
				return null;
		}
	}
}
