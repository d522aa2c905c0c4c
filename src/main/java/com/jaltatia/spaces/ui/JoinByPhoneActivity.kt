/*
 * Shows how to join a conference by phone: the conference id, an optional password with a mask
 * toggle, and a selectable dial-in number, and it offers dial, copy and share actions. The view
 * model supplies the dial-in list through dpePhonesLiveData, and each emission refreshes the phone
 * label and flag. Tapping the label when two or more numbers exist adds a list overlay over
 * outerContainer, grown by animation from the label's bounds to the scroll area. A row tap stores
 * the 1-based choice in labelConfPhoneTextTag and fades the overlay out. onTapDial reads that
 * choice to build the call string.
 */
package com.jaltatia.spaces.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.database.DataSetObserver
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.android.spaces.utilities.getDrawableCompat
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.sizeFromDp
import com.jaltatia.android.spaces.utilities.setDrawableEnd
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.json.ConferenceNumber
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.external.placeCallUsingTelUri
import com.bumptech.glide.Glide
import com.briveza.projectkale.geophones.DPE
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * An Activity that retrieves and displays the list of dial-in numbers for the specified conferenceId. User can
 * select any of the dial-in numbers to place a call to the conference id.
 */
class JoinByPhoneActivity : DaggerAppCompatActivity() {

    /**
     * Dagger fills these fields inside super.onCreate, so they must not be read before that call
     * returns.
     */
    @Inject protected lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject protected lateinit var api: LoganAPI
    @Inject protected lateinit var currentUserManager: CurrentUserManager
    @Inject protected lateinit var phoneCallMaker: PhoneCallMaker

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))
    /**
     * The view model is created lazily on first access, which needs viewModelFactory to be
     * injected already, so nothing may touch it before super.onCreate.
     */
    private val viewModel: JoinByPhoneViewModel by viewModels { viewModelFactory }

    /**
     * Set to 1 when numbers arrive and to i + 1 after a row tap. onTapDial and the overlay's
     * end-of-animation scroll read it as an index into dpePhonesLiveData after subtracting 1.
     */
    private var labelConfPhoneTextTag = 0

    private lateinit var outerContainer: ViewGroup
    private lateinit var passwordTextView: TextView

    private lateinit var phoneTitle: TextView
    private lateinit var phoneText: TextView

    private lateinit var phoneImage: ImageView
    /**
     * Holds the overlay's expand animation only while it runs; both listener callbacks reset it to
     * null, and a new expand cancels the old one first.
     */
    private var runningAni: AnimatorSet? = null

    private lateinit var scrollView: ScrollView
    /**
     * Both overlay references are non-null only while the picker overlay is attached;
     * onBackPressed uses the container being non-null to decide whether back closes the overlay.
     */
    private var tableNumbers: ListView? = null
    private var tableNumbersContainer: RelativeLayout? = null

    /** The environment of the current login session */
    private val environment: SpacesEnvironment get() = currentUserManager.loginSession!!.environment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_by_phone)
        
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Registered before fetchNumbers so that the first emission is not missed; the observer is
        // scoped to this activity's lifecycle.
        viewModel.dpePhonesLiveData.observe(this) { applyNumbersUiInternal(it) }

        // Get the space id and password, if any
        val data = intent.getParcelableExtra<JoinByPhoneData>("EXTRA_JOIN_BY_PHONE_DATA")!!
        // Must be stored before setupViews, which reads it right away, and before fetchNumbers.
        // The `!!` above throws if the extra was not supplied.
        viewModel.joinByPhoneData = data

        setupViews()
        viewModel.fetchNumbers()
    }
    
    /**
     * Binds the views, fills the static texts from joinByPhoneData, decides which password
     * sections are visible, and wires the buttons. The phone label shows "--" until the first list
     * emission replaces it.
     */
    private fun setupViews() {
        scrollView = findViewById(R.id.scroll)
        outerContainer = findViewById(R.id.outer_container)
        phoneTitle = findViewById(R.id.phone_title)
        phoneText = findViewById(R.id.phone_text)!!
        phoneImage = findViewById(R.id.phone_image)
        passwordTextView = findViewById(R.id.password_text)

        // The touch listener only claims taps on the trailing eye icon; see
        // handlePasswordTextViewMotionEvent.
        passwordTextView.setOnTouchListener { view, motionEvent -> handlePasswordTextViewMotionEvent(view, motionEvent) }
        viewModel.spacePasswordObfuscated.observe(this) { handleSpacePasswordObfuscatedChanged(it) }

        val data = viewModel.joinByPhoneData

        // Place A Call Using Phone:
        phoneText.text = "--"

        // Space Id
        val tvid = findViewById<TextView>(R.id.space_text)
        tvid.text = viewModel.formatId(data.conferenceId)

        // Password
        val password = data.password
        val is_guest = data.isGuest
        val is_phone_guest = data.isPasswordRequiredPhoneGuest
        // The password is displayed only when it is non-empty and the user is an admin or a
        // member. A guest holding a password sees the password section hidden.
        val is_password = !TextUtils.isEmpty(password) && (data.isAdmin || data.isMember)

        if (is_password) {
            passwordTextView.text = password
        }
        findViewById<View>(R.id.password_title).visibility = if (is_password) View.VISIBLE else View.GONE
        findViewById<View>(R.id.password_container).visibility = if (is_password) View.VISIBLE else View.GONE

        // The security notice appears only for a guest whose phone join requires a password,
        // whatever the password display decided above.
        val is_copy = is_guest && is_phone_guest
        findViewById<View>(R.id.security_title).visibility = if (is_copy) View.VISIBLE else View.GONE
        findViewById<View>(R.id.phone_guest_password_notice).visibility = if (is_copy) View.VISIBLE else View.GONE

        findViewById<View>(R.id.button_dial).setOnClickListener { onTapDial() }
        findViewById<View>(R.id.copy_text_button).setOnClickListener { onTapCopy() }
        findViewById<View>(R.id.share_button).setOnClickListener { onTapShare() }
        // Taps on the phone label open the picker, which does nothing when fewer than two numbers
        // exist.
        phoneText.setOnClickListener { onTapChoosePhone() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Row view for the picker list: a 32dp flag at the left edge, vertically centred, and a
     * 50dp-tall number label filling the space to its right. tagObject receives the row's
     * ConferenceNumber in getView.
     */
    private class ViewPhoneEntry(context: Context) : RelativeLayout(context) {
        val flag: ImageView
        private val labelTitle: TextView
        private val labelNumber: TextView
        var tagObject: Any? = null

        init {
            // The ids are assigned before layout rules are built because the number label's
            // RIGHT_OF rule refers to flag.id.
            flag = ImageView(context).apply { id = R.id.phone_entry_image }
            labelTitle = TextView(context).apply { id = R.id.phone_entry_title }
            labelNumber = TextView(context).apply { id = R.id.phone_entry_number }

            initialize(context)
        }

        private fun initialize(
            context: Context
        ) {
            labelNumber.gravity = Gravity.CENTER_VERTICAL

            run {
                val flagSize = context.sizeFromDp(32F)

                val lp = RelativeLayout.LayoutParams(flagSize, flagSize)
                // RelativeLayout.TRUE turns on a rule that takes no anchor.
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                lp.leftMargin = context.sizeFromDp(16F)

                flag.scaleType = ImageView.ScaleType.FIT_CENTER
                addView(flag, lp)
            }

            run {
                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, context.sizeFromDp(50F))

                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.RIGHT_OF, flag.id)
                lp.leftMargin = context.sizeFromDp(16F)

                addView(labelNumber, lp)
            }
        }

        fun number(number: String?, title: String?, countryCode: String?) {
            labelTitle.text = title
            labelNumber.text = number
        }

    }

    /**
     * Display the dial in numbers on UI
     */
    private fun applyNumbersUiInternal(phones: DPE.Phones) {
        // Clears the old flag first, so an empty list leaves no stale image while the Glide load
        // below fills it for a non-empty list.
        phoneImage!!.setImageDrawable(null)

        val hasChoice: Boolean
        val conferencePhonesLabelText: String
        // With no numbers the label shows "--" with the lock icon, and labelConfPhoneTextTag stays
        // as it was.
        if (phones.isEmpty()) {
            phoneText!!.tag = null
            hasChoice = false
            conferencePhonesLabelText = "--"
        }
        else {
            //  labelConfPhoneTextTag
            // 0: No phone number
            // n: The n-th phone (1-based), 1 being the first / primary phone
            hasChoice = phones.size > 1

            val phone = phones[0]
            val number = phone.source as ConferenceNumber

            val requestBuilder = Glide.with(phoneImage!!).load(number.flag)
            requestBuilder.into(phoneImage!!)

            conferencePhonesLabelText = phone.toString()
            // Every emission resets the choice to the first number, replacing any earlier pick
            // made in the overlay.
            labelConfPhoneTextTag = 1
        }
        val trianglesId = if (hasChoice) R.drawable.ic_neo_chevron_down_24dp else R.drawable.ic_lock_outline_black_24dp
        phoneText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, trianglesId, 0)
        phoneText!!.text = conferencePhonesLabelText
    }

    /**
     * Password obfuscation
     */
    private fun handlePasswordTextViewMotionEvent(v: View, event: MotionEvent): Boolean {
        // A down event counts as a tap on the eye icon when x falls inside the trailing padding
        // that holds the drawable. For example, with width 300 and totalPaddingEnd 48, x ≥ 252
        // toggles. The event is then consumed; any other touch returns false and is handled
        // normally.
        val textView = v as TextView
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            if (x >= textView.width - textView.totalPaddingEnd) {
                viewModel.spacePasswordObfuscated.postValue(textView.inputType == InputType.TYPE_NULL)
                return true
            }
        }
        return false
    }

    /**
     * Builds a fixed adapter over the list value present at the moment it is set. The `!!` holds
     * because onTapChoosePhone calls this only after confirming at least two numbers exist.
     */
    private fun tableNumbersSetAdapter() =
        tableNumbers!!.setAdapter(object : ListAdapter {

            // Captured once, so an emission arriving while the overlay is open does not change the
            // rows shown.
            val dpephones = viewModel.dpePhonesLiveData.value!!

            override fun getItem(i: Int): Any {
                return dpephones[i]
            }

            override fun isEnabled(position: Int): Boolean {
                return true
            }

            override fun getItemViewType(position: Int): Int {
                return 0
            }

            override fun hasStableIds(): Boolean {
                return false
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun areAllItemsEnabled(): Boolean {
                return true
            }

            override fun getViewTypeCount(): Int {
                return 1
            }

            override fun registerDataSetObserver(dataSetObserver: DataSetObserver) {
            }

            override fun getCount(): Int {
                return dpephones.size
            }

            override fun isEmpty(): Boolean {
                return false
            }

            override fun unregisterDataSetObserver(dataSetObserver: DataSetObserver) {
            }

            // Reuses convertView only when it is already a ViewPhoneEntry, and otherwise builds a
            // new row.
            override fun getView(i: Int, convertView: View?, parent: ViewGroup?): View {
                var view = if (convertView is ViewPhoneEntry) convertView else null
                if (view == null)
                    view = ViewPhoneEntry(this@JoinByPhoneActivity)

                val dpePhone = dpephones[i]
                val phone = dpePhone.source as ConferenceNumber

                val flag = view.flag
                val requestBuilder = Glide.with(flag).load(phone.flag)
                requestBuilder.into(flag)

                view.number(dpePhone.toString(), phone.description, phone.country)

                view.tagObject = phone

                return view
            } // View getView(i, view, viewGroup)

        })

    /**
     * Builds the overlay: a title copying phoneTitle's text, typeface, size and colour, then a
     * ListView below it. It attaches the overlay to outerContainer, then animates it from the
     * phone label's bounds to the scroll view's bounds.
     */
    private fun onTapChoosePhone() {
        if ((viewModel.dpePhonesLiveData.value?.size ?: 0) < 2)
            return

        tableNumbersContainer = RelativeLayout(this@JoinByPhoneActivity).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_background))
        }

        val labelTop = TextView(this@JoinByPhoneActivity).apply {
            id = R.id.phone_numbers_list_title
            text = phoneTitle.text
            typeface = phoneTitle.typeface
            setTextSize(TypedValue.COMPLEX_UNIT_PX, phoneTitle.textSize)
            setTextColor(phoneTitle.textColors.defaultColor)
            setPadding(context.sizeFromDp(6F))
        }
        tableNumbersContainer!!.addView(labelTop, RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        })

        tableNumbers = ListView(this@JoinByPhoneActivity).apply {
            divider = null
        }

        // A height of 0 together with BELOW the title and ALIGN_PARENT_BOTTOM stretches the list
        // across the space between the title and the bottom.
        tableNumbersContainer!!.addView(tableNumbers, RelativeLayout.LayoutParams(MATCH_PARENT, 0).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            addRule(RelativeLayout.BELOW, labelTop.id)
        })

        outerContainer.addView(tableNumbersContainer, outerContainer.layoutParams)

        // Cancelling triggers the old set's onAnimationCancel, which clears runningAni before the
        // new set is stored.
        runningAni?.cancel()

        // Animation

        var phoneTextRect = Rect()
        var sl = Point()
        // Global rectangles are shifted by outerContainer's global origin sl, so they become
        // coordinates relative to outerContainer. View.X and View.Y of the overlay are measured in
        // that same frame.
        phoneText.getGlobalVisibleRect(phoneTextRect)

        val sv = Rect()
        scrollView.getGlobalVisibleRect(sv)

        val oc = Rect()
        outerContainer.getGlobalVisibleRect(oc, sl)

        // sl is left+top

        phoneTextRect.offset(-sl.x, -sl.y)
        // st is the same Rect object as sv, so the offset below moves sv as well.
        val st = sv

        st.offset(-sl.x, -sl.y)

        // Pivot at the top-left corner makes scaling grow from the X/Y point, so the overlay's
        // corner tracks the label's corner.
        tableNumbersContainer!!.pivotX = 0f
        tableNumbersContainer!!.pivotY = 0f

        tableNumbersSetAdapter()

        val animatorSet = AnimatorSet().apply {
            // Example: label 300x48 at (16,200), scroll area 360x600 at (0,0). The overlay starts
            // at (16,200) scaled 0.83 by 0.08 and ends at (0,0) at full size after 200ms.
            play(ObjectAnimator.ofFloat(tableNumbersContainer!!, View.X     , phoneTextRect.left.toFloat(), st.left.toFloat()))
                .with(ObjectAnimator.ofFloat(tableNumbersContainer!!, View.Y     , phoneTextRect.top.toFloat() , st.top.toFloat()  ))
                .with(ObjectAnimator.ofFloat(tableNumbersContainer!!, View.SCALE_X, phoneTextRect.width().toFloat()/st.width() , 1f))
                .with(ObjectAnimator.ofFloat(tableNumbersContainer!!, View.SCALE_Y, phoneTextRect.height().toFloat()/st.height(), 1f))

            duration = 200L
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    runningAni = null
                }

                override fun onAnimationEnd(animation: Animator) {
                    runningAni = null

                    // A value of 1 means the first row, which is already at the top. For example,
                    // a value of 3 scrolls to list position 2 so the current choice is visible.
                    if (labelConfPhoneTextTag > 1)
                        tableNumbers!!.smoothScrollToPosition(labelConfPhoneTextTag - 1)
                }
            })
        }

        runningAni = animatorSet
        animatorSet.start()

        tableNumbers!!.setOnItemClickListener { _, _, i, _ -> onTableNumbersItemClicked(i) }
    }

    /**
     * Updates the label and flag to the tapped number and stores i + 1, so the first row gives 1,
     * then fades the overlay out.
     */
    private fun onTableNumbersItemClicked(i: Int) {
        val phone = viewModel.dpePhonesLiveData.value!![i]

        phoneText.text = phone.toString()

        val number = phone.source as ConferenceNumber

        val requestBuilder = Glide.with(phoneImage).load(number.flag)
        requestBuilder.into(phoneImage)

        labelConfPhoneTextTag = i + 1

        dismissPhoneNumbers()
    }

    /**
     * Clearing both fields returns onBackPressed and onTapChoosePhone to the no-overlay state.
     */
    private fun dropPhoneNumbers() {
        outerContainer.removeView(tableNumbersContainer)
        tableNumbersContainer = null
        tableNumbers = null
    }

    /**
     * Fades the overlay to transparent over 200ms, and removes it on either end or cancel so it is
     * never left attached. The `!!` requires the overlay to be present.
     */
    private fun dismissPhoneNumbers() {

        tableNumbersContainer!!.animate()
            .alpha(0F)
            .setDuration(200L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dropPhoneNumbers()
                }

                override fun onAnimationCancel(animation: Animator) {
                    dropPhoneNumbers()
                }
            })
    }

    /**
     * Tap on "Copy to ClipBoard" button
     */
    private fun onTapCopy() {
        // The copied text is built from viewModel.scrPhones, not from the dpePhonesLiveData list
        // shown on screen. The environment getter throws if no login session exists.
        val clipText = viewModel.buildDialinInformation(environment, viewModel.scrPhones)

        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.dialin_information), clipText))
        showToast(getString(R.string.dialin_info_copied), Toast.LENGTH_SHORT)
    }

    private fun onTapShare() {
        val clipText = viewModel.buildDialinInformation(environment, viewModel.scrPhones)

        ShareCompat.IntentBuilder(this)
            .setType("text/plain")
            .setText(clipText)
            .startChooser()
    }

    /**
     * Does nothing when no number has been chosen. Commas are dialer pause characters, so with
     * number N, id 123 and password 9 the string is "N,,123#,,9#". The password part is added
     * whenever the password is non-empty, whether or not it was displayed.
     */
    private fun onTapDial() {
        if (labelConfPhoneTextTag == 0)
            return
        
        val phone = viewModel.dpePhonesLiveData.value!![labelConfPhoneTextTag - 1] ?: return

        val dialString = StringBuilder(32)

        dialString.append(phone.toString())
        dialString.append(',')
        dialString.append(',')
        dialString.append(viewModel.joinByPhoneData.conferenceId)
        dialString.append('#')

        val password = viewModel.joinByPhoneData.password
        if (!TextUtils.isEmpty(password)) {
            dialString.append(',')
            dialString.append(',')
            dialString.append(password)
            dialString.append('#')
        }
        // Place a call using phone
        placeCallUsingTelUri(this, dialString.toString())
        // The activity closes once the call has been handed off.
        finish()
    }

    /**
     * While the overlay is open, back fades it out instead of leaving the activity.
     */
    override fun onBackPressed() {
        if (tableNumbersContainer != null) {
            dismissPhoneNumbers()
            return
        }
        super.onBackPressed()
    }

    /**
     * Masked sets a password input type and the eye-on icon, and unmasked sets TYPE_NULL and the
     * eye-off icon. handlePasswordTextViewMotionEvent reads this input type to choose the next
     * state.
     */
    private fun handleSpacePasswordObfuscatedChanged(obfuscated: Boolean) {
        passwordTextView.inputType = if (obfuscated) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            InputType.TYPE_NULL
        }

        val id = if (obfuscated) R.drawable.ic_eye_on_32dp else R.drawable.ic_eye_off_32dp
        passwordTextView.setDrawableEnd(getDrawableCompat(id))
    }
}
