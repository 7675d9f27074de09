/*
 * Gathers the payroll read and approval contracts into one interface, so one implementation must
 * serve every use case listed as a supertype. Each query returns a Result. It also adds three
 * paged check-summary lookups keyed by payrollId, a totals code and a nullable batchId.
 * GetTotalsCheckSummariesUseCase chooses among those three by PayrollCheckType.
 */
package com.brivivio.zalratra.payrollimpl.domain.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedCheckSummaries
import com.brivivio.zalratra.payrollimpl.domain.usecase.ApproveBatchesUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetActivePayrollOverviewsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchEarningsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchListUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchSummaryUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetCashRequirementsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetDeductionTotalsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetGrossEarningTotalsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetNetEarningsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetPayrollDetailUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetTaxTotalsUseCase

interface PayrollRepository :
    ApproveBatchesUseCase,
    GetActivePayrollOverviewsUseCase,
    GetBatchEarningsUseCase,
    GetBatchListUseCase,
    GetBatchSummaryUseCase,
    GetCashRequirementsUseCase,
    GetGrossEarningTotalsUseCase,
    GetNetEarningsUseCase,
    GetTaxTotalsUseCase,
    GetPayrollDetailUseCase,
    GetDeductionTotalsUseCase {

    /**
     * Lists the check summaries behind one deduction code, one page at a time. batchId is nullable
     * here, as it is in the deduction totals query.
     */
    suspend fun getDeductionCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String?,
        pagination: Pagination,
    ): Result<PaginatedCheckSummaries>

    /**
     * This is the gross-earnings counterpart of the deduction lookup above, with the same
     * parameters and paged result type.
     */
    suspend fun getGrossEarningsCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String?,
        pagination: Pagination,
    ): Result<PaginatedCheckSummaries>

    /**
     * This is the tax counterpart. It takes a code from the tax totals, not the
     * includeEmployerTaxes flag.
     */
    suspend fun getTaxCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String?,
        pagination: Pagination,
    ): Result<PaginatedCheckSummaries>
}
