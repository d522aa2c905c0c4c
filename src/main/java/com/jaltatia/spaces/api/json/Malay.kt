package com.jaltatia.spaces.api.json

/**
 * BCP 47 tag: Malay language, Malaysia region.
 */
object Malay : LiveCaptionLanguage(code = "ms-MY") //Bahasa Melayu
