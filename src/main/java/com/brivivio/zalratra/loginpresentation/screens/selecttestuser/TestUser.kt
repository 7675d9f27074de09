/*
 * Describes two credential shapes, regular and onboarding, that share a username, company ID and
 * password. Being sealed, its subtypes are fixed at compile time, so when expressions can match
 * them exhaustively.
 */
package com.brivivio.zalratra.loginpresentation.screens.selecttestuser

sealed interface TestUser {
    val username: String
    val companyId: String
    val password: String

    data class UserCredentials(
        override val username: String,
        override val companyId: String,
        override val password: String,
    ) : TestUser

    data class OnboardingUserCredentials(
        override val username: String,
        override val companyId: String,
        override val password: String,
    ) : TestUser
}
