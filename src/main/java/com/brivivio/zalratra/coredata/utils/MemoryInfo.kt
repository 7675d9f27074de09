/*
 * Snapshot of available memory in bytes, the low-memory flag and threshold.
 */
package com.brivivio.zalratra.coredata.utils

data class MemoryInfo(
    val availableMemorySize: Long,
    val isRunningLow: Boolean,
    val threshold: Long,
)
