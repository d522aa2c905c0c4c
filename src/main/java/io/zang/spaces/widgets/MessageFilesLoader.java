/*
 * Renders a message's attachments into a text view as image spans that can be clicked, and shows a
 * full-size overlay for one file. wrap starts a new setup: it raises a generation counter,
 * allocates a bitmap slot per attachment, fills the first slot (or every slot for an expanded
 * message) with a type icon, and asks for thumbnails. Results reach onCallback, possibly on
 * another thread; it reposts them to the creating thread, drops any whose generation is stale,
 * decodes and scales the image, and rebuilds the text through updatePreview. Clicking the
 * load-more span fetches the remaining previews, and clicking an attachment opens the overlay. The
 * overlay reference and the icon cache are static and shared by all loaders.
 */
package io.zang.spaces.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.spaces.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.briveza.log.UcLog;
import com.briveza.os.ContentPublisher;
import com.briveza.os.DroidTweaks;

import io.zang.spaces.UCToast;
import io.zang.spaces.Ui;
import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganFile;
import io.zang.spaces.api.LoganMessage;
import io.zang.spaces.ui.space.MessageFragmentListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import util.Callback3P;
import util.Event;
import util.FileIo;

/**
 * Acts both as the download callback for thumbnails, whose tag holds the setup number and slot
 * index, and as the Runnable that retries updatePreview on the creating thread.
 */
public class MessageFilesLoader implements Callback3P<String, Object, Integer>, Runnable {
    private static final String ID = "MessageFilesLoader";

    public static final Event<String> onRequirePermission = new Event<>();
    /**
     * Size in dp. onCallback multiplies it by the display density, so at density 2.0 a preview is
     * 120 pixels square.
     */
    public static final int PREVIEW_SIZE = 60;

    /**
     * Lowercase extension sets, consulted only when an attachment has no declared file type.
     */
    private static final HashSet<String> filesVideo = new HashSet<>();
    private static final HashSet<String> filesImage = new HashSet<>();
    private static final HashSet<String> filesDoc   = new HashSet<>();

    static {
        Collections.addAll(filesVideo,
                "avi", "mov", "mp4", "mkv", "webm", "flv", "mts", "ts", "qt", "wmv", "m4p", "m4v", "mpg", "mpeg", "mpe", "3gp", "divx", "vob");
        Collections.addAll(filesImage,
                "jpg", "jpe", "jpeg", "jp2", "bmp", "gif", "png", "tif", "tiff", "svg", "psd", "ico");
        Collections.addAll(filesDoc,
                "doc", "docx", "docm", "ppt", "pptx", "pptm", "xls", "xlsx", "odf", "xps", "wri", "rtf", "txt", "ps", "dvi");
    }

    private volatile LoganMessage   msg;
    /**
     * Identifies the constructing thread. The no-argument Handler below is bound to that thread's
     * looper, so work detected on another thread is reposted through it.
     */
    private final long  threadId = Thread.currentThread().getId();
    private final Handler handler = new Handler();
    private TextView view;
    /**
     * One slot per attachment. A slot stays null until getPreview puts a type icon in it, which
     * onCallback later replaces with a thumbnail or the same icon.
     */
    private Bitmap bmps[] = null;
    /**
     * Set by a load-more click, and cleared by updatePreview once no slot is empty or holds a
     * placeholder.
     */
    private boolean loadingMore = false;
    private boolean needUpdate = false;
    /**
     * Lets a batch of getPreview calls mark updates without rebuilding the text after each one.
     */
    private boolean disableUpdate = false;
    /**
     * Generation counter raised by wrap and abort. Request tags carry the value current at request
     * time, and results with an older value are dropped.
     */
    private volatile int setupNo = 0;
    private MessageFragmentListener listener;
    /**
     * A single static slot shared by all loaders. inPreview and closeViewer read it, and each
     * preview overwrites it.
     */
    private static View     viewer = null;
    /**
     * Type icons keyed by icon text and shared by all instances. append checks membership here to
     * tell a type icon from a real thumbnail.
     */
    private static HashMap<String, Bitmap> bmpFileTypes = new HashMap<>();
    private static Bitmap bmpLoadMore = null;
    private static Bitmap bmpLoadingMore = null;
    /**
     * Sentinel tag for the load-more span, compared by identity.
     */
    private static Object tagLoadMore = new Object();

    private static boolean isInsideDir(File dir, File file) {
        // Both paths are resolved canonically, so a name with ".." or links is judged by where it
        // really points. Only a direct child counts, and an IO error yields false.
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    private static String pseudoFloat(long a) {
        // Keeps the first two digits as "d.d", so 37 gives 3.7 and 5 gives 0.5. Later digits are
        // dropped, so 1234 gives 1.2.
        String s = String.valueOf(a);
        if (s.length() < 2) {
            return "0." + s;
        }
        return s.charAt(0) + "." + s.charAt(1);
    }

    public MessageFilesLoader(TextView view, MessageFragmentListener listener) {
        this.view = view;
        this.listener = listener;
        // Spans added by append respond to touches only while a movement method is installed on
        // the view.
        view.setMovementMethod(LongClickLinkMovementMethod.getInstance());
    }

    /**
     * Used only by preview. The view, listener and slots stay unset, so only the runPreview path
     * works on such an instance.
     */
    private MessageFilesLoader() {}

    public static Object preview(LoganFile file, String uri, View view) {
        // setupNo stays 0 for this loader, matching the tag runPreview passes, so its download
        // result is accepted.
        MessageFilesLoader loader = new MessageFilesLoader();
        loader.runPreview(file, uri, view);
        return loader;
    }

    public static String getHumanReadableFileSize(Resources rr, long size) {
        // The byte limit is decimal, but the divisors above it are binary with truncation. For
        // example, 1500 gives 1 KB, 1010 is lifted to 1024 and gives 1 KB rather than 0, and
        // 5,000,000 gives 4 MB because 5,000,000 / 1,048,576 is about 4.77.
        if (size < 1000) {
            return rr.getString(R.string.template_size_short_bytes)
                    .replace("%n", String.valueOf(size));
        }
        // ignore bytes with KB
        if (size < 1024) size = 1024;
        if (size < 1024*1024) {
            return rr.getString(R.string.template_size_short_kbytes)
                    .replace("%n", String.valueOf(size / 1024));
        }

        if (size < 1024*1024*1024) {
            return rr.getString(R.string.template_size_short_mbytes)
                    .replace("%n", String.valueOf(size / (1024*1024)));
        }
        return rr.getString(R.string.template_size_short_gbytes)
                .replace("%n", String.valueOf(size / (1024*1024*1024)));
    }

    private static String getFileTypeIconText(String fileType) {
        return getFileTypeIconText(fileType, null);
    }

    private static String getFileTypeIconText(String fileType, String fileName) {
        // A declared type takes priority. The extension is used only when the type is null or
        // empty and a name is given. A name without a dot is tested whole, so "PNG" gives the
        // image icon, while "report.PDF" gives "pdf", which is in no set, so the generic icon is
        // used.
        if ("image".equals(fileType)) {
            return Ui.ICONX_FILE_IMAGE;
        }
        if ("video".equals(fileType)) {
            return Ui.ICONX_FILE_VIDEO;
        }
        if ("document".equals(fileType)) {
            return Ui.ICONX_FILE_DOC;
        }
        if ((fileType == null || fileType.isEmpty()) && fileName != null && !fileName.isEmpty()) {
            int index = fileName.lastIndexOf('.');
            String ext;
            if (index < 0) {
                ext = fileName;
            } else {
                ext = fileName.substring(index + 1);
            }
            ext = ext.toLowerCase();
            if (filesImage.contains(ext)) {
                return Ui.ICONX_FILE_IMAGE;
            }
            if (filesVideo.contains(ext)) {
                return Ui.ICONX_FILE_VIDEO;
            }
            if (filesDoc.contains(ext)) {
                return Ui.ICONX_FILE_DOC;
            }
        }
        return Ui.ICONX_FILE;
    }

    public static boolean tryDownloadPreview(LoganFile file, String uri, Callback3P<String, Object, Integer> callback, Object tag) {
        // A cached local thumbnail is answered at once on the caller's thread, with 0 as the total
        // bytes.
        if (file.xPathThumbnail != null) {
            callback.onCallback(file.xPathThumbnail, tag, 0);
            return true;
        }
        if (file.thumbnailUrl != null && !file.thumbnailUrl.isEmpty()) {
            LoganAPI.shared().getFile(uri, file.thumbnailFile, 0, file.thumbnailUrl, tag, callback);
            return true;
        }
        // native + preview for < 20k
        if ("native".equals(file.provider) && "image".equals(file.fileType) && file.fileSize < 20 * 1024 && file.path != null && !file.path.isEmpty()) {
            LoganAPI.shared().getFile(uri, file.fileId, file.fileSize, file.path, tag, callback);
            return true;
        }
        return false;
    }

    private Bitmap getIcon(String fileType) {
        String ch = getFileTypeIconText(fileType);
        // Each distinct icon is rendered once per process, using the context of whichever view
        // asks first.
        if (!bmpFileTypes.containsKey(ch)) {
            Bitmap bmp = Ui.renderIconDp(view.getContext(), Ui.getIconFontX(view.getContext()), PREVIEW_SIZE, 1f, Color.LTGRAY, Color.WHITE, ch);
            bmpFileTypes.put(ch, bmp);
        }
        return bmpFileTypes.get(ch);
    }

    private void getPreview(final int i) {
        final LoganFile file = msg.attachments.get(i);
        // The type icon shows at once until a thumbnail arrives. The tag pairs the current setup
        // number with the slot index so onCallback can route the result and reject stale ones.
        bmps[i] = getIcon(file.fileType);
        needUpdate = true;
        Object tag = new Object[] { setupNo, i };
        MessageFilesLoader.tryDownloadPreview(file, msg.iden, this, tag);
    }

    public static boolean inPreview() {
        return viewer != null;
    }

    public static boolean closeViewer() {
        // The static reference is cleared only when the overlay is still attached to a ViewGroup;
        // otherwise it is left as is and false is returned.
        if (viewer != null && viewer.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewer.getParent()).removeView(viewer);
            viewer = null;
            return true;
        }
        return false;
    }

    /**
     * Walks up to the outermost ViewGroup and lays the viewer over it at full size.
     */
    private void runPreview(final LoganFile file, String uri, View view) {
        // find the topmost view group
        View root = view;
        ViewGroup parent = null;
        while (root != null) {
            if (root instanceof ViewGroup) {
                parent = (ViewGroup) root;
            }
            ViewParent rootParent = root.getParent();
            if (rootParent instanceof View) {
                root = (View) rootParent;
            } else {
                root = null;
            }
        }
        // The starting view is detached and is not a ViewGroup, so the overlay has nothing to
        // attach to.
        if (parent == null) return;

        final ViewGroup myParent = parent;
        final View viewerLocal = View.inflate(myParent.getContext(), R.layout.uc_file_preview_local, null);
        // Recorded before the overlay is added, so inPreview reports true for this overlay from
        // here on.
        viewer = viewerLocal;
        viewerLocal.setBackgroundColor(ContextCompat.getColor(myParent.getContext(), R.color.color_background));
        ImageView button = viewerLocal.findViewById(R.id.button_close);
        button.setAlpha(0.5f);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myParent.removeView(viewerLocal);
                // The static reference is cleared only if it still points at this overlay, because
                // a later preview may have replaced it.
                if (MessageFilesLoader.viewer == viewerLocal) {
                    MessageFilesLoader.viewer = null;
                }
            }
        });
        parent.addView(viewerLocal, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView text = viewerLocal.findViewById(R.id.text);
        text.setText(R.string.loading);
        final TextView placeholder = viewerLocal.findViewById(R.id.placeholder);
        placeholder.setText(getFileTypeIconText(file.fileType));
        final ImageView imageView = viewerLocal.findViewById(R.id.imageview);
        Callback3P<String, Object, Integer> callback = new Callback3P<String, Object, Integer>() {@Override public void onCallback(final String path, Object tag, Integer totalBytes) {
            // Drops the result if this loader's setup number has moved on since the download
            // began.
            if (MessageFilesLoader.this.setupNo != (Integer) tag) return;
            // A detached view has no handler, so a result arriving after the overlay's parent was
            // detached is discarded.
            final Handler handler = myParent.getHandler();
            if (handler == null) return;
            handler.post(new Runnable() {@Override public void run() {
                if (path == null) {
                    text.setText(R.string.failed_to_load_file);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the header dimensions without allocating pixels. A width or
                    // height of -1 means the file cannot be decoded as an image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    if (options.outWidth == -1 || options.outHeight == -1) {
                        // not an image
                        text.setText(R.string.cannot_preview_file);
                        // With no file name there is nothing to save under, so only the
                        // cannot-preview text is shown.
                        if (!TextUtils.isEmpty(file.name)) {
                            final View btn = viewerLocal.findViewById(R.id.action_open);
                            View.OnClickListener btnListener = new View.OnClickListener() {@Override public void onClick(View v) {
                                    File downloads = myParent.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                                    if (downloads == null) {
                                        UcLog.e(ID, "No DIRECTORY_DOWNLOADS");
                                        return;
                                    }
                                    File src = new File(path);
                                    String localName = new File(file.name).getName();
                                    File dest = new File(downloads.getAbsolutePath() + File.separator + localName);
                                    int i = 1;
                                    // pick a free name unless a file of the same size is already there
                                    while (dest.exists() && dest.length() != src.length()) {
                                        i++;
                                        dest = new File(downloads.getAbsolutePath() + File.separator + "(" + i + ")" + localName);
                                    }
                                    // Only the last path element of file.name is used, and this
                                    // canonical check still rejects any destination that does not
                                    // resolve directly inside the downloads directory.
                                    if (!isInsideDir(downloads, dest)) {
                                        UcLog.e(ID, "Invalid file name: " + file.name);
                                        return;
                                    }
                                    if (!dest.exists()) {
                                        if (!FileIo.copy(src, dest)) {
                                            UcLog.e(ID, "Cannot copy " + src + "(" + (src.exists() ? "exists" : "not exists") + ") -> " + dest);
                                            return;
                                        }
                                    }

                                    Uri uri;
                                    // From Android N on, exposing a file URI to another app raises
                                    // an exception, so a content URI is obtained for the copied
                                    // file instead.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        uri = Uri.fromFile(dest);
                                    } else {
                                        uri = ContentPublisher.getUriAndRegisterPath(myParent.getContext(), dest.getPath(), file.name);
                                    }

                                    // The resolver's type is used first. An empty result or
                                    // generic octet-stream falls back to the attachment's declared
                                    // type, then to a guess from the path.
                                    String ct = myParent.getContext().getContentResolver().getType(uri);
                                    if (TextUtils.isEmpty(ct) || "application/octet-stream".equals(ct)) {
                                        if (!TextUtils.isEmpty(file.contentType)) {
                                            ct = file.contentType;
                                        } else {
                                            ct = FileIo.getContentType(dest.getPath());
                                        }
                                    }

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    if (ct == null) {
                                        intent.setData(uri);
                                    } else {
                                        intent.setDataAndType(uri, ct);
                                    }
                                    // The read grant lets the receiving app open the content URI,
                                    // and NEW_TASK allows starting from a context that need not be
                                    // an activity.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        myParent.getContext().startActivity(intent);
                                        // The overlay closes only once an app has started. If none
                                        // can handle the file, the overlay stays and a toast
                                        // explains why.
                                        myParent.removeView(viewerLocal);
                                        if (MessageFilesLoader.viewer == viewerLocal) {
                                            MessageFilesLoader.viewer = null;
                                        }
                                    } catch (ActivityNotFoundException e) {
                                        Resources rr = myParent.getResources();
                                        String title = rr.getString(R.string.cannot_open_file);
                                        String msg   = rr.getString(R.string.unrecognized_file);
                                        UCToast.show(myParent, UCToast.POPUP_KIND_ERROR, title, msg, UCToast.TOAST_DURATION_LONG);
                                    }
                                }
                            };
                            // The button stays invisible and the listener runs at once with a null
                            // view, which it ignores, so a downloaded non-image file is saved and
                            // opened immediately.
                            btn.setVisibility(View.INVISIBLE);
                            btn.setOnClickListener(btnListener);
                            btnListener.onClick(null);
                        }
                    } else {
                        // The image is downsampled to fit inside the image view, then the status
                        // text and placeholder are hidden.
                        Glide.with(myParent.getContext())
                                .applyDefaultRequestOptions(RequestOptions.downsampleOf(DownsampleStrategy.CENTER_INSIDE))
                                .load(new File(path))
                                .into(imageView);
                        text.setVisibility(View.GONE);
                        placeholder.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }});
        }};
        // An existing local copy is used without downloading. Otherwise the file is fetched with
        // the current setup number as the tag.
        if (file.xPath != null && new File(file.xPath).exists()) {
            callback.onCallback(file.xPath, setupNo, null);
        } else {
            LoganAPI.shared().getFile(uri, file.fileId, file.fileSize, file.path, setupNo, callback);
        }
    }

    private void onClickAttachment(Object tag) {
        if (tag == tagLoadMore) {
            // Marks the message as expanded, so a later wrap of the same message requests every
            // preview straight away.
            msg.xAttachmentsExpanded = true;
            loadingMore = true;
            // All slots get their icon before a single rebuild, instead of one rebuild per
            // getPreview call.
            disableUpdate = true;
            for (int i = 1; i < msg.attachments.size(); i++) {
                getPreview(i);
            }
            disableUpdate = false;
            updatePreview();
            return;
        }

        // Attachment spans carry their LoganFile as the tag. The loading-more span has a null tag,
        // so clicking it does nothing.
        if (tag instanceof LoganFile) {
            runPreview((LoganFile) tag, msg.iden, view);
        }
    }

    private void append(SpannableStringBuilder sb, Bitmap bmp, String fileName, final Object tag) {
        // A leading space is added only to an empty builder. Each entry then gets a "*" character,
        // which the ImageSpan draws over.
        if (sb.length() == 0) {
            sb.append(' ');
        }

        sb.append('*');
        int end = sb.length();
        int start = end - 1;
        sb.setSpan(new ImageSpan(view.getContext(), bmp), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // A type icon is followed by the file name and a line break, and the click span is
        // extended over them. Thumbnails stay inline with no name.
        if (bmpFileTypes.containsValue(bmp)) {
            sb.append(' ');
            sb.append(fileName);
            sb.append('\n');
            end = sb.length();
        }

        sb.setSpan(new LongClickableSpan(){
            @Override
            public void onLongClick(View view) {
                // A long press on any entry passes the whole message to the listener rather than
                // the single attachment.
                listener.onMessageActions(msg, view);
            }

            @Override
            public void onClick(View view) {
                onClickAttachment(tag);
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(' ');
    }

    @Override
    public void run() {
        updatePreview();
    }
    /**
     * Rebuilds the whole text from the slots each time and requires wrap to have set msg and bmps
     * with at least one attachment. It returns early while batching or when nothing is pending. A
     * call from another thread is retried 50 ms later on the owner thread through run.
     */
    private void updatePreview() {
        if (disableUpdate) {
            return;
        }
        if (!needUpdate) {
            return;
        }
        if (threadId != Thread.currentThread().getId()) {
            handler.postDelayed(this, 50);
            return;
        }
        if(!needUpdate){
            return;
        }
        needUpdate = false;

        boolean isAllReady = true;
        for (int i = 0; i < bmps.length; i++) {
            // A slot is not ready while empty or holding one of the two placeholder icons.
            if (bmps[i] == null || bmps[i] == bmpLoadingMore || bmps[i] == bmpLoadMore) {
                isAllReady = false;
                break;
            }
        }
        if (isAllReady) {
            loadingMore = false;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        boolean allAppended = false;

        // append first attachment
        LoganFile file = msg.attachments.get(0);
        // The first attachment is always shown, whatever the state of the other slots.
        append(sb, bmps[0], file.name, file);

        if (loadingMore) {
            // append bmpLoadingMore
            if (bmpLoadingMore == null) {
                Context ctx = view.getContext();
                bmpLoadingMore = Ui.renderIconDp(ctx, Ui.getIconFontX(ctx), MessageFilesLoader.PREVIEW_SIZE, 1f, Color.LTGRAY, Color.WHITE, Ui.ICONX_PROGRESS);
            }
            append(sb, bmpLoadingMore, null, null);
        } else {
            // When not expanded, only slot 0 is filled. With three attachments, isAllReady is
            // false and the load-more icon follows the first entry; with one attachment, it shows
            // alone with no load-more icon.
            if (isAllReady) {
                for (int i = 1; i < bmps.length; i++) {
                    LoganFile attachment = msg.attachments.get(i);
                    append(sb, bmps[i], attachment.name, attachment);
                }
                allAppended = true;
            }
            // append bmpLoadMore
            if (!allAppended) {
                if (bmpLoadMore == null) {
                    Context ctx = view.getContext();
                    bmpLoadMore = Ui.renderIconDp(ctx, Ui.getIconFontX(ctx), MessageFilesLoader.PREVIEW_SIZE, 1f, Color.LTGRAY, Color.WHITE, Ui.ICONX_LOADMORE);
                }
                append(sb, bmpLoadMore, null, tagLoadMore);
            }
        }
        view.setText(sb);
        view.requestLayout();
    }

    @Override
    public void onCallback(String xPath, Object tag, Integer totalBytes) {
        // Calls from other threads re-enter through the handler, so slots and text are only
        // touched on the owner thread.
        if (threadId != Thread.currentThread().getId()) {
            handler.post(new Runnable() {@Override public void run() {
                onCallback(xPath, tag, totalBytes);
            }});
            return;
        }
        if (tag == null) {
            UcLog.e(ID, "onCallback() tag is null");
            UcLog.ex(new Exception("Dummy stack dump"));
            return;
        }
        if (!(tag instanceof Object[])) {
            UcLog.e(ID, "onCallback() invalid tag: " + tag);
            UcLog.ex(new Exception("Dummy stack dump"));
            return;
        }

        Object[] tagArray = (Object[]) tag;
        Integer currentSetup = (Integer) tagArray[0];
        // currentSetup is unboxed here, so this compares values rather than Integer references.
        if (currentSetup != setupNo) {
            // ignore
            return;
        }
        int idx = (Integer) tagArray[1];


        // decodeFile returns null when the file cannot be decoded. A decoded bitmap is scaled to
        // PREVIEW_SIZE dp, so at density 2.5 it becomes 150 pixels.
        Bitmap bmp = BitmapFactory.decodeFile(xPath);
        if (bmp != null) {
            final float DENSITY = view.getResources().getDisplayMetrics().density;
            bmp = DroidTweaks.getPreviewBitmap(bmp, (int) (PREVIEW_SIZE * DENSITY), (int) (PREVIEW_SIZE * DENSITY));
        }

        // Checked again after decoding because setupNo is volatile and may have changed meanwhile.
        if (currentSetup != setupNo) {
            // ignore
            return;
        }

        if (bmp == null) {
            // A failed download or a file that is not an image falls back to the type icon, so the
            // slot still counts as ready.
            bmp = getIcon(msg.attachments.get(idx).fileType);
        }

        bmps[idx] = bmp;
        needUpdate = true;
        updatePreview();
    }

    public void abort() {
        // Only invalidates callbacks in flight. The text, slots and message are left as they are.
        setupNo++;
    }

    public void wrap(LoganMessage msg) {
        // Raising the generation first makes any result still pending for the previous message
        // stale before the slots are replaced.
        setupNo++;
        this.msg = msg;
        view.setText("");
        if (msg.attachments == null || msg.attachments.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            bmps = new Bitmap[msg.attachments.size()];
            loadingMore = false;
            needUpdate = false;
            disableUpdate = false;
            getPreview(0);
            // For an expanded message, the remaining previews are requested as a batch, so the
            // updatePreview call that follows builds the text once.
            if (msg.xAttachmentsExpanded) {
                disableUpdate = true;
                for (int i = 1; i < msg.attachments.size(); i++) {
                    getPreview(i);
                }
                disableUpdate = false;
            }
            updatePreview();
        }
    }
}
