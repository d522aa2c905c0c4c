/*
 * Account-level user settings parsed from a server response and turned back into a save request.
 * loganSettingsFromJsonObject reads a "data" array holding one object and copies mute,
 * notification, noise-reduction, space-calling, attachment-policy and theme values onto a new
 * instance. createSaveSettingsRequest maps the same fields back to strings. Age tracking uses
 * SystemClock.elapsedRealtime: lastUpdate is stamped at construction, and shouldReload combines
 * that age with the mark set by saveLoadingTimeMark so a reload is not repeated while one is
 * recent.
 */
package io.zang.spaces.api;

import android.os.SystemClock;

import com.jaltatia.spaces.api.SaveSettingsRequest;
import com.briveza.extra.BoolRef;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoganSettings implements io.zang.spaces.api.ConferencePreferences {

    private String  iden;
    private int     theme = LoganTheme.LOGAN_THEME_DEFAULT;
    /**
     * Set when the instance is created, so age() measures the time since these settings were
     * built.
     */
    private long    lastUpdate = SystemClock.elapsedRealtime();

    /**
     * Five minutes, 300000 ms, used both as the staleness limit and as the limit after which a
     * started load counts as stale.
     */
    private static final long AGE_THRESHOLD_MS = 5 * 60 * 1000;

    private boolean muteaudio = true;
    private boolean mutevideo = false;

    private boolean ntfDisable = false;
    private boolean ntfSound = true;
    private boolean optedInToAuraSystem = false;
    private boolean denyAttachments = false;

    /** True when the user's space calling is opted in to an Aura system ("spaceCalling.optInStatus"). */
    public boolean getOptedInToAuraSystem() {
        return optedInToAuraSystem;
    }

    private static final String LOGAN_THEME_NAME_BLUE    = "blue";
    private static final String LOGAN_THEME_NAME_ORANGE  = "orange";
    private static final String LOGAN_THEME_NAME_DEFAULT = "default";

    /**
     * Zero means no load has been marked.
     */
    private long loadStarted = 0;
    public String getIdentity() { return iden; }

    /** True when the company policy denies the user adding attachments ("companyPolicy.user.denyFeatures.attachment"). */
    public boolean getDenyAttachments() { return denyAttachments; }
    /**
     * Example: settings built 6 minutes ago with a load marked 1 minute ago have an age of 360000
     * ms but a loading time of 60000 ms, so the result is false; with no mark, or a mark older
     * than 5 minutes, it is true.
     */
    public boolean shouldReload() {
        return isTooOld() && isLoadingNeeded();
    }

    private boolean isTooOld() {
        return age() > AGE_THRESHOLD_MS;
    }

    private boolean isLoadingNeeded() {
        long loadingTime = getLoadingTime();
        return loadingTime == 0 || loadingTime > AGE_THRESHOLD_MS;
    }

    private long age() {
        return SystemClock.elapsedRealtime() - lastUpdate;
    }

    public void saveLoadingTimeMark() {
        loadStarted = SystemClock.elapsedRealtime();
    }

    private long getLoadingTime() {
        return loadStarted != 0 ? SystemClock.elapsedRealtime() - loadStarted : 0;
    }

    public void setConferenceMuteAudio(boolean mute) {
        muteaudio = mute;
    }
    public void setConferenceBlockVideo(boolean block) {
        mutevideo = block;
    }

    public boolean getStartConferenceWithAudioMuted() { return muteaudio; }
    public void setStartConferenceWithAudioMuted(boolean mute) { muteaudio = mute; }
    public boolean getStartConferenceWithVideoBlocked() { return mutevideo; }
    public void setStartConferenceWithVideoBlocked(boolean block) { mutevideo = block; }
    private boolean disableNoiseReductionOnJoin = false;
    public boolean getDisableNoiseReductionOnJoin() { return disableNoiseReductionOnJoin; }
    public void setDisableNoiseReductionOnJoin(boolean disable) { disableNoiseReductionOnJoin = disable; }

    public void setNotificationsDisabled(boolean disabled) {
        ntfDisable = disabled;
    }
    public void setNotificationsNeedSound(boolean needSound) {
        ntfSound = needSound;
    }

    @Override
    public boolean isConferenceStartAudioMuted() {
        return muteaudio;
    }
    @Override
    public boolean isConferenceStartVideoBlocked() {
        return mutevideo;
    }

    public boolean notificationsDisabled() {
        return ntfDisable;
    }
    public boolean notificationsNeedSound() {
        return ntfSound;
    }

    public void setTheme(final int theme) {
        this.theme = theme;
    }

    /**
     * Notifications map to "none" when disabled and to "all" otherwise, sound maps to "vibes" or
     * "none"; each pair is passed twice, and the theme goes through getThemeString.
     */
    public SaveSettingsRequest createSaveSettingsRequest() {
        return new SaveSettingsRequest(
            iden,
            ntfDisable ? "none" : "all",
            ntfSound ? "vibes" : "none",
            ntfDisable ? "none" : "all",
            ntfSound ? "vibes" : "none",
            muteaudio,
            mutevideo,
            getThemeString(theme)
        );
    }

    static public LoganSettings loganSettingsFromJsonObject(JSONObject src) {
        /* Ждем data: [{...}] */
        final BoolRef fail = new BoolRef(false);
        // A null src, or a "data" value that is missing, not an array or not exactly one element
        // long, rejects the whole response.
        JSONArray data = LoganObject.jsonParseOptional(src, "data", JSONArray.class, fail);
        if(data == null || fail.val || data.length() != 1) {
            return null;
        }
        JSONObject one = data.optJSONObject(0);
        if(one == null) {
            return null;
        }
        // Reset before each read so a mismatch on an earlier key does not reject later ones; a key
        // of the wrong type simply keeps the default.
        fail.val = false;
        String id = LoganObject.jsonParseOptional(one, "_id", String.class, fail);
        // An absent, non-string or empty "_id" rejects the settings.
        if(id == null || fail.val || id.isEmpty()) {
            return null;
        }
        LoganSettings s = new LoganSettings();
        s.iden = id;
        fail.val = false;
        Boolean b = LoganObject.jsonParseOptional(one, "muteaudio", Boolean.class, fail);
        if(b != null && !fail.val) {
            s.muteaudio = b;
        }
        fail.val = false;
        b = LoganObject.jsonParseOptional(one, "mutevideo", Boolean.class, fail);
        if(b != null && !fail.val) {
            s.mutevideo = b;
        }
        fail.val = false;
        String ns = LoganObject.jsonParseOptional(one, "dANotif", String.class, fail);
        if(ns != null && !fail.val) {
            // Any value other than "none" keeps sound on, e.g. "vibes" gives true.
            s.ntfSound = !"none".equals(ns);
        }
        fail.val = false;
        ns = LoganObject.jsonParseOptional(one, "dNotif", String.class, fail);
        if(ns != null && !fail.val) {
            // Notifications count as disabled only for the exact value "none".
            s.ntfDisable = "none".equals(ns);
        }
        s.disableNoiseReductionOnJoin = one.optBoolean("disableNoiseReductionOnJoin", false);
        JSONObject spaceCalling = one.optJSONObject("spaceCalling");
        s.optedInToAuraSystem = spaceCalling != null && "opt-in".equals(spaceCalling.optString("optInStatus"));
        // The nested lookups tolerate a missing object at any level; each flag then falls back to
        // false.
        JSONObject policyUser = one.optJSONObject("companyPolicy") != null ? one.optJSONObject("companyPolicy").optJSONObject("user") : null;
        s.denyAttachments = policyUser != null && policyUser.optJSONObject("denyFeatures") != null
                && policyUser.optJSONObject("denyFeatures").optBoolean("attachment", false);
        // Stays LOGAN_THEME_NONE when theme is absent, not a string or an unknown name; names are
        // matched ignoring case.
        s.theme = LoganTheme.LOGAN_THEME_NONE;
        ns = LoganObject.jsonParseOptional(one, "theme", String.class, null);
        if(ns != null) {
            if(ns.equalsIgnoreCase(LOGAN_THEME_NAME_BLUE))
                s.theme = LoganTheme.LOGAN_THEME_BLUE;
            else if(ns.equalsIgnoreCase(LOGAN_THEME_NAME_ORANGE))
                s.theme = LoganTheme.LOGAN_THEME_ORANGE;
            else if(ns.equalsIgnoreCase(LOGAN_THEME_NAME_DEFAULT))
                s.theme = LoganTheme.LOGAN_THEME_BLUE;
        }
        return s;
    }

    /**
     * Only orange has its own name; every other code, including blue, is sent as "default".
     */
    private static String getThemeString(int theme) {
        switch (theme) {
            default:
                return LOGAN_THEME_NAME_DEFAULT;
            case LoganTheme.LOGAN_THEME_ORANGE:
                return LOGAN_THEME_NAME_ORANGE;
        }
    }

    public int getTheme() {
        return LoganTheme.LOGAN_THEME_ORANGE;
    }
}
