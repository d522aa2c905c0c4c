@file:JvmName("PreferenceKeysKt")

package com.jaltatia.spaces

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Android preference file (even for permanent storage).
 */
internal const val PREF_FILE_DEFAULT = "com.jaltatia.spaces_preferences" // Android Preference Default File

/**
 * These file names are persisted on disk; renaming one leaves data written under the old name
 * unreadable.
 */
internal const val PREF_FILE_SUBSCR = "push.messages" // Android Preference File for storing subscriber id
internal const val PREF_FILE_EQUINOX = "Equinox" // Android Preference File for storing Equinox application parameters
internal const val PREF_FILE_CHAT_STORE = "ChatInput" // Android Preference File for storing chat input
internal const val PREF_FILE_USER_SETTINGS = "StoreSettings" // Android Preference File for storing user's settings and parameters.
/**
 * Prefix, not a full file name; a suffix is appended to form each file.
 */
internal const val PREF_FILE_AVPORT_PREFIX = "avport." // Android Preference File Jaltatia Portlet Prefix
internal const val PREF_FILE_LAST_USER = "lastUser" // Preference File for remembering last logged user and its agent and login type
internal const val PREF_FILE_ENDPOINTS = "endpoints.dict" // File for storing av port endpoint declarations
internal const val PREF_FILE_CONTENT_PUBLISHER = "com.briveza.os.ContentPublisher"

// Android Preferences keys
internal const val EQUINOX_PARAM_IGNORE = "EQUINOX_PARAM_IGNORE" // Android Preferences Parameter for ignored software updates
internal const val EQUINOX_PARAM_NTF_SHOWN = "EQUINOX_PARAM_NTF_SHOWN" // Android Preferences Parameter for notification shown software updates

/**
 * The stored string, not the constant name, is what is persisted, e.g. this one drops the PUSH_
 * prefix.
 */
internal const val PUSH_PLAY_SERVICES_DIALOG_SHOWN = "PLAY_SERVICES_DIALOG_SHOWN"
internal const val FCM_PROJECT_ID = "FCM_PROJECT_ID"
internal const val LAST_DIALED_AURA_NUMBER = "LAST_DIALED_AURA_NUMBER"

/**
 * Keys for SharedPreferences entries we need to share between Activities -show, ignore dialogs
 */
internal const val PUSH_NTF_SUBSCRIB_ID = "SAV_SUBSCRIB_ID"
/**
 * Values keep the SAV_ prefix; changing them orphans already stored entries.
 */
internal const val PUSH_NTF_DEV_ID = "SAV_KEY_DEV_ID"
internal const val PUSH_NTF_USER_ID = "SAV_KEY_USER_ID"
internal const val PUSH_NTF_SUPPRESS_DM = "SAV_SUPPRESS_DM_NTF"

/**
 * Preferential keys in shared preferences.
 */
internal const val KEY_AURA_CLIENT = "PreferredAuraClient"
/**
 * Keys are case-sensitive and casing differs between entries; keep each value exactly as is.
 */
internal const val KEY_AURA_SYSTEM = "preferredAuraSystem"
internal const val KEY_BLOCK_CAMERA_WHEN_JOINING = "blockCameraWhenJoining"
internal const val KEY_CAN_NOTIFY_SOUND = "canNotifysnd"
/**
 * Stored string does not follow the constant name; rename the constant only, never the value.
 */
internal const val KEY_DISABLE_ALL_NOTIFICATIONS = "canNotifycfg"
internal const val KEY_DISABLE_DM_NOTIFICATIONS = "disableDmNotifications"
internal const val KEY_DISABLE_TELECOM_MANAGER = "disableTelecomManager"
internal const val KEY_ENABLE_IA = "enableIa"
internal const val KEY_GUEST_DISPLAY_NAME = "guest_display_name"
internal const val KEY_LAST_ID = "lastId"
internal const val KEY_MUTE_MIC_WHEN_JOINING = "muteMicWhenJoining"
internal const val KEY_SHOW_PREVIEW_WHEN_JOINING = "showPreviewWhenJoining"
internal const val KEY_USE_LEGACY_AUDIO_SUBSYSTEM = "useLegacyAudioSubSystem"
/**
 * Prefix; a suffix is appended to build each key.
 */
internal const val PATHREG_PREFIX = "pathreg_"
internal const val PREF_CLEAR_APP_DATA = "clear_app_data"
internal const val PREF_CRASH_JAVA = "crash_java"
internal const val PREF_CRASH_NATIVE = "crash_native"
internal const val PREF_ENABLE_DEVELOPER_TOOLS = "enable_developer_tools"
internal const val PREF_ENABLE_POSTS_TASKS_DEEP_LINKS_SHARING = "posts_tasks_deep_links_sharing"
internal const val PREF_HIGH_PROFILE_ENABLED = "high_profile_enabled"
internal const val PREF_INVALIDATE_LOGIN_TOKEN = "invalidate_login_token"
internal const val PREF_IS_CLOSER_BOTTOM = "isCloserToBottom"
internal const val PREF_IS_CLOSER_RIGHT = "isCloserToRight"
internal const val PREF_IS_HIDDEN = "isHidden"
internal const val PREF_LIMIT_MAX_WHITEBOARD_SHAPES = "limit_max_whiteboard_shapes"
internal const val PREF_LOW_MAX_PARTICIPANT_LIMIT = "low_max_participant_limit"
internal const val PREF_NIGHT_MODE = "night_mode"
internal const val PREF_SENDING_VIDEO_CLIP_SHARING_ENABLED = "sending_video_clip_sharing_enabled"
internal const val PREF_SEND_MESSAGES_THROUGH_WEBSOCKET = "send_messages_through_websocket"
/**
 * Stored key differs from the constant name; keep "spaces_lab" for existing settings.
 */
internal const val PREF_SPACES_ENVIRONMENT = "spaces_lab"
internal const val PREF_SUPPORT_AUXILIARY_GUEST_LOGIN = "support_auxiliary_guest_login"
internal const val PREF_USE_RELAY_CANDIDATES_ONLY = "use_relay_candidates_only"
internal const val GUEST_MUTE_MICROPHONE = "guest_mute_microphone"
internal const val GUEST_BLOCK_VIDEO = "guest_block_video"

/**
 * DataStore identifiers.
 */
internal const val DATASTORE_APPLICATION = "DATASTORE_APPLICATION"
/**
 * DataStore names identify the backing files; changing one starts from an empty store.
 */
internal const val DATASTORE_USER = "DATASTORE_USER"

/*
* Chat input store prefix
*/
internal const val CHAT_STORE_PREFIX = "chat.input.s."

/**
 * Key for Preferences.
 */
val FCM_PROJECT_ID_KEY = stringPreferencesKey(FCM_PROJECT_ID)
/**
 * Each typed key must keep the type its value was written with, e.g. night mode as Int.
 */
val AURA_CLIENT_KEY = stringPreferencesKey(KEY_AURA_CLIENT)
val CAN_NOTIFY_SOUND_KEY = booleanPreferencesKey(KEY_CAN_NOTIFY_SOUND)
val DISABLE_ALL_NOTIFICATIONS_KEY = booleanPreferencesKey(KEY_DISABLE_ALL_NOTIFICATIONS)
val NIGHT_MODE_KEY = intPreferencesKey(PREF_NIGHT_MODE)
/**
 * These two override keys are stored under literal names with no matching constant.
 */
val TELECOM_MANAGER_OVERRIDE_KEY = stringPreferencesKey("telecomManagerOverride")
val AUDIO_DEVICE_MANAGER_OVERRIDE_KEY = stringPreferencesKey("audioDeviceManagerOverride")
