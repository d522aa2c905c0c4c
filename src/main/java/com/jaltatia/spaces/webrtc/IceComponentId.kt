/*
 * Models an ICE component as RTP, RTCP or another numeric id, with toString giving its label.
 */
package com.jaltatia.spaces.webrtc

sealed class IceComponentId {
  
  object RTP : IceComponentId() {
    override fun toString() = "RTP"
  }
  
  object RTCP : IceComponentId() {
    override fun toString() = "RTCP"
  }
  
  data class OtherIceComponentId(val id: Int) : IceComponentId() {
    override fun toString() = id.toString()
  }
}
