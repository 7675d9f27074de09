/*
 * Lists eight retry policies as plain constants with no attached behaviour.
 */
package com.brivivio.zalratra.coredata.api

enum class RetryPolicy {
    Read,

    ReadTryReach,

    Write,

    WriteWithIdempotency,

    WriteOnlyOnce,

    WriteNoEmergency,

    Auth,

    RefreshToken
}
