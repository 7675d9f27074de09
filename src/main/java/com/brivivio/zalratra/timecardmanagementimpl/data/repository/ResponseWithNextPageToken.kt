/*
 * Pairs one decoded page of employee time cards with a nullable next-page token.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.EmployeeTimeCardsDto

internal data class ResponseWithNextPageToken(
    val data: EmployeeTimeCardsDto,
    val nextPageToken: String?
)
