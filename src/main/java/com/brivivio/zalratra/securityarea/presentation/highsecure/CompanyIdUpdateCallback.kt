/*
 * Wraps a HighSecureContract as a one-String function that forwards each company id to
 * onCompanyIdUpdate.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

internal class CompanyIdUpdateCallback(
    private val contract: HighSecureContract
) : (String) -> Unit {
    override fun invoke(companyId: String) = contract.onCompanyIdUpdate(companyId)
}
