/*
 * Contract exposing a memory snapshot, or null when it cannot be read.
 */
package com.brivivio.zalratra.coredata.utils

interface MemoryInfoProvider {
    val memoryInfo: MemoryInfo?
}
