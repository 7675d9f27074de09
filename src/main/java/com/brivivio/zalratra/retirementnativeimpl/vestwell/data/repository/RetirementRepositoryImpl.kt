/*
 * Serves retirement data for the signed-in user. Each remote method resolves the session's
 * assignment, company and account ids, calls RetirementApi inside apiCall with the test-data
 * toggle, and maps the DTOs to domain models. The card is kept in Storage together with the
 * instant it was fetched, and is reused until that instant plus the caller's ttl is reached.
 * Contribution and event pages, and the investment list, are also kept in memory so the by-id
 * lookups can answer from them. getContributionById and getEventById only search these lists, so
 * they find an item only after a page containing it has been loaded.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.base.Formats
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.totalCountHeaderOrNull
import com.brivivio.zalratra.coredata.model.getOrThrow
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.DeferralElectionsDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.RetirementCardDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.TransactionCategoryDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.TransactionDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.TransactionSubcategoryDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.toContribution
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.toDomain
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.toDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.toEvent
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.remote.RetirementApi
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.storage.RetirementStorageKeyFor
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.storage.RetirementStorageKeys
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.PageResult
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Contribution
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionElections
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ElectionsSubmitError
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Event
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Investment
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Retirement
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.RetirementCard
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import kotlin.ranges.ClosedRange
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * Number of transactions requested per page. It also turns a page number into an offset and
 * decides hasNextPage.
 */
private const val PAGE_SIZE = 20

internal class RetirementRepositoryImpl(
    private val storage: Storage<RetirementStorageKeys>,
    private val retirementApi: RetirementApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val timeProvider: TimeProvider,
    private val isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase,
) : RetirementRepository {

    /**
     * In-memory lists filled only by the page and performance methods below. Nothing else clears
     * them, so they live as long as this instance.
     */
    private var contributionsCache: List<Contribution> = emptyList()
    private var eventsCache: List<Event> = emptyList()
    private var investmentsCache: List<Investment> = emptyList()

    /**
     * A stored card is returned while its fetch instant plus ttl is still after now; otherwise the
     * stored pair is cleared and the card is fetched again. A cached card keeps its stored age,
     * while a fresh one is mapped with a time read after the fetch.
     */
    override suspend fun getRetirementCard(ttl: Duration): Result<RetirementCard> {
        val now = timeProvider.instant

        val cachedAge = storage.value<Instant>(RetirementStorageKeyFor.CardDataAge)

        // The boundary counts as expired: a card fetched at 10:00 with a 5-minute ttl is fetched
        // again by a call at exactly 10:05.
        if (cachedAge == null || cachedAge + ttl <= now) {
            // Missing or expired cache: clear it before fetching fresh data
            storage.store<RetirementCardDto?>(RetirementStorageKeyFor.CardData, null)
            storage.store<Instant?>(RetirementStorageKeyFor.CardDataAge, null)
        } else {
            // A stored age without card data falls through to the fetch below without clearing
            // anything.
            storage.value<RetirementCardDto>(RetirementStorageKeyFor.CardData)
                ?.let {
                    log("Card data cache hit", level = LogLevel.Info)
                    return Result.success(it.toDomain(cachedAge))
                }
        }

        return apiCall {
            val (assignmentId, companyId, accountId) = getUserCredentialsOrThrow()
            retirementApi.fetchRetirementCard(
                companyId,
                assignmentId,
                accountId,
                isToggleFeatureEnabledUseCase(FeatureToggleType.RetirementUseTestData),
            )
        }
            .onSuccess {
                // Data and age are written only on success, so after a failure no card data is
                // cached and the next call fetches again.
                storage.store(RetirementStorageKeyFor.CardData, it)
                storage.store(RetirementStorageKeyFor.CardDataAge, timeProvider.instant)
            }
            .also { if (it.isFailure) log("Failed to fetch card data", level = LogLevel.Warning) }
            .map { it.toDomain(timeProvider.instant) }
    }

    /**
     * Fetches one page of transactions at a raw offset, with a filter built from whichever
     * criteria are non-null. Callers pass null rather than an empty list, since an empty list
     * would produce an empty "in ()" clause.
     */
    private suspend fun getTransactionPage(
        from: Instant?,
        to: Instant?,
        categories: List<TransactionCategoryDto>?,
        subcategories: List<TransactionSubcategoryDto>?,
        offset: Int,
    ): PageResult<TransactionDto> {
        return apiCall {
            val (assignmentId, companyId, accountId) = getUserCredentialsOrThrow()

            // Clauses are joined with AND. With categories [Contribution] and only from set, the
            // filter is "category in ('Contribution') AND tradeDate ge '<from in UTC>'". With no
            // criteria, the joined string is empty and becomes null.
            val queryList = listOfNotNull(
                categories?.let { c ->
                    "category in (${c.joinToString(separator = ",") { "'${it.name}'" }})"
                },
                subcategories?.let { c ->
                    "subcategory in (${c.joinToString(separator = ",") { "'${it.name}'" }})"
                },
                from?.let { "tradeDate ge '${it.format(Formats.Zoned.Utc)}'" },
                to?.let { "tradeDate le '${it.format(Formats.Zoned.Utc)}'" },
            ).joinToString(" AND ").ifEmpty { null }

            retirementApi.fetchTransactions(
                companyId,
                assignmentId,
                accountId,
                isToggleFeatureEnabledUseCase(FeatureToggleType.RetirementUseTestData),
                limit = PAGE_SIZE,
                offset = offset,
                filter = queryList,
            )
        }
            .mapCatching { response ->
                check(response.isSuccessful)
                // A non-successful response has already failed the check above and ends up as
                // PageResult.Error, and a missing body counts as an empty page. The total comes
                // from the count header, or else from this page's size. With a total of 45, offset
                // 20 gives 40 < 45, so there is a next page; offset 40 gives 60 < 45, so there is
                // none. Without the header, 20 items at offset 0 give 20 < 20, so there is no next
                // page.
                val items = response.body() ?: emptyList()
                (response.totalCountHeaderOrNull ?: items.size) to items
            }
            .let { result ->
                result.exceptionOrNull()
                    ?.let { PageResult.Error<TransactionDto>(exception = it) }
                    ?: result.getOrThrow().let { PageResult.Success(items = it.second, hasNextPage = offset + PAGE_SIZE < it.first) }
            }
    }

    /**
     * Loads one page of contributions, where page n starts at offset n * PAGE_SIZE (page 2 starts
     * at 40). Page 0 replaces the contribution cache and later pages append to it, so pages must
     * be requested from 0 in order for the cache to match what was loaded. A failed page leaves
     * the cache unchanged.
     */
    override suspend fun getContributionsPage(
        range: ClosedRange<LocalDate>?,
        types: List<ContributionType>?,
        page: Int,
    ): PageResult<Contribution> {
        val from = range
            ?.start
            ?.atStartOfDayIn(TimeZone.UTC)
        // The inclusive end date is widened to the last nanosecond of that day in UTC, so
        // transactions on the end date itself pass the "le" clause.
        val to = range
            ?.endInclusive
            ?.atStartOfDayIn(TimeZone.UTC)
            ?.plus(1.days - 1.nanoseconds)
        // Always restricted to the Contribution category. Types narrow the result by subcategory,
        // and a null or empty list means no subcategory clause.
        val categories = listOf(TransactionCategoryDto.Contribution)
        val subcategories = types
            ?.map { it.toDto() }
            ?.takeIf { it.isNotEmpty() }

        return getTransactionPage(from, to, categories, subcategories, page * PAGE_SIZE)
            .map { it.toContribution() }
            .onSuccess { result -> contributionsCache = if (page == 0) result.items else contributionsCache + result.items }
            .onFailure { log("Failed to fetch contributions data", level = LogLevel.Warning) }
    }

    /**
     * Like getContributionsPage, but types become category clauses and no subcategory is sent.
     * Page 0 replaces the event cache and later pages append to it.
     */
    override suspend fun getEventsPage(
        range: ClosedRange<LocalDate>?,
        types: List<EventType>?,
        page: Int,
    ): PageResult<Event> {
        val from = range
            ?.start
            ?.atStartOfDayIn(TimeZone.UTC)

        val to = range
            ?.endInclusive
            ?.atStartOfDayIn(TimeZone.UTC)
            ?.plus(1.days - 1.nanoseconds)

        // A null or empty types list gives no category clause.
        val categories = types
            ?.map { it.toDto() }
            ?.takeIf { it.isNotEmpty() }

        return getTransactionPage(from, to, categories, null, page * PAGE_SIZE)
            .map { it.toEvent() }
            .onSuccess { result -> eventsCache = if (page == 0) result.items else eventsCache + result.items }
            .onFailure { log("Failed to fetch events data", level = LogLevel.Warning) }
    }

    /**
     * A successful call replaces the whole investment cache. A failure keeps the previous list and
     * only logs.
     */
    override suspend fun getInvestmentPerformance(): Result<List<Investment>> {
        return apiCall {
            val (assignmentId, companyId, accountId) = getUserCredentialsOrThrow()
            retirementApi.fetchInvestments(
                companyId,
                assignmentId,
                accountId,
                isToggleFeatureEnabledUseCase(FeatureToggleType.RetirementUseTestData),
            )
        }
            .map { investments -> investments.map { it.toDomain() } }
            .also { if (it.isSuccess) investmentsCache = it.getOrThrow() }
            .also { if (it.isFailure) log("Failed to fetch investments data", level = LogLevel.Warning) }
    }

    /**
     * Answers from the cache when it can. Otherwise it refetches the full list, which also
     * refreshes the cache, and an id that is still absent makes first throw
     * NoSuchElementException, which mapCatching returns as a failure.
     */
    override suspend fun getInvestmentById(id: String): Result<Investment> {
        investmentsCache.find { it.id == id }
            ?.let { return Result.success(it) }

        return getInvestmentPerformance()
            .mapCatching { investments -> investments.first { it.id == id } }
    }

    /**
     * Never calls the network. A contribution is found only if a loaded page held it and no later
     * page-0 load has replaced it.
     */
    override suspend fun getContributionById(id: String): Result<Contribution> {
        return contributionsCache
            .find { it.id == id }
            ?.let { Result.success(it) }
            ?: run {
                log("Failed to find cached contribution", level = LogLevel.Error)
                Result.failure(NoSuchElementException("Contribution with id $id not found"))
            }
    }

    /**
     * Same rule as getContributionById, applied to the event pages loaded by getEventsPage.
     */
    override suspend fun getEventById(id: String): Result<Event> {
        return eventsCache
            .find { it.id == id }
            ?.let { Result.success(it) }
            ?: run {
                log("Failed to find cached event", level = LogLevel.Error)
                Result.failure(NoSuchElementException("Event with id $id not found"))
            }
    }

    /**
     * Nothing is cached here, so each call goes to the API.
     */
    override suspend fun getElections(): Result<ContributionElections> {
        return apiCall {
            val (assignmentId, companyId, accountId) = getUserCredentialsOrThrow()
            retirementApi.fetchElections(
                companyId,
                assignmentId,
                accountId,
                isToggleFeatureEnabledUseCase(FeatureToggleType.RetirementUseTestData),
                "deferralelections,planfeatures",
            )
                .toDomain()
        }
            .also { if (it.isFailure) log("Failed to fetch elections", level = LogLevel.Warning) }
    }

    /**
     * Election parts left null in data are sent as null fields of DeferralElectionsDto. The API's
     * return value is not used, and any failure is rewritten by mapError.
     */
    override suspend fun submit(data: ContributionElections): Result<Unit> {
        return apiCall {
            val (assignmentId, companyId, accountId) = getUserCredentialsOrThrow()
            retirementApi.submitContributionChange(
                companyId,
                assignmentId,
                accountId,
                isToggleFeatureEnabledUseCase(FeatureToggleType.RetirementUseTestData),
                body = DeferralElectionsDto(
                    afterTax = data.afterTax?.toDto(),
                    preTax = data.preTax?.toDto(),
                    roth = data.roth?.toDto(),
                ),
            )
            Unit
        }
            .mapError()
    }

    /**
     * Every failure is turned into an ElectionsSubmitError that keeps only the original message.
     * The original exception type is lost, and the heading and per-type errors are always null.
     */
    private fun Result<Unit>.mapError(): Result<Unit> {
        return exceptionOrNull()
            ?.let {
                Result.failure(
                    ElectionsSubmitError(
                        heading = null,
                        description = it.message,
                        preTaxError = null,
                        rothError = null,
                        afterTaxError = null,
                    ),
                )
            }
            ?: this
    }

    override suspend fun getRetirement(): Result<Retirement> {
        return apiCall {
            val (assignmentId, companyId, accountId) = getUserCredentialsOrThrow()
            val top = 3
            retirementApi.fetchRetirement(
                companyId,
                assignmentId,
                accountId,
                top,
                testFlag = isToggleFeatureEnabledUseCase(FeatureToggleType.RetirementUseTestData),
            )
                .getOrThrow()
                .toDomain(top, timeProvider.instant)
        }
            .also { if (it.isFailure) log("Failed to fetch home data", level = LogLevel.Warning) }
    }

    /**
     * Defaults to true, so the card reads as masked until a false value is stored.
     */
    override suspend fun getRetirementCardMasked(): Boolean {
        return storage.value<Boolean>(RetirementStorageKeyFor.CardMasked) ?: true
    }

    override suspend fun setRetirementCardMasked(masked: Boolean) {
        storage.store(RetirementStorageKeyFor.CardMasked, masked)
    }

    /**
     * Throws UserSessionNotFoundException both when there is no session and when the session has
     * no retirement account id. Only the second case is logged.
     */
    private suspend fun getUserCredentialsOrThrow(): UserCredentials {
        return getUserSessionUseCase()
            ?.let {
                val accountId = it.retirementData?.accountId ?: run {
                    log("Missing account ID", level = LogLevel.Error)
                    throw UserSessionNotFoundException()
                }
                UserCredentials(
                    assignmentId = it.employeeId,
                    companyId = it.companyCode,
                    accountId = accountId,
                )
            }
            ?: throw UserSessionNotFoundException()
    }

    private fun log(message: String, level: LogLevel) {
        Logger.log(
            message = "[RetirementRepositoryImpl] $message",
            level = level,
            category = LogCategory.RetirementVestwell,
        )
    }

    /**
     * Callers destructure this by position as (assignmentId, companyId, accountId). Reordering
     * these properties would silently swap the ids passed to RetirementApi.
     */
    private data class UserCredentials(
        val assignmentId: String,
        val companyId: String,
        val accountId: String,
    )

    /**
     * Maps only the items of a success. hasNextPage, and an error's exception, pass through
     * unchanged.
     */
    private fun <T, R> PageResult<T>.map(transform: (T) -> R): PageResult<R> {
        return when (this) {
            is PageResult.Error -> PageResult.Error(exception = exception)
            is PageResult.Success -> PageResult.Success(items = items.map(transform), hasNextPage = hasNextPage)
        }
    }

    /**
     * Runs the block only for a success and returns the receiver itself, so the calls in the page
     * methods can be chained.
     */
    private fun <T> PageResult<T>.onSuccess(block: (PageResult.Success<T>) -> Unit): PageResult<T> {
        return if (this is PageResult.Success) this.also { block(this) } else this
    }

    /**
     * Runs the block with the exception only for an error and returns the receiver unchanged.
     */
    private fun <T> PageResult<T>.onFailure(block: (Throwable) -> Unit): PageResult<T> {
        return if (this is PageResult.Error) this.also { block(exception) } else this
    }
}
