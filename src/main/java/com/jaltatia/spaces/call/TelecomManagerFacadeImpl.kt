/*
 * Connects the app's calls to Android's self-managed telecom framework. A phone account is
 * registered per login session, and is registered or removed as a feature flag and the login
 * session change. Incoming and outgoing calls are handed to TelecomManager, and Connection objects
 * are built when the connection callbacks come back. The call ID or space ID placed in the extras
 * by handleIncomingCall and handleOutgoingCall is read back in those callbacks to find the
 * matching call through callProvider. accountInfo is the shared state: it is set by
 * registerPhoneAccount, cleared by unregisterPhoneAccount, and read through getters that need it
 * to be non-null.
 */
package com.jaltatia.spaces.call

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telecom.VideoProfile

import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf

import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.permissionsGranted
import com.jaltatia.android.spaces.utilities.createSipUri
import com.jaltatia.spaces.MediaButtonReceiverWrapper
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.UserOverrideableFeature
import com.jaltatia.spaces.ui.notification.createAcceptIncomingCallIntent

import dagger.Lazy

import java.util.concurrent.CopyOnWriteArraySet

import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

/**
 * Registers itself as a login session affiliate at construction. disableAnalytics only suppresses
 * the reportPotentialBadTelecomManager calls made when a call is not permitted.
 */
class TelecomManagerFacadeImpl(@ApplicationContext private val context: Context,
                               private val telecomManager: TelecomManager,
                               currentUserManager: CurrentUserManager,
                               private val callProviderLazy: Lazy<CallProvider>,
                               private val audioDeviceManagerLazy: Lazy<AudioDeviceManager>,
                               @Named("TelecomManager") private val feature: UserOverrideableFeature,
                               private val coroutineScope: CoroutineScope,
                               private val disableAnalytics: Boolean = false
) : LoginSessionAffiliate, TelecomManagerFacade {

    private val log = LoggerFactory.getLogger("TelecomManagerFacade")

    /**
     * Null until registerPhoneAccount runs. The phoneAccount, phoneAccountHandle and loginSession
     * getters below use !!, so they throw NullPointerException while this is null; every call path
     * that reads them needs a registered account first.
     */
    private var accountInfo: PhoneAccountInfo? = null

    /**
     * The Dagger Lazy is resolved on first use rather than in the constructor, and the result is
     * then cached by the Kotlin lazy delegate.
     */
    private val callProvider by lazy { callProviderLazy.get() }
    private val audioDeviceManager by lazy { audioDeviceManagerLazy.get() }

    /**
     * Copy-on-write, so the forEach in registerPhoneAccount walks a snapshot; adding or removing
     * listeners during notification cannot break it, and a listener added twice is stored once.
     */
    private val accountInfoListeners = CopyOnWriteArraySet<PhoneAccountInfoListener>()

    init {
        currentUserManager.addLoginSessionAffiliate(this)
        // Follows the feature flag. When it turns true, the account is registered only if a login
        // session exists. When it turns false, the account is unregistered, which does nothing if
        // none is registered.
        coroutineScope.launch {
            feature.enabledFlow.collect {
                if (it) {
                    currentUserManager.loginSession?.let(::performPhoneAccountRegistration)
                } else {
                    unregisterPhoneAccount()
                }
            }
        }
    }

    private val phoneAccount
        get() = accountInfo!!.phoneAccount
    internal
    val phoneAccountHandle
        get() = accountInfo!!.phoneAccountHandle

    override val canUseTelecomManager
        get() = feature.enabled
    override val isAccountInfoAvailable
        get() = accountInfo != null

    /**
     * Guests get null. Handle IDs are compared against this value in unregisterStalePhoneAccounts,
     * so for a guest no handle matches.
     */
    private fun usernameForPhoneAccount(loginSession: LoginSession) =
        if (loginSession.isGuestUser()) null else loginSession.userInfo.username

    private val loginSession
        get() = accountInfo!!.loginSession

    private val myDisplayName
        get() = loginSession.userInfo.displayName

    override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
        // Registers only while the feature is enabled; if it is enabled later, the enabledFlow
        // collector in init does the registration.
        if (feature.enabled) {
            performPhoneAccountRegistration(loginSession)
        }
    }

    internal
    /**
     * Stale accounts are removed before the current one is looked up or created, so handles left
     * behind by other users are already unregistered when registration starts.
     */
    fun performPhoneAccountRegistration(loginSession: LoginSession) {
        unregisterStalePhoneAccounts(loginSession)
        registerPhoneAccount(loginSession)
    }

    override suspend fun onLoginSessionEnded() = unregisterPhoneAccount()

    @RequiresApi(Build.VERSION_CODES.O)
    internal
    /**
     * Reuses the account TelecomManager already holds for this handle and registers a new one only
     * when none exists. Then it stores accountInfo and notifies listeners. Each listener runs in
     * its own coroutine, so one slow listener cannot delay this method or the others.
     */
    fun registerPhoneAccount(loginSession: LoginSession) {
        val phoneAccountHandle = context.createPhoneAccountHandle(loginSession.phoneAccountId)
        var phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle)

        if (phoneAccount == null) {
            val appName = context.getString(R.string.app_name)
            phoneAccount = createPhoneAccount(phoneAccountHandle, appName)
            log.debug("Created new phone account {}", phoneAccount)
            telecomManager.registerPhoneAccount(phoneAccount)
        } else {
            log.debug("Found existing {}", phoneAccount)
        }

        accountInfo = PhoneAccountInfo(loginSession, phoneAccountHandle, phoneAccount)

        accountInfoListeners.forEach { listener ->
            coroutineScope.launch {
                listener.onAccountInfoAvailable()
            }
        }
    }

    internal
    /**
     * The handle is read through the getter while accountInfo is still set; nulling it first would
     * make the getter throw. Repeated calls, from the flag turning off and from the session
     * ending, are no-ops after the first.
     */
    fun unregisterPhoneAccount() {
        accountInfo?.let {
            log.debug("Unregistering phone account")
            telecomManager.unregisterPhoneAccount(phoneAccountHandle)
            accountInfo = null
        }
    }

    /**
     * Cleanup stale phone accounts.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private
    /**
     * Only runs with READ_PHONE_STATE granted; without it nothing is removed and no error is
     * raised. Matching handles are collected first and unregistered afterwards, so the account
     * list is not changed while it is being scanned.
     */
    fun unregisterStalePhoneAccounts(loginSession: LoginSession) {
        // check for phone permissions
        if (context.permissionsGranted(Manifest.permission.READ_PHONE_STATE)) {

            val phoneAccountHandles = telecomManager.selfManagedPhoneAccounts
            val affectedAccountHandles = mutableListOf<PhoneAccountHandle>()

            val componentName = context.callConnectionServiceComponentName
            val username = usernameForPhoneAccount(loginSession)
            // look at existing phone accounts and remove the stale ones.
            phoneAccountHandles.forEach { phoneAccountHandle ->
                if (phoneAccountHandle.componentName == componentName) {
                    // A handle is stale when it belongs to this app's connection service and its
                    // ID differs from the username. For example, with user "alice" and handles
                    // "alice" and "bob", only "bob" is unregistered; for a guest (null username)
                    // every handle of this component is unregistered.
                    if (phoneAccountHandle.id != username) {
                        affectedAccountHandles += phoneAccountHandle
                    }
                }
            }

            affectedAccountHandles.forEach { phoneAccountHandle ->
                log.warn("Cleaning up stale phone account {}", phoneAccountHandle)
                telecomManager.unregisterPhoneAccount(phoneAccountHandle)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun handleIncomingCall(callId: String): HandleCallResult {
        // Three results are possible: not handled when the feature is off or the framework throws
        // SecurityException, not permitted when TelecomManager refuses, and handled otherwise.
        if (!feature.enabled) {
            log.debug("Not handling incoming call because TelecomManager integration is disabled")
            return HandleCallResult.CALL_NOT_HANDLED
        }

        // Reading phoneAccountHandle requires a registered account (see accountInfo).
        if (!telecomManager.isIncomingCallPermitted(phoneAccountHandle)) {
            log.warn("Incoming call {} is not permitted", callId)
            if (!disableAnalytics) {
                reportPotentialBadTelecomManager("Incoming")
            }
            return HandleCallResult.CALL_NOT_PERMITTED
        }

        return try {
            // The same key is read back in getIncomingCall to find this call when the incoming
            // connection callback arrives.
            val callInfo = bundleOf("SPACES_CALL_ID" to callId)
            telecomManager.addNewIncomingCall(phoneAccountHandle, callInfo)
            HandleCallResult.CALL_HANDLED
        } catch (e: SecurityException) {
            log.warn("Unable to add incoming call: {}", e.getExceptionSummary())
            HandleCallResult.CALL_NOT_HANDLED
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun handleOutgoingCall(space: Space): HandleCallResult {
        if (!feature.enabled) {
            log.debug("Not handling outgoing call because TelecomManager integration is disabled")
            return HandleCallResult.CALL_NOT_HANDLED
        }

        if (!telecomManager.isOutgoingCallPermitted(phoneAccountHandle)) {
            log.warn("Outgoing call is not permitted")
            if (!disableAnalytics) {
                reportPotentialBadTelecomManager("Outgoing")
            }
            return HandleCallResult.CALL_NOT_PERMITTED
        }

        // SPACE_ID is nested inside EXTRA_OUTGOING_CALL_EXTRAS; getOutgoingCall later reads it
        // from the request extras.
        val startCallExtras = bundleOf(
            TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE to phoneAccount.accountHandle,
            TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS to bundleOf("SPACE_ID" to space.identity)
        )

        return try {
            // The destination is a SIP URI built from the space's username for the current login
            // session.
            telecomManager.placeCall(getRemotePartySipUri(space), startCallExtras)
            HandleCallResult.CALL_HANDLED
        } catch (e: SecurityException) {
            log.warn("Unable to add outgoing call: {}", e.getExceptionSummary())
            HandleCallResult.CALL_NOT_HANDLED
        }
    }

    override fun addPhoneAccountInfoListener(listener: PhoneAccountInfoListener) {
        accountInfoListeners += listener
    }

    override fun removePhoneAccountInfoListener(listener: PhoneAccountInfoListener) {
        accountInfoListeners -= listener
    }

    private fun getRemotePartySipUri(space: Space) =
        createSipUri(space.usernameForOutgoingCall(loginSession))

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle,
        request: ConnectionRequest
    ): Connection? {
        val incomingCall = getIncomingCall(request)

        // Returns null when the extra is missing or callProvider has no call for the ID; no
        // connection is created then.
        return if (incomingCall == null) {
            log.error(
                "Failed to find incoming call for {} using {}",
                request,
                connectionManagerPhoneAccount
            )

            null
        } else {
            log.info("Incoming connection {}", request)

            createIncomingCallConnection(incomingCall, request.extras)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ) {
        val incomingCall = getIncomingCall(request)

        if (incomingCall == null) {
            log.error(
                "Failed to find incoming call for failed {} using {}",
                request,
                connectionManagerPhoneAccount
            )
        } else {
            log.warn("Incoming connection failed: {}", request)

            // When the framework could not create the connection, the call falls back to the app's
            // own ringing notification.
            incomingCall.showRingingNotification()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle,
        request: ConnectionRequest
    ): Connection {
        val outgoingCall = getOutgoingCall(request)
        return if (outgoingCall == null) {
            log.error(
                "Failed to find outgoing call for {} using {}",
                request,
                connectionManagerPhoneAccount
            )

            // This callback must return a Connection, so a failed connection with an ERROR cause
            // is returned when the call cannot be found.
            Connection.createFailedConnection(DisconnectCause(DisconnectCause.ERROR))
        } else {
            log.info("Outgoing connection {}", request)

            createOutgoingCallConnection(outgoingCall, request)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateOutgoingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ) {
        val outgoingCall = getOutgoingCall(request)
        if (outgoingCall == null) {
            log.error(
                "Failed to find outgoing call for failed {} using {}",
                request,
                connectionManagerPhoneAccount
            )
        } else {
            log.warn("Outgoing connection failed: {}", request)

            // Offers the call with no Connection, unlike createOutgoingCallConnection, which
            // passes the connection it built.
            outgoingCall.offerCall()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createIncomingCallConnection(
        incomingCall: IncomingCallImpl,
        extrasIn: Bundle
    ): Connection {
        val asOffer = incomingCall.asOffer
        // Self-managed, VoIP-mode, mute-capable connection that shows the caller's URI and display
        // name from the offer. While the call is alerting, the media button callback launches the
        // same answer intent set here; FLAG_ACTIVITY_NEW_TASK is needed because startActivity is
        // called on a non-activity context.
        val connection = IncomingCallConnection(incomingCall, ::onCallStarted, incomingCall.callType, audioDeviceManager).apply {
            setAudioModeIsVoip(true)
            connectionCapabilities = Connection.CAPABILITY_MUTE
            connectionProperties = Connection.PROPERTY_SELF_MANAGED
            setAddress(asOffer.senderUri, TelecomManager.PRESENTATION_ALLOWED)
            setCallerDisplayName(asOffer.displayName, TelecomManager.PRESENTATION_ALLOWED)
            videoState = VideoProfile.STATE_BIDIRECTIONAL
            extras = extrasIn
            setAnswerIntent(context.createAcceptIncomingCallIntent(incomingCall.callType, asOffer.callId, asOffer.topicId))
            setMediaButtonReceiver(
                MediaButtonReceiverWrapper(
                    context,
                    MediaButtonReceiverWrapper.StateWrapper.ALERTING,
                    alertingCallback = {
                        context.startActivity(answerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                )
            )
        }

        // The call is linked to its connection before setRinging, so the call already holds the
        // connection once ringing starts.
        incomingCall.connection = connection
        connection.setRinging()

        return connection
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createOutgoingCallConnection(
        outgoingCall: OutgoingCall,
        request: ConnectionRequest
    ): Connection {
        val connection = OutgoingCallConnection(
            outgoingCall,
            ::onCallStarted,
            outgoingCall.callType,
            audioDeviceManager
        ).apply {
            setAudioModeIsVoip(true)
            connectionCapabilities = Connection.CAPABILITY_MUTE
            connectionProperties = Connection.PROPERTY_SELF_MANAGED
            setAddress(request.address, TelecomManager.PRESENTATION_ALLOWED)
            // On outgoing calls the shown display name is the local user's own, read from the
            // registered login session.
            setCallerDisplayName(myDisplayName, TelecomManager.PRESENTATION_ALLOWED)
            videoState = VideoProfile.STATE_BIDIRECTIONAL
            extras = request.extras
            // Ringback is turned off and audio is routed to the speaker from the start.
            setRingbackRequested(false)
            setAudioRoute(CallAudioState.ROUTE_SPEAKER)
        }
        // The finished connection is handed to the outgoing call before it is returned.
        outgoingCall.offerCall(connection)
        return connection
    }

    internal
    /**
     * Passed as a callback to both connection types. After the fixed delay it tells the audio
     * device manager a call started, with true only for AURA calls; a null callType counts as
     * false.
     */
    fun onCallStarted(callType: CallType?) {
        coroutineScope.launch {
            delay(TELECOM_MANAGER_ACTIVE_STATE_DELAY)
            audioDeviceManager.onCallStart(callType == CallType.AURA)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getIncomingCall(request: ConnectionRequest): IncomingCallImpl? {
        // Reads the key written by handleIncomingCall. A request without it yields null, which the
        // callers log.
        val callId = request.extras.getString("SPACES_CALL_ID")
        return if (callId == null) {
            log.error("Failed to find call ID extra in {}", request)
            null
        } else {
            callProvider.incomingCallByCallId(callId)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getOutgoingCall(request: ConnectionRequest): OutgoingCall? {
        // Reads the key nested by handleOutgoingCall; a missing key yields null, which the callers
        // treat as an unknown call.
        val spaceId = request.extras.getString("SPACE_ID")
        return if (spaceId == null) {
            log.error("Failed to find space ID extra in {}", request)
            null
        } else {
            callProvider.outgoingCallBySpaceId(spaceId)
        }
    }
}
