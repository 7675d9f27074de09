/*
 * Works out which company ids the signed-in user may reach across companies, from the session's
 * company code and the company configuration list.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.recognitionandrewards.domain.model.CompanyConfiguration
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class GetValidCrossCompanyIdsUseCase(
    private val getCompanyConfigurationUseCase: GetCompanyConfigurationUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    suspend operator fun invoke(): List<String> {
        // A missing session or company code, or a null configuration, gives an empty list.
        val currentCompanyId = getUserSessionUseCase()?.companyCode ?: return emptyList()
        val enabledCompanies = getCompanyConfigurationUseCase()
            ?.filter { it.level != CompanyConfiguration.Level.Disabled }
            ?.filter { it.isCrossCompanyEnabled }
            ?.map { it.companyId } ?: return emptyList()

        // With enabled [A, B], current A gives [A, B] but current C gives only [C].
        return if (enabledCompanies.contains(currentCompanyId)) {
            enabledCompanies
        } else {
            listOf(currentCompanyId)
        }
    }
}
