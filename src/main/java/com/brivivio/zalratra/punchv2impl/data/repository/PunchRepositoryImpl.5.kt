package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchv2impl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchDataResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class PunchRepositoryImpl(
    private val punchStorage: Storage<PunchStorageKeys>,
    private val coroutineScope: CoroutineScope
) : PunchRepository {

    /**
     * Starts empty, so observers see no questions until a refresh replaces the list.
     */
    private val _attestationQuestions = MutableStateFlow(AttestationQuestionsResponse(emptyList()))

    // Fetches the punch data, updates the attestation questions and stores the punch state,
    // mobile policy and correction settings.
    private suspend fun refreshEssentialStates(): Result<Unit> = apiCall<PunchDataResponse> {
        punchService.getEssentialPunchStates()
    }.onSuccess { details ->
        // Do not update attestation questions if meal waiver attestations feature is off.
        getAttestationConfig().value?.let { attestationConfig ->
            if (!attestationConfig.mealWaiverAttestationsAllowed) {
                _attestationQuestions.value = AttestationQuestionsResponse(
                    details.attestationsQuestions?.questions.orEmpty()
                )
            }
        }

        // Each store runs in its own scope and finishes, children included, before the next one
        // starts, so the writes keep this order. A store error is thrown out of the function
        // rather than turned into a failed Result, since onSuccess does not catch.
        coroutineScope {
            punchStorage.store(PunchStorageKeyFor.PunchState, details.punch)
        }

        coroutineScope {
            punchStorage.store(PunchStorageKeyFor.MobilePolicy, details.policy)
        }

        coroutineScope {
            punchStorage.store(PunchStorageKeyFor.TimeCorrectionSettings, details.correctionSettings)
        }

        Logger.info("PunchState: ${details.punch.printBasics()}", LogCategory.PunchV2)
        Logger.info("Attestation Questions: ${details.attestationsQuestions?.printBasics()}", LogCategory.PunchV2)

        Logger.info("MobilePolicy: ${details.policy.printPolicies()}", LogCategory.PunchV2)

    }.onFailure {
        // Only the API call's failure reaches here, and the caller still gets it through the
        // returned Result.
        Logger.warning("PunchRepositoryImpl#refreshEssentialStates: $it", LogCategory.PunchV2)
    }.mapToUnit()


}
