package com.brivivio.zalratra.coredata.remote.error

import com.brivivio.zalratra.coredata.model.ErrorDto

/**
 * General error results.
 * httpErrorCode == http status code
 */
public data class ServerErrorResult(
  val httpErrorCode: Int,
  val errorReason: String? = null,
  val localizedErrors: List<@JvmSuppressWildcards ErrorDto>? = null
) : ErrorResult()
