/*
 * Acts as the app's gateway to the spaces backend. It sends REST requests through the injected
 * OkHttp clients and Retrofit service, parses the JSON with org.json and Moshi, and writes the
 * results into the current LoginSession's topics, spaces and settings. Socket items come in
 * through onMessage and onMessageReceived, are routed by their "category" field to handlers that
 * update topics, members, meetings and messages, and end in listener sets, most of which exist in
 * a LoganTopic form and a Space form. State shared across calls lives in the session reached
 * through CurrentUserManager, in each topic's paging descriptors and update keys, in cache files
 * named after the user id, and in getFileCallbacks for downloads under way. Asynchronous handlers
 * re-read that state and drop replies that a newer request key or a changed session makes stale.
 * The constructor touches none of the injected fields, so they must be filled before any other
 * method runs.
 */
package io.zang.spaces.api;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.jaltatia.spaces.api.AttachmentToUpload;
import com.jaltatia.spaces.api.ConferenceEventNotifier;
import com.jaltatia.spaces.api.MeetingEndedByListener;
import com.jaltatia.spaces.api.MessageListener;
import com.jaltatia.spaces.api.MessagesNotifier;
import com.jaltatia.spaces.api.PagingListener;
import com.jaltatia.spaces.api.PagingNotifier;
import com.jaltatia.spaces.api.ParticipantListener;
import com.jaltatia.spaces.api.PartyOnlineListener;
import com.jaltatia.spaces.api.PartyOnlineNotifier;
import com.jaltatia.spaces.api.Space;
import com.jaltatia.spaces.api.SpaceChangesNotifier;
import com.jaltatia.spaces.api.SpaceListener;
import com.jaltatia.spaces.api.User;
import com.jaltatia.spaces.api.UserSettingsListener;
import com.jaltatia.spaces.api.UserSettingsNotifier;
import com.jaltatia.spaces.api.WaitingRoomPartyNotifier;
import com.jaltatia.spaces.api.WaitingRoomPartyOnlineListener;
import com.jaltatia.spaces.api.event.AuraStatusUpdatedEvent;
import com.jaltatia.spaces.api.event.AbstractMessageUpdatedEvent;
import com.jaltatia.spaces.api.event.MessageEventsKtKt;
import com.jaltatia.spaces.api.event.MessageUpdatedEvent;
import com.jaltatia.spaces.api.json.MessageData;
import com.jaltatia.spaces.api.json.NonMeetingMessageData;
import com.jaltatia.spaces.api.json.Participant;
import com.jaltatia.spaces.api.json.UserSettings;
import com.jaltatia.spaces.api.AttachmentsKt;
import com.jaltatia.spaces.api.Attendee;
import com.jaltatia.spaces.api.Attendees;
import com.jaltatia.spaces.api.AttendeesKt;
import com.jaltatia.spaces.api.ErrorsKt;
import com.jaltatia.spaces.api.Exclude;
import com.jaltatia.spaces.api.FetchInvitationTextListener;
import com.jaltatia.spaces.api.FetchMessagesListener;
import com.jaltatia.spaces.api.FollowInviteTopicListener;
import com.jaltatia.spaces.api.InvitationJoin;
import com.jaltatia.spaces.api.LoganUserInfo;
import com.jaltatia.spaces.api.LoganUserInfoKt;
import com.jaltatia.spaces.api.MarkAsRead;
import com.jaltatia.spaces.api.MeetingAttendeeListener;
import com.jaltatia.spaces.api.MeetingChangesNotifier;
import com.jaltatia.spaces.api.MeetingContent;
import com.jaltatia.spaces.api.json.MeetingPermission;
import com.jaltatia.spaces.api.MeetingSettings;
import com.jaltatia.spaces.api.Member;
import com.jaltatia.spaces.api.MemberSpeakingStateListener;
import com.jaltatia.spaces.api.MembersList;
import com.jaltatia.spaces.api.MessageModifiedListener;
import com.jaltatia.spaces.api.MessageOperationType;
import com.jaltatia.spaces.api.PagedResponseListener;
import com.jaltatia.spaces.api.ResponseError;
import com.jaltatia.spaces.api.ResponseErrorCode;
import com.jaltatia.spaces.api.SendInvitationListener;
import com.jaltatia.spaces.api.SendMessageListener;
import com.jaltatia.spaces.api.SingleAttendee;
import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.api.TopicChangesNotifier;
import com.jaltatia.spaces.api.TopicSubscriptionApi;
import com.jaltatia.spaces.api.UploadFileListener;
import com.jaltatia.spaces.api.event.ConferenceEventsKt;
import com.jaltatia.spaces.api.event.MediaChangeRequestedEvent;
import com.jaltatia.spaces.api.event.PartyLeavesEvent;
import com.jaltatia.spaces.api.event.PresenceEventsKt;
import com.jaltatia.spaces.api.json.AllowUnmutePermission;
import com.jaltatia.spaces.api.json.DenyUnmutePermission;
import com.jaltatia.spaces.api.json.MediaSessionData;
import com.jaltatia.spaces.api.json.RequestUnmutePermission;
import com.jaltatia.spaces.api.transport.HttpRequestCallback2;
import com.jaltatia.spaces.api.transport.HttpResult;
import com.jaltatia.spaces.api.transport.LoganApiTransportKt;
import com.jaltatia.spaces.conference.model.Conference;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.conference.model.ConferenceMediaState;
import com.jaltatia.spaces.injection.ApplicationContext;
import com.jaltatia.spaces.injection.ApplicationResources;
import com.jaltatia.spaces.model.ConferenceNumbersCallback;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.LoginSession;
import com.jaltatia.spaces.model.PushNotificationManager;
import com.jaltatia.spaces.model.Subscriptions;
import com.jaltatia.spaces.model.TopicListener;
import com.jaltatia.spaces.model.TopicType;
import com.jaltatia.spaces.util.ExceptionsKt;
import com.jaltatia.spaces.util.ObjectsKt;
import com.jaltatia.spaces.util.StringsKt;
import com.briveza.extra.ArrayRef;
import com.briveza.extra.BoolRef;
import com.briveza.extra.StringRef;
import com.briveza.log.UcLog;
import com.briveza.os.DroidTweaks;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import dagger.Lazy;

import io.zang.spaces.util.HexKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import util.Callback1P;
import util.Callback3P;
import util.DateUtil;
import util.FileIo;
import util.JSON;
import util.NotificationCenter;
import util.StringUtil;
import util.UCCache;
import util.UCConcurrentRequests;
import util.UCHTTPRequest;

/**
 * Implements every notifier interface by keeping one listener set per kind and looping over it.
 * The LoganTopic-form sets are created in the constructor, and the Space-form sets are created
 * where they are declared.
 */
@Singleton
public class LoganAPI implements TopicSubscriptionApi, TopicChangesNotifier, MeetingChangesNotifier,
        SpaceChangesNotifier, PagingNotifier, MessagesNotifier, ConferenceEventNotifier, PartyOnlineNotifier,
        ParticipantNotifier, UserSettingsNotifier, WaitingRoomPartyNotifier {
    /**
     * Flow codes tell pageTopicMessages how to use the cache and tell reportPage whom to inform.
     * INITIAL reads the cache and then reloads. PAGE fetches only the next page. RELOAD skips
     * reading the cache and replaces the list. SPACES_LOAD skips reading the cache and ends with
     * updateLastMessageForTopic.
     */
    private static final int FLOW_INITIAL = 1;
    private static final int FLOW_PAGE = 2;
    private static final int FLOW_RELOAD = 3;
    private static final int FLOW_SPACES_LOAD = 4;

    /**
     * Log tag for the UcLog and Log calls that don't carry a trace id of their own.
     */
    private static final String ID = "LoganAPI";

    /**
     * Names posted through NotificationCenter. NewSettings carries the parsed LoganSettings, and
     * TopicContentReloaded carries the LoganTopic whose message lists were replaced.
     */
    public static final String LoganNotificationNewSettings = "LoganNotificationNewSettings";      // Object: LoganSettings
    public static final String LoganNotificationTopicContentReloaded = "LoganNotificationTopicContentReloaded"; // Object: LoganTopic
    public static final String LoganNotificationRecentFilesUpdate = "LoganNotificationRecentFilesUpdate";

    /**
     * Codes handed to Callback1P<Integer> callbacks. NET_ERROR is used when the status code is 0.
     * ERROR is used for any other non-200 status or a body that is not a JSON object.
     * ERROR_INVALID_CALL is returned by topicSetUserRole for bad arguments before any request is
     * made.
     */
    public static final int LAPI_GENERIC_RESULT_OK = 0;
    public static final int LAPI_GENERIC_RESULT_ABORT = -1;
    public static final int LAPI_GENERIC_RESULT_ERROR = 1;
    public static final int LAPI_GENERIC_RESULT_ERROR_INVALID_CALL = 100;
    public static final int LAPI_GENERIC_RESULT_NET_ERROR = 2;

    /**
     * getFile results. TOOLARGE means the stated size is above the attachment cache's limit.
     * REFRESH_ERROR means an expiring URL could not be refreshed because the message fetch failed.
     * ERROR covers bad URLs and failed downloads.
     */
    public static final int GETFILE_RESULT_OK = 0;
    public static final int GETFILE_RESULT_TOOLARGE = 10;
    public static final int GETFILE_RESULT_REFRESH_ERROR = 30;
    public static final int GETFILE_RESULT_ERROR = 100;

    public static final int SEND_INVITATION_RESULT_OK = 0;
    public static final int SEND_INVITATION_RESULT_ABORT = -1;
    public static final int SEND_INVITATION_RESULT_ERROR = 1;
    public static final int SEND_INVITATION_RESULT_NET_ERROR = 2;

    /**
     * Last constructed instance, assigned at the end of the constructor. shared() returns it, so
     * it stays null until the constructor has run once.
     */
    @Deprecated
    private static LoganAPI instance;

    /**
     * Counts uploadFile calls. Its value only builds the per-upload log trace id
     * "LoganAPI:Upload:<n>".
     */
    private static int uploadCount = 0;

    /**
     * Pending getFile callbacks, grouped by the trace id "file-<fileIden>". A second request for a
     * file that is already downloading only adds its callback here, and one download then answers
     * every callback in the group.
     */
    private final UCConcurrentRequests<Callback3P<String, Object, Integer>> getFileCallbacks;
    /**
     * LoganTopic-form listener sets. A CopyOnWriteArraySet ignores duplicate adds and iterates
     * over a snapshot, so a listener can remove itself while being notified without disturbing the
     * loop.
     */
    private final Set<LoganAPIMessageListener> messageListeners;
    private final Set<LoganAPIUserOnlineListener> userOnlineListeners;
    private final Set<LoganAPITopicReadyListener> topicReadyListeners;
    private final Set<LoganAPIDirectTopicListener> directTopicListeners;
    private final Set<LoganAPIPagingListener> pagingListeners;
    private final Set<MeetingAttendeeListener> participantConferenceListeners;
    private final Set<TopicListener> topicListeners;
    private final Set<MessageModifiedListener> messageModifiedListeners;
    /**
     * Space-form listener sets, filled and drained by the one-line add, remove and notify methods
     * in the listener section.
     */
    private final Set<SpaceListener> spaceListeners = new CopyOnWriteArraySet<>();
    private final Set<PagingListener> spacePagingListeners = new CopyOnWriteArraySet<>();
    private final Set<MessageListener> spaceMessageListeners = new CopyOnWriteArraySet<>();
    private final Set<PartyOnlineListener> partyOnlineListeners = new CopyOnWriteArraySet<>();
    private final Set<ParticipantListener> participantListeners = new CopyOnWriteArraySet<>();
    private final Set<UserSettingsListener> userSettingsListeners = new CopyOnWriteArraySet<>();
    private final Set<WaitingRoomPartyOnlineListener> waitingRoomPartyOnlineListeners = new CopyOnWriteArraySet<>();
    private final Set<MeetingEndedByListener> meetingEndedByListeners = new CopyOnWriteArraySet<>();
    /**
     * Single Space-form conference listener. Adding a listener replaces the previous one, and
     * removing clears the slot whatever argument is passed.
     */
    private com.jaltatia.spaces.api.ConferenceEventListener spaceConferenceEventListener;

    /**
     * Numbers createTopic trace ids. It starts at 1 and is incremented once per createTopic call
     * that passes the readiness check.
     */
    private int newTopicIndex = 1;

    /**
     * Handed to LoganTopic.updateMembersSpeakingStates, so that the topic reports members through
     * notifyMeetingAttendeeUpdateListener.
     */
    private final MemberSpeakingStateListener memberSpeakingStateListener = this::notifyMeetingAttendeeUpdateListener;
    /**
     * Single LoganTopic-form conference listener. Most meeting handlers call isMatchingTopicId on
     * it first, so only the conference for that topic receives the event.
     */
    private ConferenceEventListener conferenceEventListener;
    /**
     * Field-injected collaborators. They are filled after the constructor returns, and nothing in
     * the constructor reads them.
     */
    @ApplicationContext
    @Inject
    protected Context applicationContext;
    @Inject
    protected CurrentUserManager currentUserManager;
    @Inject
    protected Lazy<ConferenceManager> conferenceManagerLazy;
    /**
     * Two OkHttp clients are injected. This one serves the JSON API calls, and okHttpClientFiles
     * serves the upload PUT and attachment downloads.
     */
    @Inject
    @Named("Spaces API")
    protected OkHttpClient okHttpClient;
    @Inject
    @Named("Files uploading/downloading")
    protected OkHttpClient okHttpClientFiles;
    @Inject
    protected LoganEndpoints loganEndpoints;
    @ApplicationResources
    @Inject
    protected Resources resources;
    @Inject
    protected SpacesService spacesService;
    @Inject
    protected Moshi moshi;
    @Inject
    protected JsonAdapter<MediaSessionData> mediaSessionDataJsonAdapter;
    @Inject
    protected Lazy<PushNotificationManager> pushNotificationManagerLazy;

    @Inject
    public LoganAPI() {
        // Creates the LoganTopic-form listener sets and the pending-download registry, then
        // publishes this object through the static instance.
        getFileCallbacks = new UCConcurrentRequests<>();
        messageListeners = new CopyOnWriteArraySet<>();
        userOnlineListeners = new CopyOnWriteArraySet<>();
        topicReadyListeners = new CopyOnWriteArraySet<>();
        directTopicListeners = new CopyOnWriteArraySet<>();
        pagingListeners = new CopyOnWriteArraySet<>();
        participantConferenceListeners = new CopyOnWriteArraySet<>();
        topicListeners = new CopyOnWriteArraySet<>();
        messageModifiedListeners = new CopyOnWriteArraySet<>();
        instance = this;
    }

    @SuppressWarnings("ClassEscapesDefinedScope")
    @Deprecated
    public static LoganAPI shared() {
        // Returns whichever instance was constructed last, or null before any construction.
        return instance;
    }

    private LoginSession getLoginSession() {
        // Every lookup below goes through this call, so they all reflect whichever session
        // CurrentUserManager holds at the moment of the call.
        return currentUserManager.getLoginSession();
    }

    private Subscriptions getSubscriptions() {
        LoginSession loginSession = getLoginSession();
        // This and the helpers below return null (or false) when there is no session, for example
        // after sign-out, so callers must tolerate null.
        return loginSession == null ? null : loginSession.getSubscriptions();
    }

    private LoganTopic getGroupSubscription() {
        Subscriptions subscriptions = getSubscriptions();
        return subscriptions == null ? null : subscriptions.getGroupSubscription();
    }

    private boolean isGroupSubscription(String topicId) {
        Subscriptions subscriptions = getSubscriptions();
        return (subscriptions != null) && subscriptions.isGroupSubscription(topicId);
    }

    private TopicManager getTopicManager() {
        LoginSession loginSession = getLoginSession();
        return loginSession == null ? null : loginSession.getTopicManager();
    }

    private LoganTopic getTopicById(String topicId) {
        TopicManager topicManager = getTopicManager();
        return topicManager == null ? null : topicManager.getTopicById(topicId);
    }

    private boolean matchesCurrentConference(String topicId) {
        Conference conference = conferenceManagerLazy.get().getConference();
        // True only while ConferenceManager holds a conference whose topic id matches topicId.
        return conference != null && conference.isMatchingTopicId(topicId);
    }

    private boolean isOnline() {
        return currentUserManager.isOnline();
    }



    // Paged responses


    private <T extends LoganPageable> void handleOnlyFirstPageHttpResponse(HttpResult httpResult, Class<? extends T> clazz, PagedResponseListener<? super T> listener) {
        // Sets pageLimit to 0, so handlePagedHttpResponse reports after the first response even
        // when that response carries a next-page URL.
        handlePagedHttpResponse(httpResult, clazz, null, 0, listener);
    }

    @SuppressWarnings("unchecked")
    private <T extends LoganPageable> void handlePagedHttpResponse(HttpResult httpResult, Class<? extends T> clazz, T prevResult, int pageLimit, PagedResponseListener<? super T> listener) {
        // Parses the body into a fresh instance of clazz, joins it onto prevResult, and then
        // either fetches the next page or calls the listener with (error description, result). The
        // error is null on success. A status outside 1..399 gives "HTTP <code>", an empty body
        // gives "No data", a body that is not a JSON object gives "Cannot parse JSON", and a null
        // fromJson result gives "No result object".
        int code = httpResult.getStatusCode();
        String jsonText = httpResult.getBody();

        T dt = null;
        String errDesc = "No data";
        if (code > 0 && code < 400) {
            if (!TextUtils.isEmpty(jsonText)) {
                JSONObject jo;
                try {
                    // A body whose top level is an array makes this cast throw ClassCastException.
                    // That exception is caught with the parse errors below and leaves jo null.
                    jo = (JSONObject) new JSONTokener(jsonText).nextValue();
                } catch (Exception ex) {
                    UcLog.ex(ex);
                    jo = null;
                }
                if (jo != null) {
                    try {
                        // clazz needs a public no-argument constructor. A failure here is thrown
                        // as a RuntimeException and does not reach the listener.
                        dt = clazz.newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    dt = (T) dt.fromJson(jo);
                    // join merges this page with the pages collected earlier. On the first page
                    // prevResult is null.
                    if (dt != null) dt = dt.join(prevResult);
                    errDesc = null;
                } else {
                    UcLog.e(ID, "Cannot parse JSON: " + jsonText);
                    errDesc = "Cannot parse JSON";
                }
            } else {
                UcLog.e(ID, "No data");
            }
        } else {
            errDesc = "HTTP " + code;
        }
        if (dt == null && errDesc == null) {
            errDesc = "No result object";
        }

        // Pages are followed only while pageLimit is positive. Example: with pageLimit 2, the
        // first response follows next with limit 1, the second follows with limit 0, and the third
        // reports the joined result, so at most three pages are fetched.
        if (errDesc == null && !TextUtils.isEmpty(dt.getNextUrl()) && pageLimit > 0) {
            final T collected = dt;
            // The next URL is resolved with fullPathUrl rather than apiUrl. The closure carries
            // the joined result collected so far.
            performHttpGetRequest(loganEndpoints.fullPathUrl(dt.getNextUrl()), null, httpResult + ", request ", nextPageResult -> {
                int nextPageLimit = pageLimit;
                if (nextPageLimit > 0) nextPageLimit--;
                handlePagedHttpResponse(nextPageResult, clazz, collected, nextPageLimit, listener);
            });
        } else {
            if (listener != null) listener.onPagedResponse(errDesc, dt);
        }
    }


    // Fetch topics


    private void continueLoadTopics(String url, List<LoganTopic> topicsList, final String traceId, final LoginSession ls, final TopicType type) {
        // Fetches one more page of the topic list. handleContinueLoadTopicsResponse appends that
        // page to topicsList and calls back here for as long as the server returns a next URL.
        UcLog.d(ID, "[" + traceId + "] continuing to load topics");

        performHttpGetRequest(loganEndpoints.fullPathUrl(url), httpResult -> handleContinueLoadTopicsResponse(httpResult, topicsList, traceId, ls, type));
    }

    private void handleContinueLoadTopicsResponse(HttpResult httpResult, List<LoganTopic> topicsList, String traceId, LoginSession ls, TopicType type) {
        String jsonText = httpResult.getBody();

        // If sign-out or a new session happened while the request was in flight, the reply is
        // dropped, so these topics are not applied to another session.
        if (ls != getLoginSession()) {
            UcLog.e(ID, "[E] storage changed (c.1)");
            return;
        }

        LoganTopics dt = null;

        // An unreadable body leaves dt null. That ends the loop below, and the topics collected so
        // far are delivered.
        JSONObject data = UCHTTPRequest.getResponseJsonObject(jsonText);
        if (data != null) {
            dt = LoganTopics.loganTopicsFromJsonObject(data);

            // Add topics
            if (dt != null && dt.getTopics() != null && !dt.getTopics().isEmpty()) {
                List<LoganTopic> topics = dt.getTopics();
                updateLastMessageOwners(topics);
                topicsList.addAll(topics);
            }
        }

        // With a next URL the loop continues and keeps accumulating. Without one, the whole list
        // is handed over, and that list also contains the first page that onTopicsFetched has
        // already applied on its own.
        if (dt != null && !TextUtils.isEmpty(dt.zNextUrl)) {
            continueLoadTopics(dt.zNextUrl, topicsList, traceId, ls, type);
        } else {
            UcLog.d(ID, "[" + traceId + "] got " + topicsList.size() + " Spaces");
            // The session is checked a second time here because this branch is the final delivery
            // point.
            if (ls != getLoginSession()) {
                UcLog.e(ID, "[E] fetchTopics.c [trace " + traceId + "] s1 storage changed (c.2)");
                return;
            }
            ls.handleUpdatedTopics(type, topicsList);
        }
    }

    private void updateLastMessageOwners(Iterable<LoganTopic> topics) {
        // Each topic's last message learns whether the current user sent it.
        for (LoganTopic lt : topics) {
            updateLastMessageOwner(lt);
        }
    }

    private void updateLastMessageOwner(LoganTopic lt) {
        // A topic without a last message is left unchanged.
        LoganMessage msg = lt.getLastMessage();
        if (msg != null) {
            msg.updateOwn(currentUserManager.getUserIdentity());
        }
    }

    /*
     * Update flow:
     *
     * 1.) A trace ID is generated
     * 2.) fetchTopics/continueLoadTopics:
     *     - send request, capture session
     * 3.) fetchTopics/continueLoadTopics:
     *     - when response comes, check if session was changed
     * 4.) Call session's handleUpdatedTopics
     */

    public void fetchTopics(TopicType type, boolean update) {
        // Loads the list of topics of one type. Unless update is set, the cache file
        // "<myId>-<type>" is applied first. The first page from the server then replaces the
        // cached list unless its text is identical, and any later pages are gathered and applied
        // together in a single call.
        String traceId = UUID.randomUUID().toString();
        String logSuffix = " fetchTopics " + type + ", update " + (update ? 'Y' : 'N');
        logSuffix = "[" + traceId + "]" + logSuffix;
        // An update request uses no cache file. readTopicsFromCache and onTopicsFetched both
        // accept the null file in that case.
        final File f = update ? null : getCacheFile(myId() + "-" + type.asString());

        // The BoolRef lets readTopicsFromCache report back whether it applied any cached topics.
        final BoolRef cacheUsed = new BoolRef(false);
        final String cachedData = readTopicsFromCache(f, type, update, cacheUsed);

        // size=50 asks for 50 topics per page. Further pages are reached through zNextUrl.
        String url = "users/me/spaces?size=50&topictype=" + type.asString();
        sendEmptyRequestToApiEndpoint(url, logSuffix, httpResult -> onTopicsFetched(httpResult, traceId, type, update, cacheUsed.val, cachedData, f));
    }

    private String readTopicsFromCache(File f, TopicType type, boolean update, BoolRef cacheUsed) {
        String cachedData = null;
        // update is tested first, so f.exists() never runs on the null file that update requests
        // pass in.
        if (!update && f.exists()) {
            cachedData = FileIo.readFromFile(f);

            JSONObject jo = JSON.parse(cachedData);
            if (jo != null) {
                UcLog.i(ID, "Got cache");
                // Cached topics go to the session before the network answers, which gives the list
                // something to show immediately.
                List<LoganTopic> lt = LoganTopics.loganTopicsFromJsonObject(jo).getTopics();
                getLoginSession().handleUpdatedTopics(type, lt);
                cacheUsed.val = true;
            } else {
                UcLog.i(ID, "No cache");
            }
        }
        return cachedData;
    }

    private void onTopicsFetched(HttpResult httpResult, String traceId, TopicType type, boolean update, boolean cacheUsed, String cachedData, File f) {
        // The session is read when the reply arrives, and without one the reply is dropped.
        LoginSession ls = getLoginSession();
        if (ls == null) {
            UcLog.e(ID, "Can't handle topics fetched because no LoginSession");
            return;
        }

        int code = httpResult.getStatusCode();
        String jsonText = httpResult.getBody();

        // Any status other than 200 only logs, and the list already applied (possibly the cached
        // one) stays as it is.
        if (code != HttpURLConnection.HTTP_OK) {
            UcLog.w(ID, "Fetching topics encountered error: " + code + " " + httpResult.getMessage());
            return;
        }

        // Example: cached text T applied, and the response is exactly T, so handleUpdatedTopics is
        // skipped. A difference of even one character applies the response. noChange also needs
        // cacheUsed, because unread cache text is never compared.
        boolean noChange = cacheUsed && (cachedData != null) && cachedData.equals(jsonText);

        // An empty or unparsable body becomes an empty topic list. That list is still applied
        // unless noChange is set, and the raw body is still written to the cache file below.
        final JSONObject jo = TextUtils.isEmpty(jsonText) ? null : JSON.parse(jsonText);
        final LoganTopics dt = (jo == null) ? null : LoganTopics.loganTopicsFromJsonObject(jo);

        List<LoganTopic> topicsList = dt == null ? Collections.emptyList() : dt.getTopics();
        updateLastMessageOwners(topicsList);
        // Update cache file
        if (!update && f != null) FileIo.writeToFile(f, jsonText);

        if (noChange) {
            UcLog.d(ID, "[" + traceId + "] fetchTopics - no change");
        } else {
            UcLog.d(ID, "[" + traceId + "] fetchTopics got " + topicsList.size() + " Spaces");
            // When more pages follow, the first page is applied now and then again as part of the
            // full list. The continuation receives a new ArrayList copy, so later pages never
            // append to dt's own list.
            ls.handleUpdatedTopics(type, topicsList);
        }

        // If no "next" field -- end.
        if (dt == null || dt.getTopics() == null || TextUtils.isEmpty(dt.zNextUrl)) return;

        // Continue loading
        continueLoadTopics(dt.zNextUrl, new ArrayList<>(topicsList), traceId, ls, type);
    }


    // Settings


    public void fetchSettings(boolean quiet) {
        // Loads the user settings. Unless quiet is set, a cached copy from "<myId>-settings" is
        // applied first, and retrieveSettings then asks the server.
        UcLog.d(ID, "Fetch settings");

        File f = getCacheFile(myId() + "-settings");

        boolean cacheUsed = false;
        if (!quiet && f.exists()) {
            // The file is read as a JSON object. A file that cannot be read that way counts as "No
            // cache".
            JSONObject jo = JSON.readFromFile(f, JSONObject.class);
            if (jo != null) {
                UcLog.i(ID, "Got cache");

                // JSON that doesn't parse as settings is logged as corrupted and leaves cacheUsed
                // false.
                LoganSettings settings = parseLoganSettingsFromJson(jo);
                if (settings == null) {
                    UcLog.i(ID, "[E] Cache corrupted");
                } else {
                    getLoginSession().setLoganSettings(settings);
                    cacheUsed = true;
                }
            } else {
                UcLog.i(ID, "No cache");
            }
        }

        // cacheAllowed is !quiet. Together with cacheUsed it decides whether the fresh settings
        // are broadcast.
        retrieveSettings(!quiet, cacheUsed);
    }

    private void retrieveSettings(boolean cacheAllowed, boolean cacheUsed) {
        String url = "users/me/settings";
        // Fetches the settings with no pin and no trace id.
        sendEmptyRequestToApiEndpoint(url, httpResult -> handleFetchSettingsResponse(httpResult, cacheAllowed, cacheUsed));
    }

    private void handleFetchSettingsResponse(HttpResult httpResult, boolean cacheAllowed, boolean cacheUsed) {
        // No status check is made here. Any body that parses into LoganSettings is accepted,
        // cached and applied.
        String jsonText = httpResult.getBody();

        final JSONObject jo = JSON.parse(jsonText);
        final LoganSettings dt = (jo == null) ? null : parseLoganSettingsFromJson(jo);

        if (dt == null) {
            UcLog.e(ID, "[E] Null result, response: " + jsonText);
        } else {
            // Save to cache
            FileIo.writeToFile(getCacheFile(myId() + "-settings"), jsonText);
        }

        if (dt != null) {
            getLoginSession().setLoganSettings(dt);

            // Broadcast happens when quiet is set or when a cached copy was shown earlier, and
            // only while online. Example: quiet false with no cache file gives cacheAllowed true
            // and cacheUsed false, so the settings are applied silently.
            if (!cacheAllowed || cacheUsed) {
                if (isOnline()) NotificationCenter.defaultCenter().postNotificationName(LoganNotificationNewSettings, dt);
            }
        }
    }

    private LoganSettings parseLoganSettingsFromJson(JSONObject jo) {
        // Every successful parse, whether of the cache or of a reply, also stores the
        // notification-sound flag and the notifications-shown flag through StoreSettingsKt.
        LoganSettings loganSettings = LoganSettings.loganSettingsFromJsonObject(jo);
        if (loganSettings != null) {
            StoreSettingsKt.setCanPlayNotificationSound(applicationContext, loganSettings.notificationsNeedSound());
            StoreSettingsKt.setCanShowNotifications(applicationContext, !loganSettings.notificationsDisabled());
        }
        return loganSettings;
    }


    // Send presence with conf status


    /**
     *  Send conference presence for the topic with the given ID, if it is known
     *
     *  @param topicId          Topic ID
     *  @param userInfoToSend   Party user info
     */
    private void sendPresenceForTopic(String topicId, LoganUserInfo userInfoToSend) {
        LoganTopic t = topicById(topicId);
        // An empty or unknown topic id sends nothing.
        if (t != null) sendPresenceForTopic(t, userInfoToSend);
    }

    /**
     *  Send conference presence for the topic
     *
     *  @param t   Topic
     *  @param u   Party user info
     */
    private void sendPresenceForTopic(LoganTopic t, LoganUserInfo u) {
        LoginSession loginSession = getLoginSession();
        // Without a session the presence event is dropped.
        if (loginSession != null) {
            loginSession.sendConferencePresenceEvent(t, u);
        }
    }


    // Get conf media state


    public ConferenceMediaState getConferenceMediaState(String topicId) {
        // Returns an all-off state (no session id, not connected, no audio, no video) unless the
        // active conference belongs to topicId.
        Conference conference = conferenceManagerLazy.get().getConference();
        if (conference == null || !conference.getActive() || !conference.isMatchingTopicId(topicId)) {
            return new ConferenceMediaState(null, false, false, false);
        }
        return conference.getConferenceMediaState();
    }


    // Topic access


    public LoganTopic topicById(String topicId) {
        // An empty id returns null without consulting the session.
        return TextUtils.isEmpty(topicId) ? null : topicByNonEmptyId(topicId);
    }

    public LoganTopic topicByNonEmptyId(String topicId) {
        LoginSession loginSession = getLoginSession();
        // Without a session this returns null, which callers treat as an unknown topic.
        return loginSession == null ? null : loginSession.topicById(topicId);
    }

    private LoganTopic addTopic(LoganTopic lt) {
        LoginSession loginSession = getLoginSession();
        // The session can return an instance other than lt (handleJoinSpaceResponse checks for
        // that), so callers keep the returned object. Without a session, lt comes back
        // unregistered.
        return loginSession != null ? loginSession.addTopic(lt) : lt;
    }


    // Members (role, removal)


    private void setAttendeeRemovedForTopic(LoganTopic topic, String removedAttendeeId) {
        // Applies a removal from topic. When another user is removed, their member entry goes and
        // topic listeners are told, but only if the entry existed. When the current user is
        // removed, the entry goes and the session applies status 32, the value
        // handleDeleteTopicResponse applies after a delete.
        if (TextUtils.isEmpty(removedAttendeeId)) {
            UcLog.e(ID, "setAttendeeRemovedForTopic invalid parameter(s): " + removedAttendeeId);
            return;
        }

        // Member status
        LoganUserInfo userInfo = me();
        // The removed id is compared with the current user's info. Without a current user, every
        // removal takes the other-member path.
        boolean currentUserRemoved = userInfo != null && userInfo.isEqualToId(removedAttendeeId);
        if (!currentUserRemoved) {
            boolean memberRemoved = topic.removeMemberByUserId(removedAttendeeId);
            if (memberRemoved) {
                UcLog.e(ID, "setAttendeeRemovedForTopic member removed " + removedAttendeeId + ", topic " + topic.iden);
                notifyTopicListenersTopicUpdated(topic);
            } else {
                UcLog.e(ID, "setAttendeeRemovedForTopic member not found: " + removedAttendeeId + ", topic " + topic.iden);
            }
            return;
        }

        // Current user was removed
        topic.removeMemberByUserId(removedAttendeeId);
        LoginSession loginSession = getLoginSession();
        // Topic listeners are not called on this path; the status change goes through the session
        // instead.
        loginSession.setAndApplyNewTopicStatus(topic, 32);
    }

    /** The space form of setAttendeeRemovedForTopic: the member leaves the session's space, and space listeners are told. */
    private void removeSpaceMember(String spaceId, String userId) {
        Space space = spaceById(spaceId);
        if (space != null && space.removeMemberByUserId(userId)) notifySpaceListenersSpaceUpdated(space);
    }

    /**
     * Applies a role change for idInGroup in lt. It updates that member's role, and when idInGroup
     * is the current user, it also updates the topic's own role, resets the message caches and
     * notifies listeners. Example: the current user going from guest to "member" resets tasks,
     * ideas and chat and reloads all three; going from member or admin to "guest" resets tasks and
     * ideas only and posts LoganNotificationTopicContentReloaded.
     */
    private void setNewRole(LoganTopic lt, String newRole, String idInGroup) {
        if (TextUtils.isEmpty(newRole) || TextUtils.isEmpty(idInGroup)) {
            UcLog.e(ID, "setNewRole invalid parameter(s): " + newRole + "/" + idInGroup);
            return;
        }

        boolean topicChanged = false;
        LoganUserInfo loganUserInfo = me();
        // With no known current user nothing changes, not even the member's role.
        if (loganUserInfo == null) return;

        // Check if this is about current user
        boolean currentUser = matchesMyId(idInGroup);

        // Member status; member stays set only if its role changed
        Member member = lt.memberByUserId(idInGroup);
        if (member != null) {
            if (newRole.equals(member.getRole())) {
                member = null;
            } else {
                member.setRole(newRole);
                UcLog.i(ID, "setNewRole set member role: " + idInGroup + " " + newRole);
            }
        }

        // Now with the current user
        boolean newRoleIsMember = false;
        boolean newRoleIsGuest = false;
        // The topic role changes only when it differs from lt.getRole(), so a repeated event sets
        // nothing and notifies nothing.
        if (currentUser && !newRole.equals(lt.getRole())) {
            topicChanged = true;
            // Promotion counts only from guest to member or admin, and demotion only from member
            // or admin to guest. A change between admin and member sets neither flag, so no caches
            // are reset.
            newRoleIsMember = (lt.isGuest()) && ("member".equals(newRole) || "admin".equals(newRole));
            if (!newRoleIsMember) {
                newRoleIsGuest = ("guest".equals(newRole)) && (lt.isMember() || lt.isAdmin());
            }
            String rPrev = lt.getRole();
            lt.setRole(newRole);
            UcLog.i(ID, "setNewRole set role for topic: " + lt.iden + " " + rPrev + " -> " + newRole);
            notifyTopicListenersCurrentUserRoleChanged(lt, idInGroup);
        }

        if (newRoleIsMember || newRoleIsGuest) {
            // If user become member/guest, reset paging and message caches

            lt.resetTasksPagingDescriptorAndMessageCache();
            lt.resetIdeasPagingDescriptorAndMessageCache();
            if (newRoleIsMember) {
                lt.resetChatPagingDescriptorAndMessageCache();

                // Each FLOW_RELOAD call refetches the first page while ignoring the cached
                // messages, and ends by posting LoganNotificationTopicContentReloaded for the
                // topic.
                pageTopicMessages(LoganAPIRealm.Tasks, lt, FLOW_RELOAD);
                pageTopicMessages(LoganAPIRealm.Ideas, lt, FLOW_RELOAD);
                pageTopicMessages(LoganAPIRealm.Chat, lt, FLOW_RELOAD);
            } else {
                NotificationCenter.defaultCenter().postNotificationName(LoganNotificationTopicContentReloaded, lt);
            }
        }

        // If member or topic changed, notify listeners
        if (topicChanged || (member != null)) {
            // member is still non-null here only if its role actually changed.
            notifyTopicListenersTopicUpdated(lt);
        }
    }


    // Processing received messages


    public void onMessage(String msgType, JSONObject dataItem) {
        // Wraps one socket item in a one-element list so that it follows the same path as a batch.
        List<JSONObject> lm = new ArrayList<>(1);
        lm.add(dataItem);
        onMessageReceived(msgType, lm);
    }

    public void onMessageReceived(String msgType, List<? extends JSONObject> l) {
        // Items are handled in list order, each on its own, by handleMessageData.
        for (JSONObject dataItem : l) {
            handleMessageData(msgType, dataItem);
        }
    }

    private void handleMessageData(String msgType, JSONObject dataItem) {
        // Dispatches one socket item by its "category". Presence, party, media-session, topic,
        // meeting and recording events update the topic and space models and call their listeners.
        // Categories that break out of the switch, and items with no category, go on to
        // processLoganMessageForEvent for chat, task and idea handling.
        final String category = dataItem.optString("category", null);
        final LoganUserInfo sender = getMessageSender(dataItem);

        // Presence event responses are processed without a log line.
        if (!"PRESENCE_EVENT_RESPONSE".equals(msgType)) {
            UcLog.i(ID, "Processing " + msgType + " " + category);
        }

        // When no conference listener is set, this category is not consumed here and falls through
        // to the rest of the dispatch.
        if ("request.app.to.join.meeting.accepted".equals(category)) {
            if (conferenceEventListener != null) {
                String requestId = dataItem.optString("requestId");
                conferenceEventListener.onRequestAppToJoinMeetingAccepted(requestId);
                return;
            }
        }

        // video.end is handled here and returns, so it never reaches the switch.
        if ("video.end".equals(category)) {
            handleVideoEnd(dataItem, sender);
            return;
        }

        // After handleSpeaking, a speaking item goes on to the switch, hits default, and is
        // offered to processLoganMessageForEvent. Any other category except tracksstatus and
        // party.online that carries content.mediaSession is applied here as media-session data
        // before the switch, because those two categories call handleMediaSessionData in their own
        // cases.
        if ("speaking".equals(category)) {
            handleSpeaking(dataItem, sender);
        } else if (!"tracksstatus".equals(category) && !"app.event.presence.party.online".equals(category)) {
            JSONObject data = dataItem.optJSONObject("content");
            if (data != null) {
                data = data.optJSONObject("mediaSession");
            }
            if (data != null) {
                UcLog.w(ID, "Unhandled mediaSession data category: " + category);
                handleMediaSessionData(dataItem, sender);
            }
        }

        // These are read after the media-session pass. content is the object that most switch
        // handlers take as their payload.
        final String topicId = dataItem.optString("topicId", null);
        JSONObject meetingContent = dataItem.optJSONObject("content");

        // An item without a category skips the switch and is only tried as a chat, task or idea
        // message.
        if (!TextUtils.isEmpty(category)) {
            switch (category) {
                // Call offers and cancellations are consumed without any processing here.
                case "space.call.offer":
                case "space.call.cancelled":
                    return;
                case "video.request.tracksstatus.change":
                    // A parse error only logs, and the request is not passed on.
                    try {
                        MediaChangeRequestedEvent event = ConferenceEventsKt.parseMediaChangeRequestedEvent(dataItem);
                        handleMediaStateChangeRequest(event);
                    } catch (JSONException e) {
                        UcLog.ex(e);
                    }
                    return;
                case "tracksstatus":
                    handleMediaSessionData(dataItem, sender);
                    return;
                // Party-online updates the group-topic form and the space form, both with the role
                // from content, and then applies any mediaSession data sent with it.
                case "app.event.presence.party.online":
                    handlePartyOnlineEvent(topicId, sender, getMessageContentRole(dataItem));
                    applySpacePartyChange(topicId, sender, true, false, getMessageContentRole(dataItem));
                    handleMediaSessionData(dataItem, sender);
                    return;
                case "party.typing":
                    // Typing notices need both a topic id and a sender, and they reach the
                    // space-form participant listeners only.
                    if (topicId != null && sender != null) notifyParticipantListeners(topicId, sender);
                    return;
                case "app.event.presence.request.parties":
                    sendPresenceForTopic(topicId, sender);
                    return;
                case "app.event.presence.party.leaves":
                    try {
                        PartyLeavesEvent partyLeavesEvent = PresenceEventsKt.parsePartyLeavesEvent(dataItem);
                        handlePartyLeavesEvent(partyLeavesEvent);
                        // staleSessionId is true only when the leaving party is the current user.
                        applySpacePartyChange(partyLeavesEvent.getTopicId(), partyLeavesEvent.getParty(), false,
                                matchesMyId(partyLeavesEvent.getParty().getIdentity()), null);
                    } catch (JSONException e) {
                        UcLog.ex(e);
                    }
                    return;
                case "party.props.updated":
                    handlePartyChangeEvent(topicId, meetingContent, sender);
                    return;
                case "party.removed":
                    handlePartyRemovedEvent(topicId, meetingContent, sender);
                    return;
                case "app.event.topic.new":
                    handleNewTopicEvent(meetingContent);
                    return;
                // The topic cases below use break rather than return, so after the model update
                // the item also goes to processLoganMessageForEvent.
                case "topic.updated":
                    handleTopicUpdateEvent(meetingContent);
                    break;
                case "topic.deleted":
                case "topic.hidden":
                    handleTopicDeleteEvent(topicId);
                    break;
                case "app.event.message.removed":
                    // The removal is applied to the subscribed topics first and to the session's
                    // space second.
                    handleRemoveMessage(topicId, dataItem);
                    removeSpaceMessage(topicId, dataItem);
                    return;
                // Edits also reach the MessageData listeners, then go on as before.
                case "app.event.message.updated":
                case "app.event.task.updated":
                case "app.event.idea.updated":
                    notifyListenersMessageUpdated(dataItem);
                    break;
                case "topic.markread":
                    // Read-marker events go on to message processing after the session records
                    // them.
                    handleTopicMarkReadEvent(topicId, meetingContent);
                    break;
                case "app.event.recording.started":
                    handleRecordingStartedEvent(topicId, meetingContent);
                    return;
                case "app.event.recording.ended":
                    handleRecordingEndedEvent(topicId);
                    return;
                case "app.event.meeting.started":
                    // Meeting start, update and end also become meeting messages in the topic
                    // through processLoganMeetingMessage, after their state handling.
                    handleMeetingStartedEvent(topicId, meetingContent, dataItem);
                    processLoganMeetingMessage(topicId, dataItem);
                    return;
                case "app.event.meeting.updated":
                    processLoganMeetingMessage(topicId, dataItem);
                    return;
                case "app.event.attendee.added":
                    handleAttendeeAdded(dataItem, sender);
                    return;
                case "app.event.attendee.left":
                    handleAttendeeLeft(dataItem, sender);
                    return;
                case "app.event.meeting.ended":
                    handleMeetingEnded(dataItem, sender);
                    processLoganMeetingMessage(topicId, dataItem);
                    return;
                case "app.event.meeting.permission.requested":
                    handleMeetingPermissionRequested(meetingContent);
                    return;
                case "app.event.meeting.permission.updated":
                    handleMeetingPermissionUpdated(meetingContent);
                    return;
                case "app.event.all.parties.muting":
                    // Only logged, not processed as a message
                    UcLog.d(ID, "Meeting: " + category + ": " + dataItem);
                    return;
                case "app.event.all.parties.muted":
                    handleAllPartiesMuted(dataItem, sender);
                    return;
                case "app.event.user.topic.preference.updated":
                    // Ignored
                    return;
                default:
                    break;
            }
        }
        // Reached by categories that broke out of the switch and by items with no category.
        processLoganMessageForEvent(topicId, dataItem);
    }

    private static String getMessageContentRole(JSONObject dataItem) {
        // Returns content.role, or null when either content or role is missing.
        JSONObject content = dataItem.optJSONObject("content");
        return content == null ? null : content.optString("role", null);
    }

    private void handleRemoveMessage(String topicId, JSONObject dataItem) {
        // Parses the item as the removed message, drops it from the subscribed topics, and tells
        // the message-modified listeners with REMOVED. An empty topic id or an unparsable message
        // stops the method before either step.
        if (TextUtils.isEmpty(topicId)) return;
        LoganMessage msg = LoganMessage.loganMessageFromJsonObject(dataItem);
        if (msg == null) return;
        getSubscriptions().removeMessageFromSubscribedTopics(msg);
        notifyListenersMessageUpdated(msg, MessageOperationType.REMOVED);
    }

    /**
     * The space form of handleRemoveMessage, as the deleted-batch notification does it: the
     * message leaves the session's space, and message and space listeners are told.
     */
    private void removeSpaceMessage(String topicId, JSONObject dataItem) {
        Space space = spaceById(topicId);
        if (space == null) return;
        List<String> messageIds;
        try {
            // getMessageId throws when the id is missing, and then nothing is removed and no
            // listener is told.
            messageIds = Collections.singletonList(MessageEventsKtKt.getMessageId(dataItem));
        } catch (Exception e) {
            UcLog.w(ID, "Removed message without id: " + ExceptionsKt.getSummary(e));
            return;
        }
        space.removeMessages(messageIds);
        notifyListenersMessagesDeleted(space.getIdentity(), messageIds);
        notifySpaceListenersSpaceUpdated(space);
    }

    private static LoganUserInfo getMessageSender(JSONObject dataItem) {
        // The sender is built from the "sender" object and is null when that object is absent.
        // Most handlers below ignore the item in that case.
        JSONObject senderObj = dataItem.optJSONObject("sender");
        return senderObj == null ? null : LoganUserInfoKt.createLoganUserInfoFromJsonDict(senderObj);
    }

    private void handleVideoEnd(JSONObject dataItem, LoganUserInfo senderUserInfo) {
        // Reports the sender's member as updated when the sender belongs to the topic.
        LoganTopic topic = determineTopicMediaSession(dataItem);
        if (topic == null || senderUserInfo == null) {
            return;
        }

        Member attendee = topic.memberByUserInfo(senderUserInfo);
        if (attendee != null) {
            notifyMeetingAttendeeUpdateListener(attendee);
        }

        // the sender is the current user: another session of this user left
        if (conferenceEventListener != null && matchesMyId(senderUserInfo.getIdentity())) {
            conferenceEventListener.onAdditionalUserSessionLeftConference();
        }
    }

    private void handleSpeaking(JSONObject dataItem, LoganUserInfo senderUserInfo) {

        // speakerId is the sender's identity. otherSpeakers is an array whose entries look like
        // {"attendee":{"_id":...}}.
        LoganTopic topic = determineTopicMediaSession(dataItem);
        if (topic == null || senderUserInfo == null) {
            return;
        }

        String speakerId = senderUserInfo.getIdentity();
        JSONObject content = dataItem.optJSONObject("content");
        LoganObject.jsonParseOptional(content, "otherSpeakers", JSONArray.class, null);
        JSONArray otherSpeakers = LoganObject.jsonParseOptional(content, "otherSpeakers", JSONArray.class, null);

        if (speakerId == null || otherSpeakers == null) {
            // something is wrong with the message content
            return;
        }

        // Example: [{"attendee":{"_id":"b"}}, 5, {"attendee":{}}] yields {"b"}, because the number
        // is not an object and the third entry has no id. Duplicate ids collapse in the set.
        Set<String> otherSpeakerIds = new HashSet<>();
        for (int i = 0; i < otherSpeakers.length(); i++) {
            Object other = otherSpeakers.opt(i);
            JSONObject speaker = LoganObject.tryCast(other, JSONObject.class);
            if (speaker != null) speaker = LoganObject.jsonParseOptional(speaker, "attendee", JSONObject.class, null);
            if (speaker == null) continue;
            String id = LoganObject.jsonParseOptional(speaker, "_id", String.class, null);
            if (!TextUtils.isEmpty(id)) otherSpeakerIds.add(id);
        }

        // The topic derives each member's speaking state from the speaker and this set, and
        // reports changes through memberSpeakingStateListener.
        topic.updateMembersSpeakingStates(speakerId, otherSpeakerIds, memberSpeakingStateListener);
    }

    private void handleAttendeeAdded(JSONObject dataItem, LoganUserInfo senderUserInfo) {
        // Announces an added attendee who is already a topic member. It also tells the conference
        // listener when that attendee is the current user, whether or not a member entry was
        // found.
        LoganTopic topic = determineTopicMediaSession(dataItem);
        if (senderUserInfo == null || topic == null) {
            return;
        }

        Attendee attendee = getSingleAttendee(dataItem);
        if (attendee == null) {
            return;
        }

        Member member = topic.getMemberById(attendee.getId());
        if (member != null) {
            notifyMeetingAttendeeAddedListener(member);
        }

        if (conferenceEventListener != null && conferenceEventListener.isAttendeeMatchingUser(attendee)) {
            conferenceEventListener.onUserAddedAsAttendee();
        }
    }

    private void handleAttendeeLeft(JSONObject dataItem, LoganUserInfo senderUserInfo) {
        // Only members the topic already knows are updated, and an unknown attendee id is ignored.
        LoganTopic topic = determineTopicMediaSession(dataItem);
        if (senderUserInfo == null || topic == null) {
            return;
        }

        Attendee attendee = getSingleAttendee(dataItem);
        if (attendee == null) {
            return;
        }

        Member member = topic.getMemberById(attendee.getId());
        if (member != null) {
            member.onAttendeeLeft(attendee);
            notifyMeetingAttendeeLeftListener(member);
        }
    }

    private Attendee getSingleAttendee(JSONObject dataItem) {
        // Moshi parses the whole content object as a SingleAttendee. A missing content, an
        // IOException or a null result gives null.
        JSONObject content = dataItem.optJSONObject("content");
        if (content == null) {
            // no valid attendee exists in this message
            return null;
        }

        // An adapter is requested from Moshi on every call.
        JsonAdapter<SingleAttendee> jsonAdapter = moshi.adapter(SingleAttendee.class);
        SingleAttendee singleAttendee;
        try {
            singleAttendee = jsonAdapter.fromJson(content.toString());
        } catch (IOException e) {
            UcLog.w(ID, "Failed to parse added/removed attendee from meeting: " + ExceptionsKt.getSummary(e));
            return null;
        }

        return singleAttendee != null ? singleAttendee.getAttendee() : null;
    }

    private void handleMeetingStartedEvent(String topicId, JSONObject meetingContent, JSONObject dataItem) {
        // Marks the topic meeting-active, copies content.meetingSettings options when they are
        // present, and hands the item's "_id" to this topic's conference listener. An unknown
        // topic changes nothing. meetingContent must be non-null here, because toString is called
        // on it.
        LoganTopic topic = topicById(topicId);
        if (topic != null) {
            topic.onMeetingStarted();

            MeetingContent meeting = parseMeetingStarted(meetingContent.toString());
            if (meeting != null) {
                MeetingSettings meetingSettings = meeting.getMeetingSettings();
                if (meetingSettings != null) {
                    topic.getSettings().setMeetingOptions(meetingSettings.getOptions());
                }
            }

            if (conferenceEventListener != null && conferenceEventListener.isMatchingTopicId(topicId)) {
                try {
                    // A missing "_id" only logs, and the topic stays marked as started.
                    conferenceEventListener.onMeetingStarted(dataItem.getString("_id"));
                } catch (JSONException e) {
                    UcLog.e(ID, "Meeting started event missing ID");
                }
            }
        }
    }

    private MeetingContent parseMeetingStarted(String meetingContent) {
        // Returns null on an IOException, after logging the raw content.
        JsonAdapter<MeetingContent> jsonAdapter = moshi.adapter(MeetingContent.class);
        try {
            return jsonAdapter.fromJson(meetingContent);
        } catch (IOException e) {
            UcLog.e(ID, "Failed to parse JSON for meeting started event: \"" + meetingContent + "\"");
            return null;
        }
    }

    private void handleMeetingEnded(JSONObject dataItem, LoganUserInfo senderUserInfo) {
        // The topic is marked ended before the content is read, so a missing or unparsable
        // attendee list still ends the meeting locally. The list only decides whose media states
        // are cleared.
        LoganTopic topic = determineTopicMediaSession(dataItem);
        if (senderUserInfo == null || topic == null) {
            return;
        }

        topic.onMeetingEnded();

        JSONObject content = dataItem.optJSONObject("content");
        if (content == null) {
            return;
        }

        JsonAdapter<Attendees> jsonAdapter = moshi.adapter(Attendees.class);
        Attendees attendees;
        try {
            attendees = jsonAdapter.fromJson(content.toString());
            if (attendees == null) {
                return;
            }
        } catch (IOException e) {
            UcLog.w(ID, "Failed to parse attendees from ended meeting: " + ExceptionsKt.getSummary(e));
            return;
        }

        for (Member member : topic.getConnectedMembers()) {
            // skip the current user when the conference listener matches this topic
            if (member.isMe() && conferenceEventListener != null &&
                    conferenceEventListener.isMatchingTopicId(topic.iden)) {
                continue;
            }

            // Only connected members listed among the ended meeting's attendees are cleared and
            // reported.
            if (AttendeesKt.matchesAttendeeId(attendees, member.getIdentity())) {
                member.clearMediaStates();
                notifyMeetingAttendeeUpdateListener(member);
            }
        }
    }

    private void handleAllPartiesMuted(JSONObject dataItem, LoganUserInfo senderUserInfo) {
        // content lists the attendees excluded from the mute. Unless the current user is excluded,
        // this topic's conference listener is asked to mute. Each connected member not excluded is
        // then muted in the model and reported.
        LoganTopic topic = determineTopicMediaSession(dataItem);
        if (senderUserInfo == null || topic == null) {
            return;
        }

        JSONObject content = dataItem.optJSONObject("content");
        if (content == null) {
            return;
        }

        JsonAdapter<Exclude> jsonAdapter = moshi.adapter(Exclude.class);
        Exclude excluded;
        try {
            excluded = jsonAdapter.fromJson(content.toString());
            if (excluded == null) {
                return;
            }
        } catch (IOException e) {
            UcLog.w(ID, "Failed to parse excluded attendees from mute all: " + ExceptionsKt.getSummary(e));
            return;
        }

        if (!AttendeesKt.matchesExcludedAttendeeId(excluded, myId())) {
            String topicId = topic.iden;
            if (conferenceEventListener != null && conferenceEventListener.isMatchingTopicId(topicId)) {
                conferenceEventListener.onAudioMuteAllRequested();
            }
        }

        for (Member member : topic.getConnectedMembers()) {
            if (!AttendeesKt.memberExcluded(excluded, member)) {
                member.onAllPartiesMuted();
                notifyMeetingAttendeeUpdateListener(member);
            }
        }
    }

    private void handleMeetingPermissionRequested(JSONObject dataJson) {
        // The content is re-serialised and parsed as a MeetingPermission; parse failures drop the
        // event.
        String dataItem = dataJson.toString();
        MeetingPermission meetingPermission = parseMeetingPermissionJson(dataItem);

        if (meetingPermission != null) {
            // Socket requests go through the public handler with isMuted false.
            handleMeetingPermissionRequested(meetingPermission);
        }
    }

    public void handleMeetingPermissionRequested(MeetingPermission meetingPermission) {
        // Public entry for permission requests. An unknown topic returns silently, without the
        // warning that the update path logs.
        String topicId = meetingPermission.getSpaceId();
        LoganTopic topic = topicById(topicId);
        if (topic == null) {
            return;
        }

        if (conferenceEventListener != null && conferenceEventListener.isMatchingTopicId(topicId)) {
            conferenceEventListener.onMeetingPermissionUpdated(meetingPermission, false);
        }

        updateTopicMemberMeetingPermissions(meetingPermission, topic);
    }

    private void handleMeetingPermissionUpdated(JSONObject dataJson) {
        // The content is re-serialised and parsed as a MeetingPermission; parse failures drop the
        // event.
        String dataItem = dataJson.toString();
        MeetingPermission meetingPermission = parseMeetingPermissionJson(dataItem);

        if (meetingPermission != null) {
            // Socket permission updates are applied with isMuted true.
            handleMeetingPermissionUpdated(meetingPermission, true);
        }
    }

    private MeetingPermission parseMeetingPermissionJson(String dataItem) {
        MeetingPermission meetingPermission = null;
        try {
            // Catching RuntimeException also covers Moshi's JsonDataException, so malformed fields
            // yield null rather than escaping.
            JsonAdapter<MeetingPermission> jsonAdapter = moshi.adapter(MeetingPermission.class);
            meetingPermission = jsonAdapter.fromJson(dataItem);
        } catch (IOException | RuntimeException e) {
            UcLog.w(ID, "Failed to parse meeting permission JSON: " + ExceptionsKt.getSummary(e));
        }

        return meetingPermission;
    }

    public void handleMeetingPermissionUpdated(MeetingPermission meetingPermission, boolean isMuted) {
        // This topic's conference listener is told first, then the target member is updated.
        String topicId = meetingPermission.getSpaceId();
        LoganTopic topic = topicById(topicId);
        if (topic == null) {
            UcLog.w(ID, "Unexpected permission update for an unknown topic: " + topicId);
            return;
        }

        if (conferenceEventListener != null && conferenceEventListener.isMatchingTopicId(topicId)) {
            conferenceEventListener.onMeetingPermissionUpdated(meetingPermission, isMuted);
        }

        updateTopicMemberMeetingPermissions(meetingPermission, topic);
    }

    private void updateTopicMemberMeetingPermissions(MeetingPermission meetingPermission, LoganTopic topic) {
        // update meeting permission
        Member member = topic.memberByUserId(meetingPermission.getTargetId());
        if (member != null) {
            member.setMeetingPermission(meetingPermission);
            notifyMeetingAttendeeUpdateListener(member);
        }
    }

    public void handleMeetingPermissionsEmpty(String topicId) {
        // Clears the meeting permission of every connected member in the topic. An unknown topic
        // only logs.
        LoganTopic topic = topicById(topicId);
        if (topic == null) {
            UcLog.w(ID, "Unexpected permission update for an unknown topic: " + topicId);
            return;
        }

        handleMeetingPermissionsEmpty(topic);
    }

    private void handleMeetingPermissionsEmpty(LoganTopic topic) {
        // The matching conference listener hears first, then each connected member is cleared and
        // reported.
        if (conferenceEventListener != null && conferenceEventListener.isMatchingTopicId(topic.iden)) {
            conferenceEventListener.onMeetingPermissionsEmpty();
        }

        // clear meeting permission for all members
        for (Member member : topic.getConnectedMembers()) {
            member.setMeetingPermission(null);
            notifyMeetingAttendeeUpdateListener(member);
        }
    }

    /**
     * Applies content.mediaSession to the sender's member. The checks run in order: sender
     * present, topic known, mediaSession present and parsed with a session id, topic has a
     * meeting, sender is a member. Both conference-listener forms hear of the update when they
     * match the topic, and then the attendee listeners do.
     */
    private void handleMediaSessionData(JSONObject dataItem, LoganUserInfo senderUserInfo) {
        if (senderUserInfo == null) {
            return;
        }

        LoganTopic topic = determineTopicMediaSession(dataItem);
        if (topic == null) {
            return;
        }

        JSONObject messageContent = dataItem.optJSONObject("content");
        JSONObject jsonDataObject = messageContent == null ? null : messageContent.optJSONObject("mediaSession");
        if (jsonDataObject == null) {
            // no valid data exists in this message
            return;
        }

        MediaSessionData mediaSessionData = parseMediaSessionData(jsonDataObject);
        if (mediaSessionData == null || mediaSessionData.getMdsrvSessionId() == null) {
            // something is wrong with the JSON
            return;
        }

        // Data for a topic without a meeting is dropped, and an error is logged only when the data
        // claims to be connected.
        if (!topic.hasMeeting()) {
            if (mediaSessionData.isConnected()) {
                UcLog.e(ID, "Media session data but " + topic + " has no active meeting");
            }
            return;
        }

        Member member = topic.memberByUserId(senderUserInfo.getIdentity());
        if (member == null) {
            UcLog.w(ID, "Unable to find member with ID " + senderUserInfo.getIdentity());
            return;
        }

        member.updateMediaSessionState(mediaSessionData);

        if (conferenceEventListener != null && conferenceEventListener.isMatchingTopicId(topic.iden)) {
            conferenceEventListener.onMediaTrackStatusUpdate(member);
        }
        if (spaceConferenceEventListener != null && spaceConferenceEventListener.isMatchingSpaceId(topic.iden)) {
            spaceConferenceEventListener.onMediaTrackStatusUpdate(member);
        }

        notifyMeetingAttendeeUpdateListener(member);
    }

    private MediaSessionData parseMediaSessionData(JSONObject jsonDataObject) {
        try {
            // Uses the injected adapter. JsonDataException and IOException give null.
            return mediaSessionDataJsonAdapter.fromJson(jsonDataObject.toString());
        } catch (JsonDataException | IOException e) {
            UcLog.w(ID, "Failed to parse media session data: " + ExceptionsKt.getSummary(e));
        }
        return null;
    }

    private LoganTopic determineTopicMediaSession(JSONObject dataItem) {
        // Media events name their topic in "topicId". A missing id gives null here, which
        // topicById treats as unknown.
        String topicId = dataItem.optString("topicId", null);
        return topicById(topicId);
    }

    private void handleMediaStateChangeRequest(MediaChangeRequestedEvent event) {
        // Passed on only to the topic-form conference listener, if one is set.
        if (conferenceEventListener != null) {
            conferenceEventListener.onMediaStateChangeRequested(event);
        }
    }

    private void handlePartyChangeEvent(String topicId, JSONObject meetingContent, LoganUserInfo sender) {

        // Reads content.attendee {attendee, attendeeType, role}. Example:
        // {"attendee":"u5","attendeeType":"userId","role":"guest"} sets u5 to guest through
        // setNewRole. Any other attendee type, or a missing field, only logs.
        LoganTopic topic = topicById(topicId);
        if (topic == null) {
            UcLog.e(ID, "handlePartyChangeEvent topic not found: " + topicId);
            return;
        }

        if (meetingContent == null) {
            return;
        }

        JSONObject attendee = meetingContent.optJSONObject("attendee");
        if (attendee != null) {
            String attendeeId = attendee.optString("attendee", null);
            String attendeeType = attendee.optString("attendeeType", null);
            String role = attendee.optString("role", null);
            if (attendeeId != null && attendeeType != null && role != null) {
                if ("userId".equals(attendeeType) || "anonymousId".equals(attendeeType)) {
                    setNewRole(topic, role, attendeeId);
                } else {
                    UcLog.e(ID, "handlePartyChangeEvent: invalid attendee type " + attendeeType);
                }
            } else {
                UcLog.e(ID, "handlePartyChangeEvent: unable to parse attendee");
            }
        }
    }

    private void handlePartyRemovedEvent(String topicId, JSONObject meetingContent, LoganUserInfo sender) {

        // An unknown topic is logged, but the method goes on, so the space form is still updated
        // below.
        LoganTopic topic = topicById(topicId);
        if (topic == null) {
            UcLog.e(ID, "handlePartyRemovedEvent topic not found: " + topicId);
        }

        if (meetingContent == null) {
            return;
        }

        JSONObject attendee = meetingContent.optJSONObject("attendee");
        if (attendee != null) {
            String attendeeId = attendee.optString("attendee", null);
            if (attendeeId == null) {
                UcLog.e(ID, "handlePartyRemovedEvent: unable to parse attendee");
            } else {
                // The space-form member goes first. The topic form changes only when the topic was
                // found.
                removeSpaceMember(topicId, attendeeId);
                if (topic != null) setAttendeeRemovedForTopic(topic, attendeeId);
            }
        }
    }

    private void handleNewTopicEvent(JSONObject meetingContent) {
        if (meetingContent != null) {
            // A missing "_id" gives an empty string, which topicById treats as unknown, so that
            // case goes on to parse or fetch.
            final String topicId = meetingContent.optString("_id");

            LoganTopic localTopic = topicById(topicId);
            if (localTopic == null) {
                UcLog.i(ID, "New topic reported: " + topicId);

                // Try to load from received data
                LoganTopic lt = LoganTopic.loganTopicFromJson(meetingContent);
                if (lt != null) {
                    UcLog.i(ID, "Loaded from event " + lt);
                    // addTopic can return an instance that already existed, and the returned one
                    // is the one marked new.
                    lt = addTopic(lt);
                    lt.markAsNew();
                    updateLastMessageOwner(lt);
                } else {
                    fetchTopic(topicId, null, fetchedTopic -> {
                        UcLog.i(ID, "New topic loaded [" + (fetchedTopic.directMessaging() ? "direct" : "group") + "]: " + fetchedTopic.iden);
                        fetchedTopic = addTopic(fetchedTopic);
                        fetchedTopic.markAsNew();
                    });
                }
            } else {
                UcLog.i(ID, "New topic reported (found locally): " + localTopic);
                localTopic.markAsNew();
            }
        }
    }

    private void handleTopicUpdateEvent(JSONObject meetingContent) {
        if (meetingContent != null) {
            // A status change is applied by the session and ends here. Otherwise the full topic is
            // fetched, and listeners receive the fetched instance rather than this parsed one.
            LoganTopic topic = LoganTopic.loganTopicFromJson(meetingContent);
            if (topic != null) {
                updateLastMessageOwner(topic);

                // If status is changed, process the change
                if (topic.getStatusPrev() != topic.getStatus()) {
                    getLoginSession().applyTopicStatus(topic);
                    return;
                }

                // Otherwise, just load the full description and notify the listeners
                fetchTopic(topic.iden, null, this::notifyTopicListenersTopicUpdated);
            }
        }
    }

    private void handleTopicDeleteEvent(String topicId) {
        // An empty id does nothing, and an unknown topic is only logged.
        if (!TextUtils.isEmpty(topicId)) {
            LoganTopic lt = topicById(topicId);
            if (lt != null) {
                getLoginSession().handleTopicDeleted(lt);
            } else {
                UcLog.d(ID, "Topic removed: " + topicId);
            }
        }
    }

    private void handleTopicMarkReadEvent(String topicId, JSONObject meetingContent) {
        // Needs both a topic id and content. Without a session it only logs.
        if ((!TextUtils.isEmpty(topicId)) && (meetingContent != null)) {
            LoginSession loginSession = getLoginSession();
            if (loginSession == null) {
                UcLog.i(ID, "handleTopicMarkReadEvent null LoginSession");
            } else {
                loginSession.handleTopicMarkReadEvent(topicId, meetingContent);
            }
        }
    }


    private void handleRecordingStartedEvent(String topicId, JSONObject meetingContent) {
        // Only this topic's conference listener is told. The starter is the first recording's
        // startedBy, or null.
        if (topicId != null && meetingContent != null && conferenceEventListener != null && conferenceEventListener.isMatchingTopicId(topicId)) {
            conferenceEventListener.onRecordingStarted(getRecordingEventStarter(meetingContent));
        }
    }

    private LoganUserInfo getRecordingEventStarter(JSONObject recordingEvent) {
        // Any missing key makes getJSONArray or getJSONObject throw, and the starter becomes null.
        try {
            JSONArray recordings = recordingEvent.getJSONArray("recordings");
            if (recordings != null && recordings.length() > 0) {
                JSONObject startedBy = recordings.getJSONObject(0).getJSONObject("startedBy");
                if (startedBy != null) {
                    return LoganUserInfoKt.createLoganUserInfoFromJsonDict(startedBy);
                }
            }
        } catch (JSONException e) {
            UcLog.w(ID, "Failed to parse recording started JSON: " + e.getMessage());
        }
        return null;
    }

    private void handleRecordingEndedEvent(String topicId) {
        // Only this topic's conference listener is told that recording stopped.
        if (topicId != null && conferenceEventListener != null && conferenceEventListener.isMatchingTopicId(topicId)) {
            conferenceEventListener.onRecordingStopped();
        }
    }

    private void processLoganMessageForEvent(String topicId, JSONObject dataItem) {
        // Parses the item as a message. Chat, task and idea items (by category or action) are
        // added to the known topic and reported to message listeners, and topic listeners hear
        // only of chat. The space-form listeners receive the item whether or not the topic is
        // known. Every parsed message then goes to postNotificationForNewMessageIfNeeded.
        LoganMessage msg = LoganMessage.loganMessageFromJsonObject(dataItem);
        if (msg == null) {
            return;
        }

        LoganTopic topic = topicById(topicId);

        final CategoryCode code = msg.getCategoryCodeOrAction();
        if (code == CategoryCode.LM_CATEGORYCODE_CHAT || code == CategoryCode.LM_CATEGORYCODE_TASK || code == CategoryCode.LM_CATEGORYCODE_IDEA) {
            if (topic == null) {
                // No notification if no topic
            } else {
                msg.updateOwn(currentUserManager.getUserIdentity());

                topic.addMessage(msg);
                // Uses the plain category code, which may differ from the code-or-action tested
                // above.
                if (msg.getCategoryCode() == CategoryCode.LM_CATEGORYCODE_CHAT) {
                    notifyTopicListenersTopicUpdated(topic);
                }

                fireMessageListener(msg);
            }
            notifyMessageListeners(dataItem);
        } else {
            UcLog.d(ID, "Msg: " + msg);
        }

        postNotificationForNewMessageIfNeeded(msg);
    }

    /**
     * The space form of fireMessageListener: the same socket message, read as MessageData.
     */
    private void notifyMessageListeners(JSONObject dataItem) {
        MessageData message;
        try {
            // A JsonDataException only logs, and no space-form listener is called.
            message = MessageEventsKtKt.getAsMessageData(dataItem);
        } catch (JsonDataException e) {
            UcLog.w(ID, "Unreadable message data: " + ExceptionsKt.getSummary(e));
            return;
        }
        notifyMessageListeners(message);
    }

    private void notifyListenersMessageUpdated(JSONObject dataItem) {
        AbstractMessageUpdatedEvent event;
        try {
            // Only MessageUpdatedEvent is acted on. The edited MessageData replaces its copy in
            // the session's space through addMessage and goes to the message-modified listeners.
            // Other event kinds are parsed and then dropped.
            event = MessageEventsKtKt.getAsMessageUpdatedEvent(dataItem);
        } catch (Exception e) {
            UcLog.w(ID, "Unreadable message update: " + ExceptionsKt.getSummary(e));
            return;
        }
        if (event instanceof MessageUpdatedEvent) {
            // the edit replaces its message in the session's space, whose chat shows it
            Space space = spaceById(event.getSpaceId());
            if (space != null) space.addMessage(((MessageUpdatedEvent) event).getMessageData());
            for (MessageModifiedListener l : messageModifiedListeners) l.onMessageUpdated(((MessageUpdatedEvent) event).getMessageData());
        }
    }

    private void processLoganMeetingMessage(String topicId, JSONObject dataItem) {
        // Meeting events become meeting-created messages. Each one is marked own or not, added to
        // the known topic, and reported to message listeners. Unknown topics are skipped.
        LoganMessage msg = LoganMessage.loganMessageFromJsonObject(dataItem);
        if (msg == null) {
            return;
        }

        LoganTopic topic = topicById(topicId);
        if (topic == null) {
            // No notification if no topic
        } else {
            msg.setMeetingMessageCreated();

            msg.updateOwn(currentUserManager.getUserIdentity());
            topic.addMessage(msg);

            fireMessageListener(msg);
        }
    }

    private void handlePartyOnlineEvent(String topicId, LoganUserInfo senderUserInfo, String role) {
        // Parties without an identity are ignored. Only the current group subscription tracks
        // presence in this form.
        if (senderUserInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(senderUserInfo.getIdentity())) {
            return;
        }

        if (isGroupSubscription(topicId)) {
            BoolRef changed = new BoolRef(false);
            LoganTopic topic = topic();
            if (topic != null) {
                // applyParty can hand back a different user info, and that is what the listeners
                // get.
                senderUserInfo = topic.applyParty(senderUserInfo, true, role, null, changed);
            }
            // Online listeners fire only when applyParty sets changed, and changed stays false when
            // there is no topic.
            if (changed.val) fireUserOnlineListener(senderUserInfo, true, topic);
        }
    }

    /**
     * The space form of handlePartyOnlineEvent/handlePartyLeavesEvent: the party's presence is
     * applied to the signed-in session's space, and party-online listeners hear of a change.
     */
    private void applySpacePartyChange(String topicId, LoganUserInfo party, boolean online, boolean staleSessionId, String role) {
        Space space = spaceById(topicId);
        if (space == null || party == null || TextUtils.isEmpty(party.getIdentity())) return;
        // applyPartyChange returns the party to report and whether anything changed.
        kotlin.Pair<LoganUserInfo, Boolean> change = space.applyPartyChange(party, online, staleSessionId, role);
        if (change.getSecond()) notifyPartyOnlineListeners(change.getFirst(), online, space);
    }

    private void handlePartyLeavesEvent(PartyLeavesEvent partyLeavesEvent) {
        // Parties without an identity are ignored. If the leaving party is the current user,
        // presence is sent again for the group topic.
        LoganUserInfo user = partyLeavesEvent.getParty();
        if (TextUtils.isEmpty(user.getIdentity())) {
            return;
        }

        String topicId = partyLeavesEvent.getTopicId();
        if (isGroupSubscription(topicId)) {
            LoganTopic topic = topic();
            if (topic != null) {
                BoolRef changed = new BoolRef(false);
                user = topic.applyParty(user, false, null, partyLeavesEvent.getSessionId(), changed);
                if (changed.val) fireUserOnlineListener(user, false, topic);
            }
            if (matchesMyId(user.getIdentity())) {
                sendPresenceForTopic(topic, null);
            }
        }
    }

    private void postNotificationForNewMessageIfNeeded(LoganMessage msg) {
        // Tells message-modified listeners about content messages and update events. The operation
        // is ADDED unless the code is OTHER and the category is a task, idea or meeting update.
        // Those become MODIFIED with the category rewritten. Example: "app.event.idea.updated"
        // with code OTHER becomes MODIFIED with category "idea". Categories that are not rewritten
        // keep ADDED.
        final CategoryCode code = msg.getCategoryCodeOrAction();

        String category = msg.getCategory();
        if (code == CategoryCode.LM_CATEGORYCODE_CHAT || code == CategoryCode.LM_CATEGORYCODE_TASK || code == CategoryCode.LM_CATEGORYCODE_IDEA ||
                "app.event.task.updated".equals(category) || "app.event.idea.updated".equals(category) || CategoriesKt.isMeetingUpdateCategory(category) ||
                "app.event.message.removed".equals(category) || "app.event.message.updated".equals(category)) {
            MessageOperationType messageOperationType = MessageOperationType.ADDED;
            if (code == CategoryCode.LM_CATEGORYCODE_OTHER) {

                if ("app.event.task.updated".equals(category)) {
                    messageOperationType = MessageOperationType.MODIFIED;

                    // The rewritten category is what the listeners see on msg.
                    msg.setCategory("task");
                } else if ("app.event.idea.updated".equals(category)) {
                    messageOperationType = MessageOperationType.MODIFIED;

                    msg.setCategory("idea");
                } else if (CategoriesKt.isMeetingUpdateCategory(category)) {
                    messageOperationType = MessageOperationType.MODIFIED;

                    msg.setCategory("meeting");
                }
            }

            notifyListenersMessageUpdated(msg, messageOperationType);
        }
    }


    // Count operations


    public void decrementTopicUnreadCount(String topicId, long messageTimeUTC) {
        // Lowers an unread count for a message seen elsewhere, except in the current group topic.
        // It is skipped for a null or unknown topic, for a topic with no unread messages, or when
        // messageTimeUTC is at or before messagesLastReadTime. Example: last read 1000, message
        // 999 means no change; message 1001 means decrement and notify.
        if ((topicId != null) && !topicId.equals(iden(topic()))) {
            LoganTopic lt = getTopicById(topicId);
            if (lt == null) {
                // No such topic
            } else if (!lt.hasUnreadMessages()) {
                // Unread count is 0
            } else if (messageTimeUTC <= lt.messagesLastReadTime) {
                // Message already read
            } else {
                lt.decrementUnreadMessagesCount();
                lt.updateLastMessage();
                notifyTopicListenersTopicUpdated(lt);
            }
        }
    }


    // Topics


    private void updateLastMessageForTopic(LoganTopic lt) {
        // Topic listeners are told only when updateLastMessage reports a change.
        if (lt.updateLastMessage())
            notifyTopicListenersTopicUpdated(lt);
    }


    // Joining


    public void joinTopicById(final String topicId, String password, LoganAPIGetTopicListener callback) {
        // The local topic, if there is one, is captured before the request. The pin is the given
        // password or the stored one.
        LoganTopic lt = topicById(topicId);
        String pin = determineTopicPin(topicId, lt, password);
        String url = "spaces/" + topicId + "/join";
        sendEmptyRequestToApiEndpoint(url, pin, null, httpResult -> handleJoinSpaceResponse(httpResult, topicId, lt, pin, callback));
    }

    private void handleJoinSpaceResponse(final HttpResult httpResult, final String topicId, LoganTopic topic, String password, LoganAPIGetTopicListener callback) {
        // On 2xx or 3xx the topic from the join result is registered if it was not known before.
        // If registration returned an existing instance, that instance takes its settings from the
        // result. A topic known before the call keeps its own settings. The media server, an empty
        // role and the pin are then applied to the resulting topic.
        final int code = httpResult.getStatusCode();
        final String responseText = httpResult.getBody();

        if (code >= 200 && code < 400) {
            LoganCallTopicJoin topicJoinResponse = LoganCallTopicJoinKt.parseTopicJoinResponseJson(responseText);
            // A reply without a parsable topic id is reported as OTHER.
            if ((topicJoinResponse == null) || (topicJoinResponse.getTopic() == null) || TextUtils.isEmpty(topicJoinResponse.getTopic().iden)) {
                UcLog.w(ID, "Failed to parse topic from join space response");
                if (callback != null)
                    callback.onError(topicId, ResponseErrorCode.OTHER);
                return;
            }
            LoganTopic newTopic = topicJoinResponse.getTopic();
            if (topic == null) {
                topic = addTopic(newTopic);
                if (topic != newTopic) {

                    UcLog.d(ID, "Updating " + ObjectsKt.getObjectIdentity(topic) + " settings from Join result " + ObjectsKt.getObjectIdentity(newTopic));
                    topic.updateTopicSettings(newTopic);
                }
            }

            UcLog.d(ID, "Joined topic media licenses: " + topic.getSettings().getMediaLicenses());

            // The media server address and port are replaced only when the reply includes an
            // address.
            if (topicJoinResponse.getMediaServerUrl() != null) {
                topic.mediaServerUrl = topicJoinResponse.getMediaServerUrl();
                topic.mediaServerPort = topicJoinResponse.getMediaServerPort();
            }

            // When the join result had no role, the role is taken from the member list using the
            // current user's id.
            if (TextUtils.isEmpty(topic.getRole())) {
                String role = topic.memberRoleInTopic(myId());
                topic.setRole(role);

                UcLog.i(ID, "Joined topic " + topic.summary() + " with role " + role);
            }

            // The pin is stored only after a successful join, so a rejected pin is not remembered.
            if (!TextUtils.isEmpty(password)) //Save password on valid join response
                topic.getSettings().confPin = password;

            if (callback != null)
                callback.onTopicFetched(topic);
        } else {
            handleSpaceErrorResponse(code, responseText, topicId, callback);
        }
    }

    private void handleSpaceErrorResponse(int code, String responseText, String topicId, LoganAPIGetTopicListener callback) {
        // A 403 whose body parses as a ResponseError maps to that error's code. Every other
        // failure becomes OTHER.
        if ((code == HttpURLConnection.HTTP_FORBIDDEN) && !TextUtils.isEmpty(responseText)) {
            Log.d(ID, "403 response body: " + responseText);
            ResponseError error = ErrorsKt.parseResponseErrorText(responseText);
            if (error != null) {
                if (callback != null)
                    callback.onError(topicId, ErrorsKt.getResponseErrorCode(error));
                return;
            }
        }

        if (callback != null)
            callback.onError(topicId, ResponseErrorCode.OTHER);
    }


    // Me, MyId


    @Deprecated
    public LoganUserInfo me() {
        // Reads the current user info from CurrentUserManager; null when nobody is signed in.
        return currentUserManager.getUserInfo();
    }

    @Deprecated
    public String myId() {
        return currentUserManager.getUserIdentity();
    }

    private boolean matchesMyId(String otherUserId) {
        // False when no user is signed in, even if otherUserId is also null.
        String userIdentity = myId();
        return (userIdentity != null) && userIdentity.equals(otherUserId);
    }

    /**
     *  Current topic, or null if group subscription is not set
     */
    public LoganTopic topic() {
        // Returns the session's group subscription, or null without one.
        return getGroupSubscription();
    }

    public String topicId() {
        return iden(topic());
    }

    public boolean getAllowExperimental() {
        // True only for usernames ending in one of two fixed suffixes. Uppercasing first makes the
        // comparison case-insensitive.
        LoganUserInfo me = me();
        if (me != null) {
            String username = me.getUsername();
            if (!TextUtils.isEmpty(username)) {
                String upperName = username.toUpperCase();
                return upperName.endsWith("@SPACES-DEV.EXAMPLE") || upperName.endsWith("@LEGACY-DEV.EXAMPLE");
            }
        }
        return false;
    }


    // Listeners


    public void addMessageListener(LoganAPIMessageListener handler) {
        messageListeners.add(handler);
    }

    public void removeMessageListener(LoganAPIMessageListener handler) {
        messageListeners.remove(handler);
    }

    private void fireMessageListener(LoganMessage msg) {
        // Each registered topic-form message listener gets the parsed message.
        for (LoganAPIMessageListener listener : messageListeners) {
            listener.onMessage(msg);
        }
    }

    public void addMessageModifiedListener(MessageModifiedListener messageModifiedListener) {
        messageModifiedListeners.add(messageModifiedListener);
    }

    public void removeMessageModifiedListener(MessageModifiedListener messageModifiedListener) {
        messageModifiedListeners.remove(messageModifiedListener);
    }

    private void notifyListenersMessageUpdated(LoganMessage updatedMessage, MessageOperationType operationType) {
        // Each message-modified listener gets the message and its operation.
        for (MessageModifiedListener messageModifiedListener : messageModifiedListeners) {
            messageModifiedListener.onMessageUpdated(updatedMessage, operationType);
        }
    }

    public void addUserOnlineListener(LoganAPIUserOnlineListener handler) {
        userOnlineListeners.add(handler);
    }

    public void removeUserOnlineListener(LoganAPIUserOnlineListener handler) {
        userOnlineListeners.remove(handler);
    }

    private void fireUserOnlineListener(LoganUserInfo onliner, boolean isOnline, LoganTopic topic) {
        // Each user-online listener gets the party, its state and the topic.
        for (LoganAPIUserOnlineListener listener : userOnlineListeners) {
            listener.onUserOnlineForTopic(onliner, isOnline, topic);
        }
    }

    @Override
    public void notifyTopicIsReady(LoganTopic topic) {
        // Direct topics go to the direct-topic listeners, and all other topics go to the
        // topic-ready listeners.
        if (topic.directMessaging()) {
            fireDirectTopicListener(topic);
        } else {
            fireTopicReadyListener(topic);
        }
    }

    public void addTopicReadyListener(LoganAPITopicReadyListener handler) {
        topicReadyListeners.add(handler);
    }

    public void removeTopicReadyListener(LoganAPITopicReadyListener handler) {
        topicReadyListeners.remove(handler);
    }

    @Override
    public void fireTopicReadyListener(LoganTopic topic) {
        for (LoganAPITopicReadyListener listener : topicReadyListeners) {
            // A null topic is delivered as "unsubscribed" rather than as a ready topic.
            if (topic == null) {
                listener.onTopicUnsubscribed();
            } else {
                listener.onTopicReady(topic);
            }
        }
    }

    @Override
    public void addTopicListener(TopicListener topicListener) {
        topicListeners.add(topicListener);
    }

    @Override
    public void removeTopicListener(TopicListener topicListener) {
        topicListeners.remove(topicListener);
    }

    @Override
    public void notifyTopicListenersDirectTopicsUpdated() {
        for (TopicListener topicListener : topicListeners) {
            topicListener.onDirectTopicsUpdated();
        }
    }

    @Override
    public void notifyTopicListenersGroupTopicsUpdated() {
        for (TopicListener topicListener : topicListeners) {
            topicListener.onGroupTopicsUpdated();
        }
    }

    @Override
    public void notifyTopicListenersTopicUpdated(LoganTopic topic) {
        for (TopicListener topicListener : topicListeners) {
            topicListener.onTopicUpdated(topic);
        }
    }

    @Override
    public void notifyTopicListenersTopicDeleted(LoganTopic topic) {
        for (TopicListener topicListener : topicListeners) {
            topicListener.onTopicDeleted(topic);
        }
    }

    @Override
    public void notifyTopicListenersTopicArchived(LoganTopic topic) {
        for (TopicListener topicListener : topicListeners) {
            topicListener.onTopicArchived(topic);
        }
    }

    @Override
    public void notifyTopicListenersCurrentUserRoleChanged(LoganTopic topic, String newRole) {
        for (TopicListener topicListener : topicListeners) {
            topicListener.onTopicRoleChanged(topic, newRole);
        }
    }

    @Override
    public void addMeetingAttendeeListener(MeetingAttendeeListener participantListener) {
        participantConferenceListeners.add(participantListener);
    }

    @Override
    public void removeMeetingAttendeeListener(MeetingAttendeeListener participantListener) {
        participantConferenceListeners.remove(participantListener);
    }

    @Override
    public void notifyMeetingAttendeeAddedListener(Member member) {
        for (MeetingAttendeeListener participantListener : participantConferenceListeners) {
            participantListener.onMeetingAttendeeAdded(member);
        }
    }

    @Override
    public void notifyMeetingAttendeeLeftListener(Member member) {
        for (MeetingAttendeeListener participantListener : participantConferenceListeners) {
            participantListener.onMeetingAttendeeLeft(member);
        }
    }

    @Override
    public void notifyMeetingAllAttendeesUpdateListener() {
        for (MeetingAttendeeListener participantListener : participantConferenceListeners) {
            participantListener.onMeetingAllAttendeesUpdate();
        }
    }

    @Override
    public void notifyMeetingAttendeeUpdateListener(Member member) {
        for (MeetingAttendeeListener participantListener : participantConferenceListeners) {
            participantListener.onMeetingAttendeeUpdate(member);
        }
    }

    public void addDirectTopicListener(LoganAPIDirectTopicListener listener) {
        directTopicListeners.add(listener);
    }

    public void removeDirectTopicListener(LoganAPIDirectTopicListener listener) {
        directTopicListeners.remove(listener);
    }

    @Override
    public void fireDirectTopicListener(LoganTopic directTopic) {
        for (LoganAPIDirectTopicListener listener : directTopicListeners) {
            // A null topic is delivered as "unsubscribed" rather than as a ready topic.
            if (directTopic == null) {
                listener.onDirectTopicUnsubscribed();
            } else {
                listener.onDirectTopicReady(directTopic);
            }
        }
    }

    public void addConferenceEventListener(ConferenceEventListener conferenceEventListener) {
        // Only one listener is kept, and adding replaces the previous one.
        this.conferenceEventListener = conferenceEventListener;
    }

    public void removeConferenceEventListener(ConferenceEventListener removedConferenceEventListener) {
        // Clears the slot whatever listener is passed in.
        conferenceEventListener = null;
    }

    public void addPagingListener(LoganAPIPagingListener listener) {
        pagingListeners.add(listener);
    }

    public void removePagingListener(LoganAPIPagingListener listener) {
        pagingListeners.remove(listener);
    }

    // Space (com.jaltatia.spaces.api) forms of the listeners above

    @Override public void addSpaceListener(SpaceListener listener) { spaceListeners.add(listener); }
    @Override public void removeSpaceListener(SpaceListener listener) { spaceListeners.remove(listener); }
    @Override public void notifySpaceListenersSpaceArchived(Space space) { for (SpaceListener l : spaceListeners) l.onSpaceArchived(space); }
    @Override public void notifySpaceListenersSpaceDeleted(Space space) { for (SpaceListener l : spaceListeners) l.onSpaceDeleted(space); }
    @Override public void notifySpaceListenersSpaceUpdated(Space space) { for (SpaceListener l : spaceListeners) l.onSpaceUpdated(space); }
    @Override public void notifySpaceListenersDirectSpacesUpdated() { for (SpaceListener l : spaceListeners) l.onDirectSpacesUpdated(); }
    @Override public void notifySpaceListenersGroupSpacesUpdated() { for (SpaceListener l : spaceListeners) l.onGroupSpacesUpdated(); }
    @Override public void notifySpaceListenersCurrentUserRoleChanged(Space space) { for (SpaceListener l : spaceListeners) l.onSpaceRoleChanged(space); }

    @Override public void addPagingListener(PagingListener listener) { spacePagingListeners.add(listener); }
    @Override public void removePagingListener(PagingListener listener) { spacePagingListeners.remove(listener); }
    public void notifyPagingListenersNewPage(Space space, com.jaltatia.spaces.api.LoganAPIRealm realm) { for (PagingListener l : spacePagingListeners) l.onPaging(space, realm); }
    public void notifyPagingListenersNoMorePages(Space space, com.jaltatia.spaces.api.LoganAPIRealm realm) { for (PagingListener l : spacePagingListeners) l.onPagingNoMoreData(space, realm); }

    @Override public void addMessageListener(MessageListener listener) { spaceMessageListeners.add(listener); }
    @Override public void removeMessageListener(MessageListener listener) { spaceMessageListeners.remove(listener); }
    @Override public void notifyMessageListeners(MessageData message) { for (MessageListener l : spaceMessageListeners) l.onMessage(message); }
    @Override public void notifyListenersMessagesDeleted(String spaceId, List<String> messageIds) {
        // Deleted message ids go to the message-modified listeners, not to the space-form message
        // listeners.
        for (MessageModifiedListener l : messageModifiedListeners) l.onMessagesDeleted(spaceId, messageIds);
    }

    /** Like the topic form, only one conference listener is kept; adding replaces it. */
    @Override public void addConferenceEventListener(com.jaltatia.spaces.api.ConferenceEventListener listener) { spaceConferenceEventListener = listener; }
    @Override public void removeConferenceEventListener(com.jaltatia.spaces.api.ConferenceEventListener listener) { spaceConferenceEventListener = null; }

    @Override public void addPartyOnlineListener(PartyOnlineListener listener) { partyOnlineListeners.add(listener); }
    @Override public void removePartyOnlineListener(PartyOnlineListener listener) { partyOnlineListeners.remove(listener); }
    @Override public void notifyPartyOnlineListeners(LoganUserInfo party, boolean online, Space space) { for (PartyOnlineListener l : partyOnlineListeners) l.onPartyOnlineForSpace(party, online, space); }

    @Override public void addParticipantListener(ParticipantListener listener) { participantListeners.add(listener); }
    @Override public void removeParticipantListener(ParticipantListener listener) { participantListeners.remove(listener); }
    @Override public void notifyParticipantListeners(String spaceId, LoganUserInfo senderInfo) { for (ParticipantListener l : participantListeners) l.onParticipantTyping(spaceId, senderInfo); }

    @Override public void addUserSettingsListener(UserSettingsListener listener) { userSettingsListeners.add(listener); }
    @Override public void removeUserSettingsListener(UserSettingsListener listener) { userSettingsListeners.remove(listener); }
    @Override public void notifyUserSettingsUpdated(UserSettings settings) { for (UserSettingsListener l : userSettingsListeners) l.onSettingsUpdated(settings); }
    @Override public void notifySpacesCallingSettingsUpdated(AuraStatusUpdatedEvent event) { for (UserSettingsListener l : userSettingsListeners) l.onSpacesCallingSettingsUpdated(event); }

    @Override public void addWaitingRoomPartyOnlineListener(WaitingRoomPartyOnlineListener listener) { waitingRoomPartyOnlineListeners.add(listener); }
    @Override public void removeWaitingRoomPartyOnlineListener(WaitingRoomPartyOnlineListener listener) { waitingRoomPartyOnlineListeners.remove(listener); }
    @Override public void notifyWaitingRoomPartyOnlineListeners(User party, boolean online, Space space) { for (WaitingRoomPartyOnlineListener l : waitingRoomPartyOnlineListeners) l.onWaitingRoomPartyOnlineForSpace(party, online, space); }
    @Override public void notifyWaitingRoomPartyOnlineListenersAllPartiesOffline(Space space) { for (WaitingRoomPartyOnlineListener l : waitingRoomPartyOnlineListeners) l.onWaitingRoomAllPartiesOfflineForSpace(space); }
    @Override public void notifyWaitingRoomPartiesLeft(Space space, Collection<String> leftPartyIds) { for (WaitingRoomPartyOnlineListener l : waitingRoomPartyOnlineListeners) l.onWaitingRoomPartiesLeft(space, leftPartyIds); }

    public void addMeetingEndedByListener(MeetingEndedByListener listener) { meetingEndedByListeners.add(listener); }
    public void removeMeetingEndedByListener(MeetingEndedByListener listener) { meetingEndedByListeners.remove(listener); }
    public void notifyMeetingEndedByListeners(Participant endedBy) { for (MeetingEndedByListener l : meetingEndedByListeners) l.onMeetingEndedBy(endedBy); }


    // Loading stuff


    /**
     *  Download new messages. Saving cache is not necessary.
     */
    @Override
    public void getTopicUpdates(LoganTopic lt) {
        // Runs a fresh update chain with no next URL, request key or collected items.
        getTopicUpdates(lt, null, null, null);
    }

    private void getTopicUpdates(final LoganTopic lt, String nextUrl, final String trace, final List<LoganMessage> items) {
        String url;
        final String requestKey;
        // A fresh call (no nextUrl) starts a new chain under a new key. A continuation reuses the
        // key and stops as soon as the topic holds a newer one, so only the latest chain can apply
        // its results.
        if (nextUrl == null) {
            // The key is elapsed-realtime milliseconds in hex, such as "1a2b3c".
            requestKey = Long.toHexString(SystemClock.elapsedRealtime());

            long time;
            // The key and the time are read under the topic's lock, the same lock under which
            // applyUpdate runs.
            synchronized (lt) {
                lt.zLastTopicUpdateRequest = requestKey;
                time = lt.getLastMessageModifiedTime();
            }
            // With time 0 no update request is made.
            if (time == 0) {
                return;
            }
            UcLog.l(ID, "getTopicUpdates: " + lt + " [" + requestKey + "], > " + time);
            // after=<time> and spacelist=<topic id> narrow the query to this topic, with 50
            // messages per page.
            url = "users/me/messages?size=50&includedeleted=true&after=" + time + "&spacelist=" + lt.iden;
            url = loganEndpoints.apiUrl(url);
        } else {
            requestKey = trace;
            // A continuation whose key is no longer the topic's current one stops without sending
            // a request.
            if (lt.zLastTopicUpdateRequest != requestKey) {
                UcLog.w(ID, "getTopicUpdates:  " + lt + " [" + requestKey + "] out of date [1]");
                return;
            }
            url = loganEndpoints.fullPathUrl(nextUrl);
        }
        performHttpGetRequest(url, httpResult -> handleGetTopicUpdatesResponse(httpResult, requestKey, lt, items));
    }

    private void handleGetTopicUpdatesResponse(HttpResult httpResult, String requestKey, LoganTopic lt, List<LoganMessage> itemsIn) {
        // Collects the messages from "data" across all pages into one list, then applies them once
        // under the topic lock if the key is still current, and posts
        // LoganNotificationTopicContentReloaded.
        String responseText = httpResult.getBody();
        if (requestKey != null && !requestKey.equals(lt.zLastTopicUpdateRequest)) {
            UcLog.w(ID, "getTopicUpdates: " + lt + " [" + requestKey + "] out of date [2]");
            return;
        }
        final JSONObject jo = UCHTTPRequest.getResponseJsonObject(responseText);
        if (jo == null) {
            UcLog.w(ID, "getTopicUpdates: " + lt + " [" + requestKey + "] cannot parse json");
            return;
        }

        String nextPageUrl = LoganObject.jsonParseOptional(jo, "nextPageUrl", String.class, null);
        JSONArray dataArray = LoganObject.jsonParseOptional(jo, "data", JSONArray.class, null);

        // The first page starts a new list, and later pages add to the one passed along.
        List<LoganMessage> items = itemsIn;
        if (items == null) {
            items = new ArrayList<>();
        }

        UcLog.l(ID, "getTopicUpdates: " + lt + " [" + requestKey + "] messages before: " + items.size());

        if (dataArray != null && dataArray.length() > 0) {
            for (int j = 0; j < dataArray.length(); j++) {
                JSONObject messageJson = dataArray.optJSONObject(j);
                if (messageJson != null) {
                    LoganMessage m = (LoganMessage) new LoganMessage().fromJson(messageJson, false);
                    if (m != null) {
                        items.add(m);
                    }
                }
            }
        }

        // A non-empty nextPageUrl fetches the next page with the same key and the list collected
        // so far.
        if (!TextUtils.isEmpty(nextPageUrl)) {
            getTopicUpdates(lt, nextPageUrl, requestKey, items);
            return;
        }

        // When no messages came in any page, nothing is applied and nothing is posted.
        if (items.isEmpty()) {
            UcLog.i(ID, "getTopicUpdates: " + lt + " [" + requestKey + "] no news");
            return;
        }

        for (LoganMessage m : items) {
            m.updateOwn(currentUserManager.getUserIdentity());
        }

        synchronized (lt) {
            // The key is checked again under the lock, because a newer call may have replaced it
            // while the pages were loading.
            if (requestKey == null || requestKey.equals(lt.zLastTopicUpdateRequest)) {
                lt.applyUpdate(items);
            } else {
                UcLog.i(ID, "getTopicUpdates: " + lt + " [" + requestKey + "] out of date [3]");
                return;
            }
        }

        NotificationCenter.defaultCenter().postNotificationName(LoganNotificationTopicContentReloaded, lt);
    }


    //

    /**
     *  Start loading topic messages: the cache is used first, then the server is queried.
     */
    public void startLoadingTopicMessages(LoganTopic topic, LoganAPIRealm realm) {
        // Starts with the cache and then the server, as FLOW_INITIAL.
        pageTopicMessages(realm, topic, FLOW_INITIAL);
    }

    /**
     *  Get next page of messages.
     */
    public void pageTopicMessages(LoganAPIRealm realm, LoganTopic topic) {
        // Fetches the next page only, as FLOW_PAGE.
        pageTopicMessages(realm, topic, FLOW_PAGE);
    }

    private void pageTopicMessages(LoganAPIRealm realm, LoganTopic topic, final int flow) {
        // The page size is fixed at 50 for every flow.
        final int size = 50;
        pageTopicMessages(realm, topic, flow, size);
    }

    private void pageTopicMessages(LoganAPIRealm realm, final LoganTopic topic, final int flow, final int size) {
        // Loads one page of a realm into the topic. Each realm's PagingDescriptor holds nextPage,
        // pagesLoaded and a loading flag, and only one request per descriptor runs at a time.
        // Reply items are merged with the previous ones (except on reload), sorted, and stored
        // through setNewMessages before reportPage runs.
        final File cacheFile;
        final String trace;

        // 16 random hex characters tag this run's log lines.
        trace = HexKt.randomHexChars(16);

        UcLog.i(ID, "[" + trace + "] Get messages " + topic.iden + " " + realm + "/" + flow);

        // Only the first-load flows use the cache file "<userId>-t-<topicId>-<c|t|i>". Example:
        // "u1-t-s9-c" holds the chat of topic s9 for user u1.
        if (flow == FLOW_INITIAL || flow == FLOW_RELOAD || flow == FLOW_SPACES_LOAD) {
            char realmId = getRealmId(realm);
            String myId = currentUserManager.getUserIdentity();
            // A missing user id, realm id or topic id disables the cache. The request still goes
            // ahead.
            if (TextUtils.isEmpty(myId) || (realmId == '\0') || TextUtils.isEmpty(topic.iden)) {
                UcLog.e(ID, "Not enough data");
                cacheFile = null;
            } else {
                cacheFile = getCacheFile(myId + "-t-" + topic.iden + "-" + realmId);

                // Only FLOW_INITIAL reads the cache. Reload and spaces load write it after a
                // successful reply.
                if ((flow != FLOW_RELOAD) && (flow != FLOW_SPACES_LOAD) && cacheFile.exists()) {
                    final JSONObject jo = JSON.readFromFile(cacheFile, JSONObject.class);
                    if (jo != null) {
                        UcLog.i(ID, "Got cache");
                        LoganMessages r = new LoganMessages().fromJson(jo);
                        if (r == null || r.getMessages() == null) {
                            UcLog.e(ID, "Cache corrupted");
                        } else {
                            List<LoganMessage> l = r.getMessages();
                            for (int i = 0; i < l.size(); i++) {
                                l.get(i).updateOwn(myId);
                            }

                            // Cached messages are shown and reported at once, and the method then
                            // restarts as FLOW_RELOAD to fetch fresh data.
                            topic.setNewMessages(realm, LoganMessage.sort(l));

                            reportPage(realm, topic, flow);

                            // At spaces load, continue loading anyway
                            if (flow != FLOW_SPACES_LOAD) {
                                pageTopicMessages(realm, topic, FLOW_RELOAD);
                                return;
                            }
                        }
                    } else {
                        UcLog.e(ID, "Bad cache");
                    }
                }
            }
        } else {
            cacheFile = null;
        }

        final String realmName;
        final ArrayRef<LoganMessage> prevItems = new ArrayRef<>();
        final PagingDescriptor pd;
        switch (realm) {
            case Chat:
                // Chat pages through messages/byref, except spaces load, which queries chat with
                // parentmsg_category=none.
                if (flow == FLOW_SPACES_LOAD) {
                    realmName = "messages/query?category=chat&parentmsg_category=none&size=" + size;
                } else {
                    realmName = "messages/byref?size=" + size;
                }
                pd = topic.xChatPaging;
                // prevItems starts as the realm's current array, and the reply is merged with it.
                prevItems.val = topic.xChat;
                break;
            case Tasks:
                realmName = "tasks";
                pd = topic.xTasksPaging;
                prevItems.val = topic.xTasks;
                break;
            case Ideas:
                realmName = "ideas";
                pd = topic.xIdeasPaging;
                prevItems.val = topic.xIdeas;
                break;
            default:
                UcLog.e(ID, "pageTopicMessages: Wrong realm " + realm);
                reportNoMorePages(realm, topic, flow);
                return;
        }

        if (pd == null) {
            UcLog.e(ID, "pageTopicMessages: No paging descriptor for realm " + realm + " (type " + realmName + ")");
            reportNoMorePages(realm, topic, flow);
            return;
        }

        // A request already running blocks this one. FLOW_PAGE callers hear "no more data".
        if (pd.loading) {
            UcLog.e(ID, "pageTopicMessages: Already loading for realm " + realm + " (type " + realmName + ")");
            reportNoMorePages(realm, topic, flow);
            return;
        }

        // Example: a first load of chat with no nextPage gives "topics/s9/messages/byref?size=50".
        // FLOW_PAGE with no nextPage gives "", which ends paging.
        final String nextPage = getEndpointAddressForNextPage(pd.nextPage, topic, flow, realmName);
        if (TextUtils.isEmpty(nextPage)) {
            UcLog.i(ID, "pageTopicMessages: No more pages for realm " + realm + " (type " + realmName + ")");
            // With nothing left to fetch, first-load flows still report the messages they hold.
            // Only FLOW_PAGE listeners then hear "no more data".
            if (flow != FLOW_PAGE) {
                reportPage(realm, topic, flow);
            }
            reportNoMorePages(realm, topic, flow);
        } else {
            // Set before the request goes out and cleared on every reply path below, so a second
            // call in between is turned away.
            pd.loading = true;

            UcLog.d(ID, "[" + trace + "] request for topic " + topic.iden + ":" + realmName + ", page " + (pd.pagesLoaded + 1));

            // The callback holds the descriptor weakly. If nothing else references it by the time
            // the reply arrives, the reply is dropped.
            final WeakReference<PagingDescriptor> pdref = new WeakReference<>(pd);
            if (pdref.get() == null) {
                UcLog.i(ID, "[" + trace + "] descriptor destroyed at 1");
                reportNoMorePages(realm, topic, flow);
                return;
            }

            // The request carries the topic's stored pin.
            sendGetRequestToApiEndpoint(nextPage, determineTopicPin(topic, null), null, httpResult -> {
                int code = httpResult.getStatusCode();
                String body = httpResult.getBody();
                UcLog.d(ID, "[" + trace + "] Response for " + topic.iden + " " + realm + "/" + flow + " HTTP code " + code);

                PagingDescriptor descriptor = pdref.get();
                if (descriptor == null) {
                    UcLog.i(ID, "[" + trace + "] descriptor destroyed at 2");
                    reportNoMorePages(realm, topic, flow);
                    return;
                }
                List<LoganMessage> items;
                if (code >= 200 && code < 400) {
                    JSONObject jo = UCHTTPRequest.getResponseJsonObject(body);
                    LoganMessages m = new LoganMessages().fromJson(jo);
                    if ((m == null) || (m.getMessages() == null)) {
                        UcLog.e(ID, "[" + trace + "] data error");
                        items = null;
                    } else {
                        // A null previous array becomes empty, so the merge below has something to
                        // read.
                        if (prevItems.val == null) prevItems.val = new LoganMessage[0];
                        descriptor.pagesLoaded++;
                        descriptor.nextPage = m.zNextUrl;
                        items = m.getMessages();
                        UcLog.d(ID, "[" + trace + "] messages: " + items.size() + ", next url: " + descriptor.nextPage);

                        // The raw JSON of this reply is cached for first-load flows. FLOW_PAGE
                        // replies are not written.
                        if (((flow == FLOW_INITIAL) || (flow == FLOW_RELOAD) || (flow == FLOW_SPACES_LOAD)) && (cacheFile != null) && (jo != null)) {
                            JSON.writeToFile(cacheFile, jo);
                        }

                        for (LoganMessage item : items) {
                            item.updateOwn(currentUserManager.getUserIdentity());
                        }

                        // An empty page that still has a next link releases the loading flag and
                        // fetches again at once with the same flow.
                        if (items.isEmpty() && (!TextUtils.isEmpty(descriptor.nextPage))) {
                            UcLog.i(ID, "[" + trace + "] No valid messages (" + realm + "), starting new page");
                            descriptor.loading = false;
                            pageTopicMessages(realm, topic, flow);
                            return;
                        }

                        // Reload replaces the realm's list with this page alone, and other flows
                        // add the previous items. Example: 50 held plus 50 fetched on FLOW_PAGE
                        // gives 100 before sorting; FLOW_RELOAD gives 50.
                        if (flow != FLOW_RELOAD) {
                            Collections.addAll(items, prevItems.val);
                        }
                    }
                } else {
                    UcLog.d(ID, "[" + trace + "] error or empty");
                    // An HTTP error ends paging (nextPage becomes null) and keeps the previous
                    // items.
                    descriptor.nextPage = null;
                    items = null;
                }

                // The chain falls back from the sorted reply, to the previous array, to an empty
                // array, so setNewMessages never receives null.
                LoganMessage[] sortedItems = items != null ? LoganMessage.sort(items) : null;
                if (sortedItems == null) sortedItems = prevItems.val;
                if (sortedItems == null) sortedItems = new LoganMessage[0];
                topic.setNewMessages(realm, sortedItems);
                // loading is cleared before listeners run, so a listener can ask for the next page
                // right away.
                descriptor.loading = false;

                reportPage(realm, topic, flow);
            });
        }
    }

    private static char getRealmId(LoganAPIRealm realm) {
        // Picks the one-letter realm suffix used in cache file names. Any other realm gives '\0',
        // which disables the cache.
        switch (realm) {
            case Chat:
                return 'c';
            case Tasks:
                return 't';
            case Ideas:
                return 'i';
            default:
                return '\0';
        }
    }

    private static String getEndpointAddressForNextPage(String nextPage, LoganTopic topic, final int flow,
                                                        String realmName) {
        if (nextPage == null) {
            if (flow == FLOW_INITIAL || flow == FLOW_RELOAD || flow == FLOW_SPACES_LOAD) {
                return "topics/" + topic.iden + "/" + realmName;
            } else {
                return "";
            }
        } else {
            return nextPage.substring(5);
        }
    }

    private void reportNoMorePages(LoganAPIRealm realm, LoganTopic topic, int flow) {
        // Only FLOW_PAGE listeners are told there is no more data, and the other flows stay
        // silent.
        switch (flow) {
            case FLOW_PAGE:
                for (LoganAPIPagingListener listener : pagingListeners) {
                    listener.onPagingNoMoreData(topic, realm);
                }
                break;
        }
    }

    private void reportPage(LoganAPIRealm realm, LoganTopic topic, int flow) {
        // FLOW_INITIAL asks the session whether the topic is ready, RELOAD posts
        // TopicContentReloaded, PAGE calls the paging listeners, and spaces load refreshes the
        // topic's last message.
        switch (flow) {
            case FLOW_INITIAL:
                getLoginSession().checkTopicIsReady(topic);
                break;
            case FLOW_RELOAD:
                NotificationCenter.defaultCenter().postNotificationName(LoganNotificationTopicContentReloaded, topic);
                break;
            case FLOW_PAGE:
                for (LoganAPIPagingListener listener : pagingListeners) {
                    listener.onPaging(topic, realm);
                }
                break;
            default:
                updateLastMessageForTopic(topic);
                break;
        }
    }


    // Search (for sharing)


    public void searchPeople(String name, final Callback1P<? super List<LoganUserInfo>> callback) {
        // The name is URL-encoded into the colleagues search.
        String url = "users/me/colleagues/?search=" + StringUtil.urlEncode(name);
        sendEmptyRequestToApiEndpoint(url, httpResult -> handleSearchPeopleResponse(httpResult, callback));
    }

    private static void handleSearchPeopleResponse(HttpResult httpResult, Callback1P<? super List<LoganUserInfo>> callback) {
        // The callback runs with a list in every case: empty on HTTP errors, and possibly partial
        // if parsing fails midway. The body may be an object holding "data" or a bare array.
        int code = httpResult.getStatusCode();
        String resp = httpResult.getBody();

        List<LoganUserInfo> dt = new ArrayList<>();
        if (!(code > 0 && code < 400)) {
            // Ignored
        } else {
            try {
                Object obj = UCHTTPRequest.getResponseJson(resp, Object.class);
                JSONArray jsonArray = (obj instanceof JSONObject) ? ((JSONObject) obj).optJSONArray("data") : ((JSONArray) obj);
                for (int i = 0; i < jsonArray.length(); i++) {
                    dt.add(LoganUserInfoKt.createLoganUserInfoFromJsonDict(jsonArray.getJSONObject(i)));
                }
            } catch (Exception ex) {
                UcLog.ex(ex);
            }
        }
        callback.onCallback(dt);
    }


    // Topic editing


    public void createTopic(String topicTitle, List<String> invitees, Callback1P<LoganTopic> callback) {
        // Refuses, by calling back with null, until the session's group topics are loaded.
        LoginSession loginSession = getLoginSession();
        if (loginSession == null || !loginSession.isGroupTopicsLoaded()) {
            UcLog.e(ID, "Can't create a topic because group topics are not ready");
            callback.onCallback(null);
            return;
        }

        final String traceId = "createTopic" + (newTopicIndex++);
        JSON jo = createCreateTopicRequestObject(topicTitle, invitees);
        // The reply is parsed as a LoganTopic. Errors reach handleCreateTopicResult as null
        // content.
        sendPostRequestToEndpoint("topics/invite/", jo, null, traceId + " request", httpResult -> handleOnlyFirstPageHttpResponse(httpResult, LoganTopic.class, (requestResult, content) -> handleCreateTopicResult(content, topicTitle, callback)));
    }

    private static JSON createCreateTopicRequestObject(String topicTitle, List<String> nameRole) {
        // Builds {topic, invitees, startDateTime, endDateTime, informChannel:"server"}, with start
        // and end both set to the current time. nameRole alternates invitee and role: [nameA,
        // "member", nameB, "guest"] makes two email invitees.
        String now = DateUtil.toISO8601String(new Date());

        LoganTopic lt = new LoganTopic();
        lt.title = topicTitle;

        JSON jo = new JSON();
        jo.set("topic", lt.toJson());

        JSONArray invitees = new JSONArray();
        if (nameRole != null) {
            int i = 0;
            while (i < nameRole.size()) {
                invitees.put(new JSON().set("inviteeType", "email").set("invitee", nameRole.get(i++)).set("role", nameRole.get(i++)));
            }
        }
        jo.set("invitees", invitees);

        jo.set("startDateTime", now);
        jo.set("endDateTime", now);
        jo.set("informChannel", "server");

        return jo;
    }

    private void handleCreateTopicResult(LoganTopic result, String topicTitle, Callback1P<LoganTopic> callback) {
        // A topic already present (one that arrived first over the socket, for instance) is
        // returned as it is. Otherwise the new topic is registered, given "admin" if it has no
        // role, and titled as requested. A null result calls back with null.
        UcLog.i(ID, "Creating topic result " + result);
        LoganTopic createdTopic = null;
        if (result != null) {
            LoganTopic existingTopic = topicById(result.iden);
            if (existingTopic != null) {
                UcLog.i(ID, "createTopic: topic " + existingTopic.iden + " [" + existingTopic.getRole() + "] is already in the stack (received via socket.io?)");
                callback.onCallback(existingTopic);
                return;
            }

            createdTopic = addTopic(result);
            if (TextUtils.isEmpty(createdTopic.getRole())) {
                createdTopic.setRole("admin");
            }
            createdTopic.title = topicTitle;
        }

        callback.onCallback(createdTopic);
    }


    // Paged message loading


    public void fetchIdeaMessages(LoganMessage idea, FetchMessagesListener callback) {
        // The parent topic's stored pin is used when the topic is known, and no pin otherwise.
        LoganTopic topic = topicById(idea.topicId);
        String pin = (topic != null) ? determineTopicPin(topic, null) : null;
        sendEmptyRequestToApiEndpoint("ideas/" + idea.iden + "/messages", pin, null, httpResult -> handleOnlyFirstPageHttpResponse(httpResult, LoganMessages.class, (requestName, messages) -> handleFetchTaskOrIdeaMessagesResult(idea, messages, callback)));
    }

    public void fetchTaskMessages(LoganMessage task, FetchMessagesListener callback) {
        // The parent topic's stored pin is used when the topic is known, and no pin otherwise.
        LoganTopic topic = topicById(task.topicId);
        String pin = (topic != null) ? determineTopicPin(topic, null) : null;
        sendEmptyRequestToApiEndpoint("tasks/" + task.iden + "/messages", pin, null, httpResult -> handleOnlyFirstPageHttpResponse(httpResult, LoganMessages.class, (requestName, responseMessages) -> handleFetchTaskOrIdeaMessagesResult(task, responseMessages, callback)));
    }

    private void handleFetchTaskOrIdeaMessagesResult(LoganMessage parentMessage, LoganMessages messages, FetchMessagesListener callback) {
        // Replies are marked own or not, linked to the parent when they have no parent yet, and
        // sorted newest first. A null list or null items calls back with null.
        if ((messages == null) || (messages.items == null)) {
            callback.onMessages(null);
        } else {
            String userId = currentUserManager.getUserIdentity();
            for (LoganMessage responseMessage : messages.items) {
                responseMessage.updateOwn(userId);
                if (responseMessage.getParentMsg() == null) responseMessage.setParentMsg(parentMessage);
            }
            messages.sortLatestFirst();
            callback.onMessages(messages);
        }
    }


    // Invitations


    public void followInvite(final String invitationId, String pin, FollowInviteTopicListener listener) {
        // Joins through an invitation id, using the pin supplied by the caller.
        sendEmptyRequestToApiEndpoint("topics/invites/" + invitationId + "/join", pin, null, httpResult -> handleFollowInviteResponse(httpResult, invitationId, listener));
    }

    private void handleFollowInviteResponse(final HttpResult httpResult, final String invitationId, FollowInviteTopicListener callback) {
        // A 403 whose status message parses as an error yields that error's code. Then an empty
        // body is OTHER, a 2xx or 3xx body is parsed as an InvitationJoin, and for other codes the
        // body is tried as an error.
        int code = httpResult.getStatusCode();
        String message = httpResult.getMessage();
        String resp = httpResult.getBody();

        if ((code == HttpURLConnection.HTTP_FORBIDDEN) && !TextUtils.isEmpty(message)) {
            Log.d(ID, "request: " + message);
            ResponseError error = ErrorsKt.parseResponseErrorText(message);
            if (error != null) {
                callback.onError(invitationId, ErrorsKt.getResponseErrorCode(error));
                return;
            }
        }

        if (TextUtils.isEmpty(resp)) {
            UcLog.e(ID, "Follow invitation response was empty");
            callback.onError(invitationId, ResponseErrorCode.OTHER);
        } else if (code >= 200 && code < 400) {
            InvitationJoin invitationJoin = getInvitationJoin(resp);
            if (invitationJoin != null) {
                callback.onCallback(invitationJoin);
            } else {
                callback.onError(invitationId, ResponseErrorCode.OTHER);
            }
        } else {
            UcLog.d(ID, "Follow invite error response: " + resp);
            ResponseError error = ErrorsKt.parseResponseErrorText(resp);
            if (error != null) {
                callback.onError(invitationId, ErrorsKt.getResponseErrorCode(error));
            } else {
                callback.onError(invitationId, ResponseErrorCode.OTHER);
            }
        }
    }

    private InvitationJoin getInvitationJoin(String followInviteResponse) {
        // Returns null on an IOException, after logging the body.
        JsonAdapter<InvitationJoin> jsonAdapter = moshi.adapter(InvitationJoin.class);
        try {
            return jsonAdapter.fromJson(followInviteResponse);
        } catch (IOException e) {
            UcLog.e(ID, "Failed to parse JSON for follow invitation response: \"" + followInviteResponse + "\"");
            return null;
        }
    }

    public void fetchInvitationText(LoganTopic topic, final FetchInvitationTextListener callback) {
        // Gets the invitation text by inviting the current user as guest with includeContent set.
        // With no username it calls back null immediately.
        LoganUserInfo me = me();
        String myName = (me == null) ? null : me.getUsername();
        if (TextUtils.isEmpty(myName)) {
            callback.onInvitationTextFetched(null);
        } else {
            List<String> nameRole = new ArrayList<>(2);
            nameRole.add(myName);
            nameRole.add("guest");

            invite(topic.iden, nameRole, true, (result, object) -> callback.onInvitationTextFetched(!result ? null : object));
        }
    }

    public void invite(LoganTopic topic, List<String> nameRole, final SendInvitationListener callback) {
        // Sends without the invitation text. A null callback is tolerated.
        invite(topic.iden, nameRole, false, (result, object) -> {
            if (callback != null) callback.onInvitationSent(result, object);
        });
    }

    private void invite(String topicId, List<String> nameRole, boolean includeContent, SendInvitationListener callback) {
        // Bad name/role pairs report failure without sending a request.
        JSON jo = createInviteRequestJson(nameRole, includeContent, callback);

        if (jo == null) {
            if (callback != null) callback.onInvitationSent(false, null);
        } else {
            sendPostRequestToEndpoint("topics/" + topicId + "/invite", jo, null, null, httpResult -> handleInviteResponse(httpResult, includeContent, callback));
        }
    }

    private JSON createInviteRequestJson(List<String> nameRole, boolean includeContent, SendInvitationListener callback) {
        // endDateTime is now plus 3,600,000 ms, which is one hour. nameRole needs an even,
        // non-zero count: ["n1","guest","n2"] fails on the missing role, and [] fails as empty.
        // includeContent sets informChannel to "client".
        String endDateTime = DateUtil.toISO8601String(new Date(System.currentTimeMillis() + 3600000));

        JSONArray a = new JSONArray();

        int i = 0;
        while (i < nameRole.size()) {
            String name = nameRole.get(i++);
            if (i >= nameRole.size()) {
                UcLog.e(ID, "Error! Broken invitation params");
                return null;
            }
            String role = nameRole.get(i++);
            a.put(new JSON().set("inviteeType", "email").set("invitee", name).set("role", role));
        }

        if (a.length() == 0) {
            UcLog.e(ID, "Error! No invitation entries");
            return null;
        }

        JSON jo = new JSON().set("endDateTime", endDateTime).set("invitees", a);
        if (includeContent) jo.set("informChannel", "client");

        return jo;
    }

    private void handleInviteResponse(HttpResult httpResult, boolean includeContent, SendInvitationListener callback) {
        // Success needs an empty status message and a 2xx or 3xx status. With includeContent it
        // also needs a non-empty inviteContent.text.
        String invitationText = null;
        int code = httpResult.getStatusCode();
        String msg = httpResult.getMessage();
        String resp = httpResult.getBody();

        boolean success = TextUtils.isEmpty(msg) && (code >= 200 && code < 400);
        Log.d(ID, "Invite result: " + success);

        if (success && includeContent) {
            JSONObject jRoot = UCHTTPRequest.getResponseJsonObject(resp);
            JSONObject inviteContent = (jRoot == null) ? null : jRoot.optJSONObject("inviteContent");
            invitationText = (inviteContent == null) ? null : inviteContent.optString("text", null);
            success = !TextUtils.isEmpty(invitationText);
        }

        if (callback != null)
            callback.onInvitationSent(success, invitationText);
    }

    public void fetchTopicMembers(LoganTopic topic, final Callback1P<MembersList> callback) {
        // Only the first page of up to 100 members is read, and parse errors give a null
        // MembersList.
        final String traceId = "getTopicMembers." + topic.iden;

        String pin = determineTopicPin(topic, null);
        sendEmptyRequestToApiEndpoint("spaces/" + topic.iden + "/members?size=100", pin, traceId,
                httpResult -> handleOnlyFirstPageHttpResponse(httpResult, MembersList.class, (requestResult, membersList) -> callback.onCallback(membersList)));
    }

    public void sendRequestAppToJoinMeetingMessage(String topicId, String spaceCode) {
        // Sent over the session, and dropped when there is no session.
        LoginSession loginSession = getLoginSession();
        if (loginSession != null)
            loginSession.sendRequestAppToJoinMeetingEvent(topicId, spaceCode);
    }

    public void sendRequestAppToDisconnectMeetingMessage(String topicId, String spaceCode) {
        // Sent over the session, and dropped when there is no session.
        LoginSession loginSession = getLoginSession();
        if (loginSession != null) {
            loginSession.sendRequestAppToDisconnectMeetingEvent(topicId, spaceCode);
        }
    }

    public void sendChatMessage(LoganTopic topic, String msgText, String parentMessageId, List tags) {
        // Sent over the session, and dropped when there is no session.
        LoginSession loginSession = getLoginSession();
        if (loginSession != null)
            loginSession.sendChatMessageEvent(topic, msgText, parentMessageId, tags);
    }

    public void sendMessageWithAttachment(LoganTopic topic, String message, String parentMessageId, AttachmentToUpload attachment, final SendMessageListener callback) {
        // Without an attachment, the message goes over the socket and the callback runs right
        // away. Otherwise AttachmentsKt uploads the file first.
        if (attachment == null) {
            sendChatMessage(topic, message, parentMessageId, null);
            if (callback != null) callback.onMessageSent();
        } else {
            List<AttachmentToUpload> attachments = new ArrayList<>(1);
            attachments.add(attachment);
            AttachmentsKt.uploadAttachmentsAndSendChatMessage(this, topic, message, parentMessageId, attachments, callback);
        }
    }

    public void uploadFile(final DocumentFile documentFile, final ParcelFileDescriptor fileDescriptor, final UploadFileListener callback) {
        // Two steps. A POST to files/getuploadurl announces the content type and length, and its
        // reply gives a fileKey and a url. The file is then sent with PUT to that url on the files
        // client, and lfile.fileId carries the fileKey into onFileUploaded.
        final String traceId = "LoganAPI:Upload:" + (++uploadCount);

        UcLog.l(traceId, "Start");

        // Create file object
        final LoganFile lfile = LoganFile.loadWithDocumentFile(documentFile);
        if (lfile == null) {
            UcLog.e(traceId, "Cannot process file");
            callback.onFileUploadFailed();
            return;
        }

        UcLog.l(traceId, "File size: " + lfile.fileSize);

        JSON jo = createUploadFileRequestJson(lfile);
        sendPostRequestToEndpoint("files/getuploadurl", jo, null, null, httpResult -> handleUploadFileResponse(httpResult, fileDescriptor, lfile, traceId, callback));
    }

    private static JSON createUploadFileRequestJson(LoganFile lfile) {
        // The request body is {"files":[{"Content-Type":..., "Content-Length":...}]}.
        JSON fileObject = new JSON().set("Content-Type", lfile.contentType).set("Content-Length", lfile.fileSize);
        return new JSON().set("files", new JSONArray().put(fileObject));
    }

    private void handleUploadFileResponse(HttpResult httpResult, ParcelFileDescriptor fileDescriptor, LoganFile lfile, final String traceId, final UploadFileListener callback) {
        String fileKey = null;
        int code = httpResult.getStatusCode();
        String jsonText = httpResult.getBody();

        if (!(code > 0 && code < 400)) {
            UcLog.e(traceId, "Upload failed: HTTP is " + code + ", message - " + httpResult.getMessage());
            callback.onFileUploadFailed();
            return;
        }

        // 1. Get URL

        UcLog.l(traceId, "Parsing URL, HTTP is " + code);

        String url = null;
        try {
            // Expects {"data":[{"fileKey":..., "url":...}]}. Any missing part is caught and leaves
            // one of the two empty, which fails the upload below.
            JSONObject jo = (JSONObject) new JSONTokener(jsonText).nextValue();
            JSONArray ja = jo.getJSONArray("data");
            jo = ja.getJSONObject(0);
            fileKey = jo.getString("fileKey");
            url = jo.getString("url");
        } catch (Exception e) {
            UcLog.ex(e);
        }
        if (TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(url)) {
            UcLog.e(traceId, "Cannot parse URL");
            callback.onFileUploadFailed();
            return;
        }
        // Set before the PUT, so the LoganFile passed to onFileUploaded already carries the server
        // key.
        lfile.fileId = fileKey;

        // 2. Schedule upload

        UcLog.l(traceId, "Uploading...");

        LoganApiTransportKt.performPutFileHttpRequest(okHttpClientFiles, url, lfile.contentType, lfile.fileSize, fileDescriptor, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UcLog.e(traceId, "Upload failed: " + ExceptionsKt.getSummary(e));
                callback.onFileUploadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed before it is checked; the status code and message are
                // still read after closing.
                response.close();
                if (response.isSuccessful()) {
                    UcLog.l(traceId, "Uploaded, HTTP is " + response.code());
                    callback.onFileUploaded(lfile);
                } else {
                    UcLog.e(traceId, "Upload failed: HTTP is " + response.code() + ", message - " + response.message());
                    callback.onFileUploadFailed();
                }
            }
        });
    }

    // Tasks


    public void setTask(LoganMessage task, Collection<AttachmentToUpload> pendingAttachments,
                        Callback1P<LoganMessage> callback) {
        // Forces the "task" category, which picks the tasks endpoint when the item is created.
        task.setCategory("task");
        setPost(task, pendingAttachments, callback);
    }

    // Ideas


    public void setIdea(LoganMessage idea, Collection<AttachmentToUpload> pendingAttachments,
                        Callback1P<LoganMessage> callback) {
        // Forces the "idea" category, which picks the ideas endpoint when the item is created.
        idea.setCategory("idea");
        setPost(idea, pendingAttachments, callback);
    }

    /** Post task/idea. If it has files, they will be uploaded
     */
    private void setPost(final LoganMessage post, final Collection<AttachmentToUpload> pendingAttachments,
                         Callback1P<LoganMessage> callback) {
        // A missing sender defaults to the current user, and a missing topic defaults to the
        // current group topic.
        if (post.sender == null) post.sender = me();
        if (post.topicId == null) post.topicId = iden(topic());

        if ((pendingAttachments == null) || pendingAttachments.isEmpty()) {
            callPostMessage(post, callback);
        } else {
            AttachmentsKt.uploadAttachmentsAndSetPost(this, post, pendingAttachments, callback);
        }
    }

    public void callPostMessage(final LoganMessage post, final Callback1P<LoganMessage> callback) {
        // Without an iden the post is created under topics/<topicId>/tasks or /ideas, the reply is
        // parsed as LoganMessages, and the first message is returned. With an iden the post is
        // updated at messages/<iden> and the reply is parsed as one LoganMessage. The body is
        // toJsonSIO().
        final String categoryString = post.getCategory();
        final boolean createNew = TextUtils.isEmpty(post.iden);

        String urlPart = getPostMessageEndpoint(post);
        final Class<? extends LoganPageable> cls = createNew ? LoganMessages.class : LoganMessage.class;
        final String traceId = (createNew ? "create " : "update ") + categoryString;

        JSON jo = post.toJsonSIO();
        sendPostRequestToEndpoint(urlPart, jo, null, traceId + ", request ", httpResult -> handleOnlyFirstPageHttpResponse(httpResult, cls, (kind, result) -> handleSetPostResult(result, createNew, callback)));
    }

    private static String getPostMessageEndpoint(LoganMessage post) {
        String urlPart;
        if (TextUtils.isEmpty(post.iden)) {
            String categoryString = post.getCategory();

            if ("idea".equals(categoryString)) {
                urlPart = "topics/" + post.topicId + "/ideas";
            } else if ("task".equals(categoryString)) {
                urlPart = "topics/" + post.topicId + "/tasks";
            } else {
                // Creating anything other than a task or an idea throws AssertionError on the
                // caller's thread.
                throw new AssertionError("Impossible category: " + categoryString);
            }
        } else {
            urlPart = "messages/" + post.iden;
        }
        return urlPart;
    }

    private static void handleSetPostResult(Object result, boolean createNew, Callback1P<LoganMessage> callback) {
        // A failed request or parse calls back with null.
        if (result == null) {
            callback.onCallback(null);
            return;
        }

        LoganMessage retval = createNew ? ((LoganMessages) result).getMessage(0) : ((LoganMessage) result);
        callback.onCallback(retval);
    }


    public void sendInvitation(String emailAddress, final Callback1P<Integer> callback) {
        // Posts to the web server's account endpoint, not to the API base. A network failure gives
        // NET_ERROR. A body that parses as a JSON object gives OK, anything else gives ERROR, and
        // the status code is not read.
        JSON jo = new JSON()
                .set("email", emailAddress)
                .set("from_product", "zangspaces");
        String url = loganEndpoints.webServerUrl() + "/api/1.0/account/send-invitation";
        LoganApiTransportKt.performPostJsonHttpRequest(okHttpClient, url, jo, null, "Sending invitation", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onCallback(LAPI_GENERIC_RESULT_NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject responseJson = UCHTTPRequest.getResponseJsonObject(response.body().string());
                if (responseJson != null) {
                    callback.onCallback(LAPI_GENERIC_RESULT_OK);
                } else {
                    callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
                }
            }
        });
    }


    public void getMediaSessionCredentials(final Callback1P<JSONObject> callback) {
        // Requests a media-session token with no pin.
        sendEmptyRequestToApiEndpoint("mediasessions/zangrtc/token", "Getting media session credentials", httpResult -> handleMediaSessionCredentialsResponse(httpResult, callback));
    }

    private static void handleMediaSessionCredentialsResponse(HttpResult httpResult, Callback1P<JSONObject> callback) {
        // Returns the reply's "data" object, or null on HTTP errors or bad JSON.
        int code = httpResult.getStatusCode();
        String body = httpResult.getBody();

        JSONObject dt = null;
        if (code > 0 && code < 400) {
            try {
                JSONObject o = (JSONObject) new JSONTokener(body).nextValue();
                dt = o.getJSONObject("data");
            } catch (Exception ex) {
                UcLog.ex(ex);
            }
            callback.onCallback(dt);
        } else {
            callback.onCallback(null);
        }
    }


    //----- getFile


    private UCCache cacheAttachments() {
        // The named cache is looked up with the same arguments on every call; 1024*1024*1024 is
        // 1,073,741,824 and 12*60*60 is 43,200.
        return UCCache.getNamed(applicationContext, "attach01", 1024 * 1024 * 1024, 50, 12 * 60 * 60);
    }

    public void getMessage(String iden, Callback1P<LoganMessage> callback) {
        // An empty id calls back with null. Otherwise LoganMessage's cached copy is used when
        // present, and the message is fetched otherwise.
        if (TextUtils.isEmpty(iden)) {
            callback.onCallback(null);
        } else {
            final LoganMessage m = LoganMessage.tryGetCachedMessage(iden);
            if (m == null) {
                getMessageById(iden, callback);
            } else {
                callback.onCallback(m);
            }
        }
    }


    private void getMessageById(String messageId, Callback1P<LoganMessage> callback) {
        // Fetches one message and marks it own or not before calling back; failures call back with
        // null.
        if (TextUtils.isEmpty(messageId)) {
            callback.onCallback(null);
            return;
        }
        sendEmptyRequestToApiEndpoint("messages/" + messageId, httpResult -> handleOnlyFirstPageHttpResponse(httpResult, LoganMessage.class, (requestName, result) -> handleGetMessageResult(result, callback)));
    }

    private void handleGetMessageResult(LoganMessage result, Callback1P<LoganMessage> callback) {
        if (result != null) {
            result.updateOwn(currentUserManager.getUserIdentity());
        }
        callback.onCallback(result);
    }


    public void getFile(final String messageId, final String fileIden, final long fileSize, final String url,
                        final Object token, final Callback3P<String, Object, Integer> callback) {
        // Checks run in order: a valid URL, a size within cache.getSizeLimit(), a cached path.
        // Otherwise a download is joined or started under "file-<fileIden>". The token goes back
        // to each callback unchanged.
        String traceId = "file-" + fileIden;

        UcLog.l(traceId, "Getting file");

        if (TextUtils.isEmpty(url) || !StringsKt.isValidWebUrl(url)) {
            UcLog.e(traceId, "Url is not valid: " + url);
            callback.onCallback(null, token, GETFILE_RESULT_ERROR);
            return;
        }

        // Check if it could be done at all
        UCCache cache = cacheAttachments();
        if (fileSize > cache.getSizeLimit()) {
            UcLog.l(traceId, "File too large: " + fileSize);
            callback.onCallback(null, token, GETFILE_RESULT_TOOLARGE);
            return;
        }

        // We're good; check if there's cache
        String fPath = cache.getFile(fileIden, (int) fileSize);
        if (fPath != null) {
            // Ready
            UcLog.l(traceId, "Got from cache");
            callback.onCallback(fPath, token, GETFILE_RESULT_OK);
        } else {
            // We need to download
            if (!getFileCallbacks.newRequestShouldStart(traceId, callback)) {
                UcLog.l(traceId, "Reusing prev. request");
                return;
            }

            getFileInt(traceId, cache, fileIden, messageId, fileIden, fileSize, url, token, callback, true);
        }
    }

    /**
     * Downloads url into a temporary file and hands it to the attachments cache under iden.
     * Results never go to the callback parameter directly. They go to every callback queued under
     * traceId, and each of those receives this call's token. allowRetries permits one refresh of
     * an expiring URL, and the retry calls pass false, so a download triggers at most one message
     * refresh.
     */
    private void getFileInt(final String traceId, final UCCache cache, final String iden, final String messageId,
                            final String fileIden, final long fileSize, String url,
                            final Object token, final Callback3P<String, Object, Integer> callback,
                            final boolean allowRetries) {
        Uri uri;

        uri = Uri.parse(url);

        // Expires is read as epoch seconds. Example: Expires set to the current second plus 20
        // leaves 20,000 ms, which is under 30,000, so the message is fetched again for a newer
        // URL.
        String expires = uri.getQueryParameter("Expires");
        if (expires == null) {
            UcLog.w(traceId, "No expiration parameter!");
        } else {
            try {
                long ts = Long.parseLong(expires);
                // Non-positive or unparsable values only log, and the download goes ahead with the
                // URL as it is.
                if (ts <= 0) {
                    UcLog.w(traceId, "Bad expiration time: " + expires);
                } else {
                    long now = System.currentTimeMillis();
                    ts = ts * 1000 - now;
                    if (ts < 30000 /*30 sec*/) {
                        if (!allowRetries) {
                            // A refreshed URL that still expires soon only warns, and the download
                            // is attempted anyway.
                            UcLog.w(traceId, "Still expired!");
                        } else {
                            // Expired or soon to expire
                            UcLog.l(traceId, "Message refresh");

                            // The refreshed message's attachments are searched for the file id, or
                            // for a matching thumbnail id, and the download is retried with that
                            // URL. If neither matches, the old URL is tried. Each retry passes
                            // allowRetries false.
                            getMessageById(messageId, m -> {
                                if (m == null) {
                                    UcLog.e(traceId, "Cannot refresh");
                                    notifyGetFileCallbacksWithResult(traceId, null, token, GETFILE_RESULT_REFRESH_ERROR);
                                    return;
                                }
                                if (m.attachments != null) {
                                    for (LoganFile f : m.attachments) {
                                        if (fileIden.equals(f.fileId)) {
                                            UcLog.l(traceId, "File URL found");
                                            getFileInt(traceId, cache, iden, messageId, fileIden, fileSize, f.path, token, callback, false);
                                            return;
                                        }
                                        if (fileIden.equals(f.thumbnailFile)) {
                                            UcLog.l(traceId, "Thumbnail URL found");
                                            getFileInt(traceId, cache, iden, messageId, fileIden, fileSize, f.thumbnailUrl, token, callback, false);
                                            return;
                                        }
                                    }
                                }
                                getFileInt(traceId, cache, iden, messageId, fileIden, fileSize, url, token, callback, false);
                            });

                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                UcLog.w(traceId, "Cannot parse expiration time: " + expires);
            }
        }

        String requestId = "Getting file with request ID " + traceId;
        // Downloads into a temporary file, and only a complete copy is handed to the cache through
        // addFile.
        final String tempFileName = UCCache.getTempFileName(applicationContext);

        LoganApiTransportKt.performGetFileHttpRequest(okHttpClientFiles, url, requestId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UcLog.e(ID, "Download failed: " + ExceptionsKt.getSummary(e));
                notifyGetFileCallbacksWithResult(traceId, null, token, GETFILE_RESULT_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    UcLog.l(ID, "Downloaded, HTTP is " + response.code());
                    BufferedInputStream is = new BufferedInputStream(response.body().byteStream());
                    File f = new File(tempFileName);
                    // Any file already at the temporary name is deleted first.
                    if (f.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        f.delete();
                    }
                    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));

                    final StringRef fail = new StringRef();
                    final BoolRef sizeLimitReached = new BoolRef(false);
                    // copyStream stops at MAX_ATTACHMENT_SIZE and sets sizeLimitReached, or it
                    // reports a failure text through fail. Either way every queued callback gets
                    // ERROR.
                    if (FileIo.copyStream(is, os, true, UCHTTPRequest.MAX_ATTACHMENT_SIZE, sizeLimitReached, fail)) {
                        String fPath = cache.addFile(iden, tempFileName);
                        notifyGetFileCallbacksWithResult(traceId, fPath, token, GETFILE_RESULT_OK);
                    } else {
                        if (sizeLimitReached.val) {
                            UcLog.e(ID, "Size limit (" + UCHTTPRequest.MAX_ATTACHMENT_SIZE + ") exceeded");
                        } else {
                            UcLog.e(ID, "Failed to dump network data: " + fail.val);
                        }
                        notifyGetFileCallbacksWithResult(traceId, null, token, GETFILE_RESULT_ERROR);
                    }
                } else {
                    UcLog.e(ID, "Download failed: HTTP is " + response.code() + ", message - " + response.message());
                    response.close();
                    notifyGetFileCallbacksWithResult(traceId, null, token, GETFILE_RESULT_ERROR);
                }
            }
        });
    }

    private void notifyGetFileCallbacksWithResult(String requestId, String fullFileName, Object token, int resultCode) {
        // Hands the result to each callback that pullPendingRequests returns for this trace id.
        for (Callback3P<String, Object, Integer> pendingCallback : getFileCallbacks.pullPendingRequests(requestId)) {
            pendingCallback.onCallback(fullFileName, token, resultCode);
        }
    }

    // Direct topics


    public void getDirectTopicForUser(String otherUserId, final Callback1P<LoganTopic> callback) {
        // Asks the server for the direct topic shared with otherUserId.
        UcLog.i(ID, "Looking for direct topic by user ID: " + otherUserId);
        sendEmptyRequestToApiEndpoint("topics/direct/user/" + otherUserId, "Get direct topic for " + otherUserId, httpResult -> handleDirectTopicResponse(httpResult, otherUserId, callback));
    }

    private void handleDirectTopicResponse(HttpResult httpResult, String otherUserId, Callback1P<LoganTopic> callback) {
        // Reads data[0]._id. A local topic with that id is reused. Otherwise one is built from
        // data[0], titled with the other party's display name (or otherUserId when there is none),
        // registered and announced. The callback runs in every case, with null when nothing was
        // found.
        String jsonText = httpResult.getBody();

        LoganTopic dt = null;
        UcLog.i(ID, "[" + httpResult + "] result");

        final JSONObject data = UCHTTPRequest.getResponseJsonObject(jsonText);
        if (data != null) {
            JSONArray a = data.optJSONArray("data");
            if (a != null && a.length() > 0) {
                JSONObject jo = a.optJSONObject(0);
                if (jo != null) {
                    jsonText = jo.optString("_id", null);
                    UcLog.i(ID, "Topic ID for user " + otherUserId + " is " + jsonText);

                    dt = topicById(jsonText);
                    if (dt == null) {
                        UcLog.i(ID, "No existing topic, creating one");
                        dt = LoganTopic.loganTopicFromJson(jo);

                        if (dt == null) {
                            UcLog.e(ID, "Cannot parse topic");
                        } else {
                            updateLastMessageOwner(dt);

                            Member attendee = dt.getDirectOtherParty();
                            dt.title = (attendee != null) ? attendee.getUserInfo().getDisplayName() : otherUserId;

                            TopicManager topicManager = getTopicManager();
                            if (topicManager != null) topicManager.addTopic(dt);
                            notifyTopicListenersTopicUpdated(dt);
                        }
                    }
                }
            }
        }

        callback.onCallback(dt);
    }

    public void saveTopicPreferences(LoganTopic topic) {
        //save settings first
        topic.saveSettings(applicationContext);

        sendPostRequestToEndpoint("users/me/topics/" + topic.iden + "/preference", topic.toJsonPreference(), null,
                "Saving preferences for topic " + topic.iden,
                null //No need to check response data
        );
        notifyTopicListenersTopicUpdated(topic);

    }

    public void fetchTopicFast(String id, LoganAPIGetTopicListener callback) {
        // Use the locally known topic if there is one
        LoganTopic topic = topicById(id);
        if (topic != null) {
            if (callback != null)
                callback.onTopicFetched(topic);
        } else {
            fetchTopic(id, null, callback);
        }
    }

    public void fetchTopic(final String topicId, String pin, final LoganAPIGetTopicListener callback) {
        // A missing id gives MISSING_TOPIC_ID without a request. Success needs a parsed topic with
        // an iden. The session is updated and the callback receives the new instance.
        if (TextUtils.isEmpty(topicId)) {
            if (callback != null)
                callback.onError(topicId, ResponseErrorCode.MISSING_TOPIC_ID);
            return;
        }

        pin = determineTopicPin(topicId, pin);

        sendEmptyRequestToApiEndpoint("spaces/" + topicId, pin, null, httpResult -> {
            int code = httpResult.getStatusCode();
            String responseText = httpResult.getBody();

            if (code >= 200 && code < 400) {
                LoganCallTopicFetch topicFetchResponse = LoganCallTopicFetchKt.parseTopicFetchResponseJson(responseText);
                if ((topicFetchResponse == null) || (topicFetchResponse.getTopic() == null) || (topicFetchResponse.getTopic().iden == null)) {
                    if (callback != null)
                        callback.onError(topicId, ResponseErrorCode.OTHER);
                    return;
                }

                LoganTopic newTopic = topicFetchResponse.getTopic();
                updateLastMessageOwner(newTopic);

                if (callback != null) {
                    LoginSession loginSession = getLoginSession();
                    if (loginSession != null) {
                        loginSession.handleTopicUpdated(newTopic);
                    }
                    callback.onTopicFetched(newTopic);
                }
            } else {
                handleSpaceErrorResponse(code, responseText, topicId, callback);
            }
        });
    }

    public Space spaceById(String spaceId) {
        LoginSession loginSession = getLoginSession();
        // Returns null without a session or for an empty id.
        return (loginSession == null || TextUtils.isEmpty(spaceId)) ? null : loginSession.spaceById(spaceId);
    }

    public void saveSpaceNameAndSettings(final Space space) {
        // Fire-and-forget: the reply is not read.
        sendPostRequestToEndpoint("topics/" + space.getIdentity(), space.toJson(), null,
                "Saving name and settings for topic " + space.getIdentity(), null);
    }

    public void saveTopicNameAndSettings(final LoganTopic topic) {
        final String endpoint = "topics/" + topic.iden;
        String traceId = "Saving name and settings for topic " + topic.iden;
        // Fire-and-forget: the reply is not read.
        sendPostRequestToEndpoint(endpoint, topic.toJson(), null, traceId, null);
    }


    public void getConfNumbers(final ConferenceNumbersCallback callback) {
        // Goes through apiUrl directly with no pin. Errors reach the callback as null.
        performHttpGetRequest(loganEndpoints.apiUrl("confnumbers"), httpResult -> handleOnlyFirstPageHttpResponse(httpResult, LoganConfNumbers.class, (requestName, confNumbers) -> callback.onConferenceNumbers(confNumbers)));
    }

    public void deleteMessage(LoganMessage message) {
        // No callback is passed, and the local topic state is not changed here.
        UcLog.i(ID, "Deleting message with ID " + message.iden);
        sendDeleteRequestToApiEndpoint("messages/" + message.iden, null, null);
    }

    public void topicSetUserRole(LoganTopic topic, LoganUserInfo userInfo, String role, final Callback1P<Integer> callback) {

        // A null topic id or an empty role gives ERROR_INVALID_CALL, and no request is sent.
        if ((topic.iden == null) || TextUtils.isEmpty(role)) {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_ERROR_INVALID_CALL);
            return;
        }

        sendPostRequestToEndpoint("topics/" + topic.iden + "/attendees/userId/" + userInfo.getIdentity(), new JSON().set("role", role), null, null, httpResult -> handleTopicSetUserRoleResponse(httpResult, topic, userInfo, role, callback));
    }

    private void handleTopicSetUserRoleResponse(HttpResult httpResult, LoganTopic topic, LoganUserInfo userInfo, String role, Callback1P<Integer> callback) {
        // Status 0 gives NET_ERROR, and any non-200 gives ERROR. A 200 with a JSON object updates
        // the member's role, calls back OK, and then tells topic listeners.
        int code = httpResult.getStatusCode();
        String jsonText = httpResult.getBody();

        // Status code 0: no HTTP response (network error)
        if (code == 0) {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_NET_ERROR);
        } else if (code != HttpURLConnection.HTTP_OK) {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
        } else {
            if (UCHTTPRequest.getResponseJsonObject(jsonText) != null) {
                Member member = topic.memberByUserInfo(userInfo);
                if (member != null) member.setRole(role);

                if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_OK);
                notifyTopicListenersTopicUpdated(topic);
            } else {
                if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
            }
        }
    }

    public void spaceSetUserRole(Space space, LoganUserInfo userInfo, String role) {
        // No callback. Only a 200 reply with a JSON object updates the member and tells space
        // listeners.
        sendPostRequestToEndpoint("topics/" + space.getIdentity() + "/attendees/userId/" + userInfo.getIdentity(), new JSON().set("role", role), null, null, httpResult -> {
            if (httpResult.getStatusCode() == HttpURLConnection.HTTP_OK && UCHTTPRequest.getResponseJsonObject(httpResult.getBody()) != null) {
                Member member = space.memberByUserInfo(userInfo);
                if (member != null) member.setRole(role);
                notifySpaceListenersSpaceUpdated(space);
            }
        });
    }

    public void spaceJoinSpacesRoom(Space space, String spacesRoomPairingCode, final Callback1P<Boolean> callback) {
        JSON jo = new JSON()
                .set("pairingcode", spacesRoomPairingCode)
                .set("topic_id", space.getIdentity());
        sendPostRequestToEndpoint("apps/pair", jo, determineSpacePin(space), null,
                httpResult -> handleJoinSpacesRoomResponse(httpResult, result -> callback.onCallback(result == LAPI_GENERIC_RESULT_OK)));
    }

    public void topicJoinSpacesRoom(LoganTopic topic, String spacesRoomPairingCode, final Callback1P<Integer> callback) {
        JSON jo = new JSON()
                .set("pairingcode", spacesRoomPairingCode)
                .set("topic_id", topic.iden);
        // Pairs a room with the topic using the pairing code, sending the topic's stored pin.
        sendPostRequestToEndpoint("apps/pair", jo, determineTopicPin(topic, null), null, httpResult -> handleJoinSpacesRoomResponse(httpResult, callback));
    }

    private static void handleJoinSpacesRoomResponse(HttpResult httpResult, Callback1P<Integer> callback) {
        // Status 0 gives NET_ERROR, a non-200 gives ERROR, and a 200 gives OK only if the body is
        // a JSON object.
        int code = httpResult.getStatusCode();
        String jsonText = httpResult.getBody();

        if (code == 0) {
            callback.onCallback(LAPI_GENERIC_RESULT_NET_ERROR);
        } else if (code != HttpURLConnection.HTTP_OK) {
            callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
        } else {
            if (UCHTTPRequest.getResponseJsonObject(jsonText) != null) {
                callback.onCallback(LAPI_GENERIC_RESULT_OK);
            } else {
                callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
            }
        }
    }

    public void topicRemoveUser(LoganTopic topic, LoganUserInfo userInfo) {
        sendDeleteRequestToApiEndpoint("topics/" + topic.iden + "/attendees/userId/" + userInfo.getIdentity(), null, httpResult -> handleTopicRemoveUserResponse(httpResult, topic, userInfo));
    }

    private void handleTopicRemoveUserResponse(HttpResult httpResult, LoganTopic topic, LoganUserInfo userInfo) {
        // On success the user is removed from both the topic and the space forms. Removing oneself
        // makes the session treat the topic as deleted. Listeners are told in either case.
        int code = httpResult.getStatusCode();
        String jsonText = httpResult.getBody();

        if (code == HttpURLConnection.HTTP_OK && UCHTTPRequest.getResponseJsonObject(jsonText) != null) {
            topic.removeMemberByUserId(userInfo.getIdentity());
            removeSpaceMember(topic.iden, userInfo.getIdentity());
            if (userInfo.isEqualTo(me())) {
                getLoginSession().handleTopicDeleted(topic);
            }
            notifyTopicListenersTopicUpdated(topic);
        }
    }

    public void setTopicArchivingState(final LoganTopic topic, final boolean archive, final Callback1P<Integer> callback) {
        // Posts to topics/<id>/archive or /unarchive. On success the callback runs first, then the
        // session applies status 1 or 0.
        final String path = topic.iden + '/' + (archive ? "archive" : "unarchive");
        sendPostRequestToEndpoint("topics/" + path, new JSONObject(), null, null, httpResult -> handleSetTopicArchivingStateResponse(httpResult, topic, archive, callback));
    }

    private void handleSetTopicArchivingStateResponse(HttpResult httpResult, LoganTopic topic, boolean archive, Callback1P<Integer> callback) {
        int code = httpResult.getStatusCode();
        String responseText = httpResult.getBody();
        if (code == 0) {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_NET_ERROR);
        } else if (code != HttpURLConnection.HTTP_OK) {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
        } else if (UCHTTPRequest.getResponseJsonObject(responseText) != null) {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_OK);
            getLoginSession().setAndApplyNewTopicStatus(topic, archive ? 1 : 0);
        } else {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
        }
    }

    public void deleteTopic(LoganTopic topic, Callback1P<Integer> callback) {
        String traceId = "Delete topic " + topic;
        sendDeleteRequestToApiEndpoint("spaces/" + topic.iden, traceId, httpResult -> handleDeleteTopicResponse(httpResult, topic, callback));
    }

    private void handleDeleteTopicResponse(HttpResult httpResult, LoganTopic topic, Callback1P<Integer> callback) {
        // On success the session applies status 32 before the callback runs.
        int code = httpResult.getStatusCode();
        String responseText = httpResult.getBody();
        if (code == 0) {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_NET_ERROR);
        } else if (code != HttpURLConnection.HTTP_OK) {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
        } else if (UCHTTPRequest.getResponseJsonObject(responseText) != null) {
            getLoginSession().setAndApplyNewTopicStatus(topic, 32);
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_OK);
        } else {
            if (callback != null) callback.onCallback(LAPI_GENERIC_RESULT_ERROR);
        }
    }

    public void hideTopic(LoganTopic topic) {
        String traceId = "Hide topic " + topic;
        // Only a 200 reply with a JSON body sets status 31 through the session. Failures are
        // silent.
        sendPostRequestToEndpoint("users/me/topics/" + topic.iden + "/hide", new JSONObject(), null, traceId, httpResult -> handleHideTopicResponse(httpResult, topic));
    }

    private void handleHideTopicResponse(HttpResult httpResult, LoganTopic topic) {
        int code = httpResult.getStatusCode();
        String responseText = httpResult.getBody();

        if (code == HttpURLConnection.HTTP_OK && UCHTTPRequest.getResponseJsonObject(responseText) != null) {
            // Update
            getLoginSession().setAndApplyNewTopicStatus(topic, 31);
        }
    }

    public boolean topicCanFavorite(LoganTopic topic) {
        // Never for null, direct, guest, or personal-for-the-current-user topics.
        if (topic == null) return false;
        if (topic.directMessaging()) return false;
        return !topic.isPersonalFor(currentUserManager.getUserIdentity()) && !topic.isGuest();
    }

    public boolean topicCanArchive(LoganTopic topic) {
        // Requires status 0, a non-direct topic that is not personal for the current user, and the
        // current user as an admin member. Example: the admin of a group topic with status 1 gets
        // false.
        if (topic == null) {
            return false;
        }

        if (topic.getStatus() != 0) {
            return false;
        }

        if (topic.directMessaging()) {
            return false;
        }

        String userId = currentUserManager.getUserIdentity();
        if (userId != null && topic.isPersonalFor(userId)) {
            return false;
        }

        Member member = topic.memberByUserId(userId);
        return member != null && member.isAdmin();
    }

    public boolean topicCanDelete(LoganTopic topic) {
        // Personal topics are never deletable and direct topics always are. Otherwise the current
        // user must be a member and the topic's role must be admin.
        if (topic == null) {
            return false;
        }

        if (topic.isPersonal()) {
            return false;
        }

        if (topic.directMessaging()) {
            return true;
        }

        LoganUserInfo userInfo = me();
        if (userInfo == null) {
            return false;
        }

        return (topic.memberByUserInfo(userInfo) != null) && topic.isAdmin();
    }

    public boolean spaceCanDelete(Space space) {
        // Same rule as topicCanDelete, applied to the Space form.
        if (space == null || space.isPersonal()) return false;
        if (space.isDirect()) return true;
        LoganUserInfo userInfo = me();
        return userInfo != null && space.memberByUserInfo(userInfo) != null && space.isAdmin();
    }

    public boolean spaceCanRemoveMessage(Space space, NonMeetingMessageData message) {
        // As topicCanRemoveMessage: own messages always, others' as admin outside direct spaces.
        LoganUserInfo me = me();
        // Example: an admin in a direct space can remove only their own messages, and a non-admin
        // in a group space can likewise remove only their own.
        return me != null && (me.isEqualToId(message.getSender().getId()) ||
                "admin".equals(space.getMemberRole(me)) && !space.isDirect());
    }

    public boolean currentTopicCanQuit() {
        // False when there is no current group topic.
        LoganTopic topic = topic();
        return (topic != null) && topic.canQuit();
    }

    public boolean currentTopicCanRemoveMember(Member member) {
        // False for a null member or when there is no current group topic.
        if (member == null) return false;
        LoganTopic topic = topic();
        return (topic != null) && topic.canRemoveMember(member);
    }

    public boolean currentTopicCanSetRole(Member member, String role) {
        // False for a null member or when there is no current group topic.
        if (member == null) return false;
        LoganTopic topic = topic();
        return (topic != null) && topic.canSetMemberRole(member, role);
    }

    public boolean topicCanRemoveMessage(LoganTopic topic, LoganMessage message) {
        // && binds tighter than ||, so the test is: own message, or admin in a non-direct topic. A
        // null sender never counts as own.
        return ((message.sender != null) && message.sender.isEqualTo(me())) ||
                "admin".equals(topic.getMemberRole(me())) && !topic.directMessaging();
    }

    public void joinPersonalRoom(final String spaceCode, String joinPassword, final LoganAPIGetTopicListener callback) {
        // The pin is the given password or the stored one for spaceCode.
        joinPassword = determineTopicPin(spaceCode, joinPassword);

        sendEmptyRequestToApiEndpoint("users/meetingroom/" + spaceCode + "?", joinPassword, null, httpResult -> handleJoinPersonalRoomResponse(httpResult, spaceCode, callback));
    }

    private void handleJoinPersonalRoomResponse(HttpResult httpResult, String spaceCode, LoganAPIGetTopicListener callback) {
        // Success needs "data" to parse as a topic. Anything else in 2xx or 3xx calls back OTHER.
        int code = httpResult.getStatusCode();
        String responseText = httpResult.getBody();

        if (code >= 200 && code < 400) {
            JSONObject responseBody = UCHTTPRequest.getResponseJsonObject(responseText);
            if (responseBody != null) {
                JSONObject jsonData = responseBody.optJSONObject("data");
                if (jsonData != null) {
                    LoganTopic newTopic = LoganTopic.loganTopicFromJson(jsonData);
                    if (newTopic != null) {
                        updateLastMessageOwner(newTopic);

                        callback.onTopicFetched(newTopic);
                        return;
                    }
                }
            }
            callback.onError(spaceCode, ResponseErrorCode.OTHER);
        } else {
            handleSpaceErrorResponse(code, responseText, spaceCode, callback);
        }
    }

    public void markSpaceAsRead(Space space) {
        // Sends the space's stored pin.
        setMarkAsRead(space.getIdentity(), determineSpacePin(space));
    }

    public void setMarkAsRead(LoganTopic topic) {
        // Sends the topic's stored pin.
        setMarkAsRead(topic.iden, determineTopicPin(topic, null));
    }

    private void setMarkAsRead(final String id, final String topicPin) {
        // Sent through the Retrofit service. The reply is ignored, and failures are only logged.
        final MarkAsRead markAsRead = new MarkAsRead(id);

        spacesService.markSpaceAsRead(id, markAsRead, topicPin).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                UcLog.e(ID, "setMarkAsRead, onFailure: " + t);
            }

            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
            }
        });

    }

    public void requestAttendeeAudioMute(final String topicId, final Member attendee) {
        // Asks the conference to mute attendee. The state keeps the attendee's connection and
        // video, sets audio false, and uses the unmuted media-session id. Nothing happens without
        // a session or a conference.
        LoginSession loginSession = getLoginSession();
        if (loginSession == null) return;

        final Conference conference = conferenceManagerLazy.get().getConference();
        if (conference != null) {
            String mediaSessionId = attendee.getUnmutedMediaSessionId();
            boolean conferenceConnected = attendee.isMediaSessionConnected();
            boolean audioActive = false;
            boolean videoActive = attendee.isMediaSessionVideo();
            ConferenceMediaState conferenceMediaState = new ConferenceMediaState(mediaSessionId, conferenceConnected, audioActive, videoActive);
            conference.requestAttendeeAudioMute(attendee.getUserInfo(), topicId, conferenceMediaState);
        }
    }

    public void requestAttendeeToggleAudioUnmute(String topicId, Member attendee) {
        // Flips audio. An audible attendee is sent audio false with its unmuted session id, and a
        // muted one is sent audio true with its muted session id. Example: isMediaSessionAudio
        // true gives (unmutedId, connected, false, video). No id means nothing is sent.
        LoginSession loginSession = getLoginSession();
        if (loginSession == null) return;

        String sessionId = attendee.isMediaSessionAudio() ? attendee.getUnmutedMediaSessionId() : attendee.getMutedMediaSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            boolean conferenceConnected = attendee.isMediaSessionConnected();
            boolean audioActive = !attendee.isMediaSessionAudio();
            boolean videoActive = attendee.isMediaSessionVideo();
            ConferenceMediaState conferenceMediaState = new ConferenceMediaState(sessionId, conferenceConnected, audioActive, videoActive);
            loginSession.sendRequestAttendeeStreamState(attendee.getUserInfo(), topicId, conferenceMediaState);
        }
    }

    public void sendMuteAll(LoganTopic topic, String spaceCode) {
        // Uses the topic's stored pin. Both the reply and a failure are only logged.
        String id = topic.iden;
        String topicPin = determineTopicPin(topic, null);
        spacesService.muteAll(id, spaceCode, topicPin).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                UcLog.e(ID, "muteAll, onResponse: " + response);
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                UcLog.e(ID, "muteAll, onFailure: " + t);
            }
        });
    }

    public void sendRequestUnmutePermission(LoganTopic topic, String spaceCode) {
        // Uses the topic's stored pin. Both the reply and a failure are only logged.
        String id = topic.iden;
        String topicPin = determineTopicPin(topic, null);

        RequestUnmutePermission requestUnmutePermission = new RequestUnmutePermission();

        spacesService.requestUnmutePermission(id, spaceCode, requestUnmutePermission, topicPin).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                UcLog.e(ID, "sendRequestUnmutePermission, onResponse: " + response);
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                UcLog.e(ID, "sendRequestUnmutePermission, onFailure: " + t);
            }
        });

    }

    public void sendDenyUnmutePermission(LoganTopic topic, String requesterId, String allowedAttendeeId, String messageId, String rejectedReason) {
        // Uses the topic's stored pin. Both the reply and a failure are only logged.
        String id = topic.iden;
        String topicPin = determineTopicPin(topic, null);

        DenyUnmutePermission denyUnmutePermission = new DenyUnmutePermission(allowedAttendeeId, messageId, rejectedReason);

        spacesService.denyUnmutePermission(id, requesterId, denyUnmutePermission, topicPin).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                UcLog.e(ID, "sendDenyUnmutePermission, onResponse: " + response);
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                UcLog.e(ID, "sendDenyUnmutePermission, onFailure: " + t);
            }
        });

    }

    public void sendAllowUnmutePermission(LoganTopic topic, String requesterId, String allowedAttendeeId, String messageId, String rejectedReason) {
        // Uses the topic's stored pin. Both the reply and a failure are only logged.
        String id = topic.iden;
        String topicPin = determineTopicPin(topic, null);

        AllowUnmutePermission allowUnmutePermission = new AllowUnmutePermission(allowedAttendeeId, messageId, rejectedReason);

        spacesService.allowUnmutePermission(id, requesterId, allowUnmutePermission, topicPin).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                UcLog.e(ID, "sendAllowUnmutePermission, onResponse: " + response);
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                UcLog.e(ID, "sendAllowUnmutePermission, onFailure: " + t);
            }
        });
    }


    private String determineTopicPin(LoganTopic topic, String joinPassword) {
        // An explicit password wins. Otherwise the session's stored password for the topic is
        // used, and null is returned without a session.
        if (TextUtils.isEmpty(joinPassword)) {
            final LoginSession loginSession = getLoginSession();
            if (loginSession != null) {
                joinPassword = loginSession.getPasswordForTopic(topic);
            }
        }
        return joinPassword;
    }


    private String determineSpacePin(Space space) {
        // The session's stored password for the space, or null without a session.
        final LoginSession loginSession = getLoginSession();
        return loginSession == null ? null : loginSession.getPasswordForSpace(space);
    }

    private String determineTopicPin(String topicId, String joinPassword) {
        // An explicit password wins. Otherwise the session's stored password for the topic id is
        // used, and null is returned without a session.
        if (TextUtils.isEmpty(joinPassword)) {
            final LoginSession loginSession = getLoginSession();
            if (loginSession != null) {
                joinPassword = loginSession.getPasswordForTopic(topicId);
            }
        }
        return joinPassword;
    }


    private String determineTopicPin(String topicId, LoganTopic topic, String joinPassword) {
        // Prefers the lookup by topic object when one is given, and falls back to the lookup by
        // id.
        if (TextUtils.isEmpty(joinPassword)) {
            final LoginSession loginSession = getLoginSession();
            if (loginSession != null) {
                joinPassword = (topic == null) ? loginSession.getPasswordForTopic(topicId) : loginSession.getPasswordForTopic(topic);
            }
        }
        return joinPassword;
    }

    // Request helpers

    private void sendEmptyRequestToApiEndpoint(String relativeUrl, HttpRequestCallback2 callback) {
        // GET helpers. Relative URLs go through apiUrl, and every overload ends in
        // performGetJsonHttpRequest on the API client with an optional pin and trace id.
        sendGetRequestToApiEndpoint(relativeUrl, null, null, callback);
    }

    private void sendEmptyRequestToApiEndpoint(String relativeUrl, String traceId, HttpRequestCallback2 callback) {
        sendGetRequestToApiEndpoint(relativeUrl, null, traceId, callback);
    }

    private void sendEmptyRequestToApiEndpoint(String relativeUrl, String pin, String traceId, HttpRequestCallback2 callback) {
        sendGetRequestToApiEndpoint(relativeUrl, pin, traceId, callback);
    }

    private void sendGetRequestToApiEndpoint(String relativeUrl, String pin, String traceId, HttpRequestCallback2 callback) {
        performHttpGetRequest(loganEndpoints.apiUrl(relativeUrl), pin, traceId, callback);
    }

    private void performHttpGetRequest(String addressUrl, HttpRequestCallback2 callback) {
        performHttpGetRequest(addressUrl, null, null, callback);
    }

    private void performHttpGetRequest(String addressUrl, String pin, String traceId, HttpRequestCallback2 callback) {
        // buildOkHttpCallback adapts HttpRequestCallback2 to OkHttp's Callback.
        performHttpGetRequest(addressUrl, pin, traceId, LoganApiTransportKt.buildOkHttpCallback(callback));
    }

    private void performHttpGetRequest(String addressUrl, String pin, String traceId, Callback callback) {
        LoganApiTransportKt.performGetJsonHttpRequest(okHttpClient, addressUrl, pin, traceId, callback);
    }

    private void sendPostRequestToEndpoint(String endpoint, JSONObject requestBody, String pin, String traceId,
                                           HttpRequestCallback2 callback) {
        // POSTs a JSON body to an apiUrl endpoint on the API client, with an optional pin and
        // trace id.
        LoganApiTransportKt.performPostJsonHttpRequest(okHttpClient, loganEndpoints.apiUrl(endpoint), requestBody,
                pin, traceId, LoganApiTransportKt.buildOkHttpCallback(callback));
    }

    private void sendDeleteRequestToApiEndpoint(String relativeUrl, String traceId, HttpRequestCallback2 callback) {
        // DELETE sends no pin.
        LoganApiTransportKt.performDeleteHttpRequest(okHttpClient, loganEndpoints.apiUrl(relativeUrl), traceId,
                LoganApiTransportKt.buildOkHttpCallback(callback));
    }


    // Other utility methods


    private File getCacheFile(String cacheKey) {
        // Cache files live in the app's file cache under the given key.
        return DroidTweaks.getFileCache(applicationContext, cacheKey);
    }


    // Static utility methods


    private static String iden(LoganObject loganObject) {
        // Null-tolerant id accessor, used for the current group topic.
        return (loganObject == null) ? null : loganObject.iden;
    }

    public void topicMeetingStartRecord(String topicId, String meetingId) {
        // Starts a recording with an empty JSON body, and the reply is only logged.
        String endpoint = "spaces/" + topicId + "/meetings/" + meetingId + "/recordings";
        UcLog.d(ID, "start recording endpoint:" + endpoint);
        sendPostRequestToEndpoint(endpoint, new JSONObject(), null, null,
                httpResult -> UcLog.d(ID, "start recording result:" + httpResult.toString()));
    }

    public void topicMeetingStopRecord(String topicId, String meetingId, String recordingId) {
        // Both ids are required. Otherwise only an error is logged and no request is sent.
        if (meetingId != null && recordingId != null) {
            String endpoint = "spaces/" + topicId + "/meetings/" + meetingId + "/recordings/" + recordingId + "/stop";
            UcLog.d(ID, "stop recording endpoint:" + endpoint);
            sendPostRequestToEndpoint(endpoint, new JSONObject(), null, null,
                    httpResult -> UcLog.d(ID, "stop recording result:" + httpResult.toString()));
        } else {
            UcLog.e(ID, "topicMeetingStopRecord: meeting or recording IDs are null!");
        }
    }

}
