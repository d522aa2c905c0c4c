package com.jaltatia.spaces.api

/**
 * The number of messages obtained on a single page.
 */
const val MESSAGES_PAGE_SIZE = 24

/**
 * Constant for maximum attachment size.
 */
const val MAX_ATTACHMENT_SIZE = 1 * 1024 * 1024 * 1024 // 1GB
