/*
 * A singleton LiveCaptionLanguage for the Norwegian Bokmål locale tag nb-NO.
 */
package com.jaltatia.spaces.api.json

object Norwegian : LiveCaptionLanguage("nb-NO")
