/*
 * Carries the fields of a login request: user name, company id and an onboarding flag.
 */
package com.brivivio.zalratra.authenticationapi.domain.model

data class LoginWithParamsEvent(
    val userName: String,
    val companyId: String,
    val isOnboardingUser: Boolean,
)
