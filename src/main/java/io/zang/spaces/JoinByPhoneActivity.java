/*
 * Shows how to join a conference space by phone. The topic comes from the intent's TOPIC_ID extra
 * and goes into a TopicViewModel, whose observer fills in the space ID, password and guest notice.
 * That observer then loads dial-in numbers: a default number first, then the list from the
 * conference numbers cache. Each list is turned into phones through a shared DPE and
 * BuildPhoneList on a worker thread, and the result is applied on the UI thread. Tapping the
 * number opens an animated list for choosing another one. Dial, copy and share build their text
 * from the current topic and these numbers.
 */
package io.zang.spaces;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.model.ConferenceNumbersCache;
import com.jaltatia.spaces.ui.MissingTopicException;
import com.jaltatia.spaces.ui.TopicViewModel;
import com.jaltatia.spaces.util.ThreadsKt;
import com.bumptech.glide.Glide;
import com.briveza.log.UcLog;
import com.briveza.projectkale.geophones.DPE;
import com.google.android.material.button.MaterialButton;

import dagger.android.support.DaggerAppCompatActivity;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganConfNumber;
import io.zang.spaces.api.LoganEndpoints;
import io.zang.spaces.api.LoganTopic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import util.UiUtil;

/**
 * Dagger sets api, endpoints and conferenceNumbersCache through
 * JoinByPhoneActivity_MembersInjector before the body of onCreate uses them.
 */
public class JoinByPhoneActivity extends DaggerAppCompatActivity {
	/**
	 * The log tag comes from this instance's toString, so log lines from different activity
	 * instances can be told apart.
	 */
	private final String ID = toString();
	/**
	 * Shared by every instance and created at most once, under the class lock in applyNumbers, so
	 * the default rules are loaded a single time.
	 */
	private static DPE dpe = null;
	// Global data.
	@Inject
	protected LoganAPI api;
	@Inject
	protected LoganEndpoints endpoints;
	@Inject
	protected ConferenceNumbersCache conferenceNumbersCache;
	// UI data.
	private ScrollView scrollView;
	private ViewGroup outerContainer;
	private TextView phoneTitle;
	private TextView phoneText;
	private ImageView phoneImage;
	private ViewGroup tableNumbersContainer;
	private ListView tableNumbers;
	private TextView securityTitle;
	private TextView phoneGuestNotice;
	private TopicViewModel viewModel;
	// Selected phone position, 1-based; 0 when nothing is selected.
	private int labelConfPhoneTextTag;
	// Current topic data (derived).
	private LoganTopic currentTopic;
	/**
	 * The list-opening animation in progress, or null. It is cancelled before a new one starts and
	 * cleared when it ends or is cancelled.
	 */
	private AnimatorSet runningAni;
	/**
	 * Phones built from srcphones. The adapter, the item click handler and onTapDial all index
	 * into this list, so a list position maps directly to a phone.
	 */
	private DPE.Phones dpephones;
	/**
	 * Raw numbers last applied, either the default or the fetched ones. Copy and share list all of
	 * them, not only the selected one.
	 */
	private List<LoganConfNumber> srcphones;
	/**
	 * Set once a non-null list has been applied. It stops a late default call from overwriting the
	 * fetched numbers.
	 */
	private boolean numbersFetched;

	/**
	 * Puts the topic found by the TOPIC_ID extra into the view model. assertTopicIsSet throws
	 * MissingTopicException when neither this call nor an earlier value in the view model provided
	 * a topic.
	 */
	private void setTopic() throws MissingTopicException {
		Intent intent = getIntent();
		if (null != intent) {
			String topicIden = intent.getStringExtra("TOPIC_ID");

			if (!TextUtils.isEmpty(topicIden)) {
				LoganTopic topic = api.topicById(topicIden);

				if (null != topic) {
					viewModel.getTopicLiveData().setValue(topic);
				}
			}
		}

		viewModel.assertTopicIsSet();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_by_phone);

		// Show the up button in the action bar.
		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// The observer is registered before setTopic, so the value set there reaches
		// onTopicUpdated once the activity is started. Every later topic update rebuilds the views
		// and refetches the numbers.
		viewModel = new ViewModelProvider(this).get(TopicViewModel.class);
		viewModel.getTopicLiveData().observe(this, (LoganTopic topic) -> onTopicUpdated(topic));

		try {
			// On a missing topic the log is flushed and the activity finishes; the return skips
			// the debug line below.
			setTopic();
		} catch (MissingTopicException e) {
			// No topic was provided in the intent.
			UcLog.e(ID, "No topic!");
			UcLog.flush();
			finish();
			return;
		}

		UcLog.d(ID, "Found topic: " + viewModel.getTopic());
	}

	protected void build() {
		fetchNumbers();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Views must be bound by setupWithTopic before build runs, because applying numbers writes to
	 * phoneText and phoneImage.
	 */
	private void onTopicUpdated(LoganTopic topic) {
		setupWithTopic(topic);
		build();
	}

	/**
	 * applyNumbers runs on a worker thread, so the view changes are posted to the UI thread.
	 */
	private void applyNumbersUi(final DPE.Phones phones) {
		runOnUiThread(() -> applyNumbersUiInternal(phones));
	}

	/**
	 * In state, bit 0x01 means at least one number and bit 0x02 means more than one; only 0x02 is
	 * read, to pick the icon. For example, two numbers give 0x03 and a chevron, one number gives
	 * 0x01 and the lock, and none gives "--" with the lock.
	 */
	private void applyNumbersUiInternal(DPE.Phones phones) {
		dpephones = phones;

		String labelTitle;

		int state = 0;

		// Clear the flag before showing the new selection.
		phoneImage.setImageDrawable(null);

		if (dpephones.isEmpty()) {
			// No numbers available.
			labelTitle = "--";
			phoneText.setTag(null);
		} else {
			// Show the first number and its flag by default.
			state |= 0x01;
			state |= dpephones.size() > 1 ? 0x2 : 0;	// only if more than one

			// The first phone becomes the selection. Its source is the LoganConfNumber it was
			// built from, and the flag is loaded only when that source is present.
			DPE.Phone phone = phones.get(0);
			LoganConfNumber conf = (LoganConfNumber) phone.source;

			if (null != conf)
				Glide.with(phoneImage).load(conf.flag).into(phoneImage);
			labelTitle = phone.toString();
			// The selection is 1-based, so 1 means list index 0.
			labelConfPhoneTextTag = 1;
		}

		int drawableResId = R.drawable.ic_lock_outline_black_24dp;

		// A chevron signals that another number can be chosen.
		if (0 != (state & 0x2))
			drawableResId = R.drawable.ic_chevron_down_black_24dp;

		phoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
		phoneText.setText(labelTitle);
	}

	/**
	 * Called on the main thread, this method starts a new thread that calls it again, then
	 * returns. DPE rule loading and list building therefore run off the UI thread.
	 */
	private void applyNumbers(List<LoganConfNumber> list) {
		if (ThreadsKt.isRunningOnMainThread()) {
			final List<LoganConfNumber> listFinal = list;
			final Thread t = new Thread() {
				public void run() {
			applyNumbers(listFinal);
				}
			};

			t.start();
			return;
		}

		// The lock is on the class because dpe is static. It also serializes the default call and
		// the fetched call, so numbersFetched and srcphones change together.
		synchronized (JoinByPhoneActivity.class) {
			if (null == dpe) {
				dpe = new DPE();
				dpe.loadDefaultRules(this);
			}

			// A null list shows one default number so the screen has a number while the cache request
			// is pending; it is ignored once fetched numbers have been applied.
			if (null == list) {
				if (numbersFetched)
					return;
				// Default number used until the conference numbers are fetched.
				LoganConfNumber no = new LoganConfNumber();

				no.desc = "US/Canada Toll Free";
				no.country = "US";
				no.number = "+18555550100";

				// The default number is wrapped in a new list so it goes through the same path as
				// fetched numbers.
				list = new ArrayList<>();
				list.add(no);
			} else {
				numbersFetched = true;
			}

			srcphones = list;
			applyNumbersUi(BuildPhoneList.buildPhoneList(
					list,
					BuildPhoneList.loadPhones(this),
					null,
					dpe,
					this));
		}
	}

	/**
	 * The default number shows at once, and the cache result replaces it. A null response is
	 * ignored, so the default stays. Both calls may run on separate threads in either order;
	 * numbersFetched makes the fetched list win.
	 */
	private void fetchNumbers() {
		applyNumbers(null);
		conferenceNumbersCache.requestConferenceNumbers(conferenceNumbers -> {
			if (conferenceNumbers == null) {
				return;
			}
			applyNumbers(conferenceNumbers.getNumbers());
		});
	}

	/**
	 * Binds the views and fills them from the topic; this runs again on every topic update. The
	 * password shows only for non-guests with a non-empty PIN. The security notice shows only for
	 * guests when the settings require a phone-guest password.
	 */
	private void setupWithTopic(LoganTopic topic) {
		currentTopic = topic;

		scrollView = findViewById(R.id.scroll);
		outerContainer = findViewById(R.id.outer_container);
		phoneTitle = findViewById(R.id.phone_title);
		phoneText = findViewById(R.id.phone_text);
		TextView spaceText = findViewById(R.id.space_text);
		View passwordContainer = findViewById(R.id.password_container);
		TextView passwordTitle = findViewById(R.id.password_title);
		TextView passwordText = findViewById(R.id.password_text);
		MaterialButton dialButton = findViewById(R.id.button_dial);
		MaterialButton copyButton = findViewById(R.id.copy_text_button);
		MaterialButton shareButton = findViewById(R.id.share_button);

		securityTitle = findViewById(R.id.security_title);
		phoneGuestNotice = findViewById(R.id.phone_guest_password_notice);
		phoneImage = findViewById(R.id.phone_image);

		// Shows "--" until applyNumbersUiInternal sets a number.
		phoneText.setText("--");
		spaceText.setText(formatId(topic.getConferenceId()));

		String pin = topic.getPassword();
		boolean isGuest = topic.isGuest();
		boolean isPasswordVisible = !TextUtils.isEmpty(pin) && !isGuest;

		if (isPasswordVisible)
			passwordText.setText(pin);

		passwordTitle.setVisibility(isPasswordVisible ? View.VISIBLE : View.GONE);
		passwordContainer.setVisibility(isPasswordVisible ? View.VISIBLE : View.GONE);

		//
		// The security notice is only shown to guests when a phone
		// password is required.
		//
		boolean isPasswordRequired = topic.getSettings().isPasswordRequiredPhoneGuest();
		boolean isGuestAndPasswordRequired = isGuest && isPasswordRequired;
		securityTitle.setVisibility(isGuestAndPasswordRequired ? View.VISIBLE : View.GONE);
		phoneGuestNotice.setVisibility(isGuestAndPasswordRequired ? View.VISIBLE : View.GONE);

		dialButton.setOnClickListener(v -> onTapDial());
		copyButton.setOnClickListener(v -> onTapCopy());
		shareButton.setOnClickListener(v -> onTapShare());
		phoneText.setOnClickListener(v -> onTapChoosePhone());
	}

	/**
	 * The adapter reads dpephones live. Item ids equal positions, and rows reuse ViewPhoneEntry
	 * views.
	 */
	private void tableNumbersSetAdapter() {
		tableNumbers.setAdapter(new ListAdapter() {
			public int getCount() {
				return dpephones.size();
			}

		public Object getItem(int position) {
			return dpephones.get(position);
				}

		public long getItemId(int position) {
			return position;
			}

		public boolean hasStableIds() {
			return false;
			}

		// A recycled convertView is reused only when it is a ViewPhoneEntry. The row keeps its
		// LoganConfNumber in tagObject.
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewPhoneEntry ve;

			if (convertView instanceof ViewPhoneEntry)
				ve = (ViewPhoneEntry)convertView;
			else
				ve = new ViewPhoneEntry(JoinByPhoneActivity.this);

			DPE.Phone phone = dpephones.get(position);
			LoganConfNumber conf = (LoganConfNumber) phone.source;
			int tag = labelConfPhoneTextTag - 1;

			ImageView flag = ve.getFlag();
			Glide.with(flag).load(conf.flag).into(flag);
			ve.number(phone.toString(), conf.desc, conf.country);
			ve.tagObject = conf;
			return ve;
			}

		public int getItemViewType(int position) {
			return 0;
			}

		public int getViewTypeCount() {
			return 1;
			}

		public boolean isEmpty() {
			return false;
			}

		public boolean areAllItemsEnabled() {
			return true;
			}

		public boolean isEnabled(int position) {
			return true;
			}

		public void registerDataSetObserver(DataSetObserver observer) {
			}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			}
		});
	}

	/**
	 * With fewer than two numbers nothing opens, which matches the lock icon. Otherwise a new
	 * overlay is built, holding a title styled like phoneTitle and a ListView, and added to
	 * outerContainer.
	 */
	private void onTapChoosePhone() {
		if (dpephones.size() < 2)
			return;

		Context ctx = this;
		RelativeLayout.LayoutParams params;
		tableNumbersContainer = new RelativeLayout(ctx);
		tableNumbersContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.color_background));
		TextView title = new TextView(ctx);
		UiUtil.generateId(title);
		title.setText(phoneTitle.getText());
		title.setTypeface(phoneTitle.getTypeface());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, phoneTitle.getTextSize());
		title.setTextColor(phoneTitle.getTextColors().getDefaultColor());
		int padding = UiUtil.sizeFromDp(6.f, this);
		title.setPadding(padding, padding, padding, padding);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		tableNumbersContainer.addView(title, params);
		tableNumbers = new ListView(ctx);
		tableNumbers.setDivider(null);
		// A height of 0 with ALIGN_PARENT_BOTTOM and BELOW stretches the list between the title
		// and the bottom edge.
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				0);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.BELOW, title.getId());
		tableNumbersContainer.addView(tableNumbers, params);
		outerContainer.addView(tableNumbersContainer, outerContainer.getLayoutParams());

		// Cancelling the old animation triggers its cancel listener, which clears runningAni
		// before the new one is stored.
		if (runningAni != null) {
			runningAni.cancel();
		}

		//
		// The list grows from the phone number toggle to the area
		// of the scroll view.
		//
		Rect rToggle = new Rect();
		Rect rScroll = new Rect();
		Rect rOuter = new Rect();
		Point pOuter = new Point();
		phoneText.getGlobalVisibleRect(rToggle);
		scrollView.getGlobalVisibleRect(rScroll);
		outerContainer.getGlobalVisibleRect(rOuter, pOuter);
		// make the rectangles relative to the outer container
		rToggle.offset(-pOuter.x, -pOuter.y);
		rScroll.offset(-pOuter.x, -pOuter.y);
		// Prepare the container for animation.
		tableNumbersContainer.setPivotX(0);
		tableNumbersContainer.setPivotY(0);
		// Attach the adapter, then animate.
		tableNumbersSetAdapter();

		AnimatorSet ani = new AnimatorSet();

		// The scale starts at toggle size divided by scroll size and grows to 1. For example, a
		// 300x48 toggle over a 1000x1600 scroll view starts at 0.3 by 0.03.
		ani.play(ObjectAnimator.ofFloat(tableNumbersContainer, View.X, rToggle.left, rScroll.left))
				.with(ObjectAnimator.ofFloat(tableNumbersContainer, View.Y, rToggle.top, rScroll.top))
				.with(ObjectAnimator.ofFloat(tableNumbersContainer, View.SCALE_X, rToggle.width() / (float) rScroll.width(), 1))
				.with(ObjectAnimator.ofFloat(tableNumbersContainer, View.SCALE_Y, rToggle.height() / (float) rScroll.height(), 1));
		ani.setDuration(200L);
		ani.setInterpolator(new DecelerateInterpolator());
		ani.addListener(new AnimatorListenerAdapter() {
			// Scrolls to the selected row once the list is full size. With a 1-based selection of
			// 3 it scrolls to position 2; a selection of 1 needs no scroll.
			public void onAnimationEnd(Animator animation) {
				runningAni = null;
				int sel = labelConfPhoneTextTag;

				if (sel > 1) {
					tableNumbers.smoothScrollToPosition(sel - 1);
				}
		}

		public void onAnimationCancel(Animator animation) {
				runningAni = null;
		}
		});
		runningAni = ani;
		ani.start();

		tableNumbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
									View view,
									int position,
									long id) {
				// The position indexes dpephones directly. Storing position + 1 keeps the
				// selection 1-based, so 0 still means nothing is selected.
				DPE.Phone phone = dpephones.get(position);
				phoneText.setText(phone.toString());

				// Now show the flag as well.
				LoganConfNumber conf = (LoganConfNumber)phone.source;
				Glide.with(phoneImage).load(conf.flag).into(phoneImage);

				labelConfPhoneTextTag = position + 1;
				dismissPhoneNumbers();
		}
		});
	}

	/**
	 * Nulling tableNumbersContainer is how onBackPressed knows the list is closed.
	 */
	private void dropPhoneNumbers() {
		outerContainer.removeView(tableNumbersContainer);
		tableNumbersContainer = null;
		tableNumbers = null;
	}

	/**
	 * Fades the overlay out over 200 ms. It is removed whether the fade ends or is cancelled.
	 */
	private void dismissPhoneNumbers() {
		tableNumbersContainer
				.animate()
				.alpha(0.f)
				.setDuration(200)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						dropPhoneNumbers();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						dropPhoneNumbers();
					}
				});
	}

	/**
	 * Splits the ID into groups of three joined by dashes; for example, "12345678" gives
	 * "123-456-78" and "" gives "". raw must not be null, since raw.length() would throw.
	 */
	private static String formatId(String raw) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < raw.length(); ) {
			if (sb.length() > 0)
				sb.append('-');

			int j = Math.min(raw.length() - i, 3);
			String part = raw.substring(i, i + j);
			sb.append(part);
			i += j;
		}

		return sb.toString();
	}

	/**
	 * Copies the same text that share sends, under the dialin_information label, then confirms
	 * with a toast.
	 */
	private void onTapCopy() {
		String clipText = buildDialinInformation(getResources(), currentTopic, endpoints, srcphones);
		//
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		String label = getString(R.string.dialin_information);
		ClipData clipData = ClipData.newPlainText(label, clipText);
		clipboardManager.setPrimaryClip(clipData);
		//
		String title = getString(R.string.dialin_information);
		String text = getString(R.string.dialin_info_copied);
		int duration = Toast.LENGTH_SHORT;
		UCToast.show(this, UCToast.POPUP_KIND_INFO, title, text, duration);
	}

	private void onTapShare() {
		final String shareText = buildDialinInformation(getResources(), currentTopic, endpoints, srcphones);
		//
		ShareCompat.IntentBuilder
				.from(JoinByPhoneActivity.this)
				.setType("text/plain")
				.setText(shareText)
				.startChooser();
	}

	/**
	 * Builds the invite: a heading with the topic title and a link made of the server URL,
	 * "/spaces/" and the topic iden. Then come the formatted space ID, the settings' confPin when
	 * it is non-empty, and a blank line. Last is one "number  desc" line per number. A null list
	 * yields no number lines.
	 */
	private static String buildDialinInformation(
			Resources res,
			LoganTopic currentTopic,
			LoganEndpoints endpoints,
			List<LoganConfNumber> outerPhones
	) {
		String server = endpoints.webAppServerUrl();
		String talkServer = server + "/spaces/" + currentTopic.iden;
		//
		String shareInviteHeading = res.getString(
				R.string.invitation,
				currentTopic.title,
				talkServer);
		//
		StringBuilder sb = new StringBuilder(1024);
		sb.append(shareInviteHeading);
		sb.append("\n\n");
		sb.append(res.getString(R.string.space_id_var, formatId(currentTopic.getConferenceId())));
		sb.append('\n');

		String pwd = currentTopic.getSettings().confPin;

		if (!TextUtils.isEmpty(pwd)) {
			sb.append(res.getString(R.string.password_var, pwd));
			sb.append('\n');
		}

		sb.append('\n');

		List<LoganConfNumber> lst;

		if (null == outerPhones) {
			lst = Collections.emptyList();
		} else {
			lst = outerPhones;
		}

		for (LoganConfNumber conf : lst) {
			sb.append(conf.number);
			sb.append("  ");
			sb.append(conf.desc);
			sb.append('\n');
		}

		return sb.toString();
	}

	/**
	 * Only results[0] is checked, since PERMISSIONS_REQUIRED holds one permission. On a grant the
	 * dial is retried; a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] results
	) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
				onTapDial();
			}
		}
	}

	/**
	 * A selection of 0 means nothing is chosen. Otherwise it becomes a 0-based index into
	 * dpephones.
	 */
	private void onTapDial() {
		int tag = labelConfPhoneTextTag;

		if (0 == tag)
			return;

		if (null == dpephones)
			return;

		tag = tag - 1;
		DPE.Phone phone = dpephones.get(tag);

		if (null == phone)
			return;

		//
		// Handle runtime permission
		//
		// Check if we have CALL_PHONE permission.
		for (String perm : PERMISSIONS_REQUIRED) {
			if (ContextCompat.checkSelfPermission(this, perm) !=
					PackageManager.PERMISSION_GRANTED) {
		UcLog.l(ID, "Asking permission: " + perm);
				ActivityCompat.requestPermissions(this,
								  PERMISSIONS_REQUIRED,
								  PERMISSION_REQUEST_CODE);
				return;
			}
		}

		//
		// Dial string: number, conference id and, if set, the password.
		//
		StringBuilder numBuf = new StringBuilder(32);
		// For example, number N with conference ID 123456789 and password 4321 gives
		// "N,123456789#,4321#". Dialers treat the commas as pauses before the ID and password are
		// sent.
		numBuf.append(phone.toString());
		numBuf.append(',');
		numBuf.append(currentTopic.getConferenceId());
		numBuf.append('#');
		String pwd = currentTopic.getPassword();

		if (!TextUtils.isEmpty(pwd)) {
			numBuf.append(',');
			numBuf.append(pwd);
			numBuf.append('#');
		}

		// Now dial out.
		Uri number = Uri.fromParts("tel", numBuf.toString(), null);
		Intent it = new Intent(Intent.ACTION_CALL, number);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//
		try {
			startActivity(it);
		} catch (Exception ex) {
			UcLog.ex(ex);
		}

		// The activity finishes even when startActivity failed; that exception is only logged.
		finish();
	}

	/**
	 * Back, and the up button through onOptionsItemSelected, close an open number list before
	 * leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (tableNumbersContainer != null) {
			// If the phone selection rectangle is open,
			// dismiss it.
			dismissPhoneNumbers();
			return;
		}

		// Fall back.
		super.onBackPressed();
	}

	/**
	 * A list row with a 32 dp flag, 16 dp from the left and vertically centred, and a 50 dp number
	 * label to its right.
	 */
	private static class ViewPhoneEntry extends RelativeLayout {
		private ImageView flag;
		private TextView labelTitle;
		private TextView labelNumber;
		public Object tagObject;
		//
		public ViewPhoneEntry(Context ctx) {
			super(ctx);
			flag = new ImageView(ctx);
			UiUtil.generateId(flag);
			labelTitle = new TextView(ctx);
			UiUtil.generateId(labelTitle);
			labelNumber = new TextView(ctx);
			UiUtil.generateId(labelNumber);
			initLayout(ctx);
		}

		private void initLayout(Context ctx) {
			labelNumber.setGravity(Gravity.CENTER_VERTICAL);

			RelativeLayout.LayoutParams params;

			//
			// Flag on the left, number to its right.
			//
			params = new RelativeLayout.LayoutParams(
					UiUtil.sizeFromDp(32.f, ctx),
					UiUtil.sizeFromDp(32.f, ctx));

			params.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
			params.leftMargin = UiUtil.sizeFromDp(16.f, ctx);
			flag.setScaleType(ImageView.ScaleType.FIT_CENTER);

			addView(flag, params);

			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					UiUtil.sizeFromDp(50.f, ctx));

			params.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			params.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			params.addRule(RIGHT_OF, flag.getId());
			params.leftMargin = UiUtil.sizeFromDp(16.f, ctx);
			addView(labelNumber, params);
		}

		public ImageView getFlag() {
			return flag;
		}

		public void number(String strNumber, String strTitle, String strNick) {
			labelTitle.setText(strTitle);
			labelNumber.setText(strNumber);
		}
	}

	/**
	 * Holds one permission, which is why onRequestPermissionsResult reads only results[0].
	 */
	protected static final String[] PERMISSIONS_REQUIRED = new String[] {
			Manifest.permission.CALL_PHONE,
	};
	//
	private static final int PERMISSION_REQUEST_CODE = 1000;
}
