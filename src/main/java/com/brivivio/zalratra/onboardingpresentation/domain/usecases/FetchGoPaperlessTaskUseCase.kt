package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.Agreement
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.dto.GoPaperlessDto
import com.brivivio.zalratra.onboardingdata.models.dto.parseSignatureDate
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.GoPaperlessTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Use case for orchestrating the fetching of a GoPaperless task.
 * It coordinates fetching the base task data and the user's
 * in-progress draft values, ensuring all data is resolved before mapping.
 */
class FetchGoPaperlessTaskUseCase(
    private val repository: OnboardingRepository
) {
    /**
     * Invokes the use case to get a [GoPaperlessTask]. This function handles the following logic:
     * 1. Concurrently fetches the task's core data and any saved draft values by delegating to
     * [OnboardingRepository].
     * 2. Waits for both calls to complete.
     * 3. **If successful**, it maps the data into a [GoPaperlessTask] domain model. Draft values are only
     * applied while the task is not started, taking priority over the original task content.
     * 4. **If failed**, it returns the unsuccessful [Result] from the task fetch.
     */
    suspend operator fun invoke(taskId: String): Result<GoPaperlessTask> = coroutineScope {
        val apiFetchAsync = async { repository.fetchGoPaperlessTask(taskId) }
        val draftValuesAsync = async { repository.getDraftValues(taskId) }
        // Both calls run concurrently and must finish before getCompleted, which would throw on an
        // unfinished Deferred. If either call throws, the scope cancels the other and rethrows.
        awaitAll(apiFetchAsync, draftValuesAsync)

        val apiResult = apiFetchAsync.getCompleted()
        val draftValues = draftValuesAsync.getCompleted()

        // Drafts are dropped unless the task is NotStarted, so saved answers never override a
        // started or completed task.
        apiResult.mapCatching { result ->
            // A success without a body is a failure: there is no task to show.
            val dto = requireNotNull(result)
            val shouldIgnoreDraftValues = dto.eventTask.toTaskStatus() != TaskStatus.NotStarted
            dto.toDomain(if (shouldIgnoreDraftValues) listOf() else draftValues)
        }
    }
}

/**
 * Private helper to map the DTO to the domain model, incorporating draft values.
 */
private fun GoPaperlessDto.toDomain(draftValues: List<TaskField<*>>): GoPaperlessTask {
    val state = this.eventTask.toTaskStatus()
    return GoPaperlessTask(
        instructionText = this.eventTask.taskInstructions,
        taskId = this.eventTask.eTaskId,
        status = state,
        directDepositAgreement = this.getAgreement(GoPaperlessDto.AgreementTypeDto.DirectDeposit).toDomain(
            isEnabled = this.taskContent?.canEnrollInDirectDepositVouchers == true,
            draftValue = draftValues.getBooleanValueForFieldId("directDepositAgreement", state)
        ),
        w2Agreement = this.getAgreement(GoPaperlessDto.AgreementTypeDto.W2).toDomain(
            draftValue = draftValues.getBooleanValueForFieldId("w2Agreement", state)
        ),
        c1095Agreement = this.getAgreement(GoPaperlessDto.AgreementTypeDto.C1095).toDomain(
            draftValue = draftValues.getBooleanValueForFieldId("c1095Agreement", state)
        ),
        isConsentToPaperless = draftValues.getBooleanValueForFieldId("consentToPaperless", state)
            ?: this.taskContent?.isConsentToPaperless ?: false,
        isConsentToLegalSignature = draftValues.getBooleanValueForFieldId("consentToLegalSignature", state)
            ?: this.taskContent?.isConsentToLegalSignature ?: false,
        signature = this.taskContent?.signature?.signatureValue,
        acknowledgement = this.taskContent?.signature?.let { signatureDto ->
            SignatureAcknowledgement(
                date = signatureDto.acknowledgedDate?.parseSignatureDate(),
                rawDateValue = signatureDto.acknowledgedDate,
                acknowledgedBy = signatureDto.acknowledgedBy,
                ipAddress = signatureDto.acknowledgedIp
            )
        }
    )
}

/**
 * Returns null when task content or its agreement list is missing. With duplicate types, the first
 * one is used.
 */
private fun GoPaperlessDto.getAgreement(type: GoPaperlessDto.AgreementTypeDto) =
    this.taskContent?.agreementTypes?.firstOrNull { it.type == type }

/**
 * The first field with this id whose content is a Checkbox wins, and fields with other content are
 * skipped. The result is null when nothing matches or the status forbids drafts, so callers fall
 * back to task content.
 */
private fun List<TaskField<*>>.getBooleanValueForFieldId(fieldId: String, taskStatus: TaskStatus): Boolean? =
    this.firstOrNull { field ->
        field.fieldId == fieldId &&
                field.taskFieldContent is TaskFieldContent.Checkbox
    }?.taskFieldContent?.let { content ->
        (content as TaskFieldContent.Checkbox).value.takeIf { _ ->
            taskStatus.allowDraftValues()
        }
    }

private fun TaskStatus.allowDraftValues() = this == TaskStatus.NotStarted

/**
 * A missing agreement, or one with no optIn, counts as checked, so absent data shows as opted in
 * rather than out.
 */
private fun GoPaperlessDto.AgreementDto?.isChecked() = this?.optIn ?: true

/**
 * isChecked prefers the draft value, while isFromOriginalTask always keeps the server value. For
 * example, with draft false and optIn null, isChecked is false and isFromOriginalTask is true.
 * Only the direct deposit agreement passes isEnabled; the others stay enabled.
 */
private fun GoPaperlessDto.AgreementDto?.toDomain(
    isEnabled: Boolean = true, draftValue: Boolean?
) =
    Agreement(
        id = this?.id,
        isEnabled = isEnabled,
        isChecked = draftValue ?: this.isChecked(),
        isFromOriginalTask = this.isChecked()
    )
