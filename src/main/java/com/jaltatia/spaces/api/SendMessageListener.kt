/*
 * A callback with two outcomes: the message was sent, or a file upload failed.
 */
package com.jaltatia.spaces.api

interface SendMessageListener {
    fun onMessageSent()
    fun onFileUploadFailed()
}
