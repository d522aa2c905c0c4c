/*
 * Holds state tied to the signed-in user and passes space, paging and waiting-room events on to
 * registered listeners, while allowing only one conference event listener at a time. The
 * session-based properties are recomputed from currentUserManager on every read. Those using !!
 * throw when no login session exists, whereas spaceById, markSpaceAsRead and
 * reportUnknownMessageType use safe calls and quietly return null or do nothing. Listener sets are
 * copy-on-write, so a listener may add or remove itself during a callback. Subclasses supply the
 * actual request sending.
 */
package io.zang.spaces.api

import android.content.Context
import com.jaltatia.android.spaces.utilities.crashlyticsRecordNonFatalException
import com.jaltatia.spaces.api.ConferenceEventListener
import com.jaltatia.spaces.api.ConferenceEventNotifier
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.PagingListener
import com.jaltatia.spaces.api.PagingNotifier
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.api.WaitingRoomPartyNotifier
import com.jaltatia.spaces.api.WaitingRoomPartyOnlineListener
import com.jaltatia.spaces.api.transport.HttpRequestCallback2
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Abstract implementation of [SpaceChangesNotifier], [WaitingRoomPartyNotifier],
 * [ConferenceEventNotifier] and [PagingNotifier] interfaces,
 * that (besides all their methods)
 * is responsible for storing state and data that depends
 * on the currently signed-in user.
 */
abstract class AbstractLoganAPI(
    private val coroutineScope: CoroutineScope,
    protected val currentUserManager: CurrentUserManager
) : SpaceChangesNotifier, WaitingRoomPartyNotifier, ConferenceEventNotifier, PagingNotifier {

    /**
     * Injected after construction, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject @ApplicationContext protected lateinit var applicationContext: Context

    /**
     * The logger name is fixed rather than taken from the class, so every subclass logs under the
     * same name.
     */
    protected val log: Logger = LoggerFactory.getLogger("LoganAPI")

    /*
     * Short for loginSession of currentUserManager.
     */
    protected val loginSession get() = currentUserManager.getLoginSession()

    /*
     * Short for environment of loginSession.
     */
    protected val environment get() = loginSession!!.environment

    /*
     * Short for okHttpClient of loginSession.
     */
    protected val spacesApiOkHttpClient get() = loginSession!!.okHttpClient

    /*
     * Short for userIdentity of currentUserManager.
     */
    protected val userIdentity get() = currentUserManager.userIdentity

    /*
     * Short for spacesService of loginSession.
     */
    protected val spacesService get() = loginSession!!.spacesService

    /**
     * Injected late like applicationContext and unusable until injection has run.
     */
    @Inject protected lateinit var fileUploader: FileUploader

    /**
     * At most one listener; null means the slot is free, and addConferenceEventListener refuses to
     * overwrite a non-null value.
     */
    protected var conferenceEventListener: ConferenceEventListener? = null

    /**
     * Being sets, these ignore duplicate registrations, and copy-on-write means each notify loop
     * walks a snapshot taken when it starts.
     */
    private val spaceListeners = CopyOnWriteArraySet<SpaceListener>()
    private val pagingListeners = CopyOnWriteArraySet<PagingListener>()
    private val waitingRoomPartyOnlineListeners = CopyOnWriteArraySet<WaitingRoomPartyOnlineListener>()

    /**
     * Reports a non-fatal exception for a message with an unknown [category].
     */
    protected fun reportUnknownMessageType(category: String) {
        // This runs on the session's own scope rather than coroutineScope, so with no login
        // session nothing is recorded at all.
        loginSession?.scope?.launch(Dispatchers.IO) {
            Throwable("Unexpected message category \"$category\"").crashlyticsRecordNonFatalException()
        }
    }

    // public API ---------------------------------------------------------------------------------------------------------------------

    fun spaceById(topicId: String?): Space? =
            if (topicId.isNullOrEmpty()) null else spaceByNonEmptyId(topicId)

    /**
     * Returns null when no one is signed in; spaceById routes null and "" here never, returning
     * null without a lookup.
     */
    protected fun spaceByNonEmptyId(topicId: String): Space? = loginSession?.spaceById(topicId)

    /**
     * Re-adding the very same listener also throws, because any non-null current value counts as
     * occupied.
     */
    override fun addConferenceEventListener(listener: ConferenceEventListener) {
        conferenceEventListener?.let {
            throw IllegalStateException("Trying to add conference event listener $listener when already have $conferenceEventListener")
        }

        conferenceEventListener = listener
    }

    /**
     * Matching uses identity (===), so an equal but distinct object, or removal when the slot is
     * empty, throws IllegalArgumentException.
     */
    override fun removeConferenceEventListener(listener: ConferenceEventListener) {
        conferenceEventListener?.let { currentListener ->
            if (currentListener === listener) {
                conferenceEventListener = null
                return
            }
        }

        throw IllegalArgumentException("Trying to remove conference event listener $listener when current is $conferenceEventListener")
    }


    // internal API -------------------------------------------------------------------------------------------------------------------


    // -----SPACE LISTENERS -----------------------------------------------------------------------
    override fun addSpaceListener(listener: SpaceListener) {
        // The Boolean returned by add is ignored, so a second add of the same listener is a silent
        // no-op.
        spaceListeners.add(listener)
    }

    override fun removeSpaceListener(listener: SpaceListener) {
        spaceListeners.remove(listener)
    }

    /**
     * Listeners are called on the caller's thread in registration order, and an exception from one
     * stops the ones after it.
     */
    override fun notifySpaceListenersDirectSpacesUpdated() {
        spaceListeners.forEach { it.onDirectSpacesUpdated() }
    }

    override fun notifySpaceListenersGroupSpacesUpdated() {
        spaceListeners.forEach { it.onGroupSpacesUpdated() }
    }

    override fun notifySpaceListenersSpaceUpdated(space: Space) {
        spaceListeners.forEach { it.onSpaceUpdated(space) }
    }

    override fun notifySpaceListenersSpaceDeleted(space: Space) {
        spaceListeners.forEach { it.onSpaceDeleted(space) }
    }

    override fun notifySpaceListenersSpaceArchived(space: Space) {
        spaceListeners.forEach { it.onSpaceArchived(space) }
    }

    /**
     * A change of the current user's role is delivered through onSpaceRoleChanged.
     */
    override fun notifySpaceListenersCurrentUserRoleChanged(space: Space) {
        spaceListeners.forEach { it.onSpaceRoleChanged(space) }
    }

    fun markSpaceAsRead(space: Space) {
        // loginSession is read when the coroutine runs on the IO dispatcher, so a sign-out before
        // then means nothing is marked.
        coroutineScope.launch(Dispatchers.IO) {
            loginSession?.markSpaceAsRead(space.identity)
        }
    }

    // -----PAGING LISTENERS ----------------------------------------------------------------------
    override fun addPagingListener(listener: PagingListener) {
        pagingListeners.add(listener)
    }

    override fun removePagingListener(listener: PagingListener) {
        pagingListeners.remove(listener)
    }

    /**
     * Unlike the space notifiers, this is a public method of its own, not an interface override.
     */
    fun notifyPagingListenersNoMorePages(space: Space, realm: LoganAPIRealm) {
        pagingListeners.forEach { it.onPagingNoMoreData(space, realm) }
    }

    /**
     * Called once a new page has arrived for the space within the given realm, telling
     * pagingListeners that more data is available.
     */
    fun notifyPagingListenersNewPage(space: Space, realm: LoganAPIRealm) {
        pagingListeners.forEach { it.onPaging(space, realm) }
    }

    override fun addWaitingRoomPartyOnlineListener(listener: WaitingRoomPartyOnlineListener) {
        waitingRoomPartyOnlineListeners.add(listener)
    }

    override fun removeWaitingRoomPartyOnlineListener(listener: WaitingRoomPartyOnlineListener) {
        waitingRoomPartyOnlineListeners.remove(listener)
    }

    override fun notifyWaitingRoomPartyOnlineListeners(party: User, online: Boolean, space: Space) {
        waitingRoomPartyOnlineListeners.forEach { it.onWaitingRoomPartyOnlineForSpace(party, online, space) }
    }

    /**
     * Passes the departed party ids through to each listener unchanged, including an empty
     * collection.
     */
    override fun notifyWaitingRoomPartiesLeft(space: Space, leftPartyIds: Collection<String>) {
        waitingRoomPartyOnlineListeners.forEach { it.onWaitingRoomPartiesLeft(space, leftPartyIds) }
    }

    /**
     * One call covers the whole space, so listeners get no per-party offline events here.
     */
    override fun notifyWaitingRoomPartyOnlineListenersAllPartiesOffline(space: Space) {
        waitingRoomPartyOnlineListeners.forEach { it.onWaitingRoomAllPartiesOfflineForSpace(space) }
    }

    // subclass responsibility ---------------------------------------------------------------------------------------------------------

    /**
     * Sends a request to some of the API endpoints.
     *
     * This request has no payload.
     *
     * @param apiEndpoint a valid API endpoint.
     * @param logMessage  the message to log for the request.
     * @param callback    the request callback.
     */
    protected abstract fun sendEmptyRequestToApiEndpoint(
            apiEndpoint: String,
            logMessage: String,
            callback: HttpRequestCallback2
    )
}
