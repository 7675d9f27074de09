/*
 * Submits a punch through the repository and returns the resulting domain messages wrapped in a
 * Result. An optional photo is first resized and then encoded to Base64. Missing text and list
 * inputs are replaced with empty values. The repository reply is mapped, deduplicated by text and
 * ordered by type. Any throwable raised along the way, including from the photo steps, ends in
 * Result.failure with a domain error instead of propagating.
 */
package com.brivivio.zalratra.punch.domain.usecases

import android.net.Uri
import com.brivivio.zalratra.coredata.remote.error.EmergencyModeErrorResult
import com.brivivio.zalratra.coredomain.usecases.ConvertImageToBase64UseCase
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchMessage
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.QuestionUi
import com.brivivio.zalratra.punch.domain.model.mapToDomain
import com.brivivio.zalratra.punch.domain.model.mapToQuestionResponse
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

class AddPunchUseCase(
    private val punchRepository: PunchRepository,
    private val convertImageToBase64UseCase: ConvertImageToBase64UseCase,
    private val resizeImageUseCase: ResizeImageUseCase
) {
    @Suppress("LongParameterList")
    suspend operator fun invoke(
        punchType: String?,
        punchStatus: PunchState.CurrentPunchCode?,
        tempPunch: String?,
        note: String?,
        photoUri: Uri?,
        costCenters: List<CostCenterLevelItem>?,
        latitude: Double?,
        longitude: Double?,
        accuracy: Float?,
        altitudeAccuracy: Float?,
        heading: Float?,
        speed: Float?,
        answeredQuestions: List<QuestionUi>,
    ): Result<List<PunchMessage>> = try {
        // The photo steps run only when a URI is given; without one the punch is sent with a null
        // photo.
        val photoUrl = if (photoUri == null) null else {
            resizeImageUseCase.from(photoUri)
                .let { convertImageToBase64UseCase(it) }
        }

        // getOrThrow turns a failed repository result into an exception, so the single catch below
        // handles it together with photo errors.
        val response = punchRepository.addPunch(
            punchType = punchType.orEmpty(),
            punchStatus = punchStatus ?: PunchState.CurrentPunchCode.Unknown,
            tempPunch = tempPunch.orEmpty(),
            note = note.orEmpty(),
            photoBase64String = photoUrl,
            costCenters = costCenters.orEmpty(),
            latitude = latitude,
            longitude = longitude,
            accuracy = accuracy,
            altitudeAccuracy = altitudeAccuracy,
            heading = heading,
            speed = speed,
            answeredQuestions = answeredQuestions.map { it.mapToQuestionResponse() },
        )
            .getOrThrow()
            .map { it.mapToDomain() }
            .filterMoreSevereDuplicates()
            .sortedBy { it.type.order }
        Result.success(response)
    } catch (throwable: Throwable) {
        // Emergency mode errors become PunchNotAllowedDomainError; every other throwable is
        // converted by mapToDomainError.
        Result.failure(
            when (throwable) {
                is EmergencyModeErrorResult -> PunchNotAllowedDomainError
                else -> throwable.mapToDomainError()
            }
        )
    }

    // Of messages sharing the same text, keeps only the first one with the lowest severity value
    private fun List<PunchMessage>.filterMoreSevereDuplicates(): List<PunchMessage> {
        // groupBy keeps groups in the order their text first appears, and sortedBy is stable, so
        // on equal severity the earliest message wins. Example: "Late" with severity 2 followed by
        // "Late" with severity 1 leaves only the severity 1 message. The caller then re-sorts the
        // result by type order.
        return groupBy { it.text }
            .mapValues { (_, messages) ->
                messages
                    .sortedBy { it.type.severity }
                    .first()
            }
            .values
            .toList()
    }
}
