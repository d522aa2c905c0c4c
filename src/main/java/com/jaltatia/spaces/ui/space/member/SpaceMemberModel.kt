/*
 * Turns a Space's members and waiting-room users into the flat list of rows a roster screen shows.
 * buildSpaceMemberModels filters members with applyMemberFilters and wraps each one in a
 * SpaceMemberModel. It then splits them into in-meeting, in-space and offline groups and sorts
 * each group with the comparator picked from RosterFilter.sortBy. It emits the rows with a
 * counting separator before each non-empty group, and any waiting-room users come first. The
 * comparators are created once when the file loads and are shared by every build.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MemberAudioState
import com.jaltatia.spaces.api.MemberVideoState
import org.threeten.bp.Instant
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.ui.getRoleString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.slf4j.LoggerFactory

/**
 * Data model to display Member in recycler view in Space Members Screen.
 *
 * @param pictureUrl is optional image URL with user's picture. Can be null
 */
class SpaceMemberModel(
    val member: Member,
    val id: String,
    val joinTime: Instant,
    val displayName: String,
    val subtitle: CharSequence,
    val pictureUrl: String?,
    val role: String,
    val audioState: MemberAudioState,
    val videoState: MemberVideoState,
    val videoEnabled: Boolean,
    val isOnline: Boolean,
    val isConnected: Boolean,
    val isMediaSessionPhone: Boolean,
    val isMediaSessionScreenshare: Boolean,
    val isMe: Boolean,
    val isOwner: Boolean,
    val spaceHasMeeting: Boolean,
    val isVideoClipSharing: Boolean,
    val isUsingEarpiece: Boolean,
) : MemberModel(IN_SPACE_MEMBER) {

    // member and subtitle are left out of the comparison
    override fun areContentsTheSame(other: MemberModel): Boolean {
        // Any other MemberModel subtype gives false. Every listed field must then be equal, so a
        // username change alone, which only shows in subtitle, does not count as a content change.
        return other is SpaceMemberModel &&
                id == other.id &&
                joinTime == other.joinTime &&
                displayName == other.displayName &&
                pictureUrl == other.pictureUrl &&
                role == other.role &&
                audioState == other.audioState &&
                videoState == other.videoState &&
                videoEnabled == other.videoEnabled &&
                isOnline == other.isOnline &&
                isConnected == other.isConnected &&
                isMediaSessionPhone == other.isMediaSessionPhone &&
                isMediaSessionScreenshare == other.isMediaSessionScreenshare &&
                isMe == other.isMe &&
                isOwner == other.isOwner &&
                spaceHasMeeting == other.spaceHasMeeting &&
                isVideoClipSharing == other.isVideoClipSharing &&
                isUsingEarpiece == other.isUsingEarpiece
    }
}

private val log = LoggerFactory.getLogger("SpaceMembers")
/**
 * Both sort the local user first, then connected, online and screen-sharing members, and then by
 * join time in the named direction.
 */
val MEMBER_COMPARATOR_JOINTIME_ASC = createJoinTimeComparator(true)
val MEMBER_COMPARATOR_JOINTIME_DESC = createJoinTimeComparator(false)

/**
 * Each Boolean.compare puts o2 before o1, so true sorts first. For example, o1.isMe true and
 * o2.isMe false give compare(false, true) = -1, and o1 goes first.
 */
val MEMBER_COMPARATOR_ROLE = Comparator<SpaceMemberModel> { o1, o2 ->
  val result = java.lang.Boolean.compare(o2.isMe, o1.isMe)
  if (result != 0)
    return@Comparator result

  // Owners come next, then admins, members and guests. Each key is consulted only when all earlier
  // keys tie.
  var result2 = java.lang.Boolean.compare(o2.isOwner, o1.isOwner)
  if (result2 != 0)
    return@Comparator result2

  result2 = java.lang.Boolean.compare(o2.member.isAdmin, o1.member.isAdmin)
  if (result2 != 0)
    return@Comparator result2

  result2 = java.lang.Boolean.compare(o2.member.isMember, o1.member.isMember)
  if (result2 != 0)
    return@Comparator result2

  result2 = java.lang.Boolean.compare(o2.member.isGuest, o1.member.isGuest)
  if (result2 != 0)
    return@Comparator result2

  // Among equal roles, media-connected members lead, then online ones, then those sharing their
  // screen.
  result2 = java.lang.Boolean.compare(o2.isConnected, o1.isConnected)
  if (result2 != 0)
    return@Comparator result2

  result2 = java.lang.Boolean.compare(o2.isOnline, o1.isOnline)
  if (result2 != 0)
    return@Comparator result2

  result2 = java.lang.Boolean.compare(o2.isMediaSessionScreenshare, o1.isMediaSessionScreenshare)
  if (result2 != 0)
    return@Comparator result2

  // The final tie-break puts the later joinTime first, so the newest joiner is listed on top.
  o2.joinTime.compareTo(o1.joinTime)
}

/**
 * These comparators put the local user first, then order by displayName with String.compareTo,
 * which is case-sensitive: ascending places "Zoe" before "adam".
 */
val MEMBER_COMPARATOR_NAME_ASC = createNameComparator(true)
val MEMBER_COMPARATOR_NAME_DESC = createNameComparator(false)

/** Domains whose members count as bots. */
private val BOT_DOMAINS = setOf(
    "bots.example"
)
private val LOAD_TEST_DOMAIN_RE = "load\\d+test.com".toRegex()

/**
 * The sort order a RosterFilter gets when built without an explicit sortBy.
 */
val defaultSortBy = RosterSortBy.JOIN_TIME_ASCENDING

/**
 * Returns a cold flow: nothing is read from space until collection, and each collection rebuilds
 * the list and emits it once.
 */
fun buildSpaceMemberModels(userIdentity : String?, resources : Resources, space : Space, conference: Conference?, disableAdmitControl: Boolean,
                           rosterFilterEnabled : Boolean, rosterFilter : RosterFilter): Flow<List<MemberModel>> {
  return flow {
    val members = space.members
    val waitingRoomMembers = space.waitingRoomMembers

    // With no members and no waiting users, a single empty list is emitted, so collectors still
    // receive a value.
    if (members.isEmpty() && waitingRoomMembers.isEmpty()) {
      emit(emptyList())
      return@flow
    }

    log.debug("Building roster for {} with {}", space, members.size.toString() + " members" )

    val result = mutableListOf<MemberModel>()


    if (waitingRoomMembers.isNotEmpty()) {
      // The local user counts as pending only when userIdentity is non-null, a self member exists,
      // and either the space has an attendee with that identity or the self member has
      // hasMdaMediaSession set. Any missing piece yields false.
      val amPending = userIdentity != null && space.getSelfMember(userIdentity)?.let { selfMember ->
        selfMember.run { space.hasAttendeeWithId(identity) || hasMdaMediaSession }
      } ?: false

      // The separator carries the pending flag, admit control (the inverse of disableAdmitControl)
      // and the user count. It is followed by one row per waiting user in the space's own order.
      result.add(WaitingRoomSeparatorModel(amPending, !disableAdmitControl, waitingRoomMembers.size))
      result.addAll(waitingRoomMembers.map { user -> createWaitingRoomMemberModel(resources, user, amPending, !disableAdmitControl) })
    }

    // Filters apply only to joined members, so waiting-room users are never filtered.
    val filteredMembers = applyMemberFilters(members, rosterFilterEnabled, rosterFilter)

    val spaceMemberModels: MutableList<SpaceMemberModel> = mutableListOf()
    for (member in filteredMembers) {
      if (member.isMe && !member.isOnline)
        log.debug("self offline")
      // Clip sharing and earpiece flags are set only for the local user and are false when there
      // is no conference. Every other member gets false.
      val isVideoClipShared = member.isMe && conference?.isVideoClipSharingBeingSent ?: false
      val isUsingEarpiece = member.isMe && (conference != null && conference.isCurrentAudioDeviceEarpiece)
      spaceMemberModels.add(createSpaceMemberModel(resources, member, space.isOwner(member.identity), space.hasMeeting, space.isGroupDM, isVideoClipShared, isUsingEarpiece))
    }
    // sort
    val comparator =
      when (rosterFilter.sortBy) {
        // The when covers every RosterSortBy value, so a new enum value will not compile until it
        // gets a comparator here.
        RosterSortBy.NAME_ASCENDING -> MEMBER_COMPARATOR_NAME_ASC
        RosterSortBy.NAME_DESCENDING -> MEMBER_COMPARATOR_NAME_DESC
        RosterSortBy.JOIN_TIME_ASCENDING -> MEMBER_COMPARATOR_JOINTIME_ASC
        RosterSortBy.JOIN_TIME_DESCENDING -> MEMBER_COMPARATOR_JOINTIME_DESC
        RosterSortBy.ROLE -> MEMBER_COMPARATOR_ROLE
      }
    // In-meeting group: members connected to the media session while the space has a meeting.
    // sortedWith is stable, so equal members keep their filtered order.
    val meetingList = spaceMemberModels.filter { it.spaceHasMeeting && it.isConnected }.sortedWith(comparator)
    if (meetingList.isNotEmpty()) {
      result.add(InMeetingSeparatorModel(meetingList.size))
      result.addAll(meetingList)
    }
    // In-space group: online members not connected to the media session.
    val spaceList = spaceMemberModels.filter { it.isOnline && !it.isConnected }.sortedWith(comparator)
    if (spaceList.isNotEmpty()) {
      result.add(InSpaceSeparatorModel(spaceList.size))
      result.addAll(spaceList)
    }
    // Offline group: members who are not online, excluding those in the meeting group. The local
    // user is always marked online, so they never land here.
    val offlineList = spaceMemberModels.filter { !it.isOnline && !(it.spaceHasMeeting && it.isConnected) }.sortedWith(comparator)
    if (offlineList.isNotEmpty()) {
      result.add(OfflineSeparatorModel(offlineList.size))
      result.addAll(offlineList)
    }
    // notify
    emit(result)
  }
}

/**
 * Keeps members that match at least one selected filter type. When filtering is disabled or
 * nothing is selected, the input list is returned as is. For example, {ShowAdminFilter,
 * ShowOfflineFilter} keeps an online admin and an offline guest but drops an online guest.
 */
private fun applyMemberFilters(members: List<Member>, rosterFilterEnabled: Boolean, rosterFilter: RosterFilter): List<Member> {
  if (!rosterFilterEnabled || !rosterFilter.hasFilterSelected)
    return members

  var result = mutableListOf<Member>()
  // one match is enough to include member
  for (member in members) {
    var match = false
    for (option in rosterFilter.filterBy) {
      // `or` does not short-circuit, so every selected filter's matches runs for each member, even
      // after a match.
      match = match or option.matches(member)
    }
    if (match) {
      result.add(member)
    }
  }
  return result
}

fun createSpaceMemberModel(resources : Resources,
                           member : Member,
                           isSpaceOwner : Boolean,
                           spaceHasMeeting : Boolean,
                           isSpaceGroupDM : Boolean,
                           isMemberVideoClipSharing : Boolean,
                           isUsingEarpiece : Boolean
): SpaceMemberModel {

  // joinTime prefers the media-session join time and falls back to the member's join time when
  // that is null. For the local user, videoEnabled is true only when neither the earpiece nor clip
  // sharing is in use. For other members it is true unless the video state is
  // VIDEO_STATE_DISABLED.
  return SpaceMemberModel(
    member = member,
    id = member.identity,
    joinTime = member.mediaSessionJoinTime() ?: member.joinTime,
    displayName = member.userInfo.displayName,
    subtitle = determineSubtitle(resources, member, isSpaceOwner, isSpaceGroupDM),
    pictureUrl = member.userInfo.pictureUrl,
    role = member.role,
    audioState = member.audioState,
    videoState = member.videoState,
    videoEnabled = if (member.isMe)
      !isUsingEarpiece && !isMemberVideoClipSharing
    else member.videoState != MemberVideoState.VIDEO_STATE_DISABLED,
    isOnline = if (member.isMe) true else member.isOnline,
    isConnected = member.isMediaSessionConnected,
    isMediaSessionPhone = member.isMediaSessionPhone,
    isMediaSessionScreenshare = member.isMediaSessionScreenshare,
    isMe = member.isMe,
    isOwner = isSpaceOwner,
    spaceHasMeeting = spaceHasMeeting,
    isVideoClipSharing = isMemberVideoClipSharing,
    isUsingEarpiece = isUsingEarpiece)
}

/**
 * The subtitle is the username followed by the guest label in italics, or just the label when the
 * username is empty. showControls receives the caller's pending flag.
 */
fun createWaitingRoomMemberModel(resources : Resources, member: User, showControls: Boolean, admitControlEnabled: Boolean): WaitingRoomMemberModel {
  return WaitingRoomMemberModel(
    member.id,
    member.displayName,
    buildSubtitleWithRole(member.username, resources.getString(R.string.guest)),
    member.pictureUrl,
    showControls,
    admitControlEnabled
  )
}

private fun determineSubtitle(resources: Resources, member : Member, isOwner : Boolean, isGroupDM : Boolean) :  CharSequence {

  // Owners always get the owner label. Otherwise getRoleString supplies the role, and a null role
  // leaves the bare username.
  val role: String? = if (isOwner) resources.getString(R.string.owner) else member.getRoleString(resources)

  val username = getUsername(member.userInfo, resources)

  // In a group DM the role is dropped and only the username is shown.
  return if (role != null && !isGroupDM) buildSubtitleWithRole(username, role) else username
}

/**
 * Anonymous users show the anonymous label in place of their username.
 */
private fun getUsername(userInfo: LoganUserInfo, resources: Resources) =
    if (userInfo.isAnonymous) resources.getString(R.string.anonymous) else userInfo.username


/**
 * For example, "alice" and "Admin" give "alice (Admin)" with " (Admin)" in italics. An empty
 * subtitle gives just "Admin" with no styling.
 */
private fun buildSubtitleWithRole(subtitle: String, role: String) = SpannableStringBuilder().apply {
    if (subtitle.isNotEmpty()) {
        append(subtitle)
        // index is where the role suffix starts (5 for "alice"), so the italic span covers only
        // the appended text.
        val index = length
        append(" ").append("(").append(role).append(")")
        // INCLUSIVE_EXCLUSIVE extends the italics to text inserted at the span's start but not to
        // text added after its end.
        setSpan(StyleSpan(Typeface.ITALIC), index, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } else
        append(role)
}

/**
 * Ascending puts the earlier Instant first, but only after the local-user, connected, online and
 * screenshare keys tie.
 */
private fun createJoinTimeComparator(ascending : Boolean) : Comparator<SpaceMemberModel> {

  return Comparator<SpaceMemberModel> { o1, o2 ->
    val result = java.lang.Boolean.compare(o2.isMe, o1.isMe)
    if (result != 0)
      return@Comparator result

    var result2 = java.lang.Boolean.compare(o2.isConnected, o1.isConnected)
    if (result2 != 0)
      return@Comparator result2

    result2 = java.lang.Boolean.compare(o2.isOnline, o1.isOnline)
    if (result2 != 0)
      return@Comparator result2

    result2 = java.lang.Boolean.compare(o2.isMediaSessionScreenshare, o1.isMediaSessionScreenshare)
    if (result2 != 0)
      return@Comparator result2

    if (ascending) o1.joinTime.compareTo(o2.joinTime) else o2.joinTime.compareTo(o1.joinTime)
  }
}

private fun createNameComparator(ascending : Boolean) : Comparator<SpaceMemberModel> {

  return Comparator<SpaceMemberModel> { o1, o2 ->
    val result = java.lang.Boolean.compare(o2.isMe, o1.isMe)
    if (result != 0)
      return@Comparator result

    // The name is the second key, so connection and online state only break ties between equal
    // display names.
    val result2 = if (ascending) o1.displayName.compareTo(o2.displayName) else o2.displayName.compareTo(o1.displayName)
    if (result2 != 0)
      return@Comparator result2

    var result3 = java.lang.Boolean.compare(o2.isConnected, o1.isConnected)
    if (result3 != 0)
      return@Comparator result3

    result3 = java.lang.Boolean.compare(o2.isOnline, o1.isOnline)
    if (result3 != 0)
      return@Comparator result3

    result3 = java.lang.Boolean.compare(o2.isMediaSessionScreenshare, o1.isMediaSessionScreenshare)
    if (result3 != 0)
      return@Comparator result3

    // The last tie-break lists the later joiner first, whatever the ascending flag.
    o2.joinTime.compareTo(o1.joinTime)
  }
}

private fun SpaceMemberModel.isBot(): Boolean =
  BOT_DOMAINS.contains(domain) || domain.matches(LOAD_TEST_DOMAIN_RE)

private val SpaceMemberModel.username: String
  get() = member.userInfo.username
private val SpaceMemberModel.domain: String
  get() = if (username.indexOf('@') == -1) "" else username.split('@')[1]
