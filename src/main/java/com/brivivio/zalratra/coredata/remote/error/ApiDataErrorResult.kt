/*
 * Error result carrying an API message and an optional reason.
 */
package com.brivivio.zalratra.coredata.remote.error

public data class ApiDataErrorResult(
  override val message: String?,
  val errorReason: String? = null
) : ErrorResult()
