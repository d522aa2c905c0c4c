/*
 * Singleton live caption language built with the code "ja-JP".
 */
package com.jaltatia.spaces.api.json

object Japanese : LiveCaptionLanguage("ja-JP")
