/*
 * Parses a space from the API's JSON and keeps its state: kind, role, status, settings, guest
 * restrictions, members, and the chat, task and idea messages with a paging descriptor for each.
 * loganTopicFromJson can reuse one cached instance per id, so later parses update the object that
 * screens already hold. Members and the message arrays are changed in synchronized methods that
 * share this object's lock. A null message array means that realm is not loaded, and addMessage
 * then leaves it alone. dropSubscriptionData clears presence and media states, empties the arrays,
 * resets paging, then notifies listeners.
 */
package io.zang.spaces.api;

import android.content.Context;
import android.text.TextUtils;

import com.briveza.extra.BoolRef;
import com.briveza.log.UcLog;
import com.jaltatia.spaces.api.LoganUserInfo;
import com.jaltatia.spaces.api.MeetingOptions;
import com.jaltatia.spaces.api.Member;
import com.jaltatia.spaces.api.MemberSpeakingStateListener;
import com.jaltatia.spaces.api.MembersKt;
import com.jaltatia.spaces.api.MembersList;
import com.jaltatia.spaces.api.SelfMemberKt;
import com.jaltatia.spaces.api.TopicChangesNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import io.zang.spaces.util.WeakReferenceCache;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * A space (group, direct or personal topic) as the legacy API parses it: its settings, its members
 * and the chat, task and idea messages loaded for it.
 */
public class LoganTopic extends LoganObject {
    /**
     * Compared with type by directMessaging and isPersonal; a parsed topic without a type keeps
     * LT_TYPE_GROUP.
     */
    public static final String LT_TYPE_DIRECT   = "direct";
    public static final String LT_TYPE_PERSONAL = "personal";
    public static final String LT_TYPE_GROUP    = "group";
    /**
     * While this entry is in restrictions, isPublic is false and guests can't read the history.
     */
    private static final String DENY_GUEST_HISTORY = "deny_guest_access_history_msg";

    /**
     * Filled only by loganTopicFromJson with enableCache, keyed by topic id, and emptied by
     * clearCacheTopics.
     */
    private static final WeakReferenceCache<LoganTopic> s_cache = new WeakReferenceCache<>();

    /**
     * Most recently accessed first; topics with no access time go last.
     */
    public static final Comparator<LoganTopic> sortByLastAccess = (a, b) -> {
        // db.compareTo(da) sorts later dates first; with a null and b set, the result 1 puts a
        // after b.
        Date da = a.lastAccess, db = b.lastAccess;
        if (da == null && db == null) return 0;
        if (da == null) return 1;
        if (db == null) return -1;
        return db.compareTo(da);
    };

    public  String          title = "";
    public  String          type  = LT_TYPE_GROUP;
    /**
     * The topic's owner id: isPersonalFor matches it against a user id, and the member with this
     * identity can't be removed and can only be given the admin role.
     */
    public  String          cid;
    public  boolean         isPinned;
    public  boolean         notification = true;
    public  long            messagesLastReadTime;
    public  String          activeMeetingId;
    public  String          mediaServerUrl;
    public  String          mediaServerPort;
    public  String          subscriptionSessionId;
    public  String          zLastTopicUpdateRequest;
    public  Date            created;
    public  Date            lastAccess;

    /**
     * Null until a realm is loaded; setEmptyMessageContents sets empty arrays, which count as
     * loaded.
     */
    public  LoganMessage[]  xChat;
    public  LoganMessage[]  xTasks;
    public  LoganMessage[]  xIdeas;
    /**
     * Reset by swapping in new instances, so a holder of an old descriptor keeps the old paging
     * state.
     */
    public  PagingDescriptor xChatPaging  = new PagingDescriptor();
    public  PagingDescriptor xTasksPaging = new PagingDescriptor();
    public  PagingDescriptor xIdeasPaging = new PagingDescriptor();

    /**
     * Never null: setRole stores null as "", and isAdmin, isMember and isGuest compare against it.
     */
    private String              role = "";
    private int                 status;
    /**
     * The status before the last setStatus; fromJson calls setStatus on every parse, so this is
     * the status before that parse.
     */
    private int                 statusPrev;
    private int                 unreadMessagesCount;
    private boolean             isNew;
    /**
     * Turned true by setMembersList and never turned back to false here.
     */
    private boolean             membersLoaded;
    private LoganMessage        lastMessage;
    private LoganTopicSettings  settings = new LoganTopicSettings();
    private final List<String>  restrictions = new ArrayList<>();
    private final List<Member>  members = new ArrayList<>();

    public static void clearCacheTopics() {
        s_cache.clear();
    }

    /** A new topic from the JSON; null for malformed input. */
    public static LoganTopic loganTopicFromJson(JSONObject json) {
        return loganTopicFromJson(json, false);
    }

    /**
     * With enableCache, a topic with an id already parsed is updated in place and returned, so
     * every holder of that topic sees the new values; null for malformed input.
     */
    public static LoganTopic loganTopicFromJson(JSONObject json, boolean enableCache) {
        // Without the cache each call builds a new topic; with it, an id already cached gets that
        // instance updated in place.
        if (json == null) return null;
        if (!enableCache) return new LoganTopic().fromJson(json);
        String id = jsonStringField(json, "_id");
        LoganTopic cached = TextUtils.isEmpty(id) ? null : s_cache.get(id);
        LoganTopic result = (cached != null ? cached : new LoganTopic()).fromJson(json);
        // Only a topic not yet cached and with a non-empty id is stored, so a topic that fails to
        // parse is never cached.
        if (result != null && cached == null && !TextUtils.isEmpty(result.iden)) s_cache.put(result.iden, result);
        return result;
    }

    @Override
    public <T extends LoganPageable> T fromJson(JSONObject json) {
        // A null from the base parse means malformed input, and this topic's own fields are then
        // not read.
        if (json == null || super.fromJson(json) == null) return null;
        String t = jsonStringField(json, "type");
        // Most fields below change only when present in the JSON, so a partial update keeps the
        // values it omits.
        if (!TextUtils.isEmpty(t)) type = t;
        String s = jsonStringField(json, "title");
        if (s != null) title = s;
        s = jsonStringField(json, "role");
        if (s != null) role = s;
        s = jsonStringField(json, "cid");
        if (s != null) cid = s;
        Integer st = jsonIntegerField(json, "status");
        // A missing status becomes 0 (active), and the old value moves into statusPrev.
        setStatus(st != null ? st : 0);
        Boolean b = jsonBooleanField(json, "isPinned");
        if (b != null) isPinned = b;
        b = jsonBooleanField(json, "notification");
        if (b != null) notification = b;
        Integer unread = jsonIntegerField(json, "unreadMessagesCount");
        if (unread != null) unreadMessagesCount = unread;
        Date d = jsonDateField(json, "messagesLastReadTime");
        if (d != null) messagesLastReadTime = d.getTime();
        d = jsonDateField(json, "created");
        if (d != null) created = d;
        d = jsonDateField(json, "lastAccess");
        // Falls back to lastUpdateTime when lastAccess is missing; when both are missing the old
        // value stays.
        if (d == null) d = jsonDateField(json, "lastUpdateTime");
        if (d != null) lastAccess = d;
        // Assigned on every parse, unlike its neighbours, whatever jsonStringField returns for an
        // absent key.
        activeMeetingId = jsonStringField(json, "activeMeetingId");
        JSONObject settingsJson = jsonDictField(json, "settings");
        // Replaces the whole settings object rather than merging into it.
        if (settingsJson != null) settings = LoganTopicSettings.fromJson(settingsJson);
        JSONArray restrict = jsonArrayField(json, "restrict");
        if (restrict != null) {
            // A present array replaces the old restrictions; an absent one keeps them.
            restrictions.clear();
            for (int i = 0; i < restrict.length(); i++) restrictions.add(restrict.optString(i));
        }
        JSONArray membersJson = jsonArrayField(json, "members");
        if (membersJson != null) {
            List<Member> parsed = MembersKt.parseMembersList(membersJson);
            // A member list that fails to parse keeps the old members and leaves membersLoaded as
            // it was.
            if (parsed != null) setMembersList(parsed);
        }
        JSONObject last = jsonDictField(json, "lastMessage");
        if (last != null) {
            LoganMessage m = LoganMessage.loganMessageFromJsonObject(last);
            if (m != null) lastMessage = m;
        }
        // Unchecked cast to whatever type the caller expects.
        return (T) this;
    }

    @Override
    public JSONObject toJsonWithFlags(int flags) {
        // Writes the base fields plus title, type and settings; role and restrict are written only
        // when non-empty; members, status and messages are not written.
        JSONObject j = super.toJsonWithFlags(flags);
        jsonPutSafe(j, "title", title);
        if (!TextUtils.isEmpty(role)) jsonPutSafe(j, "role", role);
        jsonPutSafe(j, "type", type);
        jsonPutSafe(j, "settings", settings.toJson());
        if (!restrictions.isEmpty()) jsonPutSafe(j, "restrict", new JSONArray(restrictions));
        return j;
    }

    /**
     * Only the per-user preferences, pinning and notification, for a preference update.
     */
    public JSONObject toJsonPreference() {
        JSONObject j = new JSONObject();
        jsonPutSafe(j, "isPinned", isPinned);
        jsonPutSafe(j, "notification", notification);
        return j;
    }

    public void saveSettings(Context context) {
        // Stores the notification flag under this topic's id.
        StoreSettingsKt.setCanShowNotificationsForTopic(context, iden, notification);
    }

    // Kind and role

    public boolean directMessaging() { return LT_TYPE_DIRECT.equals(type); }
    public boolean isPersonal()      { return LT_TYPE_PERSONAL.equals(type); }
    public boolean isPersonalFor(String userId) { return isPersonal() && userId != null && userId.equals(cid); }
    public String  getRole()         { return role; }
    /**
     * Null becomes "", which keeps role comparisons from failing.
     */
    public void    setRole(String role) { this.role = role != null ? role : ""; }
    public boolean isAdmin()         { return "admin".equals(role); }
    public boolean isMember()        { return "member".equals(role); }
    public boolean isGuest()         { return "guest".equals(role); }

    public String getTopicId() { return iden; }

    public String getSafeTitle() { return title != null ? title : ""; }

    /**
     * A log line such as "abc (Direct) (active meeting)".
     */
    public String summary() {
        StringBuilder sb = new StringBuilder(128).append(iden);
        if (isPersonal()) sb.append(" (PMR)");
        if (directMessaging()) sb.append(" (Direct)");
        if (hasMeeting()) sb.append(" (active meeting)");
        return sb.toString();
    }

    // Status: 0 active, 1 archived, 2 deleted, 3 hidden

    public int  getStatus()     { return status; }
    public int  getStatusPrev() { return statusPrev; }
    /**
     * Shifts the current value into statusPrev before taking the new one.
     */
    public void setStatus(int value) {
        statusPrev = status;
        status = value;
    }
    public boolean isArchived() { return status == 1; }
    /**
     * Status 3 (hidden) counts as deleted as well as 2; archived (1) does not.
     */
    public boolean isDeleted()  { return status == 2 || status == 3; }

    public void markAsNew() { isNew = true; }

    // Settings

    public LoganTopicSettings getSettings() { return settings; }
    /**
     * Shares the other topic's settings object, so later changes through either topic affect both.
     */
    public void updateTopicSettings(LoganTopic other) { settings = other.settings; }
    public void updateMeetingOptions(MeetingOptions meetingOptions) { settings.setMeetingOptions(meetingOptions); }

    public String getConferenceId() { return settings.getConferenceId(); }

    /**
     * An empty or missing pin gives null, so callers only test for null.
     */
    public String getPassword() {
        String pin = settings.getValidConfPin();
        return TextUtils.isEmpty(pin) ? null : pin;
    }
    public void setPassword(String password) { settings.confPin = password; }

    public boolean isMemberOnlySpace()     { return settings.isMemberOnly(); }
    public void    toggleMemberOnlySpace() { settings.setMemberOnly(!isMemberOnlySpace()); }

    public boolean isPublic() { return !restrictions.contains(DENY_GUEST_HISTORY); }
    public void toggleRestrictionGuestHistoryAccess() {
        // remove returns true when the entry was present; otherwise it is added, so two calls
        // restore the starting state.
        if (!restrictions.remove(DENY_GUEST_HISTORY)) restrictions.add(DENY_GUEST_HISTORY);
    }
    /**
     * Members and admins always have access; guests only while the topic is public.
     */
    public boolean canAccessHistory() { return !isGuest() || isPublic(); }

    public boolean isAutoMuteAttendeesMicEnabled() { return settings.isAutoMuteAttendeesMicEnabled(); }
    public void setAutoMuteAttendeesMicEnabled(boolean enabled) { settings.setAutoMuteAttendeesMicEnabled(enabled); }
    public boolean isDenyAttendeesUnMuteEnabled() { return settings.isDenyAttendeesUnMuteEnabled(); }
    public void setDenyAttendeesUnMuteEnabled(boolean enabled) { settings.setDenyAttendeesUnMuteEnabled(enabled); }

    public boolean canEditSettings() { return !directMessaging() && (isMember() || isAdmin()); }
    /**
     * Admins can't quit, and nobody quits a direct topic.
     */
    public boolean canQuit()         { return !directMessaging() && !isAdmin(); }

    // Meeting

    public boolean hasMeeting() { return !TextUtils.isEmpty(activeMeetingId); }
    /**
     * Keeps an existing meeting id; otherwise the topic id stands in as the meeting id.
     */
    public void onMeetingStarted() {
        if (activeMeetingId == null) activeMeetingId = iden;
    }
    public void onMeetingEnded() {
        activeMeetingId = null;
        // Clears media states only of members still connected when the meeting ends.
        for (Member m : getConnectedMembers()) m.clearMediaStates();
    }

    // Members

    public synchronized List<Member> getMembers() { return new ArrayList<>(members); }

    public void setMembers(MembersList list) { setMembersList(list.getMembers()); }

    /**
     * Replaces the whole list under the lock and marks members as loaded, even when the list is
     * empty.
     */
    private synchronized void setMembersList(Collection<Member> list) {
        members.clear();
        members.addAll(list);
        membersLoaded = true;
    }

    public boolean areMembersReady() { return membersLoaded; }

    public synchronized boolean hasMember(LoganUserInfo userInfo) {
        for (Member m : members) if (userInfo.isEqualTo(m.getUserInfo())) return true;
        return false;
    }

    /**
     * Adds without checking for an existing entry, so calling it twice gives duplicate members.
     */
    public synchronized Member addGuestUserMember(LoganUserInfo userInfo) {
        Member member = SelfMemberKt.createGuestSelfMember(userInfo);
        members.add(member);
        return member;
    }

    public synchronized Member memberByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) return null;
        // Returns the first match; an empty id gives null without a search.
        for (Member m : members) if (m.isEqualToId(userId)) return m;
        return null;
    }

    public Member getMemberById(String userId) { return memberByUserId(userId); }

    public Member memberByUserInfo(LoganUserInfo userInfo) {
        return userInfo == null ? null : memberByUserId(userInfo.getIdentity());
    }

    public String getMemberRole(LoganUserInfo userInfo) {
        Member m = memberByUserInfo(userInfo);
        return m == null ? null : m.getRole();
    }

    /** The role of the user in the member list, "guest" when the user is not found. */
    public String memberRoleInTopic(String userId) {
        Member m = memberByUserId(userId);
        // A user who isn't listed is treated as a guest rather than given a null role.
        return m == null ? "guest" : m.getRole();
    }

    public synchronized boolean removeMemberByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) return false;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).isEqualToId(userId)) {
                // Removes the first match only and stops.
                members.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized List<Member> getConnectedMembers() {
        List<Member> result = new ArrayList<>();
        for (Member m : members) if (m.isMediaSessionConnected()) result.add(m);
        return result;
    }

    public int numConnectedMembers() { return getConnectedMembers().size(); }

    /** The first member that isn't the current user; null when none is known. */
    public synchronized Member getDirectOtherParty() {
        // In a direct topic this is the other party; with only the current user listed it is null.
        for (Member m : members) if (!m.isMe()) return m;
        return null;
    }

    public boolean canRemoveMember(Member member) {
        // Nobody removes the owner; an admin removes anyone else, a member only guests, a guest
        // nobody.
        return !member.getIdentity().equals(cid) && (isAdmin() || isMember() && member.isGuest());
    }

    public boolean canSetMemberRole(Member member, String newRole) {
        if (directMessaging() || TextUtils.isEmpty(newRole)) return false;
        if (member.getUserInfo().isPhone() || member.getUserInfo().isAnonymous()) return false;
        if (newRole.equals(member.getRole())) return false;
        // Only an admin changes roles; the owner can only be given "admin". Example: an admin
        // moving a member from "member" to "guest" passes, while the same role again fails at the
        // line above.
        return (!member.getIdentity().equals(cid) || "admin".equals(newRole)) && isAdmin();
    }

    public synchronized List<String> getPictureUrls(int maxSize) {
        List<String> urls = new ArrayList<>(maxSize);
        for (Member m : members) {
            // Stops at maxSize URLs, skipping temporary members and members without a picture.
            if (urls.size() == maxSize) break;
            if (!m.isTemporary() && m.getUserInfo().hasImage()) urls.add(m.getUserInfo().getPictureUrl());
        }
        return urls;
    }

    public void updateMembersSpeakingStates(String activeSpeakerId, Collection<String> otherSpeakerIds, MemberSpeakingStateListener listener) {
        // Iterates the copy from getMembers, so this topic's lock is not held while the listener
        // runs.
        for (Member m : getMembers()) m.updateSpeakingState(activeSpeakerId, otherSpeakerIds, listener);
    }

    public LoganUserInfo applyParty(LoganUserInfo party, boolean online) {
        return applyParty(party, online, null, null, null);
    }

    /**
     * Marks the party online or offline. An unknown party coming online joins as a temporary member
     * (a guest when no role is given); a temporary guest going offline leaves, unless it is the
     * current user with a stale session. changed is set on a role change or a change of presence.
     * Returns the stored user info of the party, or party itself when not a member.
     */
    public synchronized LoganUserInfo applyParty(LoganUserInfo party, boolean online, String role, String staleSessionId, BoolRef changed) {
        boolean roleOrPresenceChanged = false;
        // Members are matched by the party's identity through memberByUserInfo.
        Member member = memberByUserInfo(party);
        boolean wasOnline = member != null && member.isOnline();
        if (online) {
            if (member == null) {
                // An unknown party coming online joins as a temporary member, as "guest" when no
                // role is given.
                member = MembersKt.createTemporaryMember(party, TextUtils.isEmpty(role) ? "guest" : role);
                members.add(member);
            } else if (!TextUtils.isEmpty(role) && !role.equals(member.getRole())) {
                roleOrPresenceChanged = true;
            }
            if (!wasOnline) {
                member.setOnline(true);
                roleOrPresenceChanged = true;
            }
        } else if (member != null) {
            // The current user is never marked offline here.
            if (wasOnline && !member.isMe()) {
                member.setOnline(false);
                roleOrPresenceChanged = true;
            }
            // A temporary guest going offline leaves, unless it is the current user and a stale
            // session id was given.
            if (member.isTemporaryGuest() && !(member.isMe() && staleSessionId != null)) {
                members.remove(member);
            }
        }
        // changed is only set to true, never reset, so one BoolRef can gather changes across
        // several calls.
        if (changed != null && roleOrPresenceChanged) changed.val = true;
        // For an unknown party going offline, the party's own info comes back.
        return member != null ? member.getUserInfo() : party;
    }

    public void dropSubscriptionData(TopicChangesNotifier notifier) {
        UcLog.d(ID, "dropSubscriptionData " + summary());
        synchronized (this) {
            // Runs backwards so that removing index i doesn't shift members not yet visited.
            for (int i = members.size() - 1; i >= 0; i--) {
                Member m = members.get(i);
                m.clearMediaStates();
                m.setOnline(false);
                // Temporary members are dropped, except in direct topics.
                if (!directMessaging() && m.isTemporary()) members.remove(i);
            }
        }
        // Empty arrays mean loaded but empty, so the realms count as ready without messages.
        setEmptyMessageContents();
        resetPagingDescriptors();
        if (notifier != null) notifier.notifyTopicListenersTopicUpdated(this);
    }

    // Messages

    public boolean areChatMessagesReady() { return xChat != null; }
    public boolean areTasksReady()        { return xTasks != null; }
    public boolean areIdeasReady()        { return xIdeas != null; }

    public synchronized void setEmptyMessageContents() {
        xChat  = new LoganMessage[0];
        xTasks = new LoganMessage[0];
        xIdeas = new LoganMessage[0];
    }

    public void resetPagingDescriptors() {
        xChatPaging  = new PagingDescriptor();
        xTasksPaging = new PagingDescriptor();
        xIdeasPaging = new PagingDescriptor();
    }

    /**
     * Nulling the array makes areChatMessagesReady false, so the realm counts as not loaded again.
     */
    public synchronized void resetChatPagingDescriptorAndMessageCache()  { xChatPaging  = new PagingDescriptor(); xChat  = null; }
    public synchronized void resetTasksPagingDescriptorAndMessageCache() { xTasksPaging = new PagingDescriptor(); xTasks = null; }
    public synchronized void resetIdeasPagingDescriptorAndMessageCache() { xIdeasPaging = new PagingDescriptor(); xIdeas = null; }

    public synchronized void setNewMessages(LoganAPIRealm realm, LoganMessage[] items) {
        switch (realm) {
            // Only chat updates the last message; tasks and ideas don't affect it.
            case Chat:  xChat  = items; updateLastMessage(); break;
            case Tasks: xTasks = items; break;
            case Ideas: xIdeas = items; break;
        }
    }

    private static LoganMessage[] withMessage(LoganMessage[] items, LoganMessage msg) {
        // A null array starts a new list; removeFrom drops the copy of the message before the new
        // one is added, then the list is sorted.
        List<LoganMessage> list = items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
        msg.removeFrom(list);
        list.add(msg);
        return LoganMessage.sort(list);
    }

    private static LoganMessage[] withoutMessage(LoganMessage[] items, LoganMessage msg) {
        // An unloaded realm stays null instead of becoming an empty array.
        if (items == null) return null;
        List<LoganMessage> list = new ArrayList<>(Arrays.asList(items));
        msg.removeFrom(list);
        return list.toArray(new LoganMessage[0]);
    }

    /** Stores the message in the realm of its category, replacing a message with the same id. */
    public synchronized void addMessage(LoganMessage msg) {
        switch (msg.getCategoryCode()) {
            case LM_CATEGORYCODE_CHAT:
                // A realm not yet loaded is left null, so the message waits for the next full
                // load.
                if (xChat != null) xChat = withMessage(xChat, msg);
                // Replies (messages with a parent) never become the last message; top-level ones
                // can even when chat isn't loaded.
                if (!msg.hasParent()) updateLastMessage(msg);
                break;
            case LM_CATEGORYCODE_TASK:
                if (xTasks != null) xTasks = withMessage(xTasks, msg);
                break;
            case LM_CATEGORYCODE_IDEA:
                if (xIdeas != null) xIdeas = withMessage(xIdeas, msg);
                break;
            default:
                break;
        }
    }

    public synchronized void applyUpdate(List<LoganMessage> messages) {
        // Each message goes through addMessage, so every chat message re-sorts the array.
        for (LoganMessage m : messages) addMessage(m);
    }

    /**
     * Removing a chat message can change the last message, so it is recomputed from the array.
     */
    public synchronized void removeMessageFromChat(LoganMessage msg)  { xChat  = withoutMessage(xChat, msg);  updateLastMessage(); }
    public synchronized void removeMessageFromTasks(LoganMessage msg) { xTasks = withoutMessage(xTasks, msg); }
    public synchronized void removeMessageFromIdeas(LoganMessage msg) { xIdeas = withoutMessage(xIdeas, msg); }

    public LoganMessage getLastMessage() { return lastMessage; }

    private void updateLastMessage(LoganMessage msg) {
        // Replaces when there is none, when it's the same message, or when the new one isn't
        // older; an equal modified time also replaces.
        if (lastMessage == null || lastMessage.isEqualTo(msg)
                || !msg.modifiedSafe().before(lastMessage.modifiedSafe())) {
            lastMessage = msg;
        }
    }

    /**
     * Takes the newest top-level chat message as the last message.
     * @return true when the last message changed
     */
    public synchronized boolean updateLastMessage() {
        if (xChat == null || xChat.length == 0) return false;
        // Scans from the array's end for the first message without a parent; an array of replies
        // only keeps the old last message.
        for (int i = xChat.length - 1; i >= 0; i--) {
            LoganMessage m = xChat[i];
            if (!m.hasParent()) {
                // Compares references, so a new object for the same message still counts as a
                // change.
                if (m == lastMessage) return false;
                lastMessage = m;
                return true;
            }
        }
        return false;
    }

    public synchronized long getLastMessageModifiedTime() {
        if (xChat == null || xChat.length == 0) return 0L;
        // Uses the last array element, which may be a reply.
        Date d = xChat[xChat.length - 1].modifiedSafe();
        return d == null ? 0L : d.getTime();
    }

    public void updateWithNewMessage(LoganMessage message, boolean incrementUnreadCount) {
        addMessage(message);
        // The user's own messages never raise the unread count.
        if (incrementUnreadCount && !message.isFromMe()) unreadMessagesCount++;
    }

    // Unread

    public int  getUnreadMessagesCount() { return unreadMessagesCount; }
    public void setUnreadMessagesCount(int count) { unreadMessagesCount = count; }
    public boolean hasUnreadMessages() { return unreadMessagesCount > 0; }
    public void decrementUnreadMessagesCount() {
        // Stops at zero, so extra calls never make the count negative.
        if (unreadMessagesCount > 0) unreadMessagesCount--;
    }
}
