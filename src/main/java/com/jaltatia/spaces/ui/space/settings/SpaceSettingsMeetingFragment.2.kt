package com.jaltatia.spaces.ui.space.settings

import androidx.fragment.app.Fragment

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.ChineseSimplified
import com.jaltatia.spaces.api.json.ChineseTraditional
import com.jaltatia.spaces.api.json.Czech
import com.jaltatia.spaces.api.json.Danish
import com.jaltatia.spaces.api.json.Dutch
import com.jaltatia.spaces.api.json.English
import com.jaltatia.spaces.api.json.FrenchCanada
import com.jaltatia.spaces.api.json.FrenchFrance
import com.jaltatia.spaces.api.json.German
import com.jaltatia.spaces.api.json.Hebrew
import com.jaltatia.spaces.api.json.Hindi
import com.jaltatia.spaces.api.json.Hungarian
import com.jaltatia.spaces.api.json.Italian
import com.jaltatia.spaces.api.json.Japanese
import com.jaltatia.spaces.api.json.Korean
import com.jaltatia.spaces.api.json.LiveCaptionLanguage
import com.jaltatia.spaces.api.json.Malay
import com.jaltatia.spaces.api.json.Norwegian
import com.jaltatia.spaces.api.json.Polish
import com.jaltatia.spaces.api.json.Portuguese
import com.jaltatia.spaces.api.json.Russian
import com.jaltatia.spaces.api.json.SpanishLatinAmerica
import com.jaltatia.spaces.api.json.Swedish
import com.jaltatia.spaces.api.json.Thai
import com.jaltatia.spaces.api.json.Turkish
import com.jaltatia.spaces.api.json.UnknownLanguage

/**
 * Resolves the display name for a live-caption language. This calls Fragment.getString, so the
 * fragment must be attached to a context, or it throws IllegalStateException.
 */
internal fun Fragment.getStringForLanguage(language: LiveCaptionLanguage): String {
    val stringResourceId = getStringResourceId(language)

    // Languages without a localized name fall back to their code
    return stringResourceId?.let { getString(it) } ?: language.code
}

/**
 * Returns null only for UnknownLanguage. Every other subtype maps to its own string resource.
 */
private fun getStringResourceId(language: LiveCaptionLanguage): Int? {
    // There is no else branch, so this expression compiles only while every LiveCaptionLanguage
    // subtype has a branch. A new language must be added here along with its string resource, or
    // mapped to null to show its code.
    return when (language) {
        is Danish -> R.string.live_caption_danish
        is Dutch -> R.string.live_caption_dutch
        is English -> R.string.live_caption_english
        is FrenchFrance -> R.string.live_caption_french_france
        is FrenchCanada -> R.string.live_caption_french_canada
        is German -> R.string.live_caption_german
        is Hindi -> R.string.live_caption_hindi
        is Italian -> R.string.live_caption_italian
        is Japanese -> R.string.live_caption_japanese
        is Korean -> R.string.live_caption_korean
        is Norwegian -> R.string.live_caption_norwegian
        is Portuguese -> R.string.live_caption_portuguese
        is SpanishLatinAmerica -> R.string.live_caption_spanish_latin_america
        is Swedish -> R.string.live_caption_swedish
        is Turkish -> R.string.live_caption_turkish
        is ChineseSimplified -> R.string.live_caption_chinese_simplified
        is ChineseTraditional -> R.string.live_caption_chinese_traditional
        is Russian -> R.string.live_caption_russian
        is Hebrew -> R.string.live_caption_hebrew
        is Malay -> R.string.live_caption_malay
        is Polish -> R.string.live_caption_polish
        is Thai -> R.string.live_caption_thai
        is Hungarian -> R.string.live_caption_hungarian
        is UnknownLanguage -> null
        is Czech -> R.string.live_caption_czech
    }
}
