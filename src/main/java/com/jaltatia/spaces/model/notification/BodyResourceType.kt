/*
 * Values that a notification's bodyResourceId is mapped to when message data is parsed.
 */
package com.jaltatia.spaces.model.notification

enum class BodyResourceType {
    SHARED_A_FILE,
    SHARED_FILES,
    SHARED_A_LINK,
    SHARED_A_POST,
    UPDATED_A_POST,
    CREATED_A_TASK,
    UPDATED_A_TASK,
    CALLING,
    COMMENTED_ON,
}
