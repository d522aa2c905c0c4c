/*
 * Immutable row model for a group space, built once from a LoganTopic and the current user. The
 * constructor works out every displayed value up front: the title, using a personal-room format
 * string for personal topics; a title span that bolds and underlines the first case-insensitive
 * match of the filter text; a subtitle that summarises the last message or shows a guest or
 * start-chatting prompt; and a short date. equals compares these values, so the list differ can
 * tell when a row must be redrawn.
 */
package io.zang.spaces.dashboard;

import com.jaltatia.spaces.ui.dashboard.SpaceModel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.model.MessagesKt;

import io.zang.spaces.api.LoganMessage;
import io.zang.spaces.api.LoganTopic;
import com.jaltatia.spaces.api.LoganUserInfo;

import java.util.List;
import java.util.Objects;

import util.DateUtil;

public class GroupSpaceModel implements SpaceModel {

    private final String id;
    private final boolean isPinned;
    private final int unreadMessagesCount;
    private final List<String> pictureUrls;
    private final String title;
    private final String topicFilterLower;
    private final CharSequence titleSpan;
    private final String subtitle;
    private final String date;

    public GroupSpaceModel(Context context, LoganTopic space, LoganUserInfo userInfo, @NonNull List<String> pictureUrls, String topicFilter) {
        this.id = space.iden;
        this.isPinned = space.isPinned;
        this.unreadMessagesCount = space.getUnreadMessagesCount();
        this.title = getTitleForTopic(context, space);
        this.pictureUrls = pictureUrls;

        // topicFilter must be non-null, or toLowerCase throws. The filter and the title are both
        // lowercased, so matching ignores case: filter "Team" matches title "My team room".
        this.topicFilterLower = topicFilter.toLowerCase();
        if (!TextUtils.isEmpty(this.topicFilterLower)) {
            String titleLower = title.toLowerCase();
            if (titleLower.contains(this.topicFilterLower)) {
                SpannableString span = new SpannableString(title);
                // Only the first match is styled. For title "My team room" and filter "team",
                // start is 3 and end is 3 + 4 = 7, so characters 3 to 6 get the underline and
                // bold.
                int start = titleLower.indexOf(this.topicFilterLower);
                int end = start + this.topicFilterLower.length();
                span.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                this.titleSpan = span;
            } else {
                this.titleSpan = title;
            }
        } else {
            this.titleSpan = title;
        }

        // A guest sees a bracketed guest label and no date, whatever the last message is.
        if (space.isGuest()) {
            this.subtitle = context.getString(R.string.str_bracketed, context.getString(R.string.guest));
            this.date = "";
        } else {
            LoganMessage lastMessage = space.getLastMessage();
            if (lastMessage != null) {
                String message = MessagesKt.summarizeMessageBody(lastMessage, context.getResources());

                LoganUserInfo messageSender = lastMessage.sender;
                // isEqualTo checks whether the sender is the current user. If so, the "you" format
                // string is used; otherwise the format string that names the sender.
                if (messageSender.isEqualTo(userInfo)) {
                    this.subtitle = context.getString(R.string.message_sender_you, message);
                } else {
                    this.subtitle = context.getString(R.string.message_sender_other, messageSender.getDisplayName(), message);
                }

                // The date comes from the message's modifiedSafe() time, formatted as a short
                // topic time.
                this.date = DateUtil.formatTopicShortTime(context, lastMessage.modifiedSafe().getTime());
            } else {
                this.subtitle = context.getString(R.string.start_chatting);
                this.date = "";
            }
        }
    }

    private String getTitleForTopic(Context context, LoganTopic space) {
        if (space.isPersonal()) {
            return context.getString(R.string.possessive_personal_meeting_room, space.getSafeTitle());
        } else {
            return space.getSafeTitle();
        }
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @NonNull
    String getTitle() {
        return title;
    }

    @NonNull
    public String getSubtitle() {
        return subtitle;
    }

    @NonNull
    public String getDate() {
        return date;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public CharSequence getTitleSpan() {
        return titleSpan;
    }

    @NonNull
    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupSpaceModel that = (GroupSpaceModel) o;
        // pictureUrls is compared here but is not hashed below. This is consistent, because
        // hashCode uses only fields that equals also compares, so equal models still hash equally.
        return getType() == that.getType() &&
                id.equals(that.id) &&
                isPinned == that.isPinned &&
                unreadMessagesCount == that.unreadMessagesCount &&
                title.equals(that.title) &&
                topicFilterLower.equals(that.topicFilterLower) &&
                pictureUrls.equals(that.pictureUrls) &&
                Objects.equals(subtitle, that.subtitle) &&
                Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, topicFilterLower, subtitle, isPinned, unreadMessagesCount, date);
    }

    @Override
    public int getType() {
        // Type 2 marks group rows. It also makes areItemsTheSame in the adapter keep these apart
        // from models of other types.
        return 2;
    }

    @Override
    public boolean areContentsTheSame(SpaceModel other) {
        return equals(other);
    }
}
