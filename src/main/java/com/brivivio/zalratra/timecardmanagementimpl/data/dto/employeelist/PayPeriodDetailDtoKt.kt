/*
 * Turns a pay period DTO into the domain model, wrapping the id in PayPeriodId and reducing both
 * instants to dates.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodDetail
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlinx.datetime.TimeZone

fun PayPeriodDetailDto.toDomain(): PayPeriodDetail =
    PayPeriodDetail(
        PayPeriodId(this.payPeriodId),
        this.policyId,
        this.startDate.toLocalDate(TimeZone.UTC),
        this.endDate.toLocalDate(TimeZone.UTC)
    )
