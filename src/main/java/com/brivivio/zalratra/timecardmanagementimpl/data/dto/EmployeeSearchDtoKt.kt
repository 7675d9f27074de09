/*
 * Converts an employee search result from its serialized form into the EmployeeSearch domain
 * model.
 */
@file:JvmName("EmployeeSearchDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch

/**
 * Each field is passed straight through, so a null imageUrl stays null.
 */
fun EmployeeSearchDto.toDomain(): EmployeeSearch = EmployeeSearch(
    id = id,
    companyId = companyId,
    firstName = firstName,
    lastName = lastName,
    jobTitle = jobTitle,
    imageUrl = imageUrl,
)
