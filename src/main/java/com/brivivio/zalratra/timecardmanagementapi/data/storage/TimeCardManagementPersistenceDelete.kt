/*
 * Declares one suspending call, clearAll, so callers must run it from a coroutine.
 */
package com.brivivio.zalratra.timecardmanagementapi.data.storage

interface TimeCardManagementPersistenceDelete {
    suspend fun clearAll()
}
