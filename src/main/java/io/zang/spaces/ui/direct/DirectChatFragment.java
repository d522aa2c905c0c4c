/*
 * Shows the chat messages of one direct topic in a list pinned to the bottom, loads older messages
 * on a swipe, and sends text with optional file or camera attachments through the injected
 * LoganAPI. The topic comes from the "TOPIC_ID" argument or from api.topic() in onCreate. API
 * listeners are registered in onResume and removed in onPause; their topic, message and paging
 * events funnel into refreshWithScroll, which rebuilds the list from MessageUtil.refreshChat.
 * Paging is gated by the paging flag and a one-second recovery deadline, and didPage tells the
 * next refresh to keep the reader near the old content instead of jumping to the end. viewModel is
 * only created in onActivityCreated, so every callback that reads hasScrolled depends on that
 * having run.
 */
package io.zang.spaces.ui.direct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.api.AttachmentToUpload;
import com.jaltatia.spaces.api.MessageModifiedListener;
import com.jaltatia.spaces.api.MessageOperationType;
import com.jaltatia.spaces.api.SendMessageListener;
import com.jaltatia.spaces.api.ThumbnailToUpload;
import com.jaltatia.spaces.model.TopicListener;
import com.jaltatia.spaces.util.IntentsKt;
import com.jaltatia.spaces.util.ThreadsKt;
import com.jaltatia.spaces.util.UrisKt;
import com.briveza.extra.BoolRef;
import com.briveza.log.UcLog;

import io.zang.spaces.UCToast;
import io.zang.spaces.api.CategoryCode;
import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganAPIDirectTopicListener;
import io.zang.spaces.api.LoganAPIMessageListener;
import io.zang.spaces.api.LoganAPIPagingListener;
import io.zang.spaces.api.LoganAPIRealm;
import io.zang.spaces.api.LoganAPITopicReadyListener;
import io.zang.spaces.api.LoganMessage;
import io.zang.spaces.api.LoganTopic;
import io.zang.spaces.ui.space.BaseTopicTabFragment;
import io.zang.spaces.ui.space.ChatViewModel;
import io.zang.spaces.ui.space.MarkAsReadProvider;
import io.zang.spaces.ui.space.MessageChatModel;
import io.zang.spaces.ui.space.MessageDiffCallback;
import io.zang.spaces.ui.space.MessageFragmentListener;
import io.zang.spaces.ui.space.MessageMeetingModel;
import io.zang.spaces.ui.space.MessageModel;
import io.zang.spaces.ui.space.MessageSeparatorModel;
import io.zang.spaces.ui.space.SpaceTabType;
import io.zang.spaces.util.ui.PictureCapturer;
import io.zang.spaces.widgets.ChatInput;
import io.zang.spaces.widgets.MessageListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import util.Callback1P;
import util.MessageUtil;
import util.NotificationCenter;

public class DirectChatFragment extends BaseTopicTabFragment implements MessageFragmentListener,
        LoganAPIPagingListener, LoganAPIMessageListener, MessageModifiedListener, MarkAsReadProvider {

    /**
     * Identity-based string, so log lines from separate fragment instances can be told apart.
     */
    private final String ID = toString();

    public static final String TAG = "DirectTopicChatFragment";

    /**
     * Rows the last visible item may sit above the end before the user counts as scrolled up; with
     * 20 items, a last visible position below 15 sets hasScrolled true.
     */
    private static final int HAS_SCROLLED_OFFSET = 5;

    private RecyclerView messageList;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private ViewGroup chatContainer;
    private ChatInput input;
    private MessageListAdapter adapter;
    private ChatViewModel viewModel;
    private LoganTopic topic;
    private String topicId;
    private final Handler handler = new Handler();
    /**
     * True while a page request is outstanding; requestPage refuses to start another, and
     * canHandlePaging ignores paging events when it is false.
     */
    private boolean paging = false;
    /**
     * Set when a page arrives so that the following refresh restores position instead of scrolling
     * to the end; cleared by that refresh.
     */
    private boolean didPage = false;
    /**
     * elapsedRealtime deadline before which a swipe only cancels the spinner instead of requesting
     * a page.
     */
    private long pagingRecoveryTime;
    private View pagingIndicator = null;

    private PictureCapturer camera = null;
    /**
     * Refreshes only when the global content-reloaded notification carries a non-null topic whose
     * id matches topicId.
     */
    private final Callback1P<LoganTopic> onTopicContentReloaded = new Callback1P<LoganTopic>() {
        @Override
        public void onCallback(LoganTopic topic) {
            if (topic != null && topic.isEqualToId(topicId)) {
                refresh();
            }
        }
    };

    /**
     * On ready, stores the topic, resets hasScrolled so the refresh scrolls to the end, and points
     * the input at the topic. On unsubscribe, the input is pointed at no topic and the stored
     * topic is kept.
     */
    private final LoganAPIDirectTopicListener directTopicListener = new LoganAPIDirectTopicListener() {
        @Override
        public void onDirectTopicReady(LoganTopic topic) {
            // Assigned before the posted block so that the refresh inside it reads the new topic.
            DirectChatFragment.this.topic = topic;
            ThreadsKt.runOnUiThread(DirectChatFragment.this, () -> {
                viewModel.getHasScrolled().setValue(false);
                if (input != null) {
                    input.prepareForTopic(topic.iden);
                }
                refresh();
            });
        }

        @Override
        public void onDirectTopicUnsubscribed() {
            ThreadsKt.runOnUiThread(DirectChatFragment.this, () -> {
                viewModel.getHasScrolled().setValue(false);
                if (input != null) {
                    input.prepareForTopic(null);
                }
                refresh();
            });
        }
    };

    /**
     * Unlike the direct-topic listener, this stores the topic and calls refresh on whatever thread
     * delivers the event.
     */
    private final LoganAPITopicReadyListener topicReadyListener = new LoganAPITopicReadyListener() {
        @Override
        public void onTopicReady(LoganTopic topic) {
            DirectChatFragment.this.topic = topic;
            refresh();
        }
    };

    private final TopicListener topicListener = new TopicListener() {
        @Override
        public void onTopicUpdated(LoganTopic topic) {
            handleTopicUpdated(topic);
        }
    };

    @Inject
    protected LoganAPI api;

    /**
     * topicId is read back in onCreate; a null or empty id makes the fragment follow api.topic()
     * instead of a lookup by id.
     */
    public static DirectChatFragment newInstance(String topicId) {
        DirectChatFragment fragment = new DirectChatFragment();
        Bundle args = new Bundle(1);
        args.putString("TOPIC_ID", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SpaceTabType getTabType() {
        return SpaceTabType.CHAT_TAB;
    }

    /**
     * Messages with no topic id or for another topic are dropped before any UI work. On the UI
     * thread, only top-level chat or meeting messages refresh, which also restarts the paging
     * recovery window.
     */
    @Override
    public void onMessage(LoganMessage message) {
        if (message.topicId == null)
            return;

        LoganTopic current = topic;
        if (current == null || !current.isEqualToId(message.topicId))
            return;

        ThreadsKt.runOnUiThread(this, () -> {
            if ((!message.hasParent()) &&
                    (message.getCategoryCode() == CategoryCode.LM_CATEGORYCODE_CHAT ||
                            message.getCategoryCode() == CategoryCode.LM_CATEGORYCODE_MEETING)) {
                refreshInt();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            topicId = args.getString("TOPIC_ID");
        }

        // Needs api to be injected before this line runs.
        topic = TextUtils.isEmpty(topicId)? api.topic() : api.topicById(topicId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment, container, false);
    }

    /**
     * Pushes the deadline one second ahead, so a swipe right after a refresh or a loaded page does
     * not fire another page request.
     */
    private void updatePagingRecoveryTime() {
        this.pagingRecoveryTime = SystemClock.elapsedRealtime() + 1000L;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updatePagingRecoveryTime();

        messageList = (RecyclerView) view.findViewById(R.id.message_list);
        layoutManager = new LinearLayoutManager(getContext());
        // Rows fill from the bottom, so a short conversation sits against the input as in a chat.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);

        adapter = new MessageListAdapter(new MessageDiffCallback(), this, this);
        messageList.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        // The pull gesture loads older messages; it does not reload the current ones.
        swipeRefresh.setOnRefreshListener(this::requestPage);

        chatContainer = (ViewGroup) view.findViewById(R.id.input_container);

        input = ChatInput.inflate(getContext());

        // topicId may still be null here; onDirectTopicReady later calls prepareForTopic again
        // with the real topic's id.
        input.prepareForTopic(topicId);
        input.setListener(new ChatInput.ChatInputListener() {
            @Override
            public void onSendWithAttachment(String text, DocumentFile documentFile) {
                // Nothing is sent while no topic is known, and the text stays in the input.
                if (topic == null) return;

                // Stays null, so the text goes out with no attachment, when no file was picked or
                // its descriptor cannot be opened.
                AttachmentToUpload attachmentToUpload = null;
                if (documentFile != null) {
                    ParcelFileDescriptor pfd = UrisKt.getParcelFileDescriptor(requireContext(), documentFile.getUri());
                    ThumbnailToUpload thumbnailToUpload = null;
                    File thumbFile = UrisKt.getThumbnailFile(requireContext(), documentFile.getUri());
                    // A thumbnail is added only when both the main descriptor and the thumbnail's
                    // own descriptor open; otherwise the attachment goes without one.
                    if (pfd != null && thumbFile != null) {
                        DocumentFile thumbDocFile = DocumentFile.fromFile(thumbFile);
                        ParcelFileDescriptor thumbPdf = UrisKt.getParcelFileDescriptor(requireContext(), thumbDocFile.getUri());
                        if (thumbPdf != null) {
                            thumbnailToUpload = new ThumbnailToUpload(thumbDocFile, thumbPdf);
                        }
                    }

                    if (pfd != null) {
                        attachmentToUpload = new AttachmentToUpload(documentFile, pfd, thumbnailToUpload);
                    }
                }

                api.sendMessageWithAttachment(topic, text, null, attachmentToUpload, new SendMessageListener() {
                    @Override
                    public void onFileUploadFailed() {
                        UcLog.w(ID, "File uploading failed during sending message with attachment");
                        // Only upload failures are reported to the user; onMessageSent takes no
                        // action.
                        UCToast.show(requireContext(), 3, null,
                                getString(R.string.failed_prepare_attachment), 0);
                    }

                    @Override
                    public void onMessageSent() {

                    }
                });

                // Scrolls as soon as the send is queued, without waiting for the send to finish.
                scrollToBottom();
            }

            @Override
            public void onAttachRequest(int i) {
                // Codes 1 and 2 go to the camera, with imageNotVideo true only for 1. Anything else opens
                // the file picker under request code 0, which onActivityResult matches.
                if (i == 1 || i == 2)
                    attachCommentFileTakePicture(i == 1);
                else
                    startActivityForResult(IntentsKt.getFilePickerIntent(), 0);
            }
        });

        // hasScrolled is only rewritten when there are more than 5 items; with 30 items, a last
        // visible position of 27 gives false and 20 gives true. With 5 or fewer items the old
        // value stays.
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int itemCount = adapter.getItemCount();

                if (itemCount > HAS_SCROLLED_OFFSET) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition < (itemCount - HAS_SCROLLED_OFFSET)) {
                        viewModel.getHasScrolled().setValue(true);
                    } else {
                        viewModel.getHasScrolled().setValue(false);
                    }
                }
            }
        });

        // The input view is attached only after its listener and topic are set.
        chatContainer.addView(input);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment; the scroll listener, the direct-topic listener and
        // refreshWithScroll all read or write its hasScrolled value.
        viewModel =
                new ViewModelProvider(this).get(ChatViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each registration here is paired with a removal in onPause, so no API events arrive
        // while paused.
        NotificationCenter.defaultCenter().addObserver(onTopicContentReloaded, "LoganNotificationTopicContentReloaded");
        api.addDirectTopicListener(directTopicListener);
        api.addTopicReadyListener(topicReadyListener);
        api.addTopicListener(topicListener);
        api.addMessageListener(this);
        api.addMessageModifiedListener(this);
        api.addPagingListener(this);

        // Catches up on changes that happened while paused, and restarts the paging recovery
        // window.
        refreshInt();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unsent text is saved before the listeners are removed.
        saveInput();

        NotificationCenter.defaultCenter().removeObserver(onTopicContentReloaded);
        api.removeDirectTopicListener(directTopicListener);
        api.removeTopicReadyListener(topicReadyListener);
        api.removeTopicListener(topicListener);
        api.removeMessageListener(this);
        api.removeMessageModifiedListener(this);
        api.removePagingListener(this);
    }

    @Override
    public void onDestroyView() {
        // Detaches the input, pending handler work and the refresh listener so the destroyed views
        // hold no callbacks into this fragment.
        if (input != null) {
            input.setListener(null);
        }

        handler.removeCallbacksAndMessages(null);

        if (swipeRefresh != null)
            swipeRefresh.setOnRefreshListener(null);

        super.onDestroyView();
    }

    /**
     * Any edit or delete of a top-level chat or meeting message triggers a refresh. Replies and
     * other categories are ignored, and the message's topic is not checked.
     */
    @Override
    public void onMessageUpdated(LoganMessage message, MessageOperationType operationType) {
        CategoryCode categoryCode = message.getCategoryCode();
        if (categoryCode != CategoryCode.LM_CATEGORYCODE_CHAT &&
                categoryCode != CategoryCode.LM_CATEGORYCODE_MEETING)
            return;

        if (message.hasParent())
            return;

        ThreadsKt.runOnUiThread(DirectChatFragment.this, () -> refreshWithScroll(true));
    }

    /**
     * Unlike refreshInt, this leaves the paging recovery deadline unchanged.
     */
    private void handleTopicUpdated(LoganTopic topic) {
        if (topic.isEqualTo(this.topic)) {
            ThreadsKt.runOnUiThread(DirectChatFragment.this, () -> refreshWithScroll(false));
        }
    }

    private void attachCommentFileTakePicture(boolean imageNotVideo) {
        // Kept in a field so that later permission and activity results can be routed back to it.
        camera = new PictureCapturer();
        camera.capture(this,  imageNotVideo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The capturer sees permission results first; when it claims them, super is skipped.
        if (camera != null) {
            if (camera.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults))
                return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped before the camera or super see them.
        if (resultCode != Activity.RESULT_OK)
            return;

        // Request code 0 is the file picker started in onAttachRequest; any other code is offered
        // to the camera.
        if (requestCode == 0) {
            if (data != null)
                onAttachment(data.getData());
        } else {
            BoolRef handled = new BoolRef();
            // A true return means the camera owns this request code. handled.val says whether a
            // capture finished, and only then is the file attached and the capturer dropped.
            if (camera != null && camera.onActivityResult(requestCode, resultCode, data, handled)) {
                if (handled.val) {
                    File file = camera.getFile();
                    if (file != null)
                        onAttachment(file);

                    camera = null;
                }

                return;
            }

        }

        // Reached only for codes that neither the picker nor the camera claimed.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onAttachment(File file) {
        DocumentFile documentFile;
        // A missing or unreadable camera file is reported with a toast instead of being attached.
        if (file != null && file.canRead()) {
            documentFile = DocumentFile.fromFile(file);
            input.addAttachment(documentFile);
        } else {
            UCToast.show(requireContext(), 3, null,
                    getString(R.string.failed_prepare_attachment), 0);
        }
    }

    private void onAttachment(Uri uri) {
        if (uri == null) {
            UcLog.w(ID, "Uri is null");
            UCToast.show(requireContext(), 3, null,
                    getString(R.string.failed_prepare_attachment), 0);
            return;
        }

        DocumentFile documentFile
                = UrisKt.getDocumentFile(requireContext(), uri);
        // Rejects a picked Uri that does not resolve to a document, is not a plain file, or has
        // zero length.
        if (documentFile == null || !documentFile.isFile() || documentFile.length() == 0) {
            UcLog.w(ID, "File is missed or empty or not readable");
            UCToast.show(requireContext(), 3, null,
                    getString(R.string.failed_prepare_attachment), 0);
            return;
        }

        input.addAttachment(documentFile);
    }

    private void saveInput() {
        if (input != null) {
            input.saveUnsentMessage();
        }
    }

    /**
     * Goes through refreshInt, so outside callers also restart the paging recovery window.
     */
    public void refresh() {
        refreshInt();
    }

    private void refreshInt() {
        updatePagingRecoveryTime();
        refreshWithScroll(true);
    }

    /**
     * With no topic, the list is emptied and the paging state is left alone. Otherwise paging is
     * cleared and the models are rebuilt. After the diff is applied, the view scrolls as follows:
     * on a first fill, to the last row; after a page, from oldSize 20 to newSize 40, to position
     * 40 - 19 = 21; otherwise to the end only while hasScrolled is false.
     */
    private void refreshWithScroll(boolean scroll) {
        if (topic == null) {
            adapter.submitList(Collections.emptyList());
            return;
        }

        setPaging(false);
        if (pagingIndicator != null)
            pagingIndicator.setVisibility(View.GONE);

        List<MessageModel> messageModels =
                buildMessageList(MessageUtil.refreshChat(topic));

        // Captured before submitList so the completion callback can compare the counts before and
        // after the diff.
        int oldSize = adapter.getItemCount();

        adapter.submitList(topic, messageModels, new Runnable() {
            @Override
            public void run() {
                int newSize = adapter.getItemCount();

                if (oldSize == 0 && newSize > 0) {
                    layoutManager.scrollToPosition(newSize - 1);
                } else if (newSize > 0) {
                    if (didPage) {
                        layoutManager.scrollToPosition(newSize - (oldSize - 1));
                        didPage = false;
                    } else if (!(boolean) viewModel.getHasScrolled().getValue()) {
                        layoutManager.scrollToPosition(newSize - 1);
                    }
                }
            }
        });
    }

    /**
     * Adds a date separator before each message flagged zShowDateTitle, then a chat or meeting
     * row. Other categories add no row, though their separator is still added, so the result can
     * be longer or shorter than msgs.
     */
    private List<MessageModel> buildMessageList(List<LoganMessage> msgs) {
        List<MessageModel> rez = new ArrayList<>(msgs.size());

        Context context = getContext();
        for (LoganMessage m : msgs) {
            if (m.zShowDateTitle) {
                rez.add(new MessageSeparatorModel(context, m.createdSafe()));
            }

            CategoryCode categoryCode = m.getCategoryCode();
            if (categoryCode == CategoryCode.LM_CATEGORYCODE_CHAT) {
                rez.add(new MessageChatModel(m, context));
            } else if (categoryCode == CategoryCode.LM_CATEGORYCODE_MEETING) {
                rez.add(new MessageMeetingModel(m, context, api));
            }
        }
        UcLog.d(ID, "buildMessageList: " + rez.size());
        return rez;
    }

    private void scrollToBottom() {
        // Jumps to the last row whatever hasScrolled says.
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void setPaging(boolean paging) {
        // The flag changes at once; the posted block reads this.paging when it runs, so the
        // spinner shows the latest value.
        this.paging = paging;

        if (swipeRefresh != null) {
            ThreadsKt.runOnUiThread(this, () -> swipeRefresh.setRefreshing(this.paging));
        }
    }

    private void requestPage() {
        // A swipe during an outstanding request is ignored and the spinner keeps running.
        if (paging)
            return;

        if (SystemClock.elapsedRealtime() < pagingRecoveryTime) {
            // Inside the recovery window the swipe only stops the spinner it started.
            setPaging(false);
            return;
        }

        setPaging(true);
        if (pagingIndicator != null)
            pagingIndicator.setVisibility(View.VISIBLE);
        // The result arrives through onPaging or onPagingNoMoreData.
        api.pageTopicMessages(LoganAPIRealm.Chat, topic);
    }

    private boolean canHandlePaging(LoganTopic topic, LoganAPIRealm loganAPIRealm) {
        // Paging events count only while a request is outstanding, for the chat realm, and for
        // this fragment's topic.
        return paging
                && loganAPIRealm == LoganAPIRealm.Chat
                && topic.isEqualTo(this.topic);
    }

    @Override
    public void onPagingNoMoreData(LoganTopic topic, LoganAPIRealm loganAPIRealm) {
        if (!canHandlePaging(topic, loganAPIRealm))
            return;

        // No older messages are left, so only the spinner and the flag are reset.
        ThreadsKt.runOnUiThread(this, () -> setPaging(false));
    }

    @Override
    public void onPaging(LoganTopic topic, LoganAPIRealm loganAPIRealm) {
        if (!canHandlePaging(topic, loganAPIRealm))
            return;

        // Restarted so that the swipe state left over from this page cannot fire another request
        // straight away.
        updatePagingRecoveryTime();

        ThreadsKt.runOnUiThread(this, () -> {
            paging = false;
            if (pagingIndicator != null)
                pagingIndicator.setVisibility(View.GONE);
            // Tells the refresh below to restore position; the refresh also clears the spinner
            // through setPaging(false).
            didPage = true;
            refresh();
        });
    }

    @Override
    public void onMessageActions(LoganMessage loganMessage, View view) {
        // Context actions are resolved against the fragment's current topic.
        MessageUtil.onMessageContextMenu(topic, loganMessage, view, this.api);
    }

    @Override
    public boolean canMarkAsRead() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }
}
