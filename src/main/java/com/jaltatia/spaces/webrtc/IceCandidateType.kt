/*
 * Models ICE candidate types as named singletons, each printing its type string.
 */
package com.jaltatia.spaces.webrtc

sealed class IceCandidateType(open val type: String) {
  
  object HOST : IceCandidateType("host")
  
  object SRFLX : IceCandidateType("srflx")
  
  object PRFLX : IceCandidateType("prflx")
  
  object RELAY : IceCandidateType("relay")
  
  /**
   * Carries any other type string; two are equal when their strings match.
   */
  data class OtherIceCandidateType(override val type: String) : IceCandidateType(type)
  
  override fun toString(): String = type
}
