/*
 * Models an attached file. An object is built either from a local DocumentFile through
 * loadWithDocumentFile or from server JSON through loadFromJson, and toJsonWithFlags serialises it
 * back. JSON-loaded objects keep their source in xSrc and return it unchanged, so later field
 * edits do not appear in the output. Objects without xSrc get a freshly built object whose
 * provider is always native. getFileType fills in a type when none was set, deriving it from the
 * MIME content type, which it may look up from xPath.
 */
package io.zang.spaces.api;

import androidx.documentfile.provider.DocumentFile;

import com.briveza.log.UcLog;

import org.json.JSONObject;

import util.FileIo;

public final class LoganFile extends LoganObject {

    // Supported provider file types
    public static final String FILETYPE_IMAGE = "image";
    public static final String FILETYPE_VIDEO = "video";
    public static final String FILETYPE_AUDIO = "audio";
    public static final String FILETYPE_DOCUMENT = "document";
    public static final String FILETYPE_SPREADSHEET = "spreadsheet";
    public static final String FILETYPE_PRESENTATION = "presentation";
    public static final String FILETYPE_WEBSITE = "website";
    public static final String FILETYPE_MAP = "map";

    // Providers: "native" - local file
    public static final String PROVIDER_NATIVE = "native";
    // "urllink" - contains link to file
    public static final String PROVIDER_URLLINK = "urllink";

    /**
     * loadFromJson also copies this value into the inherited iden.
     */
    public String fileId;
    public long fileSize;
    public String fileType; // used one of FILETYPE_*
    public String name;
    public String thumbnailUrl;

    public String thumbnailFile;
    public String provider;
    public String providerFileType;

    private String icon;

    public String contentType;
    public int convertStatus;
    public int pages;
    public String previewUrl;
    public String thumbnail;
    public String path;
    private String previewFile;
    private String description;
    private Object keywords;

    private DocumentFile documentFile;
    public JSONObject xSrc; // original JSON data, returned as is by toJsonWithFlags

    public boolean xNotUploaded;

    public String xPath;
    public String xPathThumbnail;

    /**
     * Private, so objects can only come from the two static loaders.
     */
    private LoganFile() {
    }

    /**
     * Constructs object according the documentFile parameters
     *
     * @param documentFile - where is the object created from
     * @return the new object, or null if the file is missing, empty or not readable
     */
    public static LoganFile loadWithDocumentFile(DocumentFile documentFile) {
        LoganFile loganFile = new LoganFile();
        if (loganFile.refreshDocumentFileMetadata(documentFile)) {
            return loganFile;
        }
        return null;
    }

    public static LoganFile loadFromJson(JSONObject file) {

        if (file == null) {
            return null;
        }

        try {
            LoganFile loganFile = new LoganFile();

            loganFile.xSrc = file; // save source
            // iden and fileId receive the same value. optString returns "" for a missing key, so
            // neither field is null after loading.
            loganFile.iden = loganFile.fileId = file.optString("fileId");
            loganFile.fileSize = file.optLong("fileSize");
            loganFile.fileType = file.optString("fileType");
            loganFile.name = file.optString("name");
            // Runs after name is set so that a name from JSON never keeps control characters or
            // '/'.
            loganFile.safeName();

            loganFile.thumbnailFile = file.optString("thumbnailFile");
            loganFile.provider = file.optString("provider");
            // The JSON key "providerFileType" is read into contentType, not into the
            // providerFileType field, which therefore stays null for JSON-loaded objects.
            loganFile.contentType = file.optString("providerFileType");
            loganFile.icon = file.optString("icon");

            loganFile.path = file.optString("path");
            // Kept as whatever type the JSON holds; opt returns null when the key is missing.
            loganFile.keywords = file.opt("keywords");
            loganFile.description = file.optString("description");
            loganFile.previewFile = file.optString("previewFile");
            loganFile.thumbnail = file.optString("thumbnail");

            // Both counts default to -1 when the key is missing or not numeric.
            loganFile.convertStatus = file.optInt("convertStatus", -1);
            loganFile.pages = file.optInt("pages", -1);

            loganFile.thumbnailUrl = file.optString("thumbnailUrl");
            loganFile.previewUrl = file.optString("previewUrl");

            return loganFile;
        } catch (Exception e) {
            UcLog.ex(e);
        }

        return null;
    }

    public String getName() {
        // Never returns null, so callers can use the result without checking.
        if (name == null) {
            return "";
        }
        return name;
    }

    /// removes prohibited chars in file names
    private void safeName() {
        if (name == null) {
            return;
        }

        // build a new string
        StringBuilder sb = null;

        for (int i=0; i<name.length(); i++) {
            char c = name.charAt(i);

            // Characters below 32 (control characters) and '/' are dropped, not replaced.
            boolean prohibited = (c < 32) || (c == '/');
            if (!prohibited) {
                if (sb != null) {
                    sb.append(c);
                }
                continue;
            }

            // The builder is created only at the first prohibited character, so a name without any
            // keeps its original String. For example, "a/b" copies "a", skips '/', then appends
            // 'b' to give "ab".
            if (sb == null) {
                // allocate string builder - and copy the part before this char
                sb = new StringBuilder();
                if (i>0) {
                    sb.append(name.substring(0, i));
                }
            }
        }

        // did we make changes?
        if (sb != null) {
            name = sb.toString();
        }
    }

    private boolean refreshDocumentFileMetadata(DocumentFile documentFile){
        // Rejects a null handle, anything that is not a file, and a zero-length file, logging a
        // warning and returning false so that loadWithDocumentFile yields null.
        if (documentFile == null || !documentFile.isFile() || documentFile.length() == 0) {
            UcLog.w(this.toString(), "File is missed or empty or not readable");
            return false;
        }

        try {
            fileSize = documentFile.length();
            // Unlike loadFromJson, this does not run safeName, so the name is kept as the document
            // provider reports it.
            name = documentFile.getName();

            // An already-set provider is kept; only a null provider becomes native.
            if (provider == null) {
                provider = PROVIDER_NATIVE;
            }

            contentType = documentFile.getType();

            // Kept so that getDocumentFile can return the source handle later.
            this.documentFile = documentFile;

            return true;
        } catch (Exception e) {
            UcLog.ex(e);
        }

        return false;
    }

    public String getFileType() {
        // if file type is already set then use it
        if (fileType != null && !fileType.isEmpty()) {
            return fileType;
        }

        // deduct file type from content type
        if (contentType == null) {
            // load if missed
            if (xPath != null && !xPath.isEmpty()) {
                // The looked-up type is stored in contentType, so later calls skip the lookup.
                contentType = FileIo.getContentType(xPath);
            }
        }

        if (contentType != null) {
            // Only the image, video and audio prefixes are mapped. For example, "video/mp4" gives
            // "video", while "application/pdf" falls through to "".
            if (contentType.startsWith("image/")) {
                return FILETYPE_IMAGE;
            } else if (contentType.startsWith("video/")) {
                return FILETYPE_VIDEO;
            } else if (contentType.startsWith("audio/")) {
                return FILETYPE_AUDIO;
            }
        }

        // default value is empty
        return "";
    }

    @Override
    public JSONObject toJsonWithFlags(final int flags) {

        // Returning the stored source lets JSON-loaded files round-trip exactly, including keys
        // this class never reads.
        if (xSrc != null) {
            return xSrc;
        }

        JSONObject json = new JSONObject();
        jsonPutSafe(json, "fileId", fileId);
        jsonPutSafe(json, "fileSize", fileSize);
        // Uses the derived type, so the value may be "" and the call may trigger the xPath
        // content-type lookup.
        jsonPutSafe(json, "fileType", getFileType());
        jsonPutSafe(json, "name", name);

        if (thumbnailFile != null) {
            jsonPutSafe(json, "thumbnailFile", thumbnailFile);
        }

        // Written as native regardless of the provider field.
        jsonPutSafe(json, "provider", PROVIDER_NATIVE);
        jsonPutSafe(json, "icon", icon == null ? "" : icon);
        if (providerFileType != null && !providerFileType.isEmpty()) {
            jsonPutSafe(json, "providerFileType", providerFileType);
        }

        return json;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }
}
