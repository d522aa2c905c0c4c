/*
 * Per-topic conference settings that round-trip through JSON: fromJson reads the PIN, media
 * licenses, media server, MPaaS settings, meeting options, auto-start and member-only flags and
 * password rules, and toJson writes the same keys back. Media licenses sit in an EnumSet that
 * callers reach only through an unmodifiable view or the license checks. Meeting options are
 * replaced by a new MeetingOptions on each change, and the setters keep the two password-required
 * options opposite to each other.
 */
package io.zang.spaces.api;

import android.text.TextUtils;

import com.jaltatia.spaces.api.MediaLicenseType;
import com.jaltatia.spaces.api.MediaLicenseTypeKt;
import com.jaltatia.spaces.api.MeetingOptions;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import io.zang.spaces.util.MoshiKt;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import util.JSON;
import util.StringUtil;

public class LoganTopicSettings {
    /**
     * Matches one or more ASCII digits; matches() requires the whole PIN to fit.
     */
    private static final Pattern ALL_DIGITS_PATTERN = Pattern.compile("[0-9]+");
    private String confId;
    public  String confPin;
    /**
     * Filled only by fromJson and setVideoLicensed; callers get a read-only view.
     */
    private final Set<MediaLicenseType> mediaLicenses = EnumSet.noneOf(MediaLicenseType.class);
    private String mdSrv;
    private LoganTopicMpaasSettings mpaasSettings = new LoganTopicMpaasSettings();
    private MeetingOptions meetingOptions = new MeetingOptions();
    private boolean hideAutoStartPrompt;
    private boolean autoStart;
    private boolean memberOnly;
    private LoganTopicPasswordRequired passwordRequired = new LoganTopicPasswordRequired();

    /**
     * Never null: an unset server type reads as the empty string.
     */
    public String getMediaServerType() {
        return mdSrv == null ? "" : mdSrv;
    }

    public Set<MediaLicenseType> getMediaLicenses() {
        return Collections.unmodifiableSet(mediaLicenses);
    }

    public boolean isAudioOrVideoLicensed() {
        return mediaLicenses.contains(MediaLicenseType.AUDIO) || mediaLicenses.contains(MediaLicenseType.VIDEO);
    }

    public boolean isVideoLicensed() {
        return mediaLicenses.contains(MediaLicenseType.VIDEO);
    }

    public void setVideoLicensed() {
        mediaLicenses.add(MediaLicenseType.VIDEO);
    }

    public boolean canDialin() { return mediaLicenses.contains(MediaLicenseType.DIALIN); }

    public String getConferenceId() {
        return confId;
    }

    /**
     * Example: "1234" is returned, while "12a4" or "" gives null.
     */
    public String getValidConfPin() {
        return isValidConfPin(confPin) ? confPin : null;
    }

    public boolean isMemberOnly() {
        return memberOnly;
    }

    public void setMemberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    public boolean isPasswordRequiredAllGuests() {
        //Needs to be checked with Pin set and the option enables
        return !TextUtils.isEmpty(confPin) && isPasswordRequiredAllGuestsSet();
    }

    public boolean isPasswordRequiredAllGuestsSet() {
        return passwordRequired.isPasswordRequiredForAllGuests();
    }

    /**
     * Setting one option always sets the other to the opposite value, so passing false here turns
     * the phone-guest option on.
     */
    public void setPasswordRequiredAllGuests(boolean passwordRequiredAllGuests) {
        this.passwordRequired.setPasswordRequiredForAllGuests(passwordRequiredAllGuests);
        //Keep the two options mutually exclusive
        this.passwordRequired.setPasswordRequiredForPhoneGuests(!passwordRequiredAllGuests);
    }

    public boolean isPasswordRequiredPhoneGuest() {
        //Needs to be checked with Pin set and the option enables
        return !TextUtils.isEmpty(confPin) && isPasswordRequiredPhoneGuestsSet();
    }

    public boolean isPasswordRequiredPhoneGuestsSet() {
        return passwordRequired.isPasswordRequiredForPhoneGuests();
    }

    public void setPasswordRequiredPhoneGuest(boolean passwordRequiredPhoneGuest) {
        this.passwordRequired.setPasswordRequiredForPhoneGuests(passwordRequiredPhoneGuest);
        //Keep the two options mutually exclusive
        this.passwordRequired.setPasswordRequiredForAllGuests(!passwordRequiredPhoneGuest);
    }

    /**
     * confId and mdSrv are written only when set; confPin is always written through
     * StringUtil.safeString; nested objects come from their own toJson.
     */
    public JSONObject toJson() {
        JSON json = new JSON();
        if (confId != null) {
            json.set("confId", confId);
        }
        json.set("confPin", StringUtil.safeString(confPin));
        json.set("mdLic", MediaLicenseTypeKt.mediaLicensesToJson(mediaLicenses));
        if (mdSrv != null) {
            json.set("mdSrv", mdSrv);
        }
        json.set("mpaasSettings", mpaasSettings.toJson());
        json.set("meetingOptions", meetingOptions.toJson());
        json.set("hideAutoStartPrompt", hideAutoStartPrompt);
        json.set("autoStart", autoStart);
        json.set("memberOnly", memberOnly);
        json.set("passwordRequired", passwordRequired.toJson());
        return json;
    }

    /**
     * Missing string keys leave their fields null and missing booleans read as false; when
     * "mpaasSettings" or "passwordRequired" is absent, their parse helpers receive null.
     */
    public static LoganTopicSettings fromJson(/*NotNull*/ JSONObject json) {
        LoganTopicSettings settings = new LoganTopicSettings();
        settings.confId = LoganObject.jsonStringField(json, "confId");
        settings.confPin = LoganObject.jsonStringField(json, "confPin");
        JSONArray licenses = LoganObject.jsonArrayField(json, "mdLic");
        // Licenses are added to the existing empty set because the field is final.
        if (licenses != null) {
            settings.mediaLicenses.addAll(MediaLicenseTypeKt.mediaLicensesFromJson(licenses));
        }
        settings.mdSrv = LoganObject.jsonStringField(json, "mdSrv");
        settings.mpaasSettings = LoganTopicMpaasSettingsKt.mpaasSettingsFromJsonObject(LoganObject.jsonDictField(json, "mpaasSettings"));
        JSONObject meetingOptionsJson =  LoganObject.jsonDictField(json, "meetingOptions");
        // Without a "meetingOptions" object the default instance stays; a malformed one is
        // replaced by a fresh default instead of failing the whole parse.
        if (meetingOptionsJson != null) {
            // A Moshi instance is built for each parse that has meeting options.
            Moshi moshi = MoshiKt.createMoshi();
            JsonAdapter<MeetingOptions> jsonAdapter = moshi.adapter(MeetingOptions.class);
            MeetingOptions meetingOptions = null;
            try {
                meetingOptions = jsonAdapter.fromJson(meetingOptionsJson.toString());
            } catch (IOException | JsonDataException ex) {
                meetingOptions = new MeetingOptions();
            }
            settings.meetingOptions = meetingOptions;
        }
        settings.autoStart = json.optBoolean("autoStart", false);
        settings.hideAutoStartPrompt = json.optBoolean("hideAutoStartPrompt", false);
        settings.memberOnly = json.optBoolean("memberOnly", false);
        settings.passwordRequired = LoganTopicPasswordRequiredKt.passwordRequiredFromJsonObject(LoganObject.jsonDictField(json, "passwordRequired"));
        return settings;
    }

    private static boolean isValidConfPin(String pin) {
        return pin != null && ALL_DIGITS_PATTERN.matcher(pin).matches();
    }

    public void setMeetingOptions(MeetingOptions meetingOptions) {
        this.meetingOptions = meetingOptions;
    }

    public boolean isAutoMuteAttendeesMicEnabled() {
        return meetingOptions.getAutoMuteAttendeesMic();
    }

    /**
     * MeetingOptions is rebuilt rather than mutated, carrying over the current deny-unmute value;
     * setDenyAttendeesUnMuteEnabled does the same with the auto-mute value.
     */
    public void setAutoMuteAttendeesMicEnabled(boolean enabled) {
        meetingOptions = new MeetingOptions(enabled, isDenyAttendeesUnMuteEnabled());
    }

    public boolean isDenyAttendeesUnMuteEnabled() {
        return meetingOptions.getDenyAttendeesUnMute();
    }

    public void setDenyAttendeesUnMuteEnabled(boolean denyAttendeesUnMute) {
        meetingOptions = new MeetingOptions(isAutoMuteAttendeesMicEnabled(), denyAttendeesUnMute);
    }

    public boolean isAutoStart() {
        return autoStart;
    }
}
