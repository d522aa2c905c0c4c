/*
 * Layout that shows the active speaker's name and circular avatar. It is inflated from
 * R.layout.avconf_active_speaker, and onFinishInflate then looks up the two child views.
 * applyActiveSpeaker relies on those lookups, so it must run only after inflation has finished.
 */
package com.jaltatia.spaces.conference.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.conference.model.ActiveSpeaker;
import com.bumptech.glide.Glide;

public class AVActiveSpeakerView extends RelativeLayout {
    private ImageView userpic;
    private TextView username;

    public static AVActiveSpeakerView inflate(Context context) {
        return inflate(LayoutInflater.from(context));
    }

    public static AVActiveSpeakerView inflate(LayoutInflater inflater) {
        // With a null parent the root element's layout_ attributes are ignored, so the caller must
        // set layout params when adding the view. The cast fails unless the layout's root is an
        // AVActiveSpeakerView.
        return (AVActiveSpeakerView) inflater.inflate(R.layout.avconf_active_speaker, null, false);
    }

    public AVActiveSpeakerView(Context context) {
        super(context);
    }

    public AVActiveSpeakerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVActiveSpeakerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        bind();
    }

    private void bind() {
        userpic = findViewById(R.id.userpic);
        username = findViewById(R.id.username);
    }

    public void applyActiveSpeaker(ActiveSpeaker activeSpeaker) {
        // A null speaker leaves the previous name and picture in place instead of clearing them.
        if (activeSpeaker == null) {
            return;
        }
        username.setText(activeSpeaker.getDisplayName());
        // Glide scopes the request to the view's host. If loading the picture URL fails, the
        // default avatar drawable is shown instead, also cropped to a circle.
        Glide.with(this)
            .load(activeSpeaker.getPictureUrl())
            .error(R.drawable.ic_common_avatar_192dp)
            .circleCrop()
            .into(userpic);
    }
}
