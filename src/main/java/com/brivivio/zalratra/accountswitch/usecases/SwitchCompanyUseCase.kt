package com.brivivio.zalratra.accountswitch.usecases

/**
 * Switch the company scope for the currently-logged-in account.
 */
interface SwitchCompanyUseCase {
    /**
     * Switch the company scope.
     * @param companyCode The code of the company to set as scope.
     * @param setAsDefault Whether to make this company the default.
     */
    suspend fun switchCompany(companyCode: String, setAsDefault: Boolean): Result<Unit>
}
