/*
 * Holds one active speaker's details. The constructor values decide equality, and toString prints
 * identity, iden, type and username.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.util.objectIdentity

data class ActiveSpeaker(val iden: String,
                         val displayName: String,
                         val muted: Boolean,
                         val pictureUrl: String,
                         val type: String,
                         val username: String) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and copies start
     * with null.
     */
    var member: Member? = null

    override fun toString(): String {
        return "${objectIdentity} $iden/$type $username"
    }
}
