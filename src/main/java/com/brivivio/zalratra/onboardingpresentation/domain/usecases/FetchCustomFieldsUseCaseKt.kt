/*
 * Converts a custom-fields task DTO into CustomFieldsData: fields are sorted and mapped, dropping
 * any that map to null, and the status combines the task's status, approval requirement and
 * approve status.
 */
@file:JvmName("FetchCustomFieldsUseCaseKt")

package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomFieldsData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.mapCustomField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toApproveStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toTaskStatus

import kotlin.comparisons.compareBy

internal fun CustomFieldsTaskDto.toDomain(): CustomFieldsData {
    // A null field list yields an empty list rather than null.
    val customFields = taskContentDto.customFields?.sort()
        ?.mapNotNull { it.mapCustomField() }
        .orEmpty()
    return CustomFieldsData(
        instructionalText = eventTask.taskInstructions,
        status = eventTask.status.toTaskStatus(
            eventTask.requiresApproval,
            eventTask.approveStatus.toApproveStatus()
        ),
        fields = customFields
    )
}

/**
 * Orders by subject type, then label, then creation time; each later key only breaks ties left by
 * the earlier ones.
 */
private fun List<CustomFieldsTaskDto.CustomFieldDto>.sort() =
    this.sortedWith(
        compareBy<CustomFieldsTaskDto.CustomFieldDto>(
            { it.fieldDefinition.subjectType },
            { it.fieldDefinition.label },
            { it.fieldDefinition.createdOn }
        )
    )
