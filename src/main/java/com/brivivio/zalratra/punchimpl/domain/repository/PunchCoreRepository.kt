/*
 * Declares the core punch state contract. It offers flows of punch state, attestation config and
 * questions, correction settings and mobile policy, each typed to allow null.
 * fetchAttestationQuestions and refreshPunchState load data. submitAttestation sends answers along
 * with the punch type and labor-level string. getLogAttributes builds log attributes from a
 * location, labor level, punch type, offline flag and log type. updatePunchStateWithOfflineType
 * takes a new current punch code and is neither suspending nor Result-returning.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.punchimpl.data.dto.AttestationConfigDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchimpl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchimpl.domain.model.Location
import kotlinx.coroutines.flow.Flow

interface PunchCoreRepository {

    fun getPunchState(): Flow<PunchStateResponse?>

    fun getAttestationConfig(): Flow<AttestationConfigDto?>

    fun getAttestationQuestions(): Flow<AttestationQuestionsResponse?>

    fun getTimeCardCorrectionSettings(): Flow<PunchTimeCardCorrectionSettingsDto?>

    fun getMobilePolicy(): Flow<MobilePolicyResponse?>

    suspend fun fetchAttestationQuestions()

    suspend fun refreshPunchState(): Result<Unit>

    suspend fun submitAttestation(
        attestationRequestDto: SubmitAttestationRequestDto,
        punchType: String,
        currentLaborLevelDisplayString: String
    ): Result<Unit>

    suspend fun getLogAttributes(
        location: Location,
        currentLaborLevelDisplayString: String,
        punchType: String,
        isOffline: Boolean,
        punchLogType: String
    ): List<LogAttribute>

    fun updatePunchStateWithOfflineType(newCurrentPunchCode: String)
}
