/*
 * Groups a serializable contributions record into total, employee and rollover parts plus a list
 * of employer sources.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContributionsDto(
    val total: TotalContributionDto,
    val employee: EmployeeContributionDto,
    val employer: List<ContributionSourceDto>,
    val rollover: RolloverContributionDto
)
