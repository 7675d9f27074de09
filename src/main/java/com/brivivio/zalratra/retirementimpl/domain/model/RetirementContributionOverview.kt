/*
 * Groups one check's contributions by kind (employer match, pre-tax and Roth) with its date,
 * record id and total.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import kotlinx.datetime.LocalDate

data class RetirementContributionOverview(
    val checkDate: LocalDate,
    val employerMatch: List<RetirementContribution>,
    val preTax: List<RetirementContribution>,
    val recordId: Long,
    val roth: List<RetirementContribution>,
    val total: Money
)
