package com.brivivio.zalratra.onboardingdata.storage.fieldscache

/**
 * Removes all data from the cache.
 */
interface OnboardingTaskFieldsPersistenceDelete {
    /**
     * Wipes every task's stored fields, unlike the task-scoped removals.
     */
    suspend fun clearAll()
}
