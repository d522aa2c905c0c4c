/*
 * Turns a meeting message into display values computed once in the constructor: a live or plain
 * title, formatted start and end, a duration and an attendee count. Live meetings take the count
 * from the topic's connected members, and other meetings take it from the message's attendee list.
 */
package io.zang.spaces.ui.space;

import android.content.Context;
import android.text.format.DateUtils;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.api.MeetingStatus;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganMessage;
import io.zang.spaces.api.LoganTopic;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MessageMeetingModel implements MessageModel {
    private final String id;
    private final String title;
    private final LoganMessage message;
    /**
     * Formatted with both date and time; the end is an empty string when the message has no end
     * time.
     */
    private final String started;
    private final String ended;
    /**
     * Whole seconds as text, or the active label for a live meeting or one without an end time.
     */
    private final CharSequence duration;
    private final boolean isActive;
    private final int attendees;

    public MessageMeetingModel(LoganMessage message, Context context, LoganAPI api) {
        this.id = message.iden;
        this.message = message;
        MeetingStatus meetingStatus = message.getMeetingStatus();

        if (meetingStatus == MeetingStatus.ACTIVE) {
            title = context.getString(R.string.live_meeting);
            isActive = true;
        } else {
            title = context.getString(R.string.meeting);
            isActive = false;
        }

        Date startTime = message.getStartTime();
        started = DateUtils.formatDateTime(context, startTime.getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);

        Date endTime = message.getEndTime();
        if (endTime == null) {
            ended = "";
        } else {
            ended = DateUtils.formatDateTime(context, endTime.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        }

        // Example: start 10:00:00 and end 10:30:00 give 1800000 ms, so duration is "1800"; abs
        // keeps it positive if end precedes start.
        if (meetingStatus != MeetingStatus.ACTIVE && endTime != null) {
            long difference = Math.abs(endTime.getTime() - startTime.getTime());
            duration = Long.toString(TimeUnit.MILLISECONDS.toSeconds(difference));
        } else {
            duration = context.getString(R.string.active);
        }

        int connectedMembers;
        // A live meeting counts current connections from the topic; an unknown topic id gives 0.
        if (meetingStatus == MeetingStatus.ACTIVE) {
            LoganTopic topic = api.topicById(message.topicId);
            if (topic != null) {
                connectedMembers = topic.numConnectedMembers();
            } else {
                connectedMembers = 0;
            }
        } else {
            // Any non-active status counts the attendees recorded on the message.
            connectedMembers = message.getAttendees().size();
        }
        attendees = connectedMembers;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getCreatedDate() {
        return started;
    }

    public String getTitle() {
        return title;
    }

    public LoganMessage getMessage() {
        return message;
    }

    public String getEnded() {
        return ended;
    }

    public CharSequence getDuration() {
        return duration;
    }

    public int getAttendees() {
        return attendees;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Only id, title and attendee count are compared, so diffing notices a switch between live and
     * ended and new attendees, but not duration or end time.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageMeetingModel model = (MessageMeetingModel) o;
        return id.equals(model.getId()) && title.equals(model.title)
                && attendees == model.attendees;
    }

    @Override
    public int hashCode() {
        // Uses id and title only, so equal models still get equal hashes even though attendees is
        // left out.
        return Objects.hash(id, title);
    }

    @Override
    public int getType() {
        return VIEW_TYPE_MEETING;
    }

    @Override
    public boolean isOurs() {
        // Meeting rows are never marked as the user's own.
        return false;
    }
}
