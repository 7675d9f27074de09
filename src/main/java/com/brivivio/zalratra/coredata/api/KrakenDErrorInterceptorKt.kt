/*
 * Provides a list helper that asks the retry policy whether every KrakenD error's status code is
 * retryable; an empty list counts as retryable.
 */
@file:JvmName("KrakenDErrorInterceptorKt")

package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviour
import com.brivivio.zalratra.coredata.model.KrakenDErrorDto

internal fun List<KrakenDErrorDto>.allRetryable(
  retryPolicy: RetryPolicyBehaviour
) = when {
  isEmpty() -> true
  else -> all { retryPolicy.canRetryForCode(it.httpStatusCode) }
}
