/*
 * Renders one space member row: bindTo reads a SpaceMemberModel and sets the row background, the
 * dimming for offline members, the online dot, the name and subtitle, the screen-share, video and
 * audio icons and the avatar. It also wires the click handlers, each of which forwards the Member
 * to SpaceMembersFragmentListener. Views are looked up once at construction. Each bindTo call sets
 * the visibility, content and listeners of the views it uses, so a recycled row does not keep
 * state from the member it showed before.
 */
package com.jaltatia.spaces.ui.space.member

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MemberAudioState
import com.jaltatia.spaces.api.MemberVideoState
import com.bumptech.glide.Glide

class SpaceMemberViewHolder(view: View, private val listener: SpaceMembersFragmentListener) : MemberViewHolder(view) {
    private val userpic: ImageView = view.findViewById(R.id.userpic)
    private val onlineDot: View = view.findViewById(R.id.online_indicator)
    private val username: TextView = view.findViewById(R.id.user_name)
    private val email: TextView = view.findViewById(R.id.email)
    private val more: View = view.findViewById(R.id.right_icon)
    private val videoState: ImageView = view.findViewById(R.id.video_state)
    private val audioState: ImageView = view.findViewById(R.id.audio_state)
    private val screenShare: ImageView = view.findViewById(R.id.screen_share)

    /**
     * Appends the name text from the last bind to the base description, so log output shows which
     * member the holder displays.
     */
    override fun toString(): String {
        return "${super.toString()} '${username.text}'"
    }

    fun bindTo(model: SpaceMemberModel) {
        val member: Member = model.member
        val online = model.isOnline
        // Offline members are drawn at half opacity on name, subtitle and avatar; online members
        // at full opacity.
        val alpha = if (online) 1.0f else .5f

        // Only a raised hand gets the highlight colour; every other state sets the default
        // background back, which recycled rows need.
        view.setBackgroundColor(
                when (model.audioState) {
                    MemberAudioState.AUDIO_STATE_RAISED_HAND -> {
                        view.context.getColorCompat(R.color.member_raised_hand_bg)
                    }
                    else -> {
                        view.context.getColorCompat(R.color.color_background)
                    }
                }
        )

        view.setOnClickListener {
            // A tap on your own row is ignored; only other members are reported as selected.
            if (!model.isMe) listener.onMemberSelected(member)
        }

        view.setOnLongClickListener {
            listener.onMemberActions(member, view)
            // Returning true consumes the long press, so no click is delivered after it.
            true
        }

        more.visibility = View.VISIBLE
        // The overflow icon opens the same actions as a long press, but anchored to the icon
        // instead of the whole row.
        more.setOnClickListener { listener.onMemberActions(member, it) }

        onlineDot.visibility = if (online) View.VISIBLE else View.GONE

        username.alpha = alpha
        username.text = model.displayName

        email.alpha = alpha
        email.text = model.subtitle

        screenShare.visibility = if (model.isMediaSessionScreenshare) View.VISIBLE else View.GONE

        val videoStateValue = model.videoState
        // For the local user in a connected meeting whose video is DISABLED or CAN_NOT_SEND, the
        // blocked icon is forced visible. isEnabled is false only for DISABLED, so the two cases
        // differ by the view's enabled state.
        if (model.isMe && model.spaceHasMeeting && model.isConnected &&
                (videoStateValue == MemberVideoState.VIDEO_STATE_DISABLED ||
                        videoStateValue == MemberVideoState.VIDEO_STATE_CAN_NOT_SEND)) {
            videoState.visibility = View.VISIBLE
            videoState.setImageResource(R.drawable.member_video_blocked)
            videoState.isEnabled = videoStateValue != MemberVideoState.VIDEO_STATE_DISABLED
        } else {
            // Otherwise the icon appears only when the space has a meeting and the video state is
            // not NONE.
            videoState.visibility = if (model.spaceHasMeeting && videoStateValue != MemberVideoState.VIDEO_STATE_NONE) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // This when has no else branch, so it must cover every MemberVideoState value, and a
            // new value needs a case here.
            videoState.setImageResource(when (videoStateValue) {
                MemberVideoState.VIDEO_STATE_MUTE,
                MemberVideoState.VIDEO_STATE_CAN_NOT_SEND,
                MemberVideoState.VIDEO_STATE_DISABLED -> R.drawable.member_video_blocked
                MemberVideoState.VIDEO_STATE_NONE,
                MemberVideoState.VIDEO_STATE_NORMAL -> when {
                    // Sharing a video clip shows the blocked camera even when the state is NONE or
                    // NORMAL.
                    model.isVideoClipSharing -> R.drawable.member_video_blocked
                    else -> R.drawable.ic_video_outline_on_24dp
                }
            })
            videoState.isEnabled = model.videoEnabled
        }
        // The tag keeps the state's text form, so the current state can be read back from the
        // view.
        videoState.tag = model.videoState.toString()
        videoState.contentDescription = view.context.getString(model.getVideoStateString())
        // Every video tap is forwarded whatever the state; the listener decides what a toggle
        // means.
        videoState.setOnClickListener {
            listener.onMemberVideoToggled(member)
        }

        // The audio icon is shown only when the space has a meeting and the audio state is not
        // NONE.
        audioState.visibility = if (model.spaceHasMeeting && model.audioState != MemberAudioState.AUDIO_STATE_NONE) {
            View.VISIBLE
        } else {
            View.GONE
        }
        when (model.audioState) {
            // These two states map to animated drawables, which are cast to AnimationDrawable and
            // started; all other states get a static image.
            MemberAudioState.AUDIO_STATE_ACTIVE_TALKER, MemberAudioState.AUDIO_STATE_NOISY -> {
                audioState.setImageResource(model.getAudioStateImageResource())
                (audioState.drawable as AnimationDrawable).start()
            }
            else -> audioState.setImageResource(model.getAudioStateImageResource())
        }
        audioState.tag = model.audioState.toString()
        audioState.contentDescription = view.context.getString(model.getAudioStateString())
        audioState.setOnClickListener {
            // Taps on a presentation-only member's audio icon are ignored.
            if (model.audioState != MemberAudioState.AUDIO_STATE_COLLAB_ONLY) {
                listener.onMemberAudioToggled(member)
            }
        }

        userpic.alpha = alpha
        userpic.contentDescription = model.displayName
        // Loads the picture circle-cropped into the avatar and falls back to the default avatar on
        // error; binding the same ImageView again replaces the earlier request.
        Glide.with(view.context)
                .load(model.pictureUrl)
                .error(R.drawable.ic_common_avatar_48dp)
                .circleCrop()
                .into(userpic)
    }
}
