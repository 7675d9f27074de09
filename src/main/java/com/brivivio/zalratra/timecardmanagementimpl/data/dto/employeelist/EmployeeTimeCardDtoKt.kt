/*
 * Maps the employee time card wire model into its domain form, passing the image base URL down to
 * the time card mapping.
 */
@file:JvmName("EmployeeTimeCardDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCard

internal fun EmployeeTimeCardDto.toDomain(imageBaseUrl: String): EmployeeTimeCard {
    // A null pay-period list stays null rather than becoming empty, and the time card mapping also
    // gets the work-week start day.
    return EmployeeTimeCard(
        payPeriodDetails = payPeriodDetails?.map(PayPeriodDetailDto::toDomain),
        timeCard = timeCard.toDomain(
            imageBaseUrl,
            workWeekStartDay = workWeekStartDay,
            null
        )
    )
}
