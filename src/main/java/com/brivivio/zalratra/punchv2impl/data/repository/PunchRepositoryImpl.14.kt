package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchv2impl.data.dto.AttestationConfigDto
import com.brivivio.zalratra.punchv2impl.data.dto.toDomain
import com.brivivio.zalratra.punchv2impl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchv2impl.data.model.Punch
import com.brivivio.zalratra.punchv2impl.data.model.PunchDataResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchv2impl.data.model.mapToAttestationQuestionsResponse
import com.brivivio.zalratra.punchv2impl.data.model.mapToMobilePolicyResponse
import com.brivivio.zalratra.punchv2impl.data.model.mapToPunchStateResponse
import com.brivivio.zalratra.punchv2impl.domain.model.toDomain
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PunchRepositoryImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val coroutineScope: CoroutineScope,
    private val timeProvider: TimeProvider,
) : PunchRepository {
    private var punchFetchJob: Job? = null

    private val _punchState = MutableStateFlow<PunchStateResponse?>(null)

    private val _attestationConfig = MutableStateFlow<AttestationConfigDto?>(null)

    private val _attestationQuestions = MutableStateFlow<AttestationQuestionsResponse?>(null)
    private val attestationQuestions = _attestationQuestions.asStateFlow()

    // While a punch fetch is running, the cached state is used instead of a new request.
    private suspend fun getLatestPunch(): Punch? {
        return if (punchFetchJob?.isActive == true) {
            getPunchState().value?.latestValidPunch
        } else {
            return fetchLatestPunch().getOrNull()?.toDomain()
        }
    }

    private suspend fun getLatestValidPunch(): Punch? {
        return fetchLatestValidPunch().getOrNull()?.toDomain()
    }


    @Suppress("ktlint")
    private suspend fun getPunchStateAndServerTimeOffset(): PunchDataResponse = coroutineScope {
        val requestStartTime = timeProvider.now()

        // These three requests run at once; if any of them throws, coroutineScope cancels the rest
        // and this call throws.
        val punchStateAsync = async { fetchPunchStateData() }
        val punchActionsAsync = async { fetchPunchActions() }
        val latestPunchesAsync = async { fetchLatestPunches() }

        val response = punchStateAsync.await()
        // This request starts only after the punch state response is in, because it takes that
        // response; requestStartTime was read before any of the requests began.
        val serverTimeOffsetAsync = async { fetchServerTimeOffset(response, requestStartTime) }

        // The attestation config is published before the remaining awaits, so it stays set even if
        // a later step fails.
        _attestationConfig.value = response.attestationConfig

        val latestPunchesResponse = latestPunchesAsync.await()
        val punchState = response.punch

        val responseTimeOffset = serverTimeOffsetAsync.await()
        val correctionSettings = response.correctionSettings

        // A failed actions request gives an empty list instead of failing the whole state.
        val punchActionList = punchActionsAsync.await().getOrNull()?.map { it.toDomain() }
            ?: emptyList()

        val punchStateResponse = punchState.mapToPunchStateResponse(
            latestInvalidPunch = latestPunchesResponse.invalid,
            latestValidPunch = latestPunchesResponse.valid,
            serverTimeOffset = responseTimeOffset,
            timeZone = correctionSettings?.timeZone,
            punchActions = punchActionList,
        )

        PunchDataResponse(
            mobilePolicyResponse = response.policy.mapToMobilePolicyResponse(),
            punchStateResponse = punchStateResponse,
            attestationQuestionsResponse = response.attestationQuestions?.mapToAttestationQuestionsResponse(),
            correctionSettingsDto = correctionSettings,
        )
    }

    /**
     * If no punch state is held yet, it stays null; no state is created here.
     */
    override fun updatePunchStateWithOfflineType(newCurrentPunchCode: String) {
        _punchState.update { state ->
            state?.copy(
                currentPunchState = newCurrentPunchCode,
            )
        }
    }

    override suspend fun fetchAttestationQuestions() {
        // With no session, or a logged-out user, nothing is requested and any earlier questions
        // stay as they were.
        val session = getUserSessionUseCase()?.takeIf { it.isUserLoggedIn } ?: run {
            Logger.warning(
                message = "Failed to get user session, PunchRepositoryImpl#fetchAttestationQuestions",
                category = LogCategory.PunchV2,
            )
            return
        }

        // promptId is null when no attestation config has been loaded yet.
        val promptId = getAttestationConfig().value?.promptId

        val filter = generateAttestationQuestionsFilter(promptId, session.companyCode, session.employeeId)
        val attestationQuestionsResultDto =
            getAttestationQuestions(companyId = session.companyCode, filter = filter)

        if (attestationQuestionsResultDto.isFailure) {
            Logger.warning(
                message = "Failed to fetch attestation questions, PunchRepositoryImpl#fetchAttestationQuestions",
                category = LogCategory.PunchV2,
            )
            // On failure the previously stored questions are kept, not cleared.
            return
        }

        _attestationQuestions.value =
            attestationQuestionsResultDto.getOrNull()?.mapToAttestationQuestionsResponse()
    }

}
