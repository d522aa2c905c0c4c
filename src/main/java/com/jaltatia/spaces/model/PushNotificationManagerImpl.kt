/*
 * Defines three file-private FCM project ID constants, for default, testing and staging.
 */
package com.jaltatia.spaces.model

private const val FCM_DEFAULT_PROJECT_ID = "onesna2014"
private const val FCM_TESTING_PROJECT_ID = "onesnatesting"
private const val FCM_STAGING_PROJECT_ID = "spacesstaging"
