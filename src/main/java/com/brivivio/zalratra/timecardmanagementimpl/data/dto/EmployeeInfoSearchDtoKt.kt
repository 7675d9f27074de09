@file:JvmName("EmployeeInfoSearchDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch

/** Converts a [EmployeeInfoSearchDto] to a [EmployeeSearch] domain model. */
internal fun EmployeeInfoSearchDto.toDomain(imageBaseUrl: String): EmployeeSearch =
    EmployeeSearch(
        id,
        companyId,
        firstName,
        lastName,
        // defaults to empty string
        jobTitle.orEmpty(),
        createImageUrl(imageBaseUrl, imageFileKey)
    )
