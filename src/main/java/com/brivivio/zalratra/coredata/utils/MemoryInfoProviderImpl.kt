/*
 * Builds a MemoryInfo from the system ActivityManager's memory data, copying available memory, the
 * low-memory flag and the threshold.
 */
package com.brivivio.zalratra.coredata.utils

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

class MemoryInfoProviderImpl(
    private val context: Context,
) : MemoryInfoProvider {
    /**
     * Queried again on every read, so each access returns a fresh snapshot.
     */
    override val memoryInfo: MemoryInfo?
        get() {
            // Returns null when the ActivityManager service is unavailable.
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)
                ?: return null
            val actMemoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(actMemoryInfo)
            return MemoryInfo(
                availableMemorySize = actMemoryInfo.availMem,
                isRunningLow = actMemoryInfo.lowMemory,
                threshold = actMemoryInfo.threshold,
            )
        }
}
