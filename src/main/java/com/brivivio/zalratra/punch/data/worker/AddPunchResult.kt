/*
 * Outcome of one queued online punch; only RETRY makes the worker retry.
 */
package com.brivivio.zalratra.punch.data.worker

internal enum class AddPunchResult {
    SUCCESS,
    FAILURE_NO_RETRY,
    RETRY,
}
