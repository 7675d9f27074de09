package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchv2impl.data.dto.SubmitAttestationResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.getOrThrow
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import com.brivivio.zalratra.punchv2impl.domain.model.SubmitAttestationFailure
import com.brivivio.zalratra.punchv2impl.domain.model.mapToLocation
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

internal class PunchRepositoryImpl(
    private val punchApi: PunchApi,
    private val timeApi: TimeApi
) : PunchRepository {

    override suspend fun submitAttestation(
        attestationRequestDto: SubmitAttestationRequestDto,
        punchType: PunchType,
        costCenterIds: List<String>
    ): Result<Unit> {

        // A request without a location is logged with a null location.
        val location = attestationRequestDto.location?.let { locationDto -> locationDto.mapToLocation() }
        val logAttributes = getLogAttributes(
            location = location,
            costCenterIds = costCenterIds,
            punchType = punchType,
            isOffline = false,
            punchLogType = null
        )
        // Any failed call is logged and reported as a SubmitAttestationFailure
        val result = submitAttestation(attestationRequestDto).let { response ->
            response.exceptionOrNull()?.let {
                val errorMessage = it.mapToDomainError().getErrorMessage()
                if (!errorMessage.isNullOrBlank()) {
                    Logger.error("PunchRepositoryImpl#submitAttestation: message: $errorMessage", LogCategory.PunchV2, logAttributes)
                }
                // The underlying exception is dropped here, so callers only ever see
                // SubmitAttestationFailure; the domain message survives only in the log, and only
                // when it is not blank.
                Result.failure<SubmitAttestationResponseDto>(SubmitAttestationFailure())
            } ?: response
        }
        return result
            .mapCatching { attestationResponse ->
                if (attestationResponse.preventedPunch) {
                    // A missing or blank server message falls back to a fixed text, so the
                    // DomainError always has a message.
                    val preventedPunchMessage = if (attestationResponse.preventedPunchMessage.isNullOrBlank()) {
                        Logger.warning(
                            "PunchRepositoryImpl#submitAttestation failed with preventedPunch field without a message",
                            LogCategory.PunchV2,
                            logAttributes
                        )
                        "Given answer prevents punch"
                    } else {
                        Logger.info(
                            "PunchRepositoryImpl#executeResult: Blocked, origin:submitAttestation message: ${attestationResponse.preventedPunchMessage}",
                            LogCategory.PunchV2,
                            logAttributes
                        )
                        attestationResponse.preventedPunchMessage
                    }
                    // Throwing inside mapCatching turns a prevented punch into a failed Result
                    // carrying this DomainError, so a call that succeeded can still yield a
                    // failure.
                    throw DomainError(message = preventedPunchMessage)
                }

                Logger.info("PunchRepositoryImpl#submitAttestation success: $attestationResponse", LogCategory.PunchV2, logAttributes)
            }
    }

    /**
     * Returns the server's display string, or a locally built one when the call or its body fails.
     */
    override suspend fun getCostCenterLevelDisplayString(selectedLaborLevelInfo: String): String {
        val originalDisplayString = apiCall {
            punchApi.getCostCenterLevelDisplayString(selectedLaborLevelInfo)
        }
            .mapCatching {
                // A getOrThrow failure becomes a failed Result through mapCatching. Triple hyphens
                // become an em dash, e.g. "Dept---Sales" becomes "Dept—Sales".
                val result = it.getOrThrow().displayString.replace("---", "—")
                result
            }.onSuccess {
                Logger.debug(
                    "PunchRepositoryImpl#getCostCenterLevelDisplayString: $selectedLaborLevelInfo => $it",
                    LogCategory.PunchV2
                )
            }.onFailure {
                Logger.info(
                    "PunchRepositoryImpl#getCostCenterLevelDisplayString: $it",
                    LogCategory.PunchV2
                )
            }

        // For example, "10/20//30/40" gives "10/20/30", and a blank or slash-only input gives "".
        // getOrElse is reached only if this recovery itself throws.
        return originalDisplayString.recoverCatching {
            // When failing to get the display string we'll just display only the first 3 items, if any
            selectedLaborLevelInfo.split("/").filter { it.isNotBlank() }.take(3).joinToString("/")
        }.getOrElse {
            // Something went wrong so we'll just return the original selectedLaborLevelInfo which should be good
            selectedLaborLevelInfo
        }
    }

    private suspend fun submitAttestation(
        attestationRequestDto: SubmitAttestationRequestDto
    ): Result<SubmitAttestationResponseDto> {
        // The company id passed to the call is read from the request itself rather than supplied
        // separately.
        return apiCall {
            timeApi.submitAttestation(
                attestationRequestDto.employee.companyId,
                attestationRequestDto
            )
        }
    }

}
