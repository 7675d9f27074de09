package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatchSummary
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollDetail
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.payrollimpl.utils.usd
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PayrollRepository {

    override suspend fun getBatchSummary(
        payrollId: String,
        batchId: String,
    ): Result<PayrollBatchSummary> {
        val companyId = getCompanyIdOrElse {
            return Result.failure(it)
        }
        // For batchId B7 the filter reads batchId eq 'B7'.
        val filter = "batchId eq '$batchId'"
        return apiCall {
            // single() throws unless exactly one summary matches the batch filter.
            api.fetchBatchSummaries(companyId, payrollId, filter).single().toDomain()
        }.logApiFailure("Failed to fetch batch summary", ::getBatchSummary)
    }

    /**
     * Being inline lets callers pass a lambda that returns from the calling function. A missing
     * session or company code hands it UserSessionNotFoundException.
     */
    private suspend inline fun getCompanyIdOrElse(throwable: (Throwable) -> String): String =
        getUserSessionUseCase()?.companyCode ?: throwable(UserSessionNotFoundException())

    override suspend fun getPayrollDetail(payrollId: String): Result<PayrollDetail> {
        val companyId = getCompanyIdOrElse {
            return Result.failure(it)
        }
        // The three requests run in parallel; the first failure becomes the returned failure.
        return coroutineScope {
            val approvedBatchesDeferred = async {
                getApprovedBatchesCount(payrollId)
            }
            val summaryDeferred = async {
                apiCall {
                    api.fetchPayrollSummary(companyId, payrollId)
                }
            }
            val cashRequirementsDeferred = async {
                apiCall {
                    api.fetchCashRequirements(companyId, payrollId)
                }
            }
            // Results are unwrapped in await order: approved batches, then summary, then cash
            // requirements. The first failing one in that order is the failure returned, even if a
            // later one failed sooner.
            runCatching {
                val approvedBatchesCount = approvedBatchesDeferred.await().getOrThrow()
                val summary = summaryDeferred.await().getOrThrow()
                val cashRequirements = cashRequirementsDeferred.await().getOrThrow()

                val totalAmount = cashRequirements.toDomain().totalAmount
                // Payments count live checks plus direct deposits, e.g. 3 live + 12 direct deposit
                // = 15.
                val checkCount = summary.checkCounts.live + summary.checkCounts.directDeposit
                PayrollDetail(
                    cashRequirements = totalAmount,
                    totalBatchCount = summary.batchCount,
                    approvedBatches = approvedBatchesCount,
                    paymentsCount = checkCount,
                    totalEmployees = summary.employeeCount,
                    gross = summary.cashAmounts.gross.usd,
                    hours = summary.hours,
                    net = summary.cashAmounts.net.usd,
                    deductions = summary.cashAmounts.deductions.usd,
                    taxes = summary.cashAmounts.taxes.usd,
                )
            }
        }
    }
}
