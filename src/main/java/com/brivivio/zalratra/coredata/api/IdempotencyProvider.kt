/*
 * Adds a random Idempotency-Key header through the supplied callback, but only for the
 * WriteWithIdempotency policy.
 */
package com.brivivio.zalratra.coredata.api

import java.util.UUID

class IdempotencyProvider {
    fun inject(retryPolicy: RetryPolicy?, addHeader: (String, String) -> Unit) {
        when (retryPolicy) {
            // Each call generates a new UUID. Every other policy, and null, adds nothing.
            RetryPolicy.WriteWithIdempotency -> addHeader(HttpHeader.IDEMPOTENCY_KEY, UUID.randomUUID().toString())

            RetryPolicy.Read,
            RetryPolicy.ReadTryReach,
            RetryPolicy.Write,
            RetryPolicy.WriteOnlyOnce,
            RetryPolicy.WriteNoEmergency,
            RetryPolicy.Auth,
            RetryPolicy.RefreshToken,
            null -> {
                // no-op intentional
            }
        }
    }
}
