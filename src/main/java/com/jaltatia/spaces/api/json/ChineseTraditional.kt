/*
 * Singleton LiveCaptionLanguage with the BCP 47 tag zh-TW (Chinese, Taiwan).
 */
package com.jaltatia.spaces.api.json

object ChineseTraditional : LiveCaptionLanguage("zh-TW")
