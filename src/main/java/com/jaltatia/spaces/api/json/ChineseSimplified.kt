/*
 * Singleton LiveCaptionLanguage with the BCP 47 tag zh-CN (Chinese, China).
 */
package com.jaltatia.spaces.api.json

object ChineseSimplified : LiveCaptionLanguage("zh-CN")
