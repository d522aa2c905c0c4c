/*
 * Tracks pending enum conditions, all set at construction, and whether the gated action ran.
 */
package com.jaltatia.android.spaces.utilities

import java.util.EnumSet

abstract class AbstractAndGate< T: Enum<T>>(type: Class<T>) {

    protected val flags = EnumSet.allOf(type)

    var actionInvoked = false
        protected set
}
