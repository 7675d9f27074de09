/*
 * Turns both versions of the task content DTO into a TaskStatus, and the JvmName gives Java
 * callers the class TaskStatusKt. Each extension fills in missing fields with defaults before
 * passing the raw status to the shared toTaskStatus mapper, so both versions map alike.
 */
@file:JvmName("TaskStatusKt")

package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentDto
import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentV2Dto
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.ApproveStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toApproveStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toTaskStatus

/**
 * A null status gives TaskStatus.Unknown at once; otherwise a missing requiresApproval counts as
 * false and a missing approveStatus as ApproveStatus.Unknown.
 */
fun EventTaskContentDto.toTaskStatus(): TaskStatus =
    status?.let { status ->
        status.toTaskStatus(
            requiresApproval = requiresApproval ?: false,
            approveStatus =
                approveStatus
                    ?.toApproveStatus() ?: ApproveStatus.Unknown,
        )
    } ?: TaskStatus.Unknown

fun EventTaskContentV2Dto.toTaskStatus(): TaskStatus =
    status?.let { status ->
        status.toTaskStatus(
            requiresApproval = requiresApproval ?: false,
            approveStatus =
                approveStatus
                    ?.toApproveStatus() ?: ApproveStatus.Unknown,
        )
    } ?: TaskStatus.Unknown
