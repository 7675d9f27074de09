/*
 * Error result whose message, null by default, replaces the base ErrorResult message.
 */
package com.brivivio.zalratra.coredata.remote.error

public data class EmergencyModeErrorResult(
  override val message: String? = null
) : ErrorResult()
