/*
 * Exposes four demo requests to the remote API, each run inside apiCall, which returns the
 * response's toString text as a Result. Two of them first read the user session and pass its
 * companySet; the other two send no session data.
 */
package com.brivivio.zalratra.qaimpl.data

import com.brivivio.zalratra.coredata.model.throwIfPartialError
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.qaimpl.data.remote.KrakenDDemoApi
import com.brivivio.zalratra.qaimpl.domain.KrakenDDemoRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class KrakenDDemoRepositoryImpl(
    private val api: KrakenDDemoApi,
    private val getUserSessionUseCase: GetUserSessionUseCase
): KrakenDDemoRepository {
    override suspend fun fetchDemographics(): Result<String> = apiCall {
        // A missing session throws UserSessionNotFoundException here, before any network request
        // is made.
        val session = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        api.fetchDemographics(session.companySet).toString()
    }

    override suspend fun fetchDemographicsPartialError(): Result<String> = apiCall {
        val session = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        // Same request as fetchDemographics, but throwIfPartialError runs on the response before
        // it is turned into text.
        api.fetchDemographics(session.companySet)
            .throwIfPartialError()
            .toString()
    }

    override suspend fun fetchDemographicsUnauthorised(): Result<String> = apiCall {
        api.fetchDemographicsUnauthorised().toString()
    }

    override suspend fun fetchInvalid(): Result<String> = apiCall {
        api.fetchInvalid().toString()
    }
}
