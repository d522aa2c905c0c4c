/*
 * List item for the offline section header; two separators match only when they carry the same
 * size.
 */
package com.jaltatia.spaces.ui.space.member

class OfflineSeparatorModel(val size: Int = 0) : MemberModel(OFFLINE_SEPARATOR) {
    override fun areContentsTheSame(other: MemberModel): Boolean {
        if (other !is OfflineSeparatorModel) return false
        return size == other.size;
    }
}
