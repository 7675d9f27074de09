/*
 * Single entry point that takes punch flow data with a LocalPunchType and suspends until it yields
 * an AddPunchResult.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowData
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType

interface AddPunchScheduler {
    suspend fun addPunch(punch: PunchFlowData, type: LocalPunchType): AddPunchResult
}
