/*
 * Declares a suspending password check that returns a Boolean wrapped in Result.
 */
package com.brivivio.zalratra.securityarea.domain.usecases

interface AuthenticateCredentialsUseCase {
    suspend fun authenticateCredentials(password: String): Result<Boolean>
}
