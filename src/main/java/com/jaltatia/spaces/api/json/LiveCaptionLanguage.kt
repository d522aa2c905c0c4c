/*
 * Models a live-caption language as a closed set of singleton objects, each holding its language
 * tag, plus UnknownLanguage for any other tag. fromString turns a raw tag into the matching
 * singleton by exact string comparison, so an unrecognized tag is kept rather than dropped. It
 * returns null for null or empty input.
 */
package com.jaltatia.spaces.api.json

sealed class LiveCaptionLanguage(val code: String) {
    object ChineseTraditional : LiveCaptionLanguage(code = "zh-TW")

    object ChineseSimplified : LiveCaptionLanguage(code = "zh-CN")

    object Czech : LiveCaptionLanguage(code = "cs")

    object Danish : LiveCaptionLanguage(code = "da")

    object Dutch : LiveCaptionLanguage(code = "nl")

    object English : LiveCaptionLanguage(code = "en")

    object FrenchCanada : LiveCaptionLanguage(code = "fr-CA")

    object FrenchFrance : LiveCaptionLanguage(code = "fr-FR")

    object German : LiveCaptionLanguage(code = "de")

    object Hebrew : LiveCaptionLanguage(code = "he")

    object Hindi : LiveCaptionLanguage(code = "hi")

    object Hungarian : LiveCaptionLanguage(code = "hu")

    object Italian : LiveCaptionLanguage(code = "it")

    object Japanese : LiveCaptionLanguage(code = "ja")

    object Korean : LiveCaptionLanguage(code = "ko")

    object Malay : LiveCaptionLanguage(code = "ms")

    object Norwegian : LiveCaptionLanguage(code = "no")

    object Polish : LiveCaptionLanguage(code = "pl")

    object Portuguese : LiveCaptionLanguage(code = "pt")

    object Russian : LiveCaptionLanguage(code = "ru")

    object SpanishLatinAmerica : LiveCaptionLanguage(code = "es-419")

    object Swedish : LiveCaptionLanguage(code = "sv")

    object Thai : LiveCaptionLanguage(code = "th")

    object Turkish : LiveCaptionLanguage(code = "tr")

    /**
     * This is a plain class, not a data class, so two UnknownLanguage instances with the same code
     * are not equal; compare them by code.
     */
    class UnknownLanguage(code: String) : LiveCaptionLanguage(code = code)

    companion object {
        /**
         * Lets Java callers write LiveCaptionLanguage.fromString without going through Companion.
         */
        @JvmStatic
        fun fromString(language: String?): LiveCaptionLanguage? {
            // Matching is exact and case-sensitive, so "EN" or "en-US" reach the else branch and
            // become UnknownLanguage("en-US"). A new object also needs a branch here, or its tag
            // will parse as UnknownLanguage.
            return when (language) {
                // An empty string is treated like null, so "" never becomes an UnknownLanguage.
                null, "" -> null
                ChineseTraditional.code -> ChineseTraditional
                ChineseSimplified.code -> ChineseSimplified
                Czech.code -> Czech
                Danish.code -> Danish
                Dutch.code -> Dutch
                English.code -> English
                FrenchCanada.code -> FrenchCanada
                FrenchFrance.code -> FrenchFrance
                German.code -> German
                Hebrew.code -> Hebrew
                Hindi.code -> Hindi
                Hungarian.code -> Hungarian
                Italian.code -> Italian
                Japanese.code -> Japanese
                Korean.code -> Korean
                Malay.code -> Malay
                Norwegian.code -> Norwegian
                Polish.code -> Polish
                Portuguese.code -> Portuguese
                Russian.code -> Russian
                SpanishLatinAmerica.code -> SpanishLatinAmerica
                Swedish.code -> Swedish
                Thai.code -> Thai
                Turkish.code -> Turkish
                else -> UnknownLanguage(language)
            }
        }
    }
}
