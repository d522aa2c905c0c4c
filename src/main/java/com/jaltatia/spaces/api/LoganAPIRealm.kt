package com.jaltatia.spaces.api

/**
 * Enumeration of possible Spaces functionality grouping constants.
 */
enum class LoganAPIRealm { CHAT, TASKS, IDEAS, MEETINGS }
