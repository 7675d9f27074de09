/*
 * Sends a request for the check summaries behind one totals code to the matching repository
 * lookup, chosen by PayrollCheckType. All four other arguments pass through unchanged. The
 * repository's Result is returned as it is, so failures and paging come from the repository. For
 * example, DeductionChecks with the code "401K" calls getDeductionCheckSummaries(payrollId,
 * "401K", batchId, pagination).
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedCheckSummaries
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository

class GetTotalsCheckSummariesUseCase(
    private val payrollRepository: PayrollRepository
) {
    suspend fun getPayrollCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String?,
        type: PayrollCheckType,
        pagination: Pagination
    ): Result<PaginatedCheckSummaries> {
        // This when is the return value and has no else branch, so it must cover every
        // PayrollCheckType value. A new type fails to compile until it gets a branch and a
        // repository method.
        return when (type) {
            PayrollCheckType.TaxChecks -> {
                payrollRepository.getTaxCheckSummaries(
                    payrollId = payrollId,
                    code = code,
                    batchId = batchId,
                    pagination = pagination
                )
            }

            PayrollCheckType.DeductionChecks -> {
                payrollRepository.getDeductionCheckSummaries(
                    payrollId = payrollId,
                    code = code,
                    batchId = batchId,
                    pagination = pagination
                )
            }

            PayrollCheckType.GrossEarningsChecks -> {
                payrollRepository.getGrossEarningsCheckSummaries(
                    payrollId = payrollId,
                    code = code,
                    batchId = batchId,
                    pagination = pagination
                )
            }
        }
    }
}
