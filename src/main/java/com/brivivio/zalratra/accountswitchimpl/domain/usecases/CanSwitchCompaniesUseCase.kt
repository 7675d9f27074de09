package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.firstOrNull

class CanSwitchCompaniesUseCase(
    private val companiesRepository: CompaniesRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    // Only company or company set admins may switch, and only when more than one company is available.
    suspend operator fun invoke(): Boolean {
        // Without a session there is no user to check, so switching is denied.
        val session = getUserSessionUseCase() ?: return false
        // ToDo: Be more specific about Company Set? Do we want to disallow an Employee in a Company
        // Set?
        if (!session.isCompanyOrCompanySetAdmin) return false

        // Only the first emission is read; an empty flow gives no companies.
        val companies = companiesRepository.companies.firstOrNull().orEmpty()
        // A single company leaves nothing to switch to.
        return companies.size > 1
    }
}
