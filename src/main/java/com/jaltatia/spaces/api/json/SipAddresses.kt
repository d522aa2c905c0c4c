package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SipAddresses(
    val identities: Set<SipIdentity> = emptySet()
) {
  /**
   * Get the address from the SipIdentity element which is of 'shortform' type.
   * Next, If the identities list is not empty but doesn't contain 'shortform' identity type
   * then take any address from the list.
   * Otherwise if the identities set has not data return nullable null-value.
   */
  val shortForm: String?
    get() {
      // A "shortform" identity wins. Otherwise any element is taken, in the set's iteration order.
      // An empty set yields null.
      val entity = identities.firstOrNull { it.isShortForm } ?: identities.firstOrNull()
      return entity?.address
    }
}
