/*
 * Fetches a company payroll's summary through the api and passes the Result through logApiFailure.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSummaryDto

/**
 * companyId and payrollId go to the api call unchanged, in that order.
 */
internal suspend fun PayrollRepositoryImpl.fetchPayrollSummary(
    companyId: String,
    payrollId: String
): Result<PayrollSummaryDto> =
    logApiFailure(
        apiCall { api.fetchPayrollSummary(companyId, payrollId) },
        "Failed to fetch payroll summary",
        ::getPayrollDetail
    )
