/*
 * Shows the members of the current topic in a list and turns taps on a member into actions.
 * Listeners for topic updates, topic readiness, content reloads, user online status and meeting
 * attendee changes are registered in onViewCreated and removed in onDestroy. Each of them only
 * asks the throttle for a refresh. The throttle runs refresh on a background coroutine scope.
 * refresh rebuilds the member models from the API's current topic and submits them to the adapter
 * on the main thread. Member taps are dropped while there is no network; otherwise they go to the
 * hosting context, the conference or the API.
 */
package io.zang.spaces.ui.space

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.SelfMuteToggleResult
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.TopicListener
import com.jaltatia.spaces.util.TaskThrottle
import com.briveza.log.UcLog
import io.zang.spaces.UCToast
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganAPITopicReadyListener
import io.zang.spaces.api.LoganAPIUserOnlineListener
import io.zang.spaces.api.LoganTopic
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MeetingAttendeeListener
import io.zang.spaces.util.ConnectivityLiveData
import io.zang.spaces.widgets.MemberInteractionListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import util.Callback1P
import util.NotificationCenter

class TopicMembersTabFragment : BaseTopicTabFragment(), 
    LoganAPIUserOnlineListener, 
    TopicMembersFragmentListener {

    override fun getTabType(): SpaceTabType = SpaceTabType.MEMBERS_TAB

    private val logTag = "TopicMembersTabFragment"
    /**
     * Background scope owned by this fragment. It runs the throttled refreshes and is cancelled in
     * onDestroy.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    @Inject
    protected lateinit var api: LoganAPI
    @Inject
    protected lateinit var currentUserManager: CurrentUserManager
    @Inject
    protected lateinit var conferenceManager: ConferenceManager
    @Inject
    protected lateinit var connectivityLiveData: ConnectivityLiveData

    private lateinit var listener: MemberInteractionListener
    private lateinit var adapter: TopicMembersTabAdapter

    /**
     * The last non-null topic seen by refresh. It keeps its old value when the API later returns
     * null, and onMemberAudioToggled reads it when another member's audio is tapped.
     */
    private var topic: LoganTopic? = null

    /**
     * Every listener below funnels its refresh request through this throttle, which is given
     * coroutineScope, refresh and 100L.
     */
    private val throttle= TaskThrottle(coroutineScope, this::refresh, 100L)

    private val topicListener = object: TopicListener {
        override fun onTopicUpdated(topic: LoganTopic) {
            // Updates for any topic other than the one the API currently holds are ignored.
            if (topic.isEqualTo(api.topic())) {
                onTopicUpdate()
            }
        }
    }

    private val onTopicContentReloaded = object: Callback1P<LoganTopic> {
        override fun onCallback(t: LoganTopic?) {
            val currentTopic = api.topic()
            
            // A null topic, or one that is not the current topic, causes no refresh.
            if (t != null && t.isEqualTo(currentTopic)) {
                postRefreshDelayed()
            }
        }
    }

    private val topicReadyListener = object: LoganAPITopicReadyListener {
        override fun onTopicReady(topic: LoganTopic) {
            postRefreshDelayed()
        }

        override fun onTopicUnsubscribed() {
            postRefreshDelayed()
        }
    }

    private val participantListener = object : MeetingAttendeeListener {
        override fun onMeetingAttendeeAdded(member: Member) {
            postRefreshDelayed()
        }

        override fun onMeetingAttendeeUpdate(member: Member) {
            postRefreshDelayed()
        }

        override fun onMeetingAttendeeLeft(member: Member) {
            postRefreshDelayed()
        }
    }

    /**
     * Kept in a field so that observe and removeObserver receive the same function reference.
     */
    private val networkConnectionObserver = ::handleNetworkConnection

    private fun handleNetworkConnection(isConnected: Boolean) {
    }

    private val hasNetwork: Boolean
        get() = connectivityLiveData.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.members_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = TopicMembersTabAdapter(TopicMembersDiffCallback(), this)

        val listView: RecyclerView = view.findViewById(R.id.list)
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = adapter

        // The observer is tied to viewLifecycleOwner, so it also goes away with the view;
        // onDestroy removes it as well.
        connectivityLiveData.observe(viewLifecycleOwner, networkConnectionObserver)

        api.addUserOnlineListener(this)
        api.addTopicListener(topicListener)
        NotificationCenter.defaultCenter().addObserver(onTopicContentReloaded, "LoganNotificationTopicContentReloaded")
        api.addTopicReadyListener(topicReadyListener)
        api.addMeetingAttendeeListener(participantListener)

        // Initial load, so the list fills without waiting for a listener event.
        postRefreshDelayed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, because onMemberSelected and onMemberActions forward through the
        // lateinit listener.
        if (context !is MemberInteractionListener) {
            throw AssertionError("$context must implement MemberInteractionListener")
        }
        listener = context
    }

    override fun onDestroy() {
        // Cancelled before the listeners are removed and before super, so no queued refresh runs
        // once the fragment is being destroyed.
        coroutineScope.cancel()
        connectivityLiveData.removeObserver(networkConnectionObserver)
        api.removeUserOnlineListener(this)
        api.removeTopicListener(topicListener)
        NotificationCenter.defaultCenter().removeObserver(onTopicContentReloaded)

        api.removeTopicReadyListener(topicReadyListener)
        api.removeMeetingAttendeeListener(participantListener)

        super.onDestroy()
    }

    override fun onUserOnlineForTopic(user: LoganUserInfo, online: Boolean, topic: LoganTopic) {
        postRefreshDelayed()
    }

    private fun onTopicUpdate() {
        postRefreshDelayed()
    }

    private fun postRefreshDelayed() {
        throttle.postTask()
    }

    /**
     * Runs on the throttle's background scope. The member models are built off the main thread,
     * and only submitList switches to Main. With no current topic the list is cleared, but the
     * topic field keeps its previous value.
     */
    suspend fun refresh() {
        val t = api.topic()
        
        val members = if (t == null) {
            emptyList()
        } else {
            topic = t
            buildTopicMemberModels(t, resources)
        }
        
        withContext(Dispatchers.Main) {
            adapter.submitList(members)
        }
    }

    override fun onMemberSelected(member: Member) {
        // Taps do nothing while connectivityLiveData reports no connection.
        if (!hasNetwork) return
        listener.onMemberSelected(member)
    }

    override fun onMemberActions(member: Member, view: View) {
        if (!hasNetwork) return
        listener.onMemberActions(member, view)
    }

    override fun onMemberAudioToggled(member: Member) {
        if (!hasNetwork) return

        if (member.isMe) {
            val currentConference = conferenceManager.conference
            if (currentConference != null) {
                UcLog.d(logTag, "User tapped own audio control in roster")
                // Only the raise-hand and wait-for-permission results show a toast; any other
                // result stays silent.
                when (currentConference.attemptToggleAudioMute()) {
                    SelfMuteToggleResult.MUST_RAISE_HAND -> showInfoToast(R.string.member_raise_hand_required)
                    SelfMuteToggleResult.WAIT_FOR_PERMISSION -> showInfoToast(R.string.participant_wait_unmute)
                    else -> {}
                }
            }
        } else {
            // Uses the topic stored by refresh, not api.topic().
            val currentTopic = topic!!
            // Example: an admin or member tapping a phone attendee requests an unmute toggle. A
            // member tapping a non-admin whose hand is down requests a mute. A member tapping an
            // admin who is not on a phone gets no request.
            if ((currentTopic.isAdmin || currentTopic.isMember) && member.isMediaSessionPhone) {
                api.requestAttendeeToggleAudioUnmute(currentTopic.iden, member)
            } else if ((currentTopic.isAdmin || (currentTopic.isMember && !member.isAdmin)) && !member.isHandRaised) {
                api.requestAttendeeAudioMute(currentTopic.iden, member)
            }
        }
    }

    override fun onMemberVideoToggled(member: Member) {
        if (!hasNetwork) return

        // Only the user's own video can be toggled; taps on other members' video are ignored.
        if (member.isMe) {
            val currentConference = conferenceManager.conference
            if (currentConference != null) {
                UcLog.d(logTag, "User tapped own video control in roster")
                currentConference.toggleVideoBlock()
            }
        }
    }

    private fun showInfoToast(resId: Int) {
        // Shows a short info toast with no title.
        UCToast.show(requireContext(), UCToast.POPUP_KIND_INFO, null, getString(resId), UCToast.TOAST_DURATION_SHORT)
    }
}
