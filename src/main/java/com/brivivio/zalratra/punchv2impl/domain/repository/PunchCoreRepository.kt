/*
 * Core punch contract. StateFlows hold the current punch state, correction settings, acknowledged
 * rejected ids, attestation questions and config, and mobile policy, while punchResultEvents is a
 * SharedFlow of single PunchResult values. Suspend calls submit attestations, refresh state, fetch
 * attestation questions, mark an entity as processing, load punch detail and build log attributes.
 * Two plain functions set the state from an offline punch code and check a punch status by a
 * nullable id.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.dto.AttestationConfigDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchv2impl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchv2impl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchv2impl.data.model.Punch
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchv2impl.domain.model.Location
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface PunchCoreRepository {
    val punchState: StateFlow<PunchStateResponse?>
    val punchResultEvents: SharedFlow<PunchResult>
    val timeCardCorrectionSettings: StateFlow<PunchTimeCardCorrectionSettingsDto?>

    // Ids of rejected punches the user has acknowledged.
    val acknowledgedRejectedPunchIds: StateFlow<List<String>>

    suspend fun setAcknowledgedRejectedPunchId(id: String)
    val attestationQuestions: StateFlow<AttestationQuestionsResponse?>
    val attestationConfig: StateFlow<AttestationConfigDto?>
    val mobilePolicy: StateFlow<MobilePolicyResponse?>

    /**
     * Failures come back in the Result instead of being thrown, and the punch type and cost center
     * ids travel with the request.
     */
    suspend fun submitAttestation(
        attestationRequestDto: SubmitAttestationRequestDto,
        punchType: PunchType,
        costCenterIds: List<String>,
    ): Result<Unit>
    suspend fun markPunchAsProcessing(entity: PunchRequestEntity)

    fun updatePunchStateWithOfflineType(newCurrentPunchCode: String)
    /**
     * It takes a nullable id and does not suspend, so callers cannot await an outcome through this
     * call.
     */
    fun checkPunchStatusAsync(id: String?)

    /**
     * Location may be null, and punchLogType is optional, so attributes can be built for offline
     * punches without a location fix.
     */
    suspend fun getLogAttributes(
        location: Location?,
        costCenterIds: List<String>,
        punchType: PunchType,
        isOffline: Boolean,
        punchLogType: String?,
    ): List<LogAttribute>

    suspend fun getPunchDetail(id: String): Result<Punch>

    suspend fun fetchAttestationQuestions()

    suspend fun refreshPunchState(): Result<Unit>
}
