package com.jaltatia.spaces.ui

import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.call.IncomingCall
import com.jaltatia.spaces.call.SpacesCallListener
import com.jaltatia.spaces.conference.model.ConferenceType
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.incomingCallId
import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment.Companion.CALL_CHOSEN_RESULT
import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment.Companion.CHOOSE_CALL_TO_KEEP_REQUEST
import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment.Companion.EXTRA_NEW_CALL_MEETING_OPTIONS
import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment.Companion.EXTRA_NEW_CALL_SPACE_ID
import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment.Companion.TAG
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject
import org.slf4j.LoggerFactory

/**
 * A dialog fragment that lets the user choose which call to keep, eg on answering an incoming call
 * if there is already an ongoing call this dialog will allow the user to choose if to keep the new call
 * and end the current, or to keep the current call and drop the new call.
 */
class EndCurrentCallDialogFragment : DaggerAppCompatDialogFragment() {
    private val log = LoggerFactory.getLogger(TAG)
    /**
     * Holds 0 until onCreate reads the arguments; onCreateDialog relies on it being set by then.
     */
    private var messageId: Int = 0

    @Inject
    protected lateinit var callManager: CallManager
    private var incomingCall: IncomingCall? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment sets its own cancelable flag on the dialog, so Back is stopped here: the
        // user must pick one of the buttons, which always send a result.
        isCancelable = false

        // Arguments come from newInstance; requireArguments throws if the fragment was created any
        // other way.
        requireArguments().let {
            messageId = it.getInt(EXTRA_MESSAGE_ID)
            // Only a new incoming call is watched, so the dialog closes by itself if that call
            // ends before the user chooses. No listener is added when getIncomingCall returns
            // null.
            newCallMeetingOptions?.conferenceType?.incomingCallId?.let { incomingCallId ->
                incomingCall = callManager.getIncomingCall(incomingCallId)
                incomingCall?.addListener(incomingCallListener)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AppCompatDialog {
        return AlertDialog.Builder(requireContext()).apply {
            setMessage(getString(messageId))
            // Accept keeps the new call and the negative button keeps the current one, so either
            // button produces a result.
            setPositiveButton(R.string.accept) { _, _ -> onResult(WhichCallToKeepResult.NEW_CALL) }
            setNegativeButton(R.string.cancel) { _, _ -> onResult(WhichCallToKeepResult.OLD_CALL) }
            setCancelable(false)
        }.create().apply {
            // Touching outside the dialog does not dismiss it.
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Removing the listener here covers every exit, including a button choice, so the call keeps
     * no reference to a destroyed fragment.
     */
    override fun onDestroy() {
        incomingCall?.removeListener(incomingCallListener)
        super.onDestroy()
    }

    /**
     * The result is sent under the caller's request code, which newInstance always stores, and
     * carries the new call's space id, auxiliary flag and meeting options so the receiver can
     * start the chosen call.
     */
    private fun onResult(callChosenResult: WhichCallToKeepResult) {
        log.info("User chose {}", callChosenResult)
        setFragmentResult(
            requireArguments().getString(EXTRA_REQUEST_CODE)!!,
            bundleOf(CALL_CHOSEN_RESULT to callChosenResult, EXTRA_NEW_CALL_SPACE_ID to newCallSpaceId, "AUXILIARY_SESSION" to newCallSpaceAuxiliary, EXTRA_NEW_CALL_MEETING_OPTIONS to newCallMeetingOptions)
        )
        dismiss()
    }

    /**
     * Lazy reads happen only after arguments are set; onCreate is the first reader.
     */
    private val newCallMeetingOptions: EnterMeetingOptions? by lazy { requireArguments().newCallMeetingOptions }

    private val newCallSpaceId: String by lazy { requireArguments().newCallSpaceId }

    /**
     * The "AUXILIARY_SESSION" key is written as a literal in newInstance and onResult and read in
     * Bundle.newCallSpaceAuxiliary; all three must agree.
     */
    private val newCallSpaceAuxiliary: Boolean by lazy { requireArguments().newCallSpaceAuxiliary }

    // Dismiss the dialog once the incoming call has ended
    private val incomingCallListener = object : SpacesCallListener {
        override fun onCallEnded(cause: Int) {
            // The call may end while the activity is stopped and its state already saved.
            dismissAllowingStateLoss()
            incomingCall?.removeListener(this)
        }
    }

    companion object {
        const val TAG = "EndCurrentCallDialogFragment"
        const val CHOOSE_CALL_TO_KEEP_REQUEST = "CHOOSE_CALL_TO_KEEP_REQUEST"
        /**
         * Alternative request code. The result bundle has the same keys either way, so receivers
         * tell the cases apart only by request key.
         */
        const val CHOOSE_CURRENT_CALL_OR_ENTER_WAITING_ROOM_REQUEST = "CHOOSE_CURRENT_CALL_OR_ENTER_WAITING_ROOM_REQUEST"
        const val CALL_CHOSEN_RESULT: String = "CALL_CHOSEN_RESULT"
        const val EXTRA_NEW_CALL_SPACE_ID: String = "new-call-space-id"
        const val EXTRA_NEW_CALL_MEETING_OPTIONS: String = "new-call-meeting-options"
        const val EXTRA_REQUEST_CODE: String = "request-code"
        private const val EXTRA_MESSAGE_ID: String = "message-ID"

        /**
         * Creates a new [EndCurrentCallDialogFragment] for passing to AppCompatActivity#showEndCurrentCallDialogFragment(..),
         * the listener to get the result of this Dialog needs to implement [FragmentResultListener]:
         * ```
         * override fun onFragmentResult(requestKey: String, result: Bundle) {
         *      if (requestKey == CHOOSE_CALL_TO_KEEP_REQUEST) {
         *          when (result.whichCallToKeepResult) {
         *              NEW_CALL -> { ... }
         *              OLD_CALL -> { ... }
         *          }
         *      } else if (requestKey == CHOOSE_CURRENT_CALL_OR_ENTER_WAITING_ROOM_REQUEST) {
         *           when (result.whichCallToKeepResult) {
         *              NEW_CALL -> { ... }
         *              OLD_CALL -> { ... }
         *           }
         *      }
         * }
         * ```
         */
        @JvmStatic
        fun newInstance(
            @StringRes
            messageId: Int,
            newCallSpaceId: String,
            newCallSpaceAuxiliary: Boolean,
            newCallMeetingOptions: EnterMeetingOptions? = null,
            requestCode: String = CHOOSE_CALL_TO_KEEP_REQUEST
        ): EndCurrentCallDialogFragment = EndCurrentCallDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_MESSAGE_ID to messageId,
                EXTRA_NEW_CALL_SPACE_ID to newCallSpaceId,
                "AUXILIARY_SESSION" to newCallSpaceAuxiliary,
                EXTRA_NEW_CALL_MEETING_OPTIONS to newCallMeetingOptions,
                EXTRA_REQUEST_CODE to requestCode
            )
        }
    }
}

/**
 * Picks the dialog text from the new call's type: incoming types say accepting ends the current
 * conference, outgoing types say calling does.
 */
@get:StringRes
private val ConferenceType.messageId: Int
    get() = when (this) {
        ConferenceType.INCOMING_SPACES_CALL, ConferenceType.INCOMING_AURA_CALL -> R.string.accept_ends_current_conference
        ConferenceType.OUTGOING_SPACES_CALL, ConferenceType.OUTGOING_AURA_CALL -> R.string.new_call_ends_current_conference
        ConferenceType.NON_CALL_CONFERENCE -> R.string.new_conference_ends_current_conference
    }

/**
 * Shows a [EndCurrentCallDialogFragment] with the given request code to let the user decide
 * which call to keep (OLD_CALL means keeping the current call, NEW_CALL indicates choosing the new call and ending the current one)
 */
fun AppCompatActivity.askUserWhichCallToKeep(
    newType: ConferenceType,
    newCallSpaceId: String,
    newCallSpaceAuxiliary: Boolean,
    newEnterMeetingOptions: EnterMeetingOptions? = null,
    requestCode: String = CHOOSE_CALL_TO_KEEP_REQUEST
) {
    showEndCurrentCallDialogFragment(
        newType.messageId,
        newCallSpaceId,
        newCallSpaceAuxiliary,
        newEnterMeetingOptions,
        requestCode
    )
}


/**
 * Shown under TAG so FragmentManager.endCurrentCallDialogFragment can find it again.
 */
private fun AppCompatActivity.showEndCurrentCallDialogFragment(
    @StringRes messageId: Int,
    newCallSpaceId: String,
    newCallSpaceAuxiliary: Boolean = false,
    newCallMeetingOptions: EnterMeetingOptions? = null,
    requestCode: String = CHOOSE_CALL_TO_KEEP_REQUEST
) {
    EndCurrentCallDialogFragment.newInstance(
        messageId,
        newCallSpaceId,
        newCallSpaceAuxiliary,
        newCallMeetingOptions,
        requestCode
    ).show(supportFragmentManager, TAG)
}

/**
 * Throws if the key is missing; meant for bundles built by this dialog, which always set it.
 */
val Bundle.newCallSpaceId: String
    get() = getString(EXTRA_NEW_CALL_SPACE_ID)!!

val Bundle.newCallSpaceAuxiliary: Boolean
    get() = getBoolean("AUXILIARY_SESSION", false)

/**
 * API 33 and later use the type-checked overload, older versions the deprecated one. Both yield
 * null when no options were given.
 */
val Bundle.newCallMeetingOptions: EnterMeetingOptions?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(EXTRA_NEW_CALL_MEETING_OPTIONS, EnterMeetingOptions::class.java)
    } else {
        // noinspection deprecation
        getParcelable<EnterMeetingOptions>(EXTRA_NEW_CALL_MEETING_OPTIONS)
    }

/**
 * Null when the bundle holds no choice.
 */
val Bundle.whichCallToKeepResult: WhichCallToKeepResult?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(CALL_CHOSEN_RESULT, WhichCallToKeepResult::class.java)
    } else {
        // noinspection deprecation
        getSerializable(CALL_CHOSEN_RESULT) as WhichCallToKeepResult?
    }

/**
 * Null when no dialog with TAG is in this manager.
 */
val FragmentManager.endCurrentCallDialogFragment: EndCurrentCallDialogFragment?
    get() = findFragmentByTag(EndCurrentCallDialogFragment.TAG) as EndCurrentCallDialogFragment?
