/*
 * Maps an assignment transfer object to the domain Assignment, copying both identifiers unchanged.
 */
@file:JvmName("AssignmentKt")

package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.recognitionandrewards.data.dto.AssignmentDto

internal fun AssignmentDto.toDomain() = Assignment(
    companyId = companyId,
    employeeId = employeeId,
)
