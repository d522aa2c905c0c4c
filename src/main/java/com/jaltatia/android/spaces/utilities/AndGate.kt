/*
 * Runs the action exactly once, on the call that removes the last pending enum condition.
 */
package com.jaltatia.android.spaces.utilities

class AndGate<T: Enum<T>>(type: Class<T>, private val action : () ->Unit): AbstractAndGate<T>(type)  {

    /**
     * Supposed to be called from synchronized block only.
     */
    fun onConditionMet(condition: T) {
        // After the action has run, later calls leave the flags untouched.
        if (!actionInvoked) {
            flags.remove(condition)
            // Repeating a condition that was already met removes nothing, so only the last missing
            // one empties the set.
            if (flags.isEmpty()) {
                actionInvoked = true
                action()
            }
        }
    }
}
