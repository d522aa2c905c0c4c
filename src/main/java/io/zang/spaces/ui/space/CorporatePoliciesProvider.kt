/*
 * Answers policy checks on sending chat and uploading attachments, plus an Int for the
 * send-chat-denied message.
 */
package io.zang.spaces.ui.space

interface CorporatePoliciesProvider {

    fun getSendChatDeniedMessage(): Int

    fun isSendChatDenied(): Boolean

    fun isSpaceUploadAttachmentDenied(): Boolean

    fun isCompanyPolicyAttachmentDenied(): Boolean

    fun isSpaceCompanyPolicyAttachmentDenied(): Boolean
}
