/*
 * Holds four year-to-date amounts, each as Money: employer match, investment total, pre-tax
 * deferral and Roth.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class RetirementYearToDate(
    val employerMatch: Money,
    val investmentTotal: Money,
    val preTaxDefferal: Money,
    val roth: Money,
)
