/*
 * Converts the decoded payload into the domain EmployeeTimeCard, and fixes the generated JVM class
 * name.
 */
@file:JvmName("MyTimeCardDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.PayPeriodDetailDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCard

/**
 * Null pay period details stay null rather than becoming an empty list, while imageBaseUrl, the
 * week start day and the submission view feed the nested time card conversion.
 */
internal fun MyTimeCardDto.toDomain(imageBaseUrl: String) = EmployeeTimeCard(
    payPeriodDetails = payPeriodDetails?.map(PayPeriodDetailDto::toDomain),
    timeCard = timeCard.toDomain(
        imageBaseUrl = imageBaseUrl,
        workWeekStartDay = workWeekStartDay,
        submissionView = timeCardSubmissionView
    )
)
