/*
 * Represents a date separator row, which only its formatted date tells apart from another
 * separator.
 */
package io.zang.spaces.ui.space.model

data class MessageSeparatorModel(
    override val createdDate: String // Formatted date
) : MessageModel {
    /**
     * Every separator has the same empty id.
     */
    override val id: String
        get() = ""
    override val type: MessageModelType
        get() = MessageModelType.VIEW_TYPE_SEPARATOR
    /**
     * Stays false, since the setter is private and this class never sets it.
     */
    override var isOurs: Boolean = false
        private set

    override fun areContentsTheSame(other: MessageModel): Boolean {
        if (other !is MessageSeparatorModel) {
            return false
        }

        return createdDate == other.createdDate
    }


}
