/*
 * Checks a password and reports a Boolean outcome wrapped in a Result.
 */
package com.brivivio.zalratra.securityareaimpl.domain.usecases

interface AuthenticateCredentialsUseCase {
    suspend fun authenticateCredentials(password: String): Result<Boolean>
}
