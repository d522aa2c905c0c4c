/*
 * The failure outcome of starting a call. The second constructor wraps a bare error code in a
 * GeneralStartCallFailure.
 */
package com.jaltatia.spaces.api

data class RestApiStartCallFailure(
  val failure: StartCallFailure): RestApiStartCallResult() {

  constructor(errorCode: SpacesApiErrorCode): this(GeneralStartCallFailure(errorCode))

}
