/*
 * Finer categories for events, covering contribution sources and kinds of income.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

enum class EventSubtype {
    EmployeeContribution,
    EmployerContribution,
    RolloverContribution,
    OtherContribution,
    IncomeGainLoss,
    IncomeDividend,
    IncomeInterest,
}
