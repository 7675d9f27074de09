/*
 * Declares one suspending entry point that takes punch flow data and a LocalPunchType and returns
 * an AddPunchResult.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType

interface AddPunchScheduler {
    suspend fun addPunch(punch: PunchFlowData, type: LocalPunchType): AddPunchResult
}
