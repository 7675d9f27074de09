/*
 * Declares the contract for one punch flow. The flow starts from a PunchAction, collects location,
 * attestation, cost center and note inputs, submits the punch and can be released. Its current
 * state is exposed as two observable StateFlows.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository.flow

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.punchv2impl.data.model.AttestationData
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowData
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowParams
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import kotlinx.coroutines.flow.StateFlow

interface PunchFlowRepository {
    val params: StateFlow<PunchFlowParams?>
    /**
     * Both flows are nullable, so collectors must handle a null value.
     */
    val data: StateFlow<PunchFlowData?>

    suspend fun initiate(punchAction: PunchAction): Result<Unit>
    fun setLocation(location: PunchFlowData.LocationData?)
    suspend fun submitAttestation(attestationData: AttestationData): Result<Unit>

    fun setCostCenterSelection(costCenterSelection: CostCenterSelection?)
    fun setNote(note: String?)
    /**
     * Unlike initiate and submitAttestation, this returns an AddPunchResult rather than a Result.
     */
    suspend fun submitPunch(): AddPunchResult
    fun release()
}
