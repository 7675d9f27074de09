/*
 * Loads a user's retirement profile and recent contributions from the remote retirement API, using
 * the company code and employee id from the current user session. The profile request and the
 * provider request run concurrently, and both results are combined into one domain profile. Each
 * request is timed as a child trace under a parent home trace. The provider response is kept in
 * memory after its first successful fetch, so later profile loads only request the profile.
 */
package com.brivivio.zalratra.retirementimpl.data.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.api.totalCountHeaderOrNull
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementProviderDto
import com.brivivio.zalratra.retirementimpl.data.dto.toDomain
import com.brivivio.zalratra.retirementimpl.data.remote.RetirementApi
import com.brivivio.zalratra.retirementimpl.domain.RetirementRepository
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContributions
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Holds the only shared state, the cached provider, which both the profile load and the load-all
 * check read.
 */
internal class RetirementRepositoryImpl(
    private val retirementApi: RetirementApi,
    private val userSessionRepository: UserSessionRepository,
    private val timeProvider: TimeProvider,
) : RetirementRepository {

    /** Providers are fetched once and never invalidated */
    private var cachedRetirementProvider: RetirementProviderDto? = null

    /**
     * Returns true until a provider fetch has succeeded and been stored.
     */
    override fun isLoadAllHomeRequired(): Boolean = cachedRetirementProvider == null

    override suspend fun getRetirementProfile(year: Int): Result<RetirementProfile> = apiCall {
        val userSession = userSessionRepository.getUserSessionOrThrow()

        // The flag is read before either request starts, so the parent trace records whether the
        // provider still had to be fetched on this call.
        val parentTrace = Trace.Retirement.Home(isLoadAllHomeRequired())

        // Inside coroutineScope, if either request fails, the other is cancelled and the failure
        // leaves the block.
        coroutineScope {
            val profileAsync = async {

                val trace = Trace.Retirement.Home.FetchProfile
                PerformanceMonitor.startTraces(trace, true, parent = parentTrace)

                try {
                    retirementApi
                        .fetchRetirementProfile(
                            companyId = userSession.companyCode,
                            assignmentId = userSession.employeeId,
                            year = year,
                        )
                } catch (e: Exception) {
                    // The trace is cancelled rather than completed so a failed request is not
                    // recorded as a finished timing, and the exception is rethrown.
                    PerformanceMonitor.cancelTrace(trace)
                    throw e
                }
                    .also { PerformanceMonitor.completeTrace(trace) }
            }

            val providerDto = async {

                // When a provider is cached, no request or trace is started, and that provider is
                // reused.
                cachedRetirementProvider ?: Trace
                    .Retirement.Home.FetchProvider
                    .let { trace ->
                        PerformanceMonitor.startTraces(trace, true, parent = parentTrace)

                        try {
                            retirementApi
                                .fetchRetirementProvider(
                                    companyId = userSession.companyCode,
                                    assignmentId = userSession.employeeId,
                                )
                        } catch (e: Exception) {
                            PerformanceMonitor.cancelTrace(trace)
                            throw e
                        }
                            .also { PerformanceMonitor.completeTrace(trace) }
                            .also { cachedRetirementProvider = it }
                    }
            }

            // Mapping waits for both requests.
            RetirementProfileDtoMapper.mapToRetirementProfile(
                retirementProfileDto = profileAsync.await(),
                retirementProviderDto = providerDto.await(),
                timeProvider = timeProvider,
            )
        }
    }

    override suspend fun getRecentContributions(
        limit: Int,
        offset: Int,
        year: Int,
    ): Result<RetirementContributions> = apiCall {
        val userSession = userSessionRepository.getUserSessionOrThrow()

        // The raw response is kept so its body and its total-count header can both be read.
        val response = retirementApi.fetchRetirementContributions(
            companyId = userSession.companyCode,
            assignmentId = userSession.employeeId,
            limit = limit,
            offset = offset,
            year = year,
        )

        RetirementContributions(
            contributions = response.getOrThrow().map { it.toDomain() },
            totalCount = response.totalCountHeaderOrNull ?: 0,
        )
    }
}
