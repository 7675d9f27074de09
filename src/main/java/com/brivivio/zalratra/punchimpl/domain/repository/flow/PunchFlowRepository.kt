package com.brivivio.zalratra.punchimpl.domain.repository.flow

import android.net.Uri
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.AttestationData
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowParams
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository interface for managing punch flow state across multiple screens.
 */
public interface PunchFlowRepository {
    /**
     * Current accumulated punch flow data.
     * Contains all state gathered during the punch flow.
     */
    public val data: StateFlow<PunchFlowData?>

    /**
     * Flow-scoped parameters set during initiate().
     */
    public val params: StateFlow<PunchFlowParams?>

    /**
     * Initiate the punch flow with the punch type.
     *
     * @param type The type of punch the user is attempting to clock
     * @param isManual Whether this is a manual clock operation
     */
    public suspend fun initiate(
        type: PunchType,
        isManual: Boolean
    ): Result<Unit>

    /**
     * Update location state.
     */
    public fun setLocation(location: PunchFlowData.LocationData)

    /**
     * Update photo state.
     */
    public fun setPhoto(photo: Uri?)

    /**
     * Update cost centers state.
     */
    public fun setCostCenters(costCenters: PunchFlowData.CostCenters)

    /**
     * Update note state.
     */
    public fun setNote(note: String)

    /**
     * Release the punch flow.
     * Call when navigating away from the punch flow.
     */
    public fun release()

    /**
     * Build and submit the punch.
     */
    public suspend fun submitPunch(): AddPunchResult

    /**
     * Submit the attestation result.
     */
    public suspend fun submitAttestation(attestationData: AttestationData): Result<Unit>
}
