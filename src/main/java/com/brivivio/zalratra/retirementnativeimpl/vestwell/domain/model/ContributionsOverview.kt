/*
 * Holds year-to-date contribution amounts with optional elections for pre-tax, Roth and after-tax,
 * plus optional employer amount, total, limit and year.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class ContributionsOverview(
    val preTaxYtd: Money,
    val preTaxElection: Election?,
    val rothYtd: Money,
    val rothElection: Election?,
    val afterTaxYtd: Money,
    val afterTaxElection: Election?,
    val employerYtd: Money?,
    val totalYtd: Money,
    val limit: Money,
    val year: Int,
)
