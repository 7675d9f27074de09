package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.BatchKeyDto
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : PayrollRepository {

    private var approvedBatchesCountCache: Int? = null

    override suspend fun approveBatches(
        payrollId: String,
        batchIds: List<String>,
    ) : Result<Unit> {
        // A missing session, or one without a company code, returns UserSessionNotFoundException
        // before any request is sent.
        val companyCode = getUserSessionUseCase()?.companyCode ?: run {
            return Result.failure(UserSessionNotFoundException())
        }

        return apiCall {
            api.approveBatches(
                companyCode,
                payrollId,
                batchIds.map { BatchKeyDto(it) },
            )
        }.logApiFailure("Failed to approve batches", ::approveBatches)
    }
}
