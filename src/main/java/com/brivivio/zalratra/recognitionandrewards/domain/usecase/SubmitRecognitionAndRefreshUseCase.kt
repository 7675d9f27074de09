/*
 * Builds a submit request from the chosen badge, text, recipients, optional reward and
 * attachments, then sends it under the current company code. Any failure is mapped to a domain
 * error before being returned. Private helpers translate domain types into the request's DTOs, and
 * both outcomes are returned inside the Result.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.data.dto.AssignmentDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.OriginatorTypeDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RewardDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.SubmitRecognitionRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.toData
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionAttachment
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository

/**
 * Submits a recognition and, on success, invalidates the recognitions.
 */
class SubmitRecognitionAndRefreshUseCase(
    private val recognitionRepository: RecognitionRepository,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
) {
    suspend operator fun invoke(
        originator: OriginatorType,
        badgeId: String,
        comment: String,
        isPrivate: Boolean,
        recipients: List<PeopleFinderSearchItem>,
        carbonCopyRecipients: List<PeopleFinderSearchItem>,
        reward: Money?,
        attachments: List<RecognitionAttachment>
    ): Result<RecognitionDto> {
        // Both recipient lists are mapped the same way, and a null reward leaves the request's
        // reward null rather than sending a zero amount.
        val request = SubmitRecognitionRequestDto(
            recipients = toAssignment(recipients),
            body = comment,
            badgeId = badgeId,
            isPrivate = isPrivate,
            carbonCopyRecipients = toAssignment(carbonCopyRecipients),
            reward = reward?.let(::toReward),
            attachments = attachments.map { it.toData() },
            originatorType = originator.toDto()
        )
        val result = recognitionRepository.submitRecognition(
            request = request,
            companyId = currentCompanyCodeProvider.requireCompanyCode()
        )
        // Invalidation runs only after a successful submit, so a failed request does not trigger a
        // refresh of the recognitions.
        if (result.isSuccess) {
            recognitionRepository.invalidateRecognitions()
        }
        // On success the repository's result is returned unchanged. On failure the exception
        // passes through mapToDomainError and is rewrapped, so callers receive the mapped error
        // instead of the raw exception.
        val error = result.exceptionOrNull() ?: return result
        return Result.failure(error.mapToDomainError())
    }

    /**
     * This is an exhaustive when with no else branch, so adding an OriginatorType value stops
     * compilation here until it has a DTO counterpart.
     */
    private fun OriginatorType.toDto(): OriginatorTypeDto = when (this) {
        OriginatorType.Employee -> OriginatorTypeDto.Employee
        OriginatorType.Company -> OriginatorTypeDto.Company
    }

    private fun toAssignment(recipients: List<PeopleFinderSearchItem>): List<AssignmentDto> =
        recipients.map { recipient ->
            AssignmentDto(
                companyId = recipient.companyId,
                employeeId = recipient.employeeId
            )
        }

    /**
     * Currency is sent as its code next to the unchanged amount; for example, a reward in euros
     * goes out with currency "EUR".
     */
    private fun toReward(reward: Money): RewardDto = RewardDto(
        amount = reward.amount,
        currency = reward.currency.currencyCode
    )
}
