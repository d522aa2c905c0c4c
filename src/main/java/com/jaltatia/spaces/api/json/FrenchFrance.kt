/*
 * Singleton live-caption language passing the tag fr-FR to LiveCaptionLanguage.
 */
package com.jaltatia.spaces.api.json

object FrenchFrance: LiveCaptionLanguage ("fr-FR")
