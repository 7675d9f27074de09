/*
 * Wraps an optional cause as throwable; its message stays null.
 */
package com.brivivio.zalratra.coredata.remote.error

public data class GeneralNetworkError(
  override val throwable: Throwable? = null
) : ErrorResult()
