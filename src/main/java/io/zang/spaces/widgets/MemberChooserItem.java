/*
 * List-row view for choosing a member. It shows the member's avatar, the display name with an
 * optional italic role suffix, and the user name in the email field. Instances are produced by
 * inflating list_item_member_chooser. onFinishInflate looks up the child views, and setup() fills
 * them from a Member and returns this for chaining.
 */
package io.zang.spaces.widgets;

import android.content.Context;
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

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.api.LoganUserInfo;
import com.jaltatia.spaces.api.Member;
import com.jaltatia.spaces.ui.RoleKt;
import com.bumptech.glide.Glide;

public class MemberChooserItem extends LinearLayout {
	protected ImageView userpic;
	protected TextView username;
	protected TextView email;
	private Member member;

	public MemberChooserItem(Context context) {
		super(context);
	}

	public MemberChooserItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MemberChooserItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static MemberChooserItem inflate(LayoutInflater factory) {
		// The cast works only if the layout's root element is a MemberChooserItem. Inflating with
		// a null root means the root's layout_ attributes are not applied and the view is not
		// attached anywhere.
		return (MemberChooserItem) factory.inflate(R.layout.list_item_member_chooser, null, false);
	}

	public static MemberChooserItem inflate(View parent) {
		// Returns null for a null parent. Otherwise it uses only the parent's context, and the new
		// item is not added to the parent.
		return parent == null ? null : inflate(parent.getContext());
	}

	public static MemberChooserItem inflate(Context context) {
		return inflate(LayoutInflater.from(context));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bind();
	}

	private void bind() {
		// Lookups run only while userpic is still null, so a repeated bind() does not repeat
		// findViewById.
		if(userpic != null) return;
		userpic = findViewById(R.id.userpic);
		username = findViewById(R.id.user_name);
		email = findViewById(R.id.email);
	}

	public Member getMember() {
		return member;
	}

	public MemberChooserItem setup(Member member) {
		this.member = member;
		// A null member is stored and the views keep whatever content they showed before.
		if (member == null) return this;

		String role = RoleKt.getRoleString(member, getContext());
		LoganUserInfo userinfo = member.getUserInfo();

		// userpic
		Glide.with(this).load(userinfo.getPictureUrl()).error(R.drawable.ic_common_avatar_36dp).circleCrop().into(userpic);

		// username
		String name = userinfo.getDisplayName();
		// With no role, the plain display name is shown.
		if (role == null) {
			username.setText(name);
		} else {
    		SpannableStringBuilder displayUserName = new SpannableStringBuilder();
    		displayUserName.append(name);
    		// start marks where the suffix begins, so only " (role)" is italic. For name "Ann" and
    		// role "Owner" the text is "Ann (Owner)" and the span covers indices 3 to 11.
    		int start = displayUserName.length();
    		displayUserName.append(" (").append(role).append(')');
    		displayUserName.setSpan(new StyleSpan(Typeface.ITALIC), start, displayUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    		username.setText(displayUserName);
		}

		// email
		String email = userinfo.getUsername();
		// The local variable email shadows the field, so this.email is needed to reach the
		// TextView. It is filled with the user's username.
		this.email.setText(email);

		return this;
	}

}
