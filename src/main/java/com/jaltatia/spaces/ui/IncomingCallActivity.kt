/*
 * Shows an incoming call and turns the user's answer into accepting or declining the call held by
 * CallManager. The answer can come from the on-screen buttons, the Call and Hangup keys, or
 * notification actions that arrive as intent actions. onCreate looks the call up by ID, registers
 * this activity as its listener, and then either acts at once (notification actions) or builds the
 * UI from the parcelled offer. If a conference is already active, accepting asks the user which
 * call to keep, and the fragment result returns through handleWhichCallToKeepResult. The screen
 * finishes once the call is answered, ended, declined or handed to the accept intent.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.android.spaces.utilities.allowOverLockScreen
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.call.IncomingCall
import com.jaltatia.spaces.call.IncomingCallOffer
import com.jaltatia.spaces.call.SpacesCallListener
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.ConferenceType
import com.jaltatia.spaces.platform.ConferenceKey
import com.jaltatia.spaces.platform.mapConferenceKeycode
import com.jaltatia.spaces.ui.notification.createAcceptIncomingCallIntent
import com.bumptech.glide.Glide
import dagger.android.support.DaggerAppCompatActivity
import android.content.Intent
import androidx.fragment.app.FragmentResultListener
import javax.inject.Inject
import org.slf4j.LoggerFactory

class IncomingCallActivity : DaggerAppCompatActivity(), SpacesCallListener {

    /**
     * These views are bound only on the default intent path through initialize(); on the
     * notification-action paths they stay uninitialised and must not be touched.
     */
    private lateinit var remotePartyName: TextView
    private lateinit var remotePartyImage: ImageView
    private lateinit var acceptButton: View
    private lateinit var declineButton: View

    private val log = LoggerFactory.getLogger("IncomingCallActivity")

    /**
     * One listener instance, built from a method reference, is registered on both the accept path
     * and the default path.
     */
    private val askUserWhichCallToKeepFragmentResultListener =
        FragmentResultListener(::handleWhichCallToKeepResult)

    @Inject
    protected lateinit var callManager: CallManager

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    /**
     * offer is set only on the default intent path, and displayName and pictureUrl read it, so
     * they fail on the notification-action paths.
     */
    private lateinit var offer: IncomingCallOffer
    /**
     * Set by fetchCall when the lookup succeeds; onDestroy checks isInitialized because onCreate
     * can finish before it is assigned.
     */
    private lateinit var call: IncomingCall

    private val displayName: String get() = offer.displayName
    private val pictureUrl: String? get() = offer.pictureUrl

    /**
     * A missing call ID extra is logged and turned into MissingCallException so that onCreate's
     * catch closes the screen.
     */
    @Throws(MissingCallException::class)
    private fun fetchCall(intent: Intent) {
        val callId = intent.getStringExtra("SPACES_CALL_ID")
        if (callId == null) {
            log.error("Intent missing call ID: {}", intent)
            throw MissingCallException()
        }
        fetchCall(callId)
    }

    @Throws(MissingCallException::class)
    private fun fetchCall(callId: String) {
        callManager.getIncomingCall(callId)
            ?.also { call = it }
            ?.addListener(this)
            ?: run {
                log.error("Failed to find incoming call with call ID {}", callId)
                throw MissingCallException()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        allowOverLockScreen(this)

        try {
            // The two notification actions act without inflating the layout; any other action is
            // treated as a normal launch carrying an IncomingCallOffer extra.
            when (intent.action) {
                "com.jaltatia.spaces.ACCEPT_CALL" -> {
                    // User responded to call the notification. We got here without user
                    // interaction, so there won't be any UI other than the dialog asking which
                    // call to keep when another conference is active.
                    fetchCall(intent)
                    // Registered before answerCall because answering can immediately show the
                    // which-call dialog, and its result needs a listener to land on.
                    setFragmentResultListener(
                        REQUEST_CHOOSE_CALL_TO_KEEP,
                        askUserWhichCallToKeepFragmentResultListener
                    )
                    answerCall()
                }

                "com.jaltatia.spaces.DECLINE_CALL" -> {
                    // User declined call via its notification. We got here without user
                    // interaction, so there won't be any UI.
                    fetchCall(intent)
                    declineCall()
                }

                else -> {
                    // The offer supplies both the call ID used for the lookup and the name and
                    // picture shown on screen.
                    offer = intent.getIncomingCallOffer()
                    fetchCall(offer.callId)

                    // initialize reads offer, so it must run after the assignment above.
                    initialize()

                    // Answering may ask which call to keep, so the result listener is registered
                    // here as on the accept path.
                    setFragmentResultListener(
                        REQUEST_CHOOSE_CALL_TO_KEEP,
                        askUserWhichCallToKeepFragmentResultListener
                    )
                }
            }
        } catch (e: MissingCallException) {
            // Call went away before the user saw it
            finish()
        }
    }

    /**
     * The listener is removed only when a call was found; if the lookup threw, call was never
     * assigned.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::call.isInitialized) {
            call.removeListener(this)
        }
    }

    /**
     * mapConferenceKeycode returns null for keys it does not map, and those go to the default
     * handling; any other mapped key returns false without calling super.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = when (mapConferenceKeycode(keyCode, event)) {
        null -> super.onKeyUp(keyCode, event)
        ConferenceKey.CALL -> {
            log.info("User pressed Call key")
            answerCall()
            true
        }
        ConferenceKey.HANGUP -> {
            log.info("User pressed Hangup key")
            declineCall()
            true
        }
        else -> false
    }

    // SpacesCallListener.

    override fun onCallAnswered() {
        // We're connected to the call.
        finish()
    }

    /**
     * cause is not inspected, so every kind of ending closes the screen.
     */
    override fun onCallEnded(cause: Int) {
        // Incoming call stopped ringing before we answered it
        finish()
    }

    // UI setup.

    private fun initialize() {
        setContentView(R.layout.activity_incoming_call)
        bindViews()
        setUpView()
    }

    private fun bindViews() {
        remotePartyName = findViewById(R.id.remote_party_name)
        remotePartyImage = findViewById(R.id.remote_party_image)

        acceptButton = findViewById(R.id.accept_button)
        declineButton = findViewById(R.id.decline_button)
    }

    private fun setUpView() {
        acceptButton.setOnClickListener(::onAcceptButtonClick)
        declineButton.setOnClickListener(::onDeclineButtonClick)
        // Both values come from offer, which only the default path sets.
        remotePartyName.text = displayName
        remotePartyImage.setAvatarImage(pictureUrl)
    }

    private fun onAcceptButtonClick(view: View) {
        // require throws IllegalArgumentException if this handler is ever attached to a view other
        // than the accept button.
        require(view === acceptButton)
        log.info("User tapped Accept call for {}", call.spaceId)
        answerCall()
    }

    private fun onDeclineButtonClick(view: View) {
        require(view === declineButton)
        log.info("User tapped Decline call for {}", call.spaceId)
        declineCall()
    }

    /**
     * With no active conference the call is accepted directly; otherwise the dialog is shown for
     * an INCOMING_SPACES_CALL with this call's space ID, and the choice arrives in
     * handleWhichCallToKeepResult.
     */
    private fun answerCall() {
        val existingConference = conferenceManager.conference
        if (existingConference == null) {
            acceptIncomingCall()
        } else {
            log.debug("Already have a call, so asking user to choose one")
            askUserWhichCallToKeep(ConferenceType.INCOMING_SPACES_CALL, call.spaceId, false)
        }
    }

    /**
     * NEW_CALL replaces the active conference with this call, OLD_CALL declines this call, and any
     * other result does nothing, leaving the activity open.
     */
    private fun handleWhichCallToKeepResult(requestKey: String, result: Bundle) {
        when (result.getCallChosenResult()) {
            WhichCallToKeepResult.NEW_CALL -> {
                // The listener is added before the hangup so the finish event can't be missed. The
                // new call is accepted only after the old one has fully ended; one that ended while
                // the user chose leaves nothing to hang up, so the call is accepted at once.
                val conference = conferenceManager.conference ?: run {
                    acceptIncomingCall()
                    return
                }
                conference.addFinishedListener(object : ConferenceFinishedListener {
                    override fun onConferenceFinished(conference: Conference) {
                        acceptIncomingCall()
                    }
                })
                conference.hangupConference()
            }

            WhichCallToKeepResult.OLD_CALL -> declineCall()

            else -> Unit
        }
    }

    /**
     * Glide is scoped to this activity's lifecycle; a null URL or a failed load shows the common
     * avatar drawable, and the image is cropped to a circle.
     */
    private fun ImageView.setAvatarImage(imageUrl: String?) {
        Glide.with(this@IncomingCallActivity)
            .load(imageUrl)
            .error(R.drawable.ic_common_avatar_192dp)
            .circleCrop()
            .into(this)
    }

    /**
     * Starts the activity built by createAcceptIncomingCallIntent for this call, then closes this
     * screen.
     */
    private fun acceptIncomingCall() {
        val acceptCallIntent = createAcceptIncomingCallIntent(call)
        startActivity(acceptCallIntent)
        finish()
    }

    /**
     * Declines through the call object, then finishes; the listener is removed later in onDestroy.
     */
    private fun declineCall() {
        call.decline()
        finish()
    }

    companion object {
        /**
         * The same key is used to register the result listener on both paths and is expected on
         * the dialog's result.
         */
        private const val REQUEST_CHOOSE_CALL_TO_KEEP = "CHOOSE_CALL_TO_KEEP_REQUEST"
    }
}
