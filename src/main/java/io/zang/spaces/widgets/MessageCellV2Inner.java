/*
 * A message-list cell that shows a message's attachments in one text view. It is inflated from a
 * layout resource and finds that view once inflation finishes. Each setup call cancels pending
 * preview work, then passes the message to a files loader created on first use, or hides the view
 * when the message has no attachments.
 */
package io.zang.spaces.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.spaces.R;

import io.zang.spaces.api.LoganMessage;
import io.zang.spaces.ui.space.MessageFragmentListener;

@Deprecated
public class MessageCellV2Inner extends LinearLayout {

    private TextView imageContainer;
    private MessageFilesLoader filesLoader;

    public MessageCellV2Inner(Context context) {
        super(context);
    }

    public MessageCellV2Inner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCellV2Inner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static MessageCellV2Inner inflate(LayoutInflater inflater){
        // The layout is inflated without a parent, so the root's layout params are not applied;
        // the cast requires the layout's root element to be this class.
        return (MessageCellV2Inner) inflater.inflate(R.layout.message_cell_v2_inner, null, false);
    }

    public static MessageCellV2Inner inflate(View parent) {
        return inflate(parent.getContext());
    }
    public static MessageCellV2Inner inflate(Context context) {
            return inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // setup dereferences this view, so it must only be called after inflation has completed.
        imageContainer = findViewById(R.id.image_container);
    }

    public void setup(LoganMessage message, MessageFragmentListener listener) {
        // abort raises the loader's setup number, so callbacks still in flight for the message
        // previously bound to a reused cell are ignored.
        if (filesLoader != null) {
            filesLoader.abort();
        }

        if (message.attachments != null && message.attachments.size() != 0) {
            imageContainer.setVisibility(VISIBLE);
            // One loader is kept per cell and reused; the listener passed on later setup calls is
            // not handed to it.
            if (filesLoader == null) {
                filesLoader = new MessageFilesLoader(imageContainer, listener);
            }
            filesLoader.wrap(message);
        } else {
            // Clearing the text drops the previous message's spans and preview bitmaps from the
            // hidden view.
            imageContainer.setText(null);
            imageContainer.setVisibility(GONE);
        }
    }
}
