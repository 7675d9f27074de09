/*
 * Keeps debug logs in a MutableStateFlow list that collectors of logs observe. Storing is enabled
 * only for QA, QA redesign or release-branch builds, decided once per instance; otherwise storeLog
 * does nothing and the list stays empty.
 */
package com.brivivio.zalratra.base.logging

import com.brivivio.zalratra.base.environment.isQaBuild
import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.base.environment.isReleaseBranchBuild
import com.brivivio.zalratra.base.logging.model.DebugLog
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class LogRepositoryImpl : LogRepository {

    private val _logs = MutableStateFlow(emptyList<DebugLog>())
    override val logs: Flow<List<DebugLog>> = _logs
    private val shouldStoreLogs =
        isQaBuild() || isQaRedesignBuild() || isReleaseBranchBuild()
    override fun storeLog(debugLog: DebugLog) {
        if (shouldStoreLogs) {
            // update swaps in a new list atomically, so concurrent stores don't drop entries.
            _logs.update { it + debugLog }
        }
    }

    /**
     * Returns null when no log matches, including whenever storing is off.
     */
    override fun getLog(uuid: UUID): DebugLog? = _logs.value.firstOrNull { it.uuid == uuid }
}
