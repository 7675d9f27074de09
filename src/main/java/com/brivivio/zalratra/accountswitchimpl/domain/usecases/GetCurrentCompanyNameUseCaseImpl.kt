/*
 * Works out which company name to show. It reads the user session and the first current-company
 * value, then picks either that company's name or the session's company name, falling back to an
 * empty string.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitch.usecases.GetCurrentCompanyNameUseCase
import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.firstOrNull

class GetCurrentCompanyNameUseCaseImpl(
    private val companiesRepository: CompaniesRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : GetCurrentCompanyNameUseCase {

    override suspend operator fun invoke(): String {
        val userSession = getUserSessionUseCase.invoke()
        val currentCompany = companiesRepository.currentCompany.firstOrNull()
        // For example, a CompanySetAdmin whose current company is named X gets X. Any other user
        // type, or a missing current company, gets the session's companyName, or an empty string
        // when there is no session.
        return resolve(userSession, currentCompany)
    }

    // Company set admins see the current company's name; everyone else sees the session's company name.
    private fun resolve(userSession: UserSession?, currentCompany: SwitchableCompany?): String =
        currentCompany?.name
            ?.takeIf { userSession?.userType == UserType.CompanySetAdmin }
            ?: userSession?.companyName
            ?: ""
}
