/*
 * Posts the terms acknowledgement via Retrofit and exposes the outcome as a Flow of
 * Result<Boolean>. Only a reply whose data.success is true counts as success; any other reply
 * throws an ApiDataException inside resultFlow. Each successful Result also approves terms in the
 * shared user session.
 */
package com.brivivio.zalratra.logindata.repository

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.model.message
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.resultFlow
import com.brivivio.zalratra.logindata.remote.TermsAndConditionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal class TermsAndConditionsRepositoryImpl(injector: Injector) : TermsAndConditionsRepository {
    private val termsAndConditionsApi: TermsAndConditionsApi = injector.globalScope
        .get<ApiProvider>()
        .retrofit
        .create(TermsAndConditionsApi::class.java)

    private val userSessionRepository: UserSessionRepository = injector.globalScope.get()

    override fun updateUserAcknowledgement(): Flow<Result<Boolean>> {
        return resultFlow {
            val response = termsAndConditionsApi.updateUserAcknowledgement()
            // Null data, null success and false all take the error branch.
            if (response.data?.success == true) {
                true
            } else {
                // Uses the first server error message, or a fixed fallback when errors is null or
                // empty.
                throw ApiDataException(
                    message = response.errors?.firstOrNull()?.message ?: "Error in updating user acknowledgement."
                )
            }
        }.onEach { update ->
            if (update.isSuccess) {
                userSessionRepository.approveTermsAndCondition()
            }
        }
    }
}
