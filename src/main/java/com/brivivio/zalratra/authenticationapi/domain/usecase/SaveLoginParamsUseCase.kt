/*
 * Records user name, company ID and onboarding flag through a non-suspending call.
 */
package com.brivivio.zalratra.authenticationapi.domain.usecase

interface SaveLoginParamsUseCase {
  operator fun invoke(userName: String, companyId: String, isOnboardingUser: Boolean)
}
