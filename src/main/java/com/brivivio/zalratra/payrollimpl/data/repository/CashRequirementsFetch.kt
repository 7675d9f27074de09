/*
 * Fetches a company payroll's cash requirements through the api, passing the Result through
 * logApiFailure.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.payrollimpl.data.model.PayrollCashRequirementsDto

/**
 * Kotlin evaluates arguments first, so apiCall completes before logApiFailure receives its Result.
 */
internal suspend fun PayrollRepositoryImpl.fetchCashRequirements(
    companyId: String,
    payrollId: String
): Result<PayrollCashRequirementsDto> =
    logApiFailure(
        apiCall { api.fetchCashRequirements(companyId, payrollId) },
        "Failed to fetch cash requirements",
        ::getPayrollDetail
    )
