package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Contribution
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionElections
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionsOverview
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Election
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ElectionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Event
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventSubtype
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Retirement
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.RetirementAccount
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.RetirementCard
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Security
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Transaction
import java.math.BigDecimal
import java.util.UUID
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class RetirementDto(
    val investments: CollectionDto<InvestmentDto>,
    val retirementAccount: RetirementAccountDto,
    val allTransactions: CollectionDto<TransactionDto>,
    val contributionTransactions: CollectionDto<TransactionDto>,
    val activitySummary: ActivitySummaryDto,
)

/**
 * History is sorted newest-first by tradeDate before the limit, so the itemsLimit most recent
 * entries are kept. Investments are cut in their received order. accountHistoryAvailable looks
 * at allTransactions, not the trimmed list.
 */
fun RetirementDto.toDomain(
    itemsLimit: Int,
    asOfDate: Instant,
) = Retirement(
    investments = investments.collection.map { it.toDomain() }.take(itemsLimit),
    retirementAccount = retirementAccount.toDomain(asOfDate),
    contributionTransactions = contributionTransactions.collection.map { it.toTransaction() }
        .sortedByDescending { it.tradeDate }.take(itemsLimit),
    contributionsOverview = getContributionsOverview(retirementAccount, activitySummary),
    accountHistoryAvailable = allTransactions.collection.isNotEmpty()
)

/**
 * The asOfDate comes from the caller rather than from the DTO, so the same account maps to a
 * different RetirementAccount for each instant passed in.
 */
fun RetirementAccountDto.toDomain(
    asOfDate: Instant,
) = RetirementAccount(
    balanceTotal = balance.total.asMoney(),
    rateOfReturn = rateOfReturn.rate,
    gainLoss = gainLoss.total.asMoney(),
    providerName = providerName,
    asOfDate = asOfDate
)

/**
 * Each election is null when the DTO lacks it or the plan disallows that type. employerYtd sums
 * every employer entry, so totals of 100 and 50 give 150 USD. It becomes null when employer
 * contributions are disallowed, even if entries exist. totalYtd is read from the summary's own
 * total rather than derived from the parts.
 */
private fun getContributionsOverview(
    retirementAccount: RetirementAccountDto,
    activitySummary: ActivitySummaryDto
) = ContributionsOverview(
    preTaxYtd = activitySummary.contributions.employee.preTax.asMoney(),
    preTaxElection = retirementAccount.deferralElections.toPreTaxElection(retirementAccount.planFeatures),
    rothYtd = activitySummary.contributions.employee.roth.asMoney(),
    rothElection = retirementAccount.deferralElections.toRothElection(retirementAccount.planFeatures),
    afterTaxYtd = activitySummary.contributions.employee.afterTax.asMoney(),
    afterTaxElection = retirementAccount.deferralElections.toAfterTaxElection(retirementAccount.planFeatures),
    employerYtd = activitySummary.contributions.employer.sumOf { it.total }
        .asMoney().takeIf { retirementAccount.planFeatures.allowEmployerContributions },
    totalYtd = activitySummary.contributions.total.total.asMoney(),
    limit = retirementAccount.ytdContributions.limit.asMoney(),
    year = retirementAccount.ytdContributions.year
)

/**
 * Unlike the overview, the card carries its elections as a list and shows year-to-date
 * contributions as one total.
 */
fun RetirementCardDto.toDomain(
    asOfDate: Instant,
) = RetirementCard(
    elections = deferralElections.toDomain(planFeatures),
    rateOfReturn = rateOfReturn.rate,
    ytdContributions = ytdContributions.total.asMoney(),
    balanceTotal = balance.total.asMoney(),
    asOfDate = asOfDate
)

/**
 * Missing or disallowed elections become null and are then filtered out, so the list keeps the
 * order PreTax, Roth, AfterTax with gaps closed. For example, with Roth disallowed and afterTax
 * absent, the list holds only the pre-tax election.
 */
fun DeferralElectionsDto.toDomain(
    planFeatures: PlanFeaturesDto
) = listOf(
    preTax?.toDomain(domainType = ElectionType.PreTax).takeIf { planFeatures.allowPreTaxContributions },
    roth?.toDomain(domainType = ElectionType.Roth).takeIf { planFeatures.allowRothContributions },
    afterTax?.toDomain(domainType = ElectionType.AfterTax).takeIf { planFeatures.allowAfterTaxContributions }
).filterNotNull()

private fun DeferralElectionsDto.toPreTaxElection(
    planFeatures: PlanFeaturesDto
) = preTax?.toDomain(domainType = ElectionType.PreTax).takeIf { planFeatures.allowPreTaxContributions }

private fun DeferralElectionsDto.toRothElection(
    planFeatures: PlanFeaturesDto
) = roth?.toDomain(domainType = ElectionType.Roth).takeIf { planFeatures.allowRothContributions }
private fun DeferralElectionsDto.toAfterTaxElection(
    planFeatures: PlanFeaturesDto
) = afterTax?.toDomain(domainType = ElectionType.AfterTax).takeIf { planFeatures.allowAfterTaxContributions }

/**
 * A percentage keeps its raw BigDecimal, while a fixed amount becomes USD Money. The domainType
 * supplied by the caller, not the DTO, decides which election slot it fills.
 */
private fun DeferralElectionDto.toDomain(
    domainType: ElectionType
): Election {
    return when (type) {
        AmountTypeDto.Percentage -> Election.Percentage(type = domainType, amount = amount)
        AmountTypeDto.Amount -> Election.Amount(type = domainType, amount = amount.asMoney())
    }
}

/**
 * Only the four contribution subcategories have a contribution type, and any other subcategory
 * yields null.
 */
private fun toContributionType(
    contributionType: TransactionSubcategoryDto
): ContributionType? {
    return when (contributionType) {
        TransactionSubcategoryDto.EmployeeContribution -> ContributionType.Employee
        TransactionSubcategoryDto.EmployerContribution -> ContributionType.Employer
        TransactionSubcategoryDto.RolloverContribution -> ContributionType.Rollover
        TransactionSubcategoryDto.OtherContribution -> ContributionType.Other
        else -> null
    }
}

/**
 * Reverses toContributionType for the four types that have a domain counterpart.
 */
fun ContributionType.toDto(): TransactionSubcategoryDto {
    return when (this) {
        ContributionType.Employee -> TransactionSubcategoryDto.EmployeeContribution
        ContributionType.Employer -> TransactionSubcategoryDto.EmployerContribution
        ContributionType.Rollover -> TransactionSubcategoryDto.RolloverContribution
        ContributionType.Other -> TransactionSubcategoryDto.OtherContribution
    }
}

/**
 * Unknown is the only category without a domain counterpart, so an event built from it has a null
 * type.
 */
private fun toEventType(
    eventType: TransactionCategoryDto
): EventType? {
    return when (eventType) {
        TransactionCategoryDto.Contribution -> EventType.Contribution
        TransactionCategoryDto.Fee -> EventType.Fee
        TransactionCategoryDto.Income -> EventType.Income
        TransactionCategoryDto.Loan -> EventType.Loan
        TransactionCategoryDto.Transfer -> EventType.Transfer
        TransactionCategoryDto.Withdrawal -> EventType.Withdrawal
        TransactionCategoryDto.Other -> EventType.Other
        TransactionCategoryDto.Unknown -> null
    }
}

/**
 * The three income subcategories gain an Income prefix in the domain. Subcategories without a
 * branch here map to null.
 */
private fun toEventSubtype(
    eventSubtype: TransactionSubcategoryDto
): EventSubtype? {
    return when (eventSubtype) {
        TransactionSubcategoryDto.EmployeeContribution -> EventSubtype.EmployeeContribution
        TransactionSubcategoryDto.EmployerContribution -> EventSubtype.EmployerContribution
        TransactionSubcategoryDto.RolloverContribution -> EventSubtype.RolloverContribution
        TransactionSubcategoryDto.OtherContribution -> EventSubtype.OtherContribution
        TransactionSubcategoryDto.GainLoss -> EventSubtype.IncomeGainLoss
        TransactionSubcategoryDto.Dividend -> EventSubtype.IncomeDividend
        TransactionSubcategoryDto.Interest -> EventSubtype.IncomeInterest
        else -> null
    }
}

/**
 * Reverses toEventType, so it never produces Unknown.
 */
fun EventType.toDto(): TransactionCategoryDto {
    return when (this) {
        EventType.Contribution -> TransactionCategoryDto.Contribution
        EventType.Fee -> TransactionCategoryDto.Fee
        EventType.Income -> TransactionCategoryDto.Income
        EventType.Loan -> TransactionCategoryDto.Loan
        EventType.Transfer -> TransactionCategoryDto.Transfer
        EventType.Withdrawal -> TransactionCategoryDto.Withdrawal
        EventType.Other -> TransactionCategoryDto.Other
    }
}

/**
 * The id is a fresh random UUID on every call, so mapping the same transaction twice yields two
 * different ids. The type is null for non-contribution subcategories.
 */
fun TransactionDto.toContribution() = Contribution(
    id = UUID.randomUUID().toString(),
    amount = amount.asMoney(),
    tradeDate = tradeDate,
    type = toContributionType(subcategory),
)

/**
 * Uses the same random-id rule as toContribution. The type, subtype and security may each be null
 * independently.
 */
fun TransactionDto.toEvent() = Event(
    id = UUID.randomUUID().toString(),
    amount = amount.asMoney(),
    tradeDate = tradeDate,
    type = toEventType(category),
    subtype = toEventSubtype(subcategory),
    security = security?.toEvent()
)

private fun SecurityDto.toEvent() = Security(
    symbol = symbol,
    description = description
)

fun Election.toDto() = when (this) {
    is Election.Amount -> DeferralElectionDto(
        amount = amount.amount,
        type = AmountTypeDto.Amount
    )

    is Election.Percentage -> DeferralElectionDto(
        amount = amount,
        type = AmountTypeDto.Percentage
    )
}

fun TransactionDto.toTransaction() = Transaction(
    amount = amount.asMoney(),
    tradeDate = tradeDate.date
)

/**
 * Every amount in this mapping is tagged as US dollars, whatever the source data holds.
 */
private fun BigDecimal.asMoney() = Money(amount = this, currency = CurrencyInstance.usd)

/**
 * Resolves each election separately, so any of the three may be null.
 */
fun ContributionElectionsDto.toDomain() = ContributionElections(
    preTax = deferralElections.toPreTaxElection(planFeatures),
    roth = deferralElections.toRothElection(planFeatures),
    afterTax = deferralElections.toAfterTaxElection(planFeatures)
)
