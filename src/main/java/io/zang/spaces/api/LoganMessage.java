/*
 * Models one message in a topic (chat, idea, task or meeting), read from server JSON, merged into
 * one shared instance per message id, and written back out by toJsonSIO. fromJson first reads and
 * checks every field without holding the lock. It then takes the cache lock, reuses the cached
 * instance for the same _id or builds a new one, splits URL links out of the data items, merges
 * the parsed fields in and stores the result. applyUpdateSmart merges a standalone instance into
 * the cached one when it carries a newer modified date. setCategory derives the two category codes
 * that the rest of the class reads.
 */
package io.zang.spaces.api;

import android.text.TextUtils;

import com.jaltatia.spaces.api.Attendee;
import com.jaltatia.spaces.api.Attendees;
import com.jaltatia.spaces.api.LoganUserInfo;
import com.jaltatia.spaces.api.LoganUserInfoKt;
import com.jaltatia.spaces.api.MediaMode;
import com.jaltatia.spaces.api.MeetingStatus;
import com.jaltatia.spaces.util.ObjectsKt;
import com.briveza.log.UcLog;
import com.squareup.moshi.JsonAdapter;

import io.zang.spaces.util.MoshiKt;
import io.zang.spaces.util.WeakReferenceCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.DateUtil;
import util.JSON;
import util.MessageUtil;
import util.StringUtil;

/**
 * Format of message data.
 */
public class LoganMessage extends LoganObject {
    /************************************************************************************************/
    /*                                                                                              */
    /*                    Constants                                                                 */
    /*                                                                                              */
    /************************************************************************************************/

    // Task status constants
    public static final String LM_TASK_STA_PENDING   = "pending";
    public static final String LM_TASK_STA_APPROVED  = "approved";
    public static final String LM_TASK_STA_REJECTED  = "rejected";
    public static final String LM_TASK_STA_TESTING   = "testing";
    public static final String LM_TASK_STA_COMPLETED = "completed";

    /************************************************************************************************/
    /*                                                                                              */
    /*                    Members                                                                   */
    /*                                                                                              */
    /************************************************************************************************/

    // ALL messages have these below

    public  String         topicId;
    /**
     * Taken from the top-level topicType and topicTitle JSON fields in fromJson.
     */
    public  String         topicType;
    public  String         topicTitle;

    /**
     * fromJson only overwrites this when the JSON carries chatCount, so a cached instance keeps
     * its earlier count otherwise.
     */
    public  int            chatCount   = 0; // number of messages in this chat thread
    /**
     * Built from the sender dictionary in fromJson; updateOwn compares its identity to set fromMe,
     * and toJsonSIO writes its minimal form.
     */
    public  LoganUserInfo  sender;

    // content

    private String         contentBody        = "";
    public  String         contentRole;

    public  LoganTopic     xTopic; // Topic attached to this

    // pageability fields

    private Date           created;
    private Date           modified;
    /**
     * Raw category string; categoryCode and categoryCodeExtra are derived from it only by
     * setCategory.
     */
    private String         category;
    /**
     * categoryCodeExtra is the direct mapping of the category string; categoryCode also picks up
     * task or idea from update-event categories and keeps its earlier value for any other unknown
     * category.
     */
    private CategoryCode   categoryCode      = CategoryCode.LM_CATEGORYCODE_OTHER;
    private CategoryCode   categoryCodeExtra = CategoryCode.LM_CATEGORYCODE_OTHER;


    // Message data fill-in

    private boolean        fromMe            = false;

    // render-related options
    public  boolean        zPageBreaker;
    public  boolean        zShowDateTitle;
    public  boolean        zShowUsername;
    public  boolean        zShowBaloonTriangle;
    public  boolean        zShowUserpic;
    public  boolean        zShowTimeOnBottom;
    public  LoganMessage   zLinked;
    public  LoganMessage   zLinkedBack;

    // expanded state of attachments
    public  boolean        xAttachmentsExpanded = false;

    // expanded state of idea comments
    public boolean         xIdeaCommentsExpanded = false;

    // parent message data
    private String              parentMsgId;
    private String              parentMsgCategory;
    private String              parentMsgTitle;
    private LoganMessage        parentMsg;
    /**
     * fromJson splits the content.data items: uploaded items whose provider is "urllink" go into
     * links, and the rest stay in attachments.
     */
    public  List<LoganFile>     attachments;
    public  List<LoganFile>     links;  // URL links
    /**
     * Replaced on every parse instead of merged; getAttendees turns null into an empty list.
     */
    private List<Attendee>      attendees;

    // task data

    private String              contentDescription = "";
    public  String              contentStatus;
    public  Date                contentDueDate;
    /**
     * User ids taken from content.assignees[]._id; toJsonSIO writes them back in the same shape.
     */
    public  List<String>        contentAssignees;

    // media session data

    public  boolean             contentMediaSessionInfo;
    public  boolean             contentMediaSessionAudio;
    public  boolean             contentMediaSessionVideo;
    public  boolean             contentMediaSessionConnected;

    // Meeting-related data
    private String              meetingStatus;
    private String              mediaMode;
    private Date                startTime;
    private Date                endTime;
    private Date                endTimeVirtual;


    /************************************************************************************************/
    /*                                                                                              */
    /*                    Static Variables                                                          */
    /*                                                                                              */
    /************************************************************************************************/

    private static final WeakReferenceCache<LoganMessage> s_cache = new WeakReferenceCache<>();

    /************************************************************************************************/
    /*                                                                                              */
    /*                    Static Methods                                                            */
    /*                                                                                              */
    /************************************************************************************************/

    public static void clearCacheMessages() {
        // After clearing, the next fromJson for an id builds a new instance instead of merging
        // into the old one, so objects held elsewhere stop receiving those updates.
        s_cache.clear();
    }

    public static LoganMessage tryGetCachedMessage(String key) {
        // Returns null when no message with that id is cached; fromJson uses this to resolve the
        // parent message.
        return s_cache.get(key);
    }

    public static LoganMessage[] sort(List<LoganMessage> lst) {
        // A null list gives null; otherwise the items are copied into a new array and sorted
        // there, so the list keeps its order.
        if (lst == null) {
            return null;
        }

        LoganMessage[] result = new LoganMessage[lst.size()];
        lst.toArray(result);
        return sort(result);
    }

    public static LoganMessage[] sort(LoganMessage[] array) {
        // Sorts the given array in place with MessageUtil.MESSAGE_COMPARATOR and returns that same
        // array.
        Arrays.sort(array, MessageUtil.MESSAGE_COMPARATOR);
        return array;
    }

    /**
     * If you are adding the separate message at fake date, this message may be used
     */
    public static LoganMessage createFakeIntroLoganMessage(LoganMessage anchorMessage, String bodyText) {
        // Only created and sender are copied from the anchor; with no id, topic or category the
        // result is never cached, and getCategoryCode stays OTHER.
        LoganMessage result = new LoganMessage();
        result.created     = anchorMessage.created;
        result.sender      = anchorMessage.sender;

        result.contentBody = bodyText;

        return result;
    }

    /************************************************************************************************/
    /*                                                                                              */
    /*                    Methods                                                                   */
    /*                                                                                              */
    /************************************************************************************************/

    public String getContentBodyTextAsHtml() {
        // HTML bodies go through cleanHtml; plain text gets its newlines turned into HTML by
        // newline2br, so both branches yield HTML.
        if (StringUtil.containsHtml(contentBody))
             return MessageUtil.cleanHtml(contentBody);
        else return StringUtil.newline2br(contentBody);
    }

    public String getContentBodyTextAsText() {
        // HTML bodies have their markup dropped; plain text is returned unchanged.
        if (StringUtil.containsHtml(contentBody))
             return StringUtil.dropHtml(contentBody);
        else return           contentBody;
    }

    public String getContentBody() { return contentBody; }
    public void setContentBody(String contentBody) { this.contentBody = contentBody; }

    /**
     * Same HTML choice as getContentBodyTextAsHtml, applied to the task description.
     */
    public String getContentDescriptionAsHtml() {
        if (StringUtil.containsHtml(contentDescription))
             return MessageUtil.cleanHtml(contentDescription);
        else return StringUtil.newline2br(contentDescription);
    }

    public String getContentDescriptionAsText() {
        if (StringUtil.containsHtml(contentDescription))
             return StringUtil.dropHtml(contentDescription);
        else return           contentDescription;
    }

    public void setContentDescription(String contentDescription) { this.contentDescription = contentDescription; }

    public String getCategory() { return category; }

    /**
     * The category must be non-null, since switching on a null String throws NullPointerException.
     * Example: "task" sets both codes to TASK; "app.event.task.updated" leaves categoryCodeExtra
     * OTHER but sets categoryCode TASK; "xyz" sets categoryCodeExtra OTHER and leaves categoryCode
     * as it was.
     */
    public void setCategory(String category) {
        this.category = category;

        switch (this.category) {
            case "chat":    categoryCodeExtra = CategoryCode.LM_CATEGORYCODE_CHAT;    break;
            case "idea":    categoryCodeExtra = CategoryCode.LM_CATEGORYCODE_IDEA;    break;
            case "task":    categoryCodeExtra = CategoryCode.LM_CATEGORYCODE_TASK;    break;
            case "meeting": categoryCodeExtra = CategoryCode.LM_CATEGORYCODE_MEETING; break;
            default:

                // Respect the sub-object categories now and merge those also
                categoryCodeExtra = CategoryCode.LM_CATEGORYCODE_OTHER;

                // Update events about a task or idea count as that kind for categoryCode, while
                // getCategoryCodeOrAction still reports OTHER for them.
                if      ("app.event.task.updated".equals(this.category)) categoryCode = CategoryCode.LM_CATEGORYCODE_TASK;
                else if ("app.event.idea.updated".equals(this.category)) categoryCode = CategoryCode.LM_CATEGORYCODE_IDEA;
        }

        // Only the four known codes are copied over, so an OTHER result never wipes a code set
        // earlier by an event category.
        switch (categoryCodeExtra) {
            case LM_CATEGORYCODE_CHAT:
            case LM_CATEGORYCODE_IDEA:
            case LM_CATEGORYCODE_TASK:
            case LM_CATEGORYCODE_MEETING:
                categoryCode = categoryCodeExtra;
                break;

            default:
                break;
        }
    }

    public CategoryCode getCategoryCode() {
        return categoryCode;
    }

    /**
     * Returns the direct mapping of the category string, which is OTHER for event categories such
     * as app.event.idea.updated.
     */
    public CategoryCode getCategoryCodeOrAction() {
        return categoryCodeExtra;
    }

    /**
     * Each returns null only when both created and modified are null.
     */
    public Date modifiedSafe() { return modified != null ? modified : created; }
    public Date createdSafe()  { return created  != null ? created  : modified; }

    public Date getCreated()   { return created; }

    public boolean isFromMe() { return fromMe; }

    /**
     * Prefers the display name, then the username, and otherwise gives "", never null.
     */
    public String senderNameSafe() {
        if (sender     == null) return "";
        String dispName = sender.getDisplayName();
        if (!TextUtils.isEmpty(dispName)) return dispName;
        String userName = sender.getUsername();
        if (!TextUtils.isEmpty(userName)) return userName;
        return "";
    }

    public boolean hasAttachment() { return (attachments != null && !attachments.isEmpty()); }

    /**
     * Builds the outgoing JSON. The content object holds bodyText, description, status, an
     * optional ISO 8601 dueDate, the assignees as objects and a data array with links first, then
     * uploaded attachments. The top level holds sender, dates, topicId, category and, when set,
     * _id. The parent message is not written.
     */
    public JSON toJsonSIO() {
        // set attachments

        JSONArray dataJson = new JSONArray();

        if (links != null) {
            for (int i=0; i<links.size(); i++) {
                LoganFile link = links.get(i);

                dataJson.put(link.toJson());
            }
        }

        if (attachments != null) {
            for (int i=0; i<attachments.size(); i++) {
                LoganFile attach = attachments.get(i);

                // Attachments flagged xNotUploaded are left out; every link is written.
                if (!attach.xNotUploaded) {
                    dataJson.put(attach.toJson());
                }
            }
        }

        // set content

        JSONObject contentObject = new JSONObject();

        // Body and description are sent in HTML form, so plain-text newlines are converted first.
        jsonPutSafe(contentObject, "bodyText",    getContentBodyTextAsHtml());
        jsonPutSafe(contentObject,"description",  getContentDescriptionAsHtml());
        jsonPutSafe(contentObject,"status",       contentStatus);

        if (contentDueDate != null) {
            jsonPutSafe(contentObject, "dueDate", DateUtil.toISO8601String(contentDueDate));
        }

        if (contentAssignees != null) {
            JSONArray contentAssigneesObject = new JSONArray();

            for (int i = 0; i < contentAssignees.size(); i++) {
                String assigneeId = contentAssignees.get(i);

                // Each id is wrapped as {"_id": id}, the same shape fromJson reads back.
                contentAssigneesObject.put(new JSON().set("_id", assigneeId));
            }

            jsonPutSafe(contentObject,"assignees", contentAssigneesObject);
        }

        jsonPutSafe(contentObject, "data", dataJson);

        // set content wrapper

        JSON msgJson = new JSON();

        jsonPutSafe(msgJson, "content", contentObject);

        // set the rest

        if (sender   != null) jsonPutSafe(msgJson, "sender",   sender.toJsonMinimal());

        // set dates
        if (created  != null) jsonPutSafe(msgJson, "created",  DateUtil.toISO8601String(created));
        if (modified != null) jsonPutSafe(msgJson, "modified", DateUtil.toISO8601String(modified));

        jsonPutSafe(msgJson, "topicId",    topicId);
        jsonPutSafe(msgJson, "category",   category);

        // The _id is written only when set, so a message without an id goes out without one.
        if (!TextUtils.isEmpty(iden) ) jsonPutSafe(msgJson, "_id",    iden);

        // rest are missing: parentMessage
        return msgJson;
    }

    private void logError(String message) {
        UcLog.e(ID, "Error: " + message);
    }

    public static LoganMessage loganMessageFromJsonObject(JSONObject jsonObject) {
        // The result may be a cached instance with the same _id rather than the new object, or
        // null when the JSON is malformed.
        return new LoganMessage().fromJson(jsonObject);
    }

    @Override
    public <T extends LoganPageable> T fromJson(JSONObject obj) {
        // A null object gives null; otherwise the cache is used.
        return obj == null ? null : fromJson(obj, true);
    }

    /**
     * Returns null if category or topicId is empty, sender or content is missing, the sender has
     * no type, attendees fail to parse, or any assignee is invalid. With enableCache false, a new
     * instance always comes from super.fromJson and is not stored.
     */
    public <T extends LoganPageable> T fromJson(JSONObject obj, boolean enableCache) {
        String          parentMsgId_       = null;
        String          parentMsgCategory_ = null;
        String          parentMsgTitle_    = null;
        LoganMessage    parentMsg_         = null;
        JSONObject parentMsgJson  = jsonDictField(obj, "parentMsg");
        if (parentMsgJson != null) {
            parentMsgId_       = jsonStringField(parentMsgJson, "_id");
            parentMsgCategory_ = jsonStringField(parentMsgJson, "category");
            parentMsgTitle_    = jsonStringField(parentMsgJson, "bodyText");

            // only search the cache for the parent message
            if (!TextUtils.isEmpty(parentMsgId_)) {
                // The parent is only looked up, never parsed. When it is not cached, parentMsg
                // stays null, but the id, category and title are still kept, so
                // getParentMessageTitle and hasParent still work.
                parentMsg_     = tryGetCachedMessage(parentMsgId_);
            }
        }

        String      category_         = jsonStringField (obj,        "category");
        if (TextUtils.isEmpty(category_)) return null;
        Date        created_          = jsonDateField   (obj,        "created");
        Date        modified_         = jsonDateField   (obj,        "modified");
        String      topicId_          = jsonStringField (obj,        "topicId");
        if (TextUtils.isEmpty(topicId_)) return null;
        JSONObject  sender_           = jsonDictField   (obj,        "sender");
        if (sender_ == null) return null;
        JSONObject  content_obj       = jsonDictField   (obj,        "content");
        if (content_obj  == null) return null;
        if (TextUtils.isEmpty(jsonStringField(sender_, "type"))) return null;

        LoganUserInfo sender        = LoganUserInfoKt.createLoganUserInfoFromJsonDict(sender_);
        Integer       chatCount_    = jsonIntegerField(obj, "chatCount");
        String        topicType_    = jsonStringField (obj, "topicType");
        String        topicTitle_   = jsonStringField (obj, "topicTitle");

        String        contentBody_        = jsonStringField (content_obj, "bodyText");
        String        contentStatus_      = jsonStringField (content_obj, "status");
        String        contentDescription_ = jsonStringField (content_obj, "description");
        Date          contentDueDate_     = jsonDateField   (content_obj, "dueDate");
        jsonBooleanField(content_obj, "offline");
        String        contentRole_        = jsonStringField (content_obj, "role");

        JSONObject  content_mediaSession_ = jsonDictField   (content_obj, "mediaSession");
        String      meetingStatus         = jsonStringField (content_obj, "meetingStatus");
        String      mediaMode             = jsonStringField (content_obj, "mediaMode");
        Date        startTime             = jsonDateField   (content_obj, "startTime");
        Date        endTime               = jsonDateField   (content_obj, "endTime");
        Date        endTimeVirtual        = jsonDateField   (content_obj, "endTimeVirtual");

        // Attendees are parsed by Moshi from the whole content object; an IOException marks the
        // message as malformed.
        JsonAdapter adapter   = MoshiKt.createMoshi().adapter(Attendees.class);
        Attendees attendees;

        try {
            attendees = (Attendees) adapter.fromJson(content_obj.toString());
        } catch (IOException e) {
            return null; // in case parsing somehow fails, consider message malformed
        }

        // The audio, video and connected flags are read only when mediaSession exists, so without
        // it all four stay false.
        boolean       contentMediaSessionInfo_      = content_mediaSession_ != null;
        boolean       contentMediaSessionAudio_     = contentMediaSessionInfo_ && optionalBooleanOrFalse(content_mediaSession_, "audio");
        boolean       contentMediaSessionVideo_     = contentMediaSessionInfo_ && optionalBooleanOrFalse(content_mediaSession_, "video");
        boolean       contentMediaSessionConnected_ = contentMediaSessionInfo_ && optionalBooleanOrFalse(content_mediaSession_, "connected");

        jsonBooleanField(content_obj, "idle");
        jsonBooleanField(content_obj, "desktop");

        // One bad entry rejects the whole message after logging. Example: [{"_id":"a"},{}] logs
        // "Invalid assigneeId [null] for assignee 1" and returns null.
        JSONArray        assignees_array      = jsonArrayField(content_obj, "assignees");
        List<String>     contentAssignees_    = null;
        if (assignees_array != null) {
            contentAssignees_                 = new ArrayList<String>(assignees_array.length());
            for (int i=0; i<assignees_array.length(); i++) {
                JSONObject assignee           = assignees_array.optJSONObject(i);
                if (assignee == null) {
                    logError("Invalid data for assignee " + i);
                    return null;
                }
                String     assigneeId         = assignee.optString("_id", null);
                if (assigneeId == null || assigneeId.isEmpty()) {
                    logError("Invalid assigneeId [" + assigneeId    + "] for assignee " + i);
                    return null;
                }

                contentAssignees_.add(assigneeId);
            }
        }

        // Unlike assignees, items that LoganFile.loadFromJson rejects are skipped and the rest of
        // the message is kept.
        JSONArray      data_array        = jsonArrayField(content_obj, "data");
        List<LoganFile> attachments_     = null;
        if (data_array != null) {
            attachments_                 = new ArrayList<>();
            for (int i=0, dataArraySize = data_array.length(); i<dataArraySize; i++) {
                JSONObject     attachmentJsonObject = data_array.optJSONObject(i);
                LoganFile attachmentLoganFile      = LoganFile.loadFromJson(attachmentJsonObject);
                if (attachmentLoganFile != null) {
                    attachments_.add(attachmentLoganFile);
                }
            }
        }

        LoganMessage            result;

        // The lock is held from the lookup to the put, so two parses of the same id end up on one
        // instance; finally releases it on every exit, including the early null return.
        s_cache.getLock().lock();
        try {
            result                       = null;
            String iden                  = jsonStringField(obj, "_id");

            // Reusing the cached object keeps references held by the UI pointing at updated data.
            if (!TextUtils.isEmpty(iden) && enableCache) {
                result                   = s_cache.get(iden);     // 1) may have been stubbed into cache

                if (result != null) {
                    result.zRev++; // notify cache that revision should change
                }
            }
            if (result == null) {
                result                   = super.fromJson(obj);   // 2) or may be new
            }

            if (result == null) return null;

            // Example: [A urllink, B file, C urllink] becomes links [A, C] and attachments [B].
            // The i-- after remove makes the next pass look at the item that moved into index i.
            // links_ is non-null whenever content.data was present.
            List<LoganFile> links_ = null;
            if (attachments_ != null) {
                links_ = new ArrayList<>();
                for (int i=0; i<attachments_.size(); i++) {
                    LoganFile one = attachments_.get(i);
                    if (            !one.xNotUploaded
                        && TextUtils.equals("urllink", one.provider)
                    ) {
                        links_.add(one);
                        attachments_.remove(i);

                        i--;
                    }
                }
            }

            // Each field goes through SAFE_ASSIGN with the current value first and the parsed
            // value second. The category goes through setCategory so the codes are derived again,
            // and modified goes through updateModified.
            result.sender      = SAFE_ASSIGN(result.sender,      sender);
            result.setCategory     (SAFE_ASSIGN(result.getCategory(),      category_));
            result.created     = SAFE_ASSIGN(result.created,     created_);
            result.updateModified(modified_);

            result.topicId     = SAFE_ASSIGN(result.topicId,     topicId_);

            result.parentMsg   = SAFE_ASSIGN(result.parentMsg,   parentMsg_);
            result.parentMsgId = SAFE_ASSIGN(result.parentMsgId, parentMsgId_);
            result.parentMsgCategory = SAFE_ASSIGN(result.parentMsgCategory, parentMsgCategory_);
            result.parentMsgTitle    = SAFE_ASSIGN(result.parentMsgTitle,    parentMsgTitle_   );

            if (chatCount_ != null) {
                result.chatCount = chatCount_;
            } // don't clear it generally
            result.topicType   = SAFE_ASSIGN(result.topicType,   topicType_);
            result.topicTitle  = SAFE_ASSIGN(result.topicTitle,  topicTitle_);

            result.setContentBody      (SAFE_ASSIGN(result.getContentBody(),        contentBody_));
            result.attachments         = SAFE_ASSIGN(result.attachments,         attachments_);
            result.links               = SAFE_ASSIGN(result.links,               links_);

            result.contentStatus       = SAFE_ASSIGN(result.contentStatus, contentStatus_);
            result.setContentDescription(SAFE_ASSIGN(result.contentDescription,contentDescription_));
            result.contentDueDate      = SAFE_ASSIGN(result.contentDueDate, contentDueDate_);

            result.contentAssignees    = SAFE_ASSIGN(result.contentAssignees, contentAssignees_);
            result.contentRole         = SAFE_ASSIGN(result.contentRole,      contentRole_);

            // Media-session values are only touched when this JSON carried a mediaSession object.
            if (contentMediaSessionInfo_) {
                result.contentMediaSessionInfo      = Boolean.valueOf(NORMAL_ASSIGN(result.contentMediaSessionInfo,      contentMediaSessionInfo_));
                result.contentMediaSessionAudio     = Boolean.valueOf(NORMAL_ASSIGN(result.contentMediaSessionAudio,     contentMediaSessionAudio_));
                result.contentMediaSessionVideo     = Boolean.valueOf(NORMAL_ASSIGN(result.contentMediaSessionVideo,     contentMediaSessionVideo_));
                result.contentMediaSessionConnected = Boolean.valueOf(NORMAL_ASSIGN(result.contentMediaSessionConnected, contentMediaSessionConnected_));
            } // don't clear it generally

            result.meetingStatus   = SAFE_ASSIGN(result.meetingStatus, meetingStatus);
            result.mediaMode       = SAFE_ASSIGN(result.mediaMode,     mediaMode);
            result.startTime       = SAFE_ASSIGN(result.startTime,     startTime);
            result.endTime         = SAFE_ASSIGN(result.endTime,       endTime);
            result.endTimeVirtual  = SAFE_ASSIGN(result.endTimeVirtual, endTimeVirtual);
            // Attendees are overwritten from each parse, not passed through SAFE_ASSIGN.
            result.attendees       = attendees.getAttendees();

            // Stored only with caching on and a non-empty id, so later parses and applyUpdateSmart
            // for that id find this instance.
            if (enableCache && !TextUtils.isEmpty(result.iden)) s_cache.put(result.iden, result);

            return (T) result;
        } finally {
            s_cache.getLock().unlock();
        }
    }

    // helpers

    public LoganMessage applyUpdateSmart() {
        // Without a cached entry, this is cached and returned. If the cached entry is this object,
        // it is returned as is. A cached entry that is as new or newer is returned unchanged.
        // Otherwise this message's fields are merged into the cached one. Callers must use the
        // returned object.
        s_cache.getLock().lock();
        try {
            LoganMessage result = s_cache.get(iden);

            if (result == null) {
                s_cache.put(iden, this);
                return this;
            }
            else if (result == this) return result;

            // only apply data that is newer than the cached message
            if (!modifiedSafe().after(result.modifiedSafe())) {
                UcLog.w("LoganMessage", "Message out of date: "
                    + modifiedSafe() + " vs " + result.modifiedSafe());
                return result;
            }

            result.sender      = SAFE_ASSIGN(result.sender,      sender);
            result.setCategory     (SAFE_ASSIGN(result.getCategory(),      getCategory()));
            result.created     = SAFE_ASSIGN(result.created,     created);
            result.updateModified(modified);

            result.topicId     = SAFE_ASSIGN(result.topicId,     topicId);

            result.parentMsg   = SAFE_ASSIGN(result.parentMsg,   parentMsg);
            result.parentMsgId = SAFE_ASSIGN(result.parentMsgId, parentMsgId);
            result.parentMsgCategory = SAFE_ASSIGN(result.parentMsgCategory, parentMsgCategory);
            result.parentMsgTitle    = SAFE_ASSIGN(result.parentMsgTitle,    parentMsgTitle   );

            // Unlike fromJson, both values passed here are the HTML forms of body and description,
            // not the raw strings.
            result.setContentBody      (SAFE_ASSIGN(result.getContentBodyTextAsHtml(),        getContentBodyTextAsHtml()));
            result.attachments         = SAFE_ASSIGN(result.attachments,         attachments);
            result.links               = SAFE_ASSIGN(result.links,               links);

            result.contentStatus       = SAFE_ASSIGN(result.contentStatus,       contentStatus);
            result.setContentDescription(SAFE_ASSIGN(result.getContentDescriptionAsHtml(),        getContentDescriptionAsHtml()));
            result.contentDueDate      = SAFE_ASSIGN(result.contentDueDate,      contentDueDate);

            result.contentAssignees    = SAFE_ASSIGN(result.contentAssignees,    contentAssignees);
            result.contentRole         = SAFE_ASSIGN(result.contentRole,         contentRole);

            if (contentMediaSessionInfo) {
                result.contentMediaSessionInfo      = Boolean.valueOf(NORMAL_ASSIGN(result.contentMediaSessionInfo,      contentMediaSessionInfo));
                result.contentMediaSessionAudio     = Boolean.valueOf(NORMAL_ASSIGN(result.contentMediaSessionAudio,     contentMediaSessionAudio));
                result.contentMediaSessionVideo     = Boolean.valueOf(NORMAL_ASSIGN(result.contentMediaSessionVideo,     contentMediaSessionVideo));
                result.contentMediaSessionConnected = Boolean.valueOf(NORMAL_ASSIGN(result.contentMediaSessionConnected, contentMediaSessionConnected));
            } // don't clear it generally

            // chatCount goes through SAFE_ASSIGN here, while fromJson only skips it when the JSON
            // lacks the field.
            result.chatCount = SAFE_ASSIGN(result.chatCount, chatCount);
            result.meetingStatus   = SAFE_ASSIGN(result.meetingStatus, meetingStatus);
            result.mediaMode       = SAFE_ASSIGN(result.mediaMode,     mediaMode);
            result.startTime       = SAFE_ASSIGN(result.startTime,     startTime);
            result.endTime         = SAFE_ASSIGN(result.endTime,       endTime);
            result.endTimeVirtual  = SAFE_ASSIGN(result.endTimeVirtual, endTimeVirtual);

            // Attendees are replaced directly, as in fromJson.
            result.attendees = attendees;
            return result;

        } finally {
            s_cache.getLock().unlock();
        }
    }
    /**
     * Null input is ignored, and a newer date replaces modified. An older one is logged and
     * ignored: modified 10:00 with 09:00 stays 10:00, with 11:00 becomes 11:00. The logging branch
     * is only reached with modified set, since a null modified takes the first branch.
     */
    private void updateModified(Date updatedValue) {
        if (updatedValue != null && (modified == null || updatedValue.after(modified))) {
            modified = updatedValue; // takes latest modified if it really is a set date
        }
        else if (updatedValue != null && updatedValue.before(modified)) {
            UcLog.e("LoganMessage", ObjectsKt.getObjectIdentity(this) + " modified " + modified.getTime() + " is newer than " + updatedValue.getTime());
        }
        // else leave default, as it was the most recent anyway
    }

    /**
     * Linear scan over the assignee ids; a null id or no assignee list gives false.
     */
    public boolean isTaskAssignee(String requestedAssignee) {
        if (requestedAssignee == null) return false;
        if (contentAssignees != null) {
            for (int i=0; i<contentAssignees.size(); i++) {
                String one = contentAssignees.get(i);
                if (requestedAssignee.equals(one)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Recomputed on each call: false when the id is empty or there is no sender, otherwise true
     * only if it matches the sender's identity.
     */
    public void updateOwn(String ownUserIden) {
        fromMe           = !TextUtils.isEmpty(ownUserIden)
                            && sender != null
                            && ownUserIden.equals(sender.getIdentity());
    }

    /**
     * Based on the id, so it is true even when the parent object was not found in the cache.
     */
    public boolean   hasParent() { return !TextUtils.isEmpty(parentMsgId); }
    public String getParentMessageId() { return parentMsgId; }

    public void setParentMsg(LoganMessage msg) {
        this.parentMsg = msg;
    }

    public LoganMessage getParentMsg() { return     this.parentMsg; }
    /**
     * Maps only the four plain category names; unlike setCategory, event categories give OTHER.
     */
    public CategoryCode getParentCategoryCode() {
        if (TextUtils.isEmpty(this.parentMsgCategory)) return CategoryCode.LM_CATEGORYCODE_OTHER;

        switch (this.parentMsgCategory) {
            case "chat":    return CategoryCode.LM_CATEGORYCODE_CHAT;
            case "idea":    return CategoryCode.LM_CATEGORYCODE_IDEA;
            case "task":    return CategoryCode.LM_CATEGORYCODE_TASK;
            case "meeting": return CategoryCode.LM_CATEGORYCODE_MEETING;

            default:        return CategoryCode.LM_CATEGORYCODE_OTHER;
        }
    }

    /**
     * Uses the title from the parent JSON's bodyText, then the cached parent's raw body; it may
     * still be null or empty.
     */
    public String    getParentMessageTitle() {
        String result = this.parentMsgTitle;

        if (TextUtils.isEmpty(result)) {
            if (this.parentMsg != null) {
                result =  this.parentMsg.getContentBody();
            }
        }

        return result;
    }

    /**
     * setCategory runs first, then created takes the start time. Without a startTime, getStartTime
     * falls back to createdSafe: created null with modified T makes created T.
     */
    public void  setMeetingMessageCreated() {
        // indicate this fake object should be the meeting object variety
        setCategory("meeting");
        this.created = getStartTime();
    }

    public Date getStartTime() {
        if (this.startTime == null) return createdSafe(); // fall back to created time
        return this.startTime;
    }
    public Date getEndTime()        { return this.endTime; }
    public Date getEndTimeVirtual() { return this.endTimeVirtual; }
    /**
     * Anything but "active", null included, counts as INACTIVE.
     */
    public MeetingStatus getMeetingStatus() {
        if (this.meetingStatus == null) return MeetingStatus.INACTIVE;
        else switch (this.meetingStatus) {
            case "active":   return MeetingStatus.ACTIVE;
            case "inactive": return MeetingStatus.INACTIVE;
            default:         return MeetingStatus.INACTIVE;
        }
    }

    /**
     * Only "audio" and "video" are recognised; null or any other value gives OTHER.
     */
    public MediaMode getMediaMode() {
        if (this.mediaMode == null) return MediaMode.OTHER;
        else switch (this.mediaMode) {
            case "audio": return MediaMode.AUDIO;
            case "video": return MediaMode.VIDEO;
            default:      return MediaMode.OTHER;
        }
    }

    public List<Attendee> getAttendees() {
        // Never returns null, so callers can iterate without checking.
        return attendees == null ? Collections.emptyList() : attendees;
    }

    /**
     * newAttachments must be non-null. The list is created on first use, sized to the input, and
     * items are appended without any duplicate check.
     */
    public void addAttachments(Collection<LoganFile> newAttachments) {
        if (this.attachments == null) {
            this.attachments = new ArrayList<>(newAttachments.size());
        }
        this.attachments.addAll(newAttachments);
    }
}
