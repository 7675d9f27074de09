/*
 * Function object passing each edited company ID string unchanged to
 * HighSecureContract.onCompanyIdUpdate.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

class OnCompanyIdUpdate(private val contract: HighSecureContract) : (String) -> Unit {
    override fun invoke(companyId: String) {
        contract.onCompanyIdUpdate(companyId)
    }
}
