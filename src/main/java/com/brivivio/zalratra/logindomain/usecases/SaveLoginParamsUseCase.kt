/*
 * Stores the user name, company ID and onboarding flag through the login repository, after logging
 * the first two at debug level. No value is checked or returned.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.login.LoginRepository

class SaveLoginParamsUseCase(private val loginRepository: LoginRepository) {
    operator fun invoke(userName: String, companyId: String, isOnboardingUser: Boolean) {
        Logger.debug("save username $userName - save companyId $companyId", LogCategory.Notifications)
        loginRepository.saveLoginParams(userName, companyId, isOnboardingUser)
    }
}
