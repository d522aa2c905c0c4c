/*
 * Immutable row data for one direct space in the dashboard list, computed entirely in the
 * constructor. The title is the other party's display name, or the topic's safe title when there
 * is no other party. The first case-insensitive match of the search text in the title is
 * underlined and bolded. The subtitle summarizes the last message, marking it when the current
 * user sent it, and the date is its short formatted time. equals and hashCode compare the plain
 * fields so list diffing can tell when a row changed.
 */
package io.zang.spaces.dashboard;

import com.jaltatia.spaces.ui.dashboard.SpaceModel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.api.Member;
import com.jaltatia.spaces.model.MessagesKt;

import io.zang.spaces.api.LoganMessage;
import io.zang.spaces.api.LoganTopic;
import com.jaltatia.spaces.api.LoganUserInfo;

import java.util.Objects;

import util.DateUtil;

public class DirectSpaceModel implements SpaceModel {

    /**
     * All fields are final and set once, so an instance never changes after construction.
     */
    private final String id;
    private final String title;
    /**
     * Kept so that a change of search text alone makes two models unequal, which triggers a rebind
     * with new highlighting.
     */
    private final String topicFilterLower;
    private final CharSequence titleSpan;
    private final String subtitle;
    private final int unreadMessagesCount;
    private final String pictureUrl;
    private final String date;

    public DirectSpaceModel(Context context, LoganTopic topic, LoganUserInfo currentUserInfo, String topicSearch) {
        this.id = topic.iden;

        this.unreadMessagesCount = topic.getUnreadMessagesCount();

        Member otherParty = topic.getDirectOtherParty();
        // Without an other party there is no picture, and the topic's safe title is used.
        if (otherParty != null) {
            LoganUserInfo otherPartyInfo = otherParty.getUserInfo();
            this.pictureUrl = otherPartyInfo.getPictureUrl();
            this.title = otherPartyInfo.getDisplayName();
        } else {
            this.pictureUrl = null;
            this.title = topic.getSafeTitle();
        }

        // topicSearch must be non-null. Example: title "Alice Smith" and search "SMI" give start 6
        // and end 9, so "Smi" is underlined and bold. An empty search matches at 0 and yields a
        // zero-length span.
        final String titleLower = title.toLowerCase();
        topicFilterLower = topicSearch.toLowerCase();
        if(titleLower.contains(topicFilterLower)) {
            SpannableString spannable = new SpannableString(title);
            int start = titleLower.indexOf(topicFilterLower);
            int end = start+ topicFilterLower.length();
            spannable.setSpan(new UnderlineSpan(), start, end,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD),start,end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            titleSpan = spannable;
        } else {
           titleSpan = title;
        }

        LoganMessage lastMessage = topic.getLastMessage();
        if (lastMessage != null) {
            String summary = MessagesKt.summarizeMessageBody(lastMessage, context.getResources());

            // Check whether the current user sent the message
            if (lastMessage.sender.isEqualTo(currentUserInfo)) {
                subtitle = context.getString(R.string.message_sender_you, summary);
            } else {
                subtitle = summary;
            }

            // The date uses modifiedSafe().
            this.date = DateUtil.formatTopicShortTime(context, lastMessage.modifiedSafe().getTime());
        } else {
            // With no messages there is a prompt string and an empty date, not null.
            subtitle = context.getString(R.string.start_chatting);
            date = "";
        }
    }

    @Override
    public String getId() {
        return id;
    }

    String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public CharSequence getTitleSpan() {
        return titleSpan;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DirectSpaceModel that = (DirectSpaceModel) obj;
        // titleSpan is left out because it is fully derived from title and topicFilterLower, which
        // are compared.
        return id.equals(that.id) && unreadMessagesCount == that.unreadMessagesCount &&
                title.equals(that.title) && topicFilterLower.equals(that.topicFilterLower) &&
                subtitle.equals(that.subtitle) && Objects.equals(pictureUrl, that.pictureUrl) &&
                Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping the two consistent.
        return Objects.hash(id, title, topicFilterLower, subtitle, unreadMessagesCount, pictureUrl, date);
    }

    @Override
    public boolean areContentsTheSame(SpaceModel other) {
        // Content is the same only when every compared field is equal.
        return equals(other);
    }
}
