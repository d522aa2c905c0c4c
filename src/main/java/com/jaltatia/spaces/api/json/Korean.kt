/*
 * Singleton live caption language built with the code "ko-KR".
 */
package com.jaltatia.spaces.api.json

object Korean : LiveCaptionLanguage("ko-KR")
