/*
 * Stateless singleton CreateTaskEvent, so every use is the same instance.
 */
package com.jaltatia.spaces.ui

object FinishCreateTask : CreateTaskEvent()
