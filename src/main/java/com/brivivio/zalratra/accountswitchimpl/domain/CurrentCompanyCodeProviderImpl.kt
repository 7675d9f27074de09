/*
 * Works out the company code for the current user, both as a live Flow and as one-shot reads. Both
 * paths pass a user session and the repository's current company to the same resolve rule, so
 * equal inputs give equal codes.
 */
package com.brivivio.zalratra.accountswitchimpl.domain

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull

class CurrentCompanyCodeProviderImpl(
    private val companiesRepository: CompaniesRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : CurrentCompanyCodeProvider {

    /**
     * The flow is built once per instance and first emits only after both sources have emitted.
     */
    override val companyCodeFlow: Flow<String?> by lazy {
        combine(
            getUserSessionUseCase.getUserSessionFlow(),
            companiesRepository.currentCompany,
            ::resolve
        )
    }

    override suspend fun getCompanyCode(): String? {
        val userSession = getUserSessionUseCase.invoke()
        // If currentCompany completes without emitting, this is null and resolve falls back to the
        // session's code.
        val currentCompany = companiesRepository.currentCompany.firstOrNull()
        return resolve(userSession, currentCompany)
    }

    override suspend fun requireCompanyCode(): String {
        // A missing session and a session without a code both end in this exception.
        return getCompanyCode() ?: throw UserSessionNotFoundException()
    }

    private fun resolve(
        userSession: UserSession?,
        currentCompany: SwitchableCompany?,
    ): String? {
        // For example, with session code A and current company code B, a CompanySetAdmin gets B,
        // other users get A, and no session gives null.
        return currentCompany
            ?.code
            ?.takeIf { userSession?.userType == UserType.CompanySetAdmin }
            ?: userSession?.companyCode
    }
}
