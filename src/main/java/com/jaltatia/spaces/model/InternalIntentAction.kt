/*
 * Sealed branch of intent actions that is visible only inside this module.
 */
package com.jaltatia.spaces.model

internal sealed class InternalIntentAction : IntentAction()
