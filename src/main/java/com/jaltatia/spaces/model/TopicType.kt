/*
 * The two topic kinds, each with its lowercase name, so GROUP gives "group".
 */
package com.jaltatia.spaces.model

enum class TopicType {
    GROUP,
    DIRECT;

    private val asString: String = this.toString().lowercase()

    fun asString(): String = asString
}
