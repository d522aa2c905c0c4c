/*
 * Keeps the current topic in LiveData so that observers see each change.
 */
package com.jaltatia.spaces.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.zang.spaces.api.LoganTopic

open class TopicViewModel : ViewModel() {
    val topicLiveData = MutableLiveData<LoganTopic>()

    /**
     * The getter throws NullPointerException while no topic is set; the setter posts the value, so
     * a read right after a write may still return the old topic.
     */
    var topic: LoganTopic
        get() = topicLiveData.value!!
        set(value) {
            topicLiveData.postValue(value)
        }

    fun clearTopic() {
        topicLiveData.postValue(null)
    }

    val topicId: String
        get() = topic.iden

    /**
     * @throws MissingTopicException, when the topic is not set
     */
    @Throws(MissingTopicException::class)
    fun assertTopicIsSet() {
        // Reads the raw value rather than topic, so a missing topic raises MissingTopicException
        // instead of NullPointerException.
        if (topicLiveData.value == null) throw MissingTopicException()
    }
}
