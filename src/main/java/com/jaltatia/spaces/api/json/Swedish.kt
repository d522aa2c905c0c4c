/*
 * Shared LiveCaptionLanguage instance built from the BCP 47 tag "sv-SE".
 */
package com.jaltatia.spaces.api.json

object Swedish : LiveCaptionLanguage("sv-SE")
