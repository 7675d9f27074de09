/*
 * Fetches the full detail of one payroll, keyed only by payrollId.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollDetail

interface GetPayrollDetailUseCase {
    suspend fun getPayrollDetail(payrollId: String): Result<PayrollDetail>
}
