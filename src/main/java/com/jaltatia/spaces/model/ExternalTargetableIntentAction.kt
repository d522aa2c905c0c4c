/*
 * Abstract external intent action whose subclasses supply a mutable, nullable target space id.
 */
package com.jaltatia.spaces.model

abstract class ExternalTargetableIntentAction : ExternalIntentAction() {
    abstract var targetSpaceId: String?

}
