/*
 * This is the contract for the member's retirement data. It covers the summary, the card and its
 * mask flag, contribution elections and their submission, paged contribution and event histories,
 * investment performance, and single records looked up by id. Most calls report failure through
 * Result. The two paged queries use PageResult instead, which carries the items together with a
 * next-page flag.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain

import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Contribution
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionElections
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Event
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Investment
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Retirement
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.RetirementCard
import kotlin.ranges.ClosedRange
import kotlin.time.Duration
import kotlinx.datetime.LocalDate

interface RetirementRepository {

    suspend fun getRetirement(): Result<Retirement>

    /**
     * Unlike getRetirement, this call takes a time-to-live Duration.
     */
    suspend fun getRetirementCard(ttl: Duration): Result<RetirementCard>

    /**
     * The mask flag is a plain Boolean with no Result wrapper, so this pair of calls reports no
     * failure to callers.
     */
    suspend fun getRetirementCardMasked(): Boolean

    suspend fun setRetirementCardMasked(masked: Boolean)

    suspend fun getElections(): Result<ContributionElections>

    suspend fun submit(data: ContributionElections): Result<Unit>

    /**
     * The range and types arguments are nullable, so callers may omit them. The page argument
     * picks which page to load, and hasNextPage in a Success tells whether a later page exists.
     */
    suspend fun getContributionsPage(
        range: ClosedRange<LocalDate>?,
        types: List<ContributionType>?,
        page: Int
    ): PageResult<Contribution>

    suspend fun getEventsPage(
        range: ClosedRange<LocalDate>?,
        types: List<EventType>?,
        page: Int
    ): PageResult<Event>

    suspend fun getInvestmentPerformance(): Result<List<Investment>>

    suspend fun getContributionById(id: String): Result<Contribution>

    suspend fun getInvestmentById(id: String): Result<Investment>

    suspend fun getEventById(id: String): Result<Event>
}
