/*
 * Sealed root type for create-task events; it declares no members of its own.
 */
package com.jaltatia.spaces.ui

sealed class CreateTaskEvent
