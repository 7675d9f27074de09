/*
 * Sends a company switch for the given login and company code through accountSwitchApi.value. The
 * API call is chosen by setAsDefault, and either call returns the response DTO unchanged.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.remote.dto.SwitchCompanyResponseDto

internal suspend fun CompaniesRepository.switchCompanyRequest(
    setAsDefault: Boolean,
    eLoginId: String,
    companyCode: String
): SwitchCompanyResponseDto = if (setAsDefault) {
    accountSwitchApi.value.switchDefaultCompany(eLoginId, companyCode)
} else {
    accountSwitchApi.value.switchCompany(eLoginId, companyCode)
}
