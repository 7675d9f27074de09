/*
 * Turns the stream of user sessions into a stream of login flags.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsLoggedInUseCase(private val userSessionRepository: UserSessionRepository) {
    /**
     * A null session and a false or null isUserLoggedIn all map to false, so only true or false is
     * emitted.
     */
    operator fun invoke(): Flow<Boolean> = userSessionRepository
        .getUserSessionFlow()
        .map { it?.isUserLoggedIn == true }
}
