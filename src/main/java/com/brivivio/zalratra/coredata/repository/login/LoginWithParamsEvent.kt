/*
 * Holds the saveLoginParams arguments, which saveLoginParamsEvent's Flow carries as values.
 */
package com.brivivio.zalratra.coredata.repository.login

data class LoginWithParamsEvent(
	val userName: String,
	val companyId: String,
	val isOnboardingUser: Boolean
)
