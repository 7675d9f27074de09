/*
 * Groups holdings, account summary, contribution transactions and their overview, with a flag for
 * whether account history exists.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

data class Retirement(
    val investments: List<Investment>,
    val retirementAccount: RetirementAccount,
    val contributionTransactions: List<Transaction>,
    val contributionsOverview: ContributionsOverview,
    val accountHistoryAvailable: Boolean,
)
