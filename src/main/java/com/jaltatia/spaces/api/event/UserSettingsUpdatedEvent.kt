/*
 * Carries no data; its type alone signals that settings changed.
 */
package com.jaltatia.spaces.api.event

class UserSettingsUpdatedEvent
