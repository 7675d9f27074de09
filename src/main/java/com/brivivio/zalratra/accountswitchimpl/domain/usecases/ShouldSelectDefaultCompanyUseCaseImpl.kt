/*
 * Maps each company snapshot to a flag that is true only while companies exist but no default
 * company is set.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitch.usecases.ShouldSelectDefaultCompanyUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ShouldSelectDefaultCompanyUseCaseImpl(
    private val getSwitchableCompaniesUseCase: GetSwitchableCompaniesUseCase,
) : ShouldSelectDefaultCompanyUseCase {

    override operator fun invoke(): Flow<Boolean> =
        getSwitchableCompaniesUseCase().map {
            // Example: two companies with a null default give true. An empty list gives false
            // whatever the default, and a set default gives false.
            it.companies.isNotEmpty() && it.default == null
        }
}
