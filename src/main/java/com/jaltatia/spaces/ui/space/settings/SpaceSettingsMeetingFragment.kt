/*
 * Builds the meeting settings screen of a space from an XML preference resource and keeps it in
 * step with a shared SpaceSettingsViewModel. User toggles go one way: each preference's change
 * listener hands the new value to a view model save method. Space data comes back the other way:
 * spaceLiveData emissions reach setupWithSpace through onSpaceUpdated. That method rewrites
 * checked states, visibility and the caption language list, then hides any category left without
 * visible children. On resume the fragment sends its title as a fragment result, and a child
 * fragment result can trigger regeneration of the third party room.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import com.jaltatia.android.spaces.utilities.hasVisiblePreferences
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.DEFAULT_LIVE_CAPTIONS_LANGUAGE
import com.jaltatia.spaces.api.json.LiveCaptionLanguage
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat
import androidx.fragment.app.Fragment
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.ChineseSimplified
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.ChineseTraditional
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Czech
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Danish
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Dutch
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.English
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.FrenchCanada
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.FrenchFrance
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.German
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Hebrew
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Hindi
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Hungarian
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Italian
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Japanese
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Korean
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Malay
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Norwegian
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Polish
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Portuguese
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Russian
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.SpanishLatinAmerica
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Swedish
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Thai
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.Turkish
import com.jaltatia.spaces.api.json.LiveCaptionLanguage.UnknownLanguage

/**
 * Meeting settings fragment allowing user to configure meeting experience.
 */
class SpaceSettingsMeetingFragment : DaggerPreferenceFragmentCompat() {

    /**
     * Obtained from the activity's ViewModelProvider, so any other fragment of the same activity
     * asking for this class gets this same instance and the same space data.
     */
    private lateinit var spaceSettingsViewModel: SpaceSettingsViewModel

    private lateinit var switchAutoMuteAttendees: SwitchPreferenceCompat
    private lateinit var switchEntryExitTones: SwitchPreferenceCompat
    private lateinit var switchDenyAttendeesUnmute: SwitchPreferenceCompat
    private lateinit var switchNoiseReductionEnabled: SwitchPreferenceCompat

    private lateinit var switchLiveCaptionEnabled: SwitchPreferenceCompat
    private lateinit var language: ListPreference

    private lateinit var switchLargeMeetingReserve: SwitchPreferenceCompat

    private lateinit var whenJoiningCategory: PreferenceCategory
    private lateinit var inMeetingCategory: PreferenceCategory
    private lateinit var largeMeetingCategory: PreferenceCategory

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.space_settings_meeting, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertions throw if a key is missing from R.xml.space_settings_meeting, so
        // these keys must match the XML exactly.
        whenJoiningCategory = findPreference("when_joining_category")!!
        inMeetingCategory = findPreference("in_meeting_category")!!
        largeMeetingCategory = findPreference("large_meeting_category")!!

        switchAutoMuteAttendees = findPreference("space_setting_meeting_autoMuteAttendees")!!
        switchAutoMuteAttendees.summary = getText(R.string.mute_audio_desc)
        // Returning true lets the switch keep its new checked state. For a SwitchPreferenceCompat,
        // newValue is the Boolean being applied.
        switchAutoMuteAttendees.setOnPreferenceChangeListener { _, newValue ->
            spaceSettingsViewModel.saveAutoMuteAttendees(newValue as Boolean)
            true
        }

        switchEntryExitTones = findPreference("space_setting_meeting_entryExitTones")!!
        switchEntryExitTones.setOnPreferenceChangeListener { _, newValue ->
            spaceSettingsViewModel.saveEntryExitTones(newValue as Boolean)
            true
        }

        switchDenyAttendeesUnmute = findPreference("space_setting_meeting_denyAttendeesUnmute")!!
        switchDenyAttendeesUnmute.setOnPreferenceChangeListener { _, newValue ->
            spaceSettingsViewModel.saveDenyAttendeesUnmute(newValue as Boolean)
            true
        }

        switchNoiseReductionEnabled = findPreference("space_setting_meeting_noiseReductionEnabled")!!
        switchNoiseReductionEnabled.setOnPreferenceChangeListener { _, newValue ->
            spaceSettingsViewModel.saveNoiseReductionEnabled(newValue as Boolean)
            true
        }

        switchLiveCaptionEnabled = findPreference("space_setting_meeting_liveCaptionEnabled")!!
        switchLiveCaptionEnabled.setOnPreferenceChangeListener { _, newValue ->
            spaceSettingsViewModel.saveLiveCaptionEnabled(newValue as Boolean)
            true
        }

        language = findPreference("space_setting_meeting_language")!!
        // The value is the chosen entry from entryValues, that is a language code from
        // languageCodes. Nothing is saved if it is null or LiveCaptionLanguage.fromString gives
        // null, but true is still returned, so the list keeps showing the pick.
        language.setOnPreferenceChangeListener { _, o ->
            (o as String?)?.let { LiveCaptionLanguage.fromString(it) }?.let { language ->
                spaceSettingsViewModel.saveLiveCaptionLanguage(language)
            }
            true
        }

        switchLargeMeetingReserve = findPreference("space_setting_meeting_large_reserve")!!
        switchLargeMeetingReserve.setOnPreferenceChangeListener { _, _ ->
            true
        }

        // Assigned after the listeners above, which is fine because those listeners run only on
        // later user clicks. Observing with viewLifecycleOwner stops updates when the view is
        // destroyed and re-binds them for a recreated view.
        spaceSettingsViewModel = ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel::class.java)
        spaceSettingsViewModel.spaceLiveData.observe(viewLifecycleOwner) { space -> onSpaceUpdated(space) }

        // The request key also serves as the Boolean key in the bundle. getBoolean gives false
        // when the key is absent, so only an explicit true regenerates.
        setChildFragmentResultListener("THIRD_PARTY_ROOM_REGENERATE_REQUEST") { _, bundle ->
            if (bundle.getBoolean("THIRD_PARTY_ROOM_REGENERATE_REQUEST")) {
                handleThirdPartyUriRegenerate()
            }
        }
    }

    /**
     * Sent on every resume, not once, so the title "meeting" is published again whenever this
     * screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        setFragmentResult(
            "SPACE_SETTINGS_FRAGMENT_RESULT",
            bundleOf("TITLE_TAG" to getString(R.string.meeting))
        )
    }

    /**
     * Runs in full on each space emission, overwriting every preference. Setting isChecked here
     * does not invoke the change listeners, so refreshing the UI does not write back to the view
     * model.
     */
    private fun setupWithSpace(space: Space) {
        val isSpaceAdmin = space.isAdmin
        val isDirectSpace = space.isDirect

        switchAutoMuteAttendees.isChecked = space.autoMuteAttendeesMicEnabled
        switchAutoMuteAttendees.isVisible = isSpaceAdmin && !isDirectSpace

        // The space stores a disabled flag, so the switch shows its inverse: checked means tones
        // play.
        switchEntryExitTones.isChecked = !space.entryExitTonesDisabled
        switchEntryExitTones.isVisible = isSpaceAdmin && !isDirectSpace &&
                spaceSettingsViewModel.entryExitTonesEnabledForUser

        switchDenyAttendeesUnmute.isChecked = space.denyAttendeesUnMuteEnabled
        switchDenyAttendeesUnmute.isVisible = isSpaceAdmin && !isDirectSpace

        switchNoiseReductionEnabled.isChecked = space.noiseReductionEnabled
        // Unlike the mute switches, noise reduction is not hidden in direct spaces, only for
        // non-admins.
        switchNoiseReductionEnabled.isVisible = isSpaceAdmin

        switchLiveCaptionEnabled.isChecked = space.liveCaptionEnabled
        switchLiveCaptionEnabled.isVisible = isSpaceAdmin && spaceSettingsViewModel.liveCaptionsEnabledForUser

        // May be null, in which case only the default language is offered below.
        val languages = spaceSettingsViewModel.liveCaptionSupportedLanguages

        // Fall back to the default language when none is set or it is not supported
        val selectedLanguage = space.liveCaptionLanguage
            .takeIf { languages?.contains(it) == true }
            ?: DEFAULT_LIVE_CAPTIONS_LANGUAGE

        // Example: the space uses German and supported is [English, German], so the selection is
        // German. If supported were null or lacked German, the selection would be
        // DEFAULT_LIVE_CAPTIONS_LANGUAGE.
        val selectedLanguageValue = selectedLanguage.code

        val availableLanguages = languages ?: listOf(DEFAULT_LIVE_CAPTIONS_LANGUAGE)
        val languageCodes = availableLanguages.map { it.code }
        // Entries and entryValues are built from the same list in the same order, so entry i is
        // the display name for code i.
        val languageNames = availableLanguages.map { getStringForLanguage(it) }
        val selectedLanguageName = getStringForLanguage(selectedLanguage)

        language.value = selectedLanguageValue
        // The language list also needs captions switched on for the space, so it appears only
        // after a space update that reports liveCaptionEnabled.
        language.isVisible = isSpaceAdmin &&
                spaceSettingsViewModel.liveCaptionsEnabledForUser &&
                space.liveCaptionEnabled
        language.summary = selectedLanguageName
        language.entries = languageNames.toTypedArray()
        language.entryValues = languageCodes.toTypedArray()

        // Forced unchecked and hidden, so largeMeetingCategory stays visible only if it holds
        // other visible preferences.
        switchLargeMeetingReserve.isChecked = false
        switchLargeMeetingReserve.isVisible = false

        // Must run after every child's visibility above is set, since hasVisiblePreferences reads
        // those flags. An empty category would otherwise show a bare header.
        whenJoiningCategory.isVisible = whenJoiningCategory.hasVisiblePreferences
        inMeetingCategory.isVisible = inMeetingCategory.hasVisiblePreferences
        largeMeetingCategory.isVisible = largeMeetingCategory.hasVisiblePreferences
    }

    /**
     * A null space leaves the preferences as last set, so a missing value does not clear the
     * screen.
     */
    internal fun onSpaceUpdated(space: Space?) {
        if (space != null) {
            setupWithSpace(space)
        }
    }

    /**
     * Handle generation of new ThirdPartyRoom
     */
    private fun handleThirdPartyUriRegenerate() {
        spaceSettingsViewModel.regenerateThirdPartyRoom(true)
    }

    /**
     * Handler allows share application dialog.
     * Opens an application dialog box allowing user to select the application through which the third party room text will be shared.
     */
    private fun onShareThirdPartyUri() {
        // The text is built with the fragment's context and then handed, with the activity, to the
        // view model's shareText.
        val sharedVideoText = spaceSettingsViewModel.thirdPartyRoomClipboardText(requireContext())
        spaceSettingsViewModel.shareText(sharedVideoText, requireActivity())
    }
}

/**
 * An extension on Fragment so it can use getString. When getStringResourceId gives no resource, as
 * for UnknownLanguage, the label is the language's raw code.
 */
internal fun Fragment.getStringForLanguage(language: LiveCaptionLanguage): String {
    val stringResourceId = getStringResourceId(language)

    // Languages without a localized name fall back to their code
    return stringResourceId?.let { getString(it) } ?: language.code
}

/**
 * Returns null for UnknownLanguage, which shows its code. Every nested object and its top-level
 * regional twin (codes such as "da-DK") map to the language's string resource.
 */
private fun getStringResourceId(language: LiveCaptionLanguage): Int? {
    // A new language must be added here along with its string resource.
    return when (language) {
        is Danish, is com.jaltatia.spaces.api.json.Danish -> R.string.live_caption_danish
        is Dutch, is com.jaltatia.spaces.api.json.Dutch -> R.string.live_caption_dutch
        is English, is com.jaltatia.spaces.api.json.English -> R.string.live_caption_english
        is FrenchFrance, is com.jaltatia.spaces.api.json.FrenchFrance -> R.string.live_caption_french_france
        is FrenchCanada, is com.jaltatia.spaces.api.json.FrenchCanada -> R.string.live_caption_french_canada
        is German, is com.jaltatia.spaces.api.json.German -> R.string.live_caption_german
        is Hindi, is com.jaltatia.spaces.api.json.Hindi -> R.string.live_caption_hindi
        is Italian, is com.jaltatia.spaces.api.json.Italian -> R.string.live_caption_italian
        is Japanese, is com.jaltatia.spaces.api.json.Japanese -> R.string.live_caption_japanese
        is Korean, is com.jaltatia.spaces.api.json.Korean -> R.string.live_caption_korean
        is Norwegian, is com.jaltatia.spaces.api.json.Norwegian -> R.string.live_caption_norwegian
        is Portuguese, is com.jaltatia.spaces.api.json.Portuguese -> R.string.live_caption_portuguese
        is SpanishLatinAmerica, is com.jaltatia.spaces.api.json.SpanishLatinAmerica -> R.string.live_caption_spanish_latin_america
        is Swedish, is com.jaltatia.spaces.api.json.Swedish -> R.string.live_caption_swedish
        is Turkish -> R.string.live_caption_turkish
        is ChineseSimplified, is com.jaltatia.spaces.api.json.ChineseSimplified -> R.string.live_caption_chinese_simplified
        is ChineseTraditional, is com.jaltatia.spaces.api.json.ChineseTraditional -> R.string.live_caption_chinese_traditional
        is Russian, is com.jaltatia.spaces.api.json.Russian -> R.string.live_caption_russian
        is Hebrew, is com.jaltatia.spaces.api.json.Hebrew -> R.string.live_caption_hebrew
        is Malay, is com.jaltatia.spaces.api.json.Malay -> R.string.live_caption_malay
        is Polish, is com.jaltatia.spaces.api.json.Polish -> R.string.live_caption_polish
        is Thai, is com.jaltatia.spaces.api.json.Thai -> R.string.live_caption_thai
        is Hungarian, is com.jaltatia.spaces.api.json.Hungarian -> R.string.live_caption_hungarian
        is UnknownLanguage -> null
        is Czech, is com.jaltatia.spaces.api.json.Czech -> R.string.live_caption_czech
    }
}
