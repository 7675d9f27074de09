/*
 * Contract for a store of DebugLog entries: observe them as a flow, add one, or find one by UUID.
 */
package com.brivivio.zalratra.base.logging

import com.brivivio.zalratra.base.logging.model.DebugLog
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface LogRepository {
    val logs: Flow<List<DebugLog>>

    fun storeLog(debugLog: DebugLog)

    fun getLog(uuid: UUID): DebugLog?
}
