/*
 * Holds login inputs: an optional company and username, and whether the user is onboarding.
 */
package com.brivivio.zalratra.coredomain.model

data class LoginWithParams(
    val companyId: String?,
    val username: String?,
    val isOnboardingUser: Boolean,
)
