package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.api.getTotalCountHeaderOrNull
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.PayrollBatchDto
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedBatches
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PayrollRepository {

    /**
     * Loads one page of batches with their summaries, and takes its total count from the approved
     * batches count rather than the page's own count.
     */
    override suspend fun getBatches(payrollId: String, pagination: Pagination): Result<PaginatedBatches> =
        coroutineScope {
            // The approved batches count is loaded in parallel with the batches page and replaces its count.
            val countDeferred = async { approvedBatchesCount(pagination, payrollId) }
            val session = getUserSessionUseCase()
            // coroutineScope waits for its children, so this early return still waits for the
            // count request to finish.
            val companyCode = session?.companyCode ?: return@coroutineScope Result.failure(UserSessionNotFoundException())
            val batchesDeferred = async { fetchBatches(payrollId, companyCode, pagination) }

            val totalCountResult = countDeferred.await()
            totalCountResult.onFailure {
                // The page result would be discarded, so it is cancelled rather than awaited.
                batchesDeferred.cancel()
                return@coroutineScope Result.failure(it)
            }

            val totalCount = totalCountResult.getOrThrow()
            val batchesResult = batchesDeferred.await()
                .map { paginatedBatches -> paginatedBatches.copy(totalCount = totalCount) }
            batchesResult
        }

    fun Pagination.isLoadingNextPage() = page > 0

    /**
     * Two sequential calls: the batches page, then summaries for that page's ids. Any failure
     * returns at once.
     */
    private suspend fun fetchBatches(
        payrollId: String,
        companyId: String,
        pagination: Pagination,
    ): Result<PaginatedBatches> {
        val batchesResponseOrFailure = apiCall {
            api.fetchBatches(
                companyId = companyId,
                payrollId = payrollId,
                limit = pagination.limit,
                offset = pagination.offset,
            )
        }.logApiFailure("Failed to fetch batches", ::fetchBatches)
            .getOrElse { return Result.failure(it) }
        val batches = batchesResponseOrFailure.body()
            ?: return Result.failure(ApiDataException(message = "Response body is missing."))
        // A missing count header gives 0.
        val totalCount = batchesResponseOrFailure.getTotalCountHeaderOrNull() ?: 0

        // Advances to the next page, e.g. page 2 becomes page 3.
        val newPagination = pagination.copy(page = pagination.page + 1, totalCount = totalCount)

        // Ids "a" and "b" give the filter "batchId in (a,b)". An empty page gives "batchId in ()".
        val filter = batches.joinToString(
            separator = ",",
            transform = PayrollBatchDto::batchId,
        )

        val batchSummariesDtos = apiCall {
            api.fetchBatchSummaries(
                companyId = companyId,
                payrollId = payrollId,
                filter = "batchId in ($filter)",
            )
        }.logApiFailure("Failed to fetch batch summaries", ::fetchBatches)
            .getOrElse { return Result.failure(it) }

        val batchesModels = batches.toDomain(batchSummariesDtos)

        return Result.success(
            PaginatedBatches(
                paginatedBatches = batchesModels,
                pagination = newPagination,
                totalCount = 0,
            )
        )
    }
}
