package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination

internal class ApprovedBatchesDeferred(
    private val repository: PayrollRepositoryImpl,
    private val pagination: Pagination,
    private val payrollId: String,
) {
    suspend operator fun invoke(): Result<Int> {
        // The cached count is only reused while further pages of the same list are loaded
        val cached = repository.approvedBatchesCountCache?.takeIf {
            repository.isLoadingNextPage(
                pagination,
            )
        }
        // The cached count, if kept, skips the fetch for payrollId. Either result goes to
        // logApiFailure along with the message and a repository::getBatches reference.
        return repository.logApiFailure(cached?.let { Result.success(it) }
            ?: repository.getApprovedBatchesCount(payrollId), "Failed to fetch approved batches count", repository::getBatches)
    }
}
