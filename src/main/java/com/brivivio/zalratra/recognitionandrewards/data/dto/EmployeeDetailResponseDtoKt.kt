/*
 * Converts the employee detail response into the domain model by copying both name fields
 * unchanged.
 */
@file:JvmName("EmployeeDetailResponseDtoKt")

package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.recognitionandrewards.domain.model.EmployeeDetail

fun EmployeeDetailResponseDto.toDomain() = EmployeeDetail(
    displayName = displayName,
    lastName = lastName,
)
