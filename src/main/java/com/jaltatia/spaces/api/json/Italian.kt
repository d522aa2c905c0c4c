/*
 * Singleton live caption language built with the code "it-IT".
 */
package com.jaltatia.spaces.api.json

object Italian : LiveCaptionLanguage("it-IT")
