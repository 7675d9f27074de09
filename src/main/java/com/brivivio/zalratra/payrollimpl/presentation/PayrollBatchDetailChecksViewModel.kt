/*
 * Supplies batch-specific data to the shared earnings view model. It reads the payroll and batch
 * ids from navigation arguments and requests a forced first fetch as soon as it is created. It
 * answers each page request by calling the batch earnings use case with those ids.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchEarningsUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchDetailNavArgs

class PayrollBatchDetailChecksViewModel(
    savedStateHandle: SavedStateHandle,
    private val getBatchEarningsUseCase: GetBatchEarningsUseCase
) : BasePayrollEarningsViewModel() {

    private val navArgs: PayrollBatchDetailNavArgs = PayrollBatchDetailScreenDestination.argsFrom(savedStateHandle)

    private var totalAmount: String? = null

    init {
        launch { fetchItems(forceRefresh = true) }
    }

    override fun getTotalAmount(): String? = totalAmount

    /**
     * The pagination comes from the caller, while the ids are read once at construction, so every
     * request from one instance targets the same batch.
     */
    override suspend fun fetchEarnings(pagination: Pagination): Result<PaginatedPayrollEarnings> {
        return getBatchEarningsUseCase.getBatchEarnings(
            payrollId = navArgs.payrollId,
            batchId = navArgs.batchId,
            pagination = pagination
        )
    }
}
