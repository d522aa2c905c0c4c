/*
 * Singleton LiveCaptionLanguage passing the locale tag en-US to its constructor.
 */
package com.jaltatia.spaces.api.json

public object English : LiveCaptionLanguage("en-US")
